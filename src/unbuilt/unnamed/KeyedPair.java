/*
 * Immutable holder that pairs a key action with a value action, exposing both through Keyed; the
 * execution context is kept only as a public field.
 */
package unnamed;

public final class KeyedPair implements Keyed {
   public final ScopeAction key;
   public final ScopeAction value;
   public final ExecutionContext context;

   public KeyedPair(ScopeAction key, ScopeAction value, ExecutionContext context) {
        this.key = key;
        this.value = value;
        this.context = context;
    }

    @Override
    public ScopeAction getValue() {
        return value;
    }

    @Override
    public ScopeAction getKey() {
        return key;
    }
}
