package unnamed;

import kotlin.Unit;

/**
 * Draws the content, then a rounded-rect brush overlay that is full, clipped or inset depending on
 * the width.
 */
public final class ClipDrawAction implements ScopeAction {
    public final boolean fillEntire;
    public final Brush brush;
    public final float thresholdX;
    public final float offsetX;
    public final long dstSize;
    public final long dstOffset;
    public final long center;
    public final ColorFilter colorFilter;

    public ClipDrawAction(boolean fillEntire, ConcreteBrush brush, long center, float thresholdX, float offsetX, long dstSize, long dstOffset, ColorFilter colorFilter) {
        super();
        this.fillEntire = fillEntire;
        this.brush = brush;
        this.center = center;
        this.thresholdX = thresholdX;
        this.offsetX = offsetX;
        this.dstSize = dstSize;
        this.dstOffset = dstOffset;
        this.colorFilter = colorFilter;
    }

    @Override
    public final Object apply(Object scope) {
        DrawScope drawScope = (DrawScope) scope;
        // Content is drawn first so that the overlay sits on top of it.
        drawScope.drawContent();
        DrawContext drawContext = drawScope.drawContext;
        if(this.fillEntire) {
            DrawHelpers.drawRoundRect(drawScope, this.brush, 0L, 0L, this.center, null, 246);
        }
        else {
            // Packed size: the high 32 bits hold the float bits of the width, and the low 32 bits
            // hold the height.
            float width = Float.intBitsToFloat((int) (this.center >> 32));
            float threshold = this.thresholdX;
            // Below the threshold, drawing is clipped to the canvas inset by offsetX on every
            // side. For example, a 100x60 canvas with offsetX 4 clips to 4,4 through 96,56.
            if(width < threshold) {
                float right = Float.intBitsToFloat((int) (drawContext.getSize() >> 32)) - this.offsetX;
                float bottom = Float.intBitsToFloat((int) (drawContext.getSize() & 0xFFFFFFFFL)) - this.offsetX;
                Canvas canvas = drawContext.canvas;
                long savedSize = canvas.getSize();
                canvas.getCanvas().save();
                try {
                    ((Canvas) ((CanvasImpl) canvas.transform).target).getCanvas().clipRect(this.offsetX, this.offsetX, right, bottom, 0);
                    DrawHelpers.drawRoundRect(drawScope, this.brush, 0L, 0L, this.center, null, 246);
                } finally {
                    // Restoring in finally keeps the clip from leaking into later drawing, even if
                    // drawing throws.
                    Canvases.restore(canvas, savedSize);
                }
            }
            else {
                // At or above the threshold, the overlay is drawn inset instead of clipped.
                long inset = Offsets.inset(threshold, this.center);
                DrawHelpers.drawRoundRect(drawScope, this.brush, this.dstSize, this.dstOffset, inset, this.colorFilter, 208);
            }
        }

        return Unit.INSTANCE;
    }
}
