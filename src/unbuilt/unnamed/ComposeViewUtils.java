/*
 * Places a composition host view in a container and sets its content. It reuses the container's
 * first child and the composition stored in that child's view tag when they exist, so repeated
 * calls update one composition instead of stacking new ones. The first call in the process also
 * launches a background coroutine on a new channel. It then adds a callback for that channel to a
 * global list under a lock and flushes the list. The returned wrapper is the one tagged on the
 * host view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import net.nurik.roman.muzei.R;

public abstract class ComposeViewUtils {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final CompositionWrapper composeInto(ComposeContainer composeContainer, ViewCompositionContext parent, Content content) {
        // compareAndSet lets exactly one caller run the setup below, even when several threads
        // arrive at once.
        boolean firstCall = ComposeInit.initialized.compareAndSet(false, true);
        CompositionWrapper composition = null;
        if (firstCall) {
            SignalChannel channel = ChannelFactory.create(1, 6, null);
            Launcher.launch(ScopeUtils.scopeOf((DispatcherContext) AppState.scope.getValue()), null, null, new DispatchedBlock((byte) 25, null, channel), 3);
            ChannelCallback callback = new ChannelCallback(channel, (byte) 27);
            // The global list is replaced by a new list that includes the callback while holding
            // the shared lock; the flush happens after the lock is released.
            synchronized (GlobalState.lock) {
                GlobalState.items = Lists.plus(GlobalState.items, callback);
            }
            GlobalState.flush();
        }
        ComposeViewImpl composeViewImpl = null;
        // A first child of any other type is not removed, and a new host view is added next to it.
        if (composeContainer.getChildCount() > 0) {
            View firstChild = composeContainer.getChildAt(0);
            if (firstChild instanceof ComposeViewImpl) {
                composeViewImpl = (ComposeViewImpl) firstChild;
            }
            if (composeViewImpl != null) {
                composeViewImpl.setComposeViewContext(parent);
            }
        } else {
            composeContainer.removeAllViews();
        }
        if (composeViewImpl == null) {
            composeViewImpl = new ComposeViewImpl(composeContainer.getContext(), parent);
            composeContainer.addView(composeViewImpl.getView(), WRAP_CONTENT_PARAMS);
        }
        composeViewImpl.setComposeViewContext(parent);
        if (composeContainer.getComposeViewContext$ui() != null) {
            parent.prepare();
            composeViewImpl.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        // The composition is cached on the host view under this tag id, so a later call for the
        // same container finds and reuses it.
        Object tag = composeViewImpl.getTag(R.id.wrapped_composition_tag);
        if (tag instanceof CompositionWrapper) {
            composition = (CompositionWrapper) tag;
        }
        if (composition == null) {
            ComposeRootWrapper rootWrapper = new ComposeRootWrapper(composeViewImpl.getRoot());
            RootComposition rootComposition = new RootComposition(parent.compositionParent(), rootWrapper);
            composition = new CompositionWrapper(composeViewImpl, rootComposition);
            composeViewImpl.setTag(R.id.wrapped_composition_tag, composition);
        }
        // Content is set on every call, whether the composition is new or reused, and a fresh
        // frame-end scheduler is installed each time.
        composition.setContent(content);
        composeViewImpl.setFrameEndScheduler$ui(new FrameScheduler(parent.compositionParent()));
        return composition;
    }
}
