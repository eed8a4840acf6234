/*
 * Dispatches on kind to one of many small callbacks. Each one casts its single argument to the
 * type it expects and returns Unit.INSTANCE, a Boolean, or a value taken from or derived from the
 * argument. Some branches only null-check the argument, two report a fixed key to a listener, and
 * one posts a callback to a view's handler. Every throwable is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Groups several single-argument callbacks; {@code kind} selects which one runs.
 */
public final class ArtworkQueryFunction implements Function1<Object, Object> {

    public final byte kind;

    /**
     * The kind is stored without checks; any byte without its own case falls to the default
     * branch.
     */
    public ArtworkQueryFunction(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch(this.kind) {
                // Any kind without its own case lands here, including 22 to 27, values above 28
                // and negative bytes. The argument must be an InterceptScope, and getClass throws
                // NullPointerException on null before intercept is called.
                default: {
                    InterceptScope scope = (InterceptScope) arg;
                    scope.getClass();
                    UiHelpers.intercept(scope);
                    return Unit.INSTANCE;
                }
    
                case (byte) 0: {
                    final OffsetState state = (OffsetState) arg;
                    // Returns true for null and for any status other than 2. For example, status 2
                    // gives false and status 1 gives true.
                    return !(state != null && state.status == 2);
                }
                case (byte) 1: {
                    // The cast is the only work: null passes, and an object of another type throws
                    // ClassCastException.
                    final ResultListener receiver = (ResultListener) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 2: {
                    final ResultListener receiver = (ResultListener) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 3: {
                    final Context context = (Context) arg;
                    context.getClass();
                    // Unwraps one level only. A wrapper around another wrapper returns the inner
                    // wrapper, and a Context that is not a wrapper returns null.
                    if (context instanceof ContextWrapper) {
                        return ((ContextWrapper)context).getBaseContext();
                    }
                    return null;
                }
                case (byte) 4: {
                    // Casting Object to float needs a Float argument, which is unboxed. For
                    // example, 3.0f gives 1.5f, and an Integer throws ClassCastException.
                    return (float)arg / 2.0f;
                }
                case (byte) 5: {
                    final OffsetState state = (OffsetState) arg;
                    return Boolean.TRUE;
                }
                case (byte) 6: {
                    final Integer value = (Integer) arg;
                    // Only the null check depends on the argument. Every non-null value gives the
                    // same NaN result.
                    value.getClass();
                    return Float.NaN;
                }
                case (byte) 7: {
                    return Boolean.TRUE;
                }
                case (byte) 8: {
                    final FilterEntry entry = (FilterEntry) arg;
                    return Boolean.TRUE;
                }
                case (byte) 9: {
                    final TreeNode node = (TreeNode) arg;
                    return NodeMapper.map(node);
                }
                case (byte) 10: {
                    final ValueHolder holder = (ValueHolder) arg;
                    // Returns the argument itself, unchanged; kind 28 does the same for a
                    // KeyProvider.
                    return holder;
                }
                case (byte) 11: {
                    final LocalScope scope = (LocalScope) arg;
                    // The configuration value is read but not used; the returned Resources come
                    // only from the value read under the context key.
                    final LocalKey configurationKey = AndroidLocals.localConfiguration;
                    scope.getClass();
                    Launcher.read(scope, configurationKey);
                    final LocalKey contextKey = AndroidLocals.localContext;
                    final Context context = (Context) Launcher.read(scope, contextKey);
                    return context.getResources();
                }
                case (byte) 12: {
                    final TreeNode node = (TreeNode) arg;
                    return NodeMapper.map(node);
                }
                case (byte) 13: {
                    final ResultListener receiver = (ResultListener) arg;
                    final PropertyRef[] delegated = PropertyDelegates.delegatedProperties;
                    final PropertyKey contentDescriptionKey = PropertyKeys.USE_CONTENT_DESCRIPTION_AS_TOOL_TIPS;
                    final Unit unit = Unit.INSTANCE;
                    // Reports the tool-tip key with Unit as its value. Kind 14 follows the same
                    // pattern with its own key.
                    receiver.onResult(contentDescriptionKey, unit);
                    return unit;
                }
                case (byte) 14: {
                    final ResultListener receiver = (ResultListener) arg;
                    final PropertyRef[] delegated = PropertyDelegates.delegatedProperties;
                    final PropertyKey markerKey = PropertyKeys.UNIT_MARKER;
                    final Unit unit = Unit.INSTANCE;
                    receiver.onResult(markerKey, unit);
                    return unit;
                }
                case (byte) 15: {
                    final Long timestamp = (Long) arg;
                    // This is only a null check: null throws NullPointerException, and any other
                    // Long returns Unit.
                    timestamp.getClass();
                    return Unit.INSTANCE;
                }
                case (byte) 16: {
                    final RenderScope scope = (RenderScope) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 17: {
                    final HostView hostView = (HostView) arg;
                    final Handler handler = hostView.getHandler();
                    final HostCallback callback = hostView.callback;
                    // The runnable, built with kind 3, is posted rather than run inline, so the
                    // callback runs later on the handler's thread. The view must be attached,
                    // because View.getHandler returns null when it is not and the post would then
                    // throw.
                    handler.post(new CallbackRunnable(callback, (byte)3));
                    return Unit.INSTANCE;
                }
                case (byte) 18: {
                    final ResultListener receiver = (ResultListener) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 19: {
                    final RenderScope scope = (RenderScope) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 20: {
                    final View view = (View) arg;
                    return Unit.INSTANCE;
                }
                case (byte) 21: {
                    final BackgroundHint backgroundHint = (BackgroundHint) arg;
                    // Gives false only for a BlankBackgroundHint instance; null and every other
                    // hint give true.
                    return !(backgroundHint instanceof BlankBackgroundHint);
                }
                case (byte) 28: {
                    final KeyProvider provider = (KeyProvider) arg;
                    return provider;
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
