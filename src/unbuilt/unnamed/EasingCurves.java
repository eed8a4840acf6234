/*
 * Holds three shared easing curves as constants, each built once in the static initializer when
 * the class is first loaded.
 */
package unnamed;

/**
 * Abstract with only static members, so it serves as a holder of constants and cannot be
 * instantiated directly.
 */
public abstract class EasingCurves {
   /**
    * Assigned once in the static block; the three fields are shared by every caller.
    */
   public static final CubicBezier EASE_OUT;
   public static final CubicBezier EASE_OUT_CUBIC;
   public static final CubicBezier EASE_OUT_BACK;

    // Only three curves are kept; the others are built and discarded.
    static {
        new CubicBezier(0.25f, 0.1f, 0.25f, 1.0f);
        EASE_OUT = new CubicBezier(0.0f, 0.0f, 0.58f, 1.0f);
        new CubicBezier(0.42f, 0.0f, 1.0f, 1.0f);
        new CubicBezier(0.42f, 0.0f, 0.58f, 1.0f);
        new CubicBezier(0.12f, 0.0f, 0.39f, 0.0f);
        new CubicBezier(0.61f, 1.0f, 0.88f, 1.0f);
        new CubicBezier(0.37f, 0.0f, 0.63f, 1.0f);
        new CubicBezier(0.32f, 0.0f, 0.67f, 0.0f);
        EASE_OUT_CUBIC = new CubicBezier(0.33f, 1.0f, 0.68f, 1.0f);
        new CubicBezier(0.65f, 0.0f, 0.35f, 1.0f);
        new CubicBezier(0.64f, 0.0f, 0.78f, 0.0f);
        new CubicBezier(0.22f, 1.0f, 0.36f, 1.0f);
        new CubicBezier(0.83f, 0.0f, 0.17f, 1.0f);
        new CubicBezier(0.55f, 0.0f, 1.0f, 0.45f);
        new CubicBezier(0.0f, 0.55f, 0.45f, 1.0f);
        new CubicBezier(0.85f, 0.0f, 0.15f, 1.0f);
        new CubicBezier(0.11f, 0.0f, 0.5f, 0.0f);
        new CubicBezier(0.5f, 1.0f, 0.89f, 1.0f);
        new CubicBezier(0.45f, 0.0f, 0.55f, 1.0f);
        new CubicBezier(0.5f, 0.0f, 0.75f, 0.0f);
        new CubicBezier(0.25f, 1.0f, 0.5f, 1.0f);
        new CubicBezier(0.76f, 0.0f, 0.24f, 1.0f);
        new CubicBezier(0.7f, 0.0f, 0.84f, 0.0f);
        new CubicBezier(0.16f, 1.0f, 0.3f, 1.0f);
        new CubicBezier(0.87f, 0.0f, 0.13f, 1.0f);
        new CubicBezier(0.36f, 0.0f, 0.66f, -0.56f);
        // Its second argument, 1.56, lies outside 0 to 1, which the two other kept curves stay
        // within.
        EASE_OUT_BACK = new CubicBezier(0.34f, 1.56f, 0.64f, 1.0f);
        new CubicBezier(0.68f, -0.6f, 0.32f, 1.6f);
    }
}
