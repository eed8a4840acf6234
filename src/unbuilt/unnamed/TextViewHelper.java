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
    * Reads the all-caps flag from the style attributes and applies it. When the attribute is
    * absent, all-caps stays enabled.
    */
   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      Context context = textView.getContext();
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TEXT_VIEW_STYLEABLE, defStyleAttr, 0);
      boolean allCaps;
      try {
         // attribute at index 14, enabled unless set otherwise
         if (a.hasValue(14)) {
            allCaps = a.getBoolean(14, true);
         } else {
            allCaps = true;
         }
      } finally {
         // Recycling in finally returns the TypedArray even if reading the boolean throws.
         a.recycle();
      }
      // Applied after recycling, so only the local copy of the flag is used.
      setAllCapsState(allCaps);
   }
   
   public final void setAllCapsEnabled(boolean allCaps) {
      ((AllCapsTransform) helper.transform).updateEnabled(allCaps);
   }
   
   public final void setAllCapsState(boolean enabled) {
      ((AllCapsTransform) helper.transform).updateState(enabled);
   }
}
