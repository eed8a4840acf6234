package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

public final class ShortAnimationHelper {

  public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

  /**
   * The system's short animation duration.
   */
  public final int shortAnimTime;

  public boolean finished;

  public long startTime;

  public float endZoom;

  public float startZoom;

  public ShortAnimationHelper(final Context context) {
    // Read once at construction, so later configuration changes are not reflected here.
    this.shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    // Starts finished at zoom 1; endZoom and startTime stay zero until set.
    this.finished = true;
    this.startZoom = 1F;
  }
}
