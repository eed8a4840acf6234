/*
 * Intercepts font-retrieval callbacks. On success, the owner first applies the typeface to the
 * stored paint using the stored context, and then the wrapped callback is called. Failures pass
 * straight through with their reason code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends CursorUtil {
   
   public final FontOwner owner;
   public final Context context;
   public final TextPaint paint;
   public final CursorUtil callback;
   
   public FontCallbackWrapper(FontOwner owner, Context context, TextPaint paint, CursorUtil callback) {
      this.owner = owner;
      this.context = context;
      this.paint = paint;
      this.callback = callback;
   }
   
   @Override
   public final void onRetrievalFailed(int reason) {
      this.callback.onRetrievalFailed(reason);
   }
   
   @Override
   public final void onFontRetrieved(Typeface typeface, boolean isFakeStyled) {
      // Order matters here: the wrapped callback runs only after applyTypeface has been called on
      // the paint.
      this.owner.applyTypeface(this.context, this.paint, typeface);
      this.callback.onFontRetrieved(typeface, isFakeStyled);
   }
}
