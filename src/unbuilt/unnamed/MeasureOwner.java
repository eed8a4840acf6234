/*
 * Declares what a layout node in a parent chain offers for measuring, placing and re-laying itself
 * out.
 */
package unnamed;

public interface MeasureOwner extends OwnedNode {
    int getDepth();
    void markDirty();
    MeasureStrategy getMeasurePolicy();
    NodeCoordinates getCoordinates();
    MeasureOwner getParent();
    void detach();
    void requestLayout();
    void setModifier(NodeModifier modifier);
}
