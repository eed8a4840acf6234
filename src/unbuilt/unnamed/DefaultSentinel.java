/*
 * Provides two shared instances, DEFAULT and ALTERNATE, each built with kind 16 through the parent
 * constructor.
 */
package unnamed;

public final class DefaultSentinel extends ProviderChoice
{
    public static final DefaultSentinel DEFAULT = new DefaultSentinel((byte) 16);
    public static final DefaultSentinel ALTERNATE = new DefaultSentinel((byte) 16);
    
    public DefaultSentinel(final byte kind) {
        super(kind);
    }
}
