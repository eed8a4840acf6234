/*
 * Static helpers on packed ARGB ints: converting CIE XYZ to an opaque sRGB color, laying one color
 * over another with alpha, and replacing a color's alpha. compositeColors computes the combined
 * alpha once and passes it to blendChannel for each of red, green and blue.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {

    public static int xyzToColor(double x, double y, double z) {
        // XYZ to linear sRGB, then gamma-encoded and clamped to 0..255
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;
        // Linear values above 0.0031308 take the power curve with exponent 1/2.4; smaller ones,
        // negatives included, are scaled by 12.92.
        r = (r > 0.0031308) ? (1.055 * Math.pow(r, 0.4166666666666667) - 0.055) : (12.92 * r);
        g = (g > 0.0031308) ? (1.055 * Math.pow(g, 0.4166666666666667) - 0.055) : (12.92 * g);
        b = (b > 0.0031308) ? (1.055 * Math.pow(b, 0.4166666666666667) - 0.055) : (12.92 * b);
        int red = (int) Math.round(255.0 * r);
        // Out-of-gamut input can push a channel below 0 or above 255, so each channel is clamped
        // before packing.
        red = (red < 0) ? 0 : Math.min(red, 0xFF);
        int green = (int) Math.round(255.0 * g);
        green = (green < 0) ? 0 : Math.min(green, 0xFF);
        int blue = (int) Math.round(255.0 * b);
        blue = (blue < 0) ? 0 : Math.min(blue, 0xFF);
        return Color.rgb(red, green, blue);
    }

    public static int compositeColors(int foreground, int background) {
        int alpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Combined alpha is 255 minus the product of both transparencies; with both alphas at 128
        // this gives 255 - 127*127/255 = 255 - 63 = 192.
        int finalAlpha = 255 - (255 - alpha) * (255 - foregroundAlpha) / 255;
        return Color.argb(finalAlpha,
                blendChannel(Color.red(foreground), foregroundAlpha,
                        Color.red(background), alpha, finalAlpha),
                blendChannel(Color.green(foreground), foregroundAlpha,
                        Color.green(background), alpha, finalAlpha),
                blendChannel(Color.blue(foreground), foregroundAlpha,
                        Color.blue(background), alpha, finalAlpha));
    }

    public static int blendChannel(int foreground, int foregroundAlpha,
                                   int background, int alpha, int destinationAlpha) {
        // A combined alpha of 0 means both colors are fully transparent; returning 0 avoids
        // dividing by zero.
        if (destinationAlpha == 0) {
            return 0;
        }
        return (foreground * 0xFF * foregroundAlpha
                + background * alpha * (0xFF - foregroundAlpha))
                / (0xFF * destinationAlpha);
    }

    public static int withAlpha(int color, int alpha) {
        // Out-of-range alpha is reported, and transparent is returned instead of a color.
        if (alpha < 0 || alpha > 255) {
            ContinuationChecks.reportIllegalArgument("alpha must be between 0 and 255.");
            return Color.TRANSPARENT;
        }
        return color & 0xFFFFFF | (alpha << 24);
    }

}
