/*
 * Declares one method that maps an Activity to a Rect, and a constant defaultImpl set to ir.a.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {

    ir defaultImpl = ir.a;

    Rect getWindowBounds(Activity activity);
}
