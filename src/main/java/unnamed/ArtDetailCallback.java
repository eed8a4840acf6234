/*
 * Collects several flows for an ArtDetailFragment; kind selects how each emitted value changes the
 * fragment's viewport state or views. Kinds 0 and 1 store a new image or target aspect ratio and
 * then call updateViewport. Kind 2 resets the pan/scale view to a fixed viewport. Kind 3 applies a
 * scaling state. Any other kind shows or hides the status view.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.google.android.apps.muzei.ArtDetailFragment;
import com.google.android.apps.muzei.util.PanScaleProxyView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ArtDetailCallback implements FlowCollector<Object> {

	public final byte kind;
	public final ArtDetailFragment fragment;
		
	public ArtDetailCallback(final ArtDetailFragment fragment, final byte kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final Object emit(final Object value, final Continuation<? super Unit> cont) {
		switch (this.kind) {
		case 0: {
			final ImageSize size = (ImageSize) value;
			final float newImageAspectRatio;
			// With no positive height, the ratio comes from the pan/scale view's own size, so a
			// 1080x1920 view gives 0.5625. Multiplying by 1.0F forces float division.
			if (size.height > 0) {
				final int width = size.width;
				final int height = size.height;
				newImageAspectRatio = width * 1.0F / height;
			} else {
				final int width = fragment.getBinding().panScaleView.getWidth();
				final int height = fragment.getBinding().panScaleView.getHeight();
				newImageAspectRatio = width * 1.0F / height;
			}
			fragment.imageAspectRatio = newImageAspectRatio;
			fragment.updateViewport();
			return Unit.INSTANCE;
		}
		
		case 1: {
			final IntPair screenSize = (IntPair) value;
			final int width = screenSize.first;
			final int height = screenSize.second;
			fragment.targetAspectRatio = width * 1.0F / height;
			fragment.updateViewport();
			return Unit.INSTANCE;
		}

		case 2: {
			if ((boolean) value == false) {
				// updatingViewport is true only while setViewport runs. Only a false emission
				// resets the viewport, and the zoomed flag picks which viewport.
				fragment.updatingViewport = true;
				final PanScaleProxyView panScaleView = fragment.getBinding().panScaleView;
				final RectF viewport;
				if (fragment.zoomed) viewport = Viewports.ZOOMED_VIEWPORT; else viewport = Viewports.DEFAULT_VIEWPORT;
				panScaleView.setViewport(viewport);
				fragment.updatingViewport = false;
			}
			return Unit.INSTANCE;
		}
		
		case 3: {
			final ScalingState scalingState = (ScalingState) value;
			fragment.zoomed = scalingState.zoomed;
			fragment.getBinding().panScaleView.setPanScaleEnabled(scalingState instanceof PanScaleEnabledState);
			// zoomed is stored either way, but updateViewport runs only when pan/scale is enabled
			// and viewportReady is set.
			if ((scalingState instanceof PanScaleEnabledState) && fragment.viewportReady) fragment.updateViewport();
			return Unit.INSTANCE;
		}

		default: {
			final LoadStatus imageLoadStatus = (LoadStatus) value;
			final boolean visible;
			// A null status hides the view, the same as an inactive one.
			if (imageLoadStatus == null || !imageLoadStatus.active) visible = false; else visible = true;
			
			fragment.getBinding().statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
			return Unit.INSTANCE;
		}
		}
	}

}
