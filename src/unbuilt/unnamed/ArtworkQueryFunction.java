package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;

/*
 * Groups several single-argument callbacks; {@code kind} selects which one runs.
 */
public final class ArtworkQueryFunction implements ScopeAction {

    /**
     * Fixed at construction. Kinds 0 to 28 have their own branch; any other value, including a
     * negative byte, runs the default branch.
     */
    public final byte kind;

    public ArtworkQueryFunction(final byte kind) {
        this.kind = kind;
    }

    /**
     * Each branch casts the argument to the type it expects. A wrong argument type fails with
     * ClassCastException, which the catch below rethrows unchanged. A null argument passes most
     * casts and only fails where the branch dereferences it.
     */
    @Override
    public final Object apply(Object description) {
        try {
            switch(this.kind) {
                default: {
                    // Reached for every kind that has no case of its own, so an unexpected kind
                    // ends up here and needs an InterceptScope argument.
                    InterceptScope scope = (InterceptScope) description;
                    // Throws NullPointerException on a null argument before intercept is called,
                    // so intercept never sees null.
                    scope.getClass();
                    UiHelpers.intercept(scope);
                    Unit unit = Unit.INSTANCE;
                    return unit;
                }
    
                case (byte) 0: {
                    final OffsetState state = (OffsetState) description;
                    // True for a null state and for any status other than 2. False only for a
                    // non-null state whose status is exactly 2.
                    return !(state != null && state.status == 2);
                }
                case (byte) 1: {
                    final ResultListener push = (ResultListener) description;
                    return Unit.INSTANCE;
                }
                case (byte) 2: {
                    final ResultListener it = (ResultListener) description;
                    return Unit.INSTANCE;
                }
                case (byte) 3: {
                    final Context contentColor = (Context) description;
                    // A null context throws here instead of falling through to the null result
                    // below.
                    contentColor.getClass();
                    // Unwraps one level only. A wrapper around another wrapper returns the inner
                    // wrapper, not the innermost context. A plain context that is not a wrapper
                    // gives null.
                    if (contentColor instanceof ContextWrapper) {
                        return ((ContextWrapper)contentColor).getBaseContext();
                    }
                    return null;
                }
                case (byte) 4: {
                    final Object value = description;
                    // The argument must be a boxed Float. An Integer or Double fails the cast
                    // instead of being converted. For example, 10f gives 5f and -3f gives -1.5f.
                    return (float)value / 2.0f;
                }
                case (byte) 5: {
                    final OffsetState scrollOffset = (OffsetState) description;
                    // Always TRUE for any OffsetState, including null. A different type still
                    // fails the cast.
                    return Boolean.TRUE;
                }
                case (byte) 6: {
                    final Integer width = (Integer) description;
                    // Only the null check depends on the argument. Every non-null width gives the
                    // same NaN result.
                    width.getClass();
                    final float anim = Float.NaN;
                    return anim;
                }
                case (byte) 7: {
                    final Object childEvent = description;
                    // Always TRUE. There is no cast, so any argument, including null, is accepted.
                    return Boolean.TRUE;
                }
                case (byte) 8: {
                    final FilterEntry dumpende = (FilterEntry) description;
                    return Boolean.TRUE;
                }
                case (byte) 9: {
                    final TreeNode variableName = (TreeNode) description;
                    // Same mapping as kind 12; the two kinds differ only in the number that
                    // selects them.
                    return NodeMapper.map(variableName);
                }
                case (byte) 10: {
                    final ValueHolder charge = (ValueHolder) description;
                    return charge;
                }
                case (byte) 11: {
                    final LocalScope element = (LocalScope) description;
                    final LocalKey k = AndroidLocals.localConfiguration;
                    element.getClass();
                    // The value from this read is dropped. Only the context read below feeds the
                    // returned Resources.
                    Launcher.read(element, k);
                    final LocalKey j = AndroidLocals.localContext;
                    final Context context = (Context) Launcher.read(element, j);
                    // If the read yields null, getResources throws NullPointerException here.
                    return context.getResources();
                }
                case (byte) 12: {
                    final TreeNode event = (TreeNode) description;
                    return NodeMapper.map(event);
                }
                case (byte) 13: {
                    final ResultListener mutex = (ResultListener) description;
                    final PropertyRef[] delegated = PropertyDelegates.delegatedProperties;
                    final PropertyKey contentDescriptionKey = PropertyKeys.USE_CONTENT_DESCRIPTION_AS_TOOL_TIPS;
                    final Unit layout = Unit.INSTANCE;
                    // Reports the key with Unit as its value, then returns that same Unit. The
                    // listener must be non-null, or this call throws.
                    mutex.onResult(contentDescriptionKey, layout);
                    return layout;
                }
                case (byte) 14: {
                    final ResultListener listener = (ResultListener) description;
                    final PropertyRef[] delegated = PropertyDelegates.delegatedProperties;
                    final PropertyKey markerKey = PropertyKeys.UNIT_MARKER;
                    final Unit contract = Unit.INSTANCE;
                    // Same pattern as kind 13, but it reports the marker key instead.
                    listener.onResult(markerKey, contract);
                    return contract;
                }
                case (byte) 15: {
                    final Long ts = (Long) description;
                    // Only the null check runs. The timestamp's value does not affect the result.
                    ts.getClass();
                    final Unit valueOf = Unit.INSTANCE;
                    return valueOf;
                }
                case (byte) 16: {
                    final RenderScope density = (RenderScope) description;
                    final Unit first = Unit.INSTANCE;
                    return first;
                }
                case (byte) 17: {
                    final HostView handler = (HostView) description;
                    final Handler handler2 = handler.getHandler();
                    final HostCallback ticket = handler.callback;
                    // Throws NullPointerException if getHandler returns null. The posted runnable
                    // runs later on the handler's thread, after this branch has already returned
                    // Unit, so callers cannot observe its effect on return.
                    handler2.post(new CallbackRunnable(ticket, (byte)3));
                    final Unit text = Unit.INSTANCE;
                    return text;
                }
                case (byte) 18: {
                    final ResultListener btn = (ResultListener) description;
                    final Unit unit = Unit.INSTANCE;
                    return unit;
                }
                case (byte) 19: {
                    final RenderScope key = (RenderScope) description;
                    final Unit channel = Unit.INSTANCE;
                    return channel;
                }
                case (byte) 20: {
                    final View margin = (View) description;
                    final Unit allow = Unit.INSTANCE;
                    return allow;
                }
                case (byte) 21: {
                    final BackgroundHint backgroundHint = (BackgroundHint) description;
                    // A null hint is not a BlankBackgroundHint, so null yields true. False only
                    // for a blank hint.
                    return !(backgroundHint instanceof BlankBackgroundHint);
                }
                case (byte) 28: {
                    final KeyProvider q = (KeyProvider) description;
                    // Returns the argument unchanged after the cast, like kind 10. Null passes
                    // through as null.
                    return q;
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping. Callers see the exact exception
            // from any branch, including checked ones and cursor or cast failures.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no check runs at runtime. The RuntimeException return type only
        // lets callers put throw in front of the call.
        throw (T) thrown;
    }
}
