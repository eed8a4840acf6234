/*
 * Holds one shared Settings built from five Dimens.ZERO values and false.
 */
package unnamed;

public abstract class Defaults
{
    public final static Settings defaults = new Settings(
            Dimens.ZERO, Dimens.ZERO, Dimens.ZERO, Dimens.ZERO, Dimens.ZERO, false);
}
