package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewHelper {
   
   public final AllCapsHelper helper;
   public final TextView textView;
   
   public TextViewHelper(TextView textView) {
      this.textView = textView;
      this.helper = new AllCapsHelper(textView);
   }
   
   /**
    * Reads the emoji-compat flag from the style attributes and applies it. When the attribute is
    * absent, emoji-compat stays enabled.
    */
   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      Context context = textView.getContext();
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.TEXT_VIEW_STYLEABLE, defStyleAttr, 0);
      boolean enabled;
      try {
         // attribute at index 14, enabled unless set otherwise
         if (array.hasValue(14)) {
            enabled = array.getBoolean(14, true);
         } else {
            enabled = true;
         }
      } finally {
         // Recycling in finally returns the TypedArray even if reading the boolean throws.
         array.recycle();
      }
      // Applied after recycling, so only the local copy of the flag is used.
      setEnabled(enabled);
   }
   
   public final void setAllCaps(boolean allCaps) {
      ((AllCapsTransform) helper.transform).updateEnabled(allCaps);
   }
   
   public final void setEnabled(boolean enabled) {
      ((AllCapsTransform) helper.transform).updateState(enabled);
   }
}
