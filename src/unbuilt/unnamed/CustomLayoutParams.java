/*
 * Layout parameters that add a span index, a span size and four flags to BaseLayoutParams. Each
 * constructor only forwards to the matching superclass constructor, so the added fields start at 0
 * and false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends BaseLayoutParams
{
    public int spanIndex;
    public int spanSize;
    public boolean visible;
    public boolean checked;
    public boolean pinned;
    public boolean dirty;

    public CustomLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutParams (ViewGroup.LayoutParams source) {
        super(source);
    }
}
