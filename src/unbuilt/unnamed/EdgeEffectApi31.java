/*
 * Gives callers a single path to create an EdgeEffect, query its distance and pull it, whatever
 * the platform level.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

// Each call falls back to the older EdgeEffect API when the newer one is unavailable
public abstract class EdgeEffectApi31 {

	public static final EdgeEffect create(final Context context, final AttributeSet attrs) {
		try {
			return new EdgeEffect(context, attrs);
		} catch (Throwable th) {
			// The fallback constructor drops attrs, so any styling they carried is lost.
			return new EdgeEffect(context);
		}
	}

	public static final float getDistanceCompat(final EdgeEffect edgeEffect) {
		try {
			return edgeEffect.getDistance();
		} catch (Throwable th) {
			// Reports no stretch distance when getDistance can't be used.
			return 0.0F;
		}
	}
	
	public static final float onPullCompat(final EdgeEffect edgeEffect, final float deltaDistance, final float displacement) {
		try {
			return edgeEffect.onPullDistance(deltaDistance, displacement);
		} catch (Throwable th) {
			// The older onPull still drives the effect but reports nothing, so 0 is returned as
			// the consumed distance.
			edgeEffect.onPull(deltaDistance, displacement);
			return 0.0F;
		}
	}
	
}
