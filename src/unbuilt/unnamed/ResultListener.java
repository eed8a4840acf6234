package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

public interface ResultListener {

    /**
     * Called with a semantics key and the value to set for it.
     */
    public void onResult(SemanticsPropertyKey key, Object value);
}
