/*
 * Text span that, on each draw update, applies a fixed alpha to the paint and sets a shader read
 * from a derived value, which is built from a lambda over this span; a mutable size state is kept
 * beside it.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextStyle extends CharacterStyle implements UpdateAppearance {
    public final TextBrush brush;
    public final float alpha;
    public final MutableValue sizeState;
    public final DerivedValue shader;

    public GradientTextStyle(TextBrush brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.sizeState = CursorUtil.mutableState(new SizeValue(9205357640488583168L));
        this.shader = DerivedValues.derived(new StyleLambda(this, (byte) 5));
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Alpha goes on first, and the shader is then read and set, replacing any shader the paint
        // had.
        PaintUtils.applyAlpha(paint, this.alpha);
        paint.setShader(
                (Shader) this.shader.getValue());
    }
}
