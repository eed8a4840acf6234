package unnamed;

/**
 * Base class that applies alpha, colour filter and layout direction, then draws the content with onDraw.
 */
public abstract class Painter {
    public Painter() {
        alpha = 1.0f;
        layoutDirection = DirectionMode.Ltr;
    }

    public boolean usePaint;
    public PaintHandle paint;

    public float alpha;
    public boolean applyAlpha(float alpha) {
        return false;
    }

    public ColorFilterHandle colorFilter;
    public boolean applyColorFilter(ColorFilterHandle colorFilter) {
        return false;
    }

    public DirectionMode layoutDirection;
    public void onLayoutDirectionChanged(DirectionMode direction) {}

    public final void draw(DrawingScope scope, long requiredSize, float alpha, ColorFilterHandle colorFilter) {
        // Runs only when alpha differs from the last value applied. If applyAlpha returns true,
        // the subclass handled it and paint is left as is.
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                PaintHandle currentPaint = paint;
                // Opaque drawing needs no layer, so the paint's alpha is reset and the layer path
                // is turned off.
                if (alpha == 1.0f) {
                    if (currentPaint != null) {
                        currentPaint.setAlpha(alpha);
                    }

                    usePaint = false;
                } else {
                    if (currentPaint == null) {
                        currentPaint = PaintFactory.create();
                        paint = currentPaint;
                    }

                    currentPaint.setAlpha(alpha);
                    usePaint = true;
                }
            }

            this.alpha = alpha;
        }

        // Same pattern as alpha: a subclass that applies the filter itself skips the shared paint.
        if (!Objects2.areEqual(this.colorFilter, colorFilter)) {
            if (!applyColorFilter(colorFilter)) {
                PaintHandle currentPaint = paint;
                if (colorFilter == null) {
                    if (currentPaint != null) {
                        currentPaint.setColorFilter(null);
                    }

                    usePaint = false;
                } else {
                    if (currentPaint == null) {
                        currentPaint = PaintFactory.create();
                        paint = currentPaint;
                    }

                    currentPaint.setColorFilter(colorFilter);
                    usePaint = true;
                }
            }

            this.colorFilter = colorFilter;
        }

        DirectionMode layoutDirection = scope.getLayoutDirection();
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection);
            this.layoutDirection = layoutDirection;
        }

        // A size packs two floats into one long (the high 32 bits the width, the low 32 bits the height).
        int widthBits = (int) (requiredSize >> 32);
        int heightBits = (int) (requiredSize & 0xffffffffL);
        // These are the right and bottom insets. For example, a 100x80 scope with requiredSize
        // 60x50 gives insetRight = 40 and insetBottom = 30, so onDraw sees a 60x50 area at the top-left.
        float insetRight = Float.intBitsToFloat((int) (scope.size() >> 32)) - Float.intBitsToFloat(widthBits);
        float insetBottom = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) - Float.intBitsToFloat(heightBits);

        // Shrinks the drawing area by the spare width and height, draws, then restores it.
        ((TransformHandle) scope.drawContext().transform).inset(0.0f, 0.0f, insetRight, insetBottom);
        try {
            // Nothing is drawn at zero alpha or a non-positive size, but the finally block still
            // undoes the inset.
            if (alpha > 0.0f && Float.intBitsToFloat(widthBits) > 0.0f && Float.intBitsToFloat(heightBits) > 0.0f) {
                if (usePaint) {
                    final float width = Float.intBitsToFloat(widthBits);
                    final float height = Float.intBitsToFloat(heightBits);

                    // The layer bounds run from the origin to the required size, packed the same
                    // way as requiredSize.
                    Bounds bounds = GeometryHelpers.rectOf(0L, (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL);
                    DrawCanvas canvas = scope.drawContext().canvas();
                    PaintHandle currentPaint = paint;
                    if (currentPaint == null) {
                        currentPaint = PaintFactory.create();
                        paint = currentPaint;
                    }

                    // restore is in finally so save and restore stay balanced if onDraw throws.
                    try {
                        canvas.saveLayer(bounds, currentPaint);
                        onDraw(scope);
                    } finally {
                        canvas.restore();
                    }
                } else {
                    onDraw(scope);
                }
            }
        }
        finally {
            ((TransformHandle) scope.drawContext().transform).inset(-0.0f, -0.0f, -insetRight, -insetBottom);
        }
    }

    // Returns a size whose width and height are both NaN.
    public long getIntrinsicSize() {
        return 9205357640488583168L;
    }

    public abstract void onDraw(DrawingScope scope);
}
