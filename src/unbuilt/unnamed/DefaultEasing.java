/*
 * Holds one shared BezierEasing built from fixed parameters for callers to reuse.
 */
package unnamed;

public abstract class DefaultEasing {
    public static final BezierEasing DEFAULT_EASING = new BezierEasing(0.1f, 0.1f, 0.0f, 1.0f);
}
