package unnamed;

import kotlin.Unit;

/**
 * Draws the content, then a rounded-rect brush overlay that is full, clipped or inset depending on
 * the corner radius.
 */
public final class ClipDrawAction implements ScopeAction {
    public final boolean fillArea;
    public final Brush brush;
    public final float halfStroke;
    public final float strokeWidth;
    public final long topLeft;
    public final long borderSize;
    public final long cornerRadius;
    public final ColorFilter borderStroke;

    public ClipDrawAction(boolean fillArea, ConcreteBrush brush, long cornerRadius, float halfStroke, float strokeWidth, long topLeft, long borderSize, ColorFilter borderStroke) {
        super();
        this.fillArea = fillArea;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.halfStroke = halfStroke;
        this.strokeWidth = strokeWidth;
        this.topLeft = topLeft;
        this.borderSize = borderSize;
        this.borderStroke = borderStroke;
    }

    @Override
    public final Object apply(Object scope) {
        DrawScope drawScope = (DrawScope) scope;
        // Content is drawn first so that the overlay sits on top of it.
        drawScope.drawContent();
        DrawContext drawContext = drawScope.drawContext;
        if(this.fillArea) {
            DrawHelpers.drawRoundRect(drawScope, this.brush, 0L, 0L, this.cornerRadius, null, 246);
        }
        else {
            // Packed corner radius: the high 32 bits hold the float bits of x, and the low 32 bits
            // hold y.
            float cornerRadiusX = Float.intBitsToFloat((int) (this.cornerRadius >> 32));
            float halfStroke = this.halfStroke;
            // Below half the stroke, the canvas inset by strokeWidth on every side is clipped out
            // (clip op 0 is ClipOp.Difference), so only the band along the edges is drawn. For
            // example, a 100x60 canvas with strokeWidth 4 keeps what lies outside 4,4 to 96,56.
            if(cornerRadiusX < halfStroke) {
                float right = Float.intBitsToFloat((int) (drawContext.getSize() >> 32)) - this.strokeWidth;
                float bottom = Float.intBitsToFloat((int) (drawContext.getSize() & 0xFFFFFFFFL)) - this.strokeWidth;
                Canvas canvas = drawContext.canvas;
                long savedSize = canvas.getSize();
                canvas.getCanvas().save();
                try {
                    ((Canvas) ((CanvasImpl) canvas.transform).target).getCanvas().clipRect(this.strokeWidth, this.strokeWidth, right, bottom, 0);
                    DrawHelpers.drawRoundRect(drawScope, this.brush, 0L, 0L, this.cornerRadius, null, 246);
                } finally {
                    // Restoring in finally keeps the clip from leaking into later drawing, even if
                    // drawing throws.
                    Canvases.restore(canvas, savedSize);
                }
            }
            else {
                // At or above half the stroke, the overlay is drawn inset instead of clipped.
                long innerRadius = Offsets.inset(halfStroke, this.cornerRadius);
                DrawHelpers.drawRoundRect(drawScope, this.brush, this.topLeft, this.borderSize, innerRadius, this.borderStroke, 208);
            }
        }

        return Unit.INSTANCE;
    }
}
