/*
 * Lists four value kinds, Float, Int, Color and Path, in that ordinal order.
 */
package unnamed;

public enum ValueKind {
    Float,
    Int,
    Color,
    Path
}
