/*
 * Abstract horizontal scroll view that also listens for adapter item selections, built with a null
 * Context.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class AbstractScrollSelector extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    protected AbstractScrollSelector() {
        super(null);
    }
}
