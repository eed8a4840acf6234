package unnamed;

/**
 * 알파, 색상 필터, 레이아웃 방향을 적용한 뒤 onDraw로 내용을 그리는 기본 클래스입니다.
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

        // 크기는 두 float 값을 하나의 long에 담은 형태입니다(상위 32비트가 너비, 하위 32비트가 높이).
        int widthBits = (int) (requiredSize >> 32);
        int heightBits = (int) (requiredSize & 0xffffffffL);
        // These are the right and bottom insets. For example, a 100x80 scope with requiredSize
        // 60x50 gives insetRight = 40 and insetBottom = 30, so onDraw sees a 60x50 area at the top-left.
        float insetRight = Float.intBitsToFloat((int) (scope.size() >> 32)) - Float.intBitsToFloat(widthBits);
        float insetBottom = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) - Float.intBitsToFloat(heightBits);

        // 남는 너비와 높이만큼 그리기 영역을 줄였다가 그린 뒤 되돌립니다.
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

    // 너비와 높이가 모두 NaN인 크기를 돌려줍니다.
    public long getIntrinsicSize() {
        return 9205357640488583168L;
    }

    public abstract void onDraw(DrawingScope scope);
}
