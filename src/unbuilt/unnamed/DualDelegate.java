/*
 * Forwards getType and resolve to a delegate whose class depends on kind: 0 means PrimaryLookup,
 * and any other value means SecondaryLookup.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Delegates each call to one of two kinds of target, chosen by kind.
 */
public final class DualDelegate implements NamedLookup, LookupSource {

    @Override
    public final LookupType getType() {
        switch (kind) {
            case 0: {
                // The type is read straight from the delegate's field, with no call.
                return ((PrimaryLookup) delegate).type;
            }

            default: {
                return ((SecondaryLookup) delegate).type;
            }
        }
    }

    @Override
    public final Object resolve(String name, ScopeAction action, Continuation continuation) {
        switch (kind) {
            case 0: {
                PrimaryLookup primary = (PrimaryLookup) delegate;
                return primary.resolve(name, action, continuation);
            }

            default: {
                SecondaryLookup secondary = (SecondaryLookup) delegate;
                // The continuation is passed through unchanged, so any suspension marker the
                // delegate returns reaches the caller as it is.
                return secondary.resolve(name, action, continuation);
            }
        }
    }
    public final byte kind;

    public final Object delegate;

    /**
     * The delegate must match the kind. A mismatch shows up as a ClassCastException on the first
     * call, not here.
     */
    public DualDelegate(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
