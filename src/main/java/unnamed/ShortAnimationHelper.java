package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

public final class ShortAnimationHelper {

  public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

  /**
   * The system's short animation duration.
   */
  public final int shortAnimTime;

  public boolean active;

  public long startTime;

  public float progress;

  public float scale;

  public ShortAnimationHelper(final Context context) {
    // Read once at construction, so later configuration changes are not reflected here.
    this.shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    // Starts active at full scale; progress and startTime stay zero until set.
    this.active = true;
    this.scale = 1F;
  }
}
