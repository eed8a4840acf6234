/*
 * Adjusts each line's ascent and descent so that its height becomes the ceiling of fontSizePx,
 * splitting the extra or missing space above and below the text by topRatio. The new metrics are
 * computed on the first call and then cached. The first and last lines may keep the font's own top
 * or bottom, depending on alignTop, alignBottom and mode.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class TopRatioLineHeightSpan implements LineHeightSpan {
    public final float fontSizePx;
    /**
     * Compared with each line's end offset in chooseHeight to detect the last line.
     */
    public final int lastLineIndex;
    public final boolean alignTop;
    public final boolean alignBottom;
    public final float topRatio;
    public final int mode;

    /**
     * topPadding and bottomPadding record how far cachedTop and cachedBottom lie beyond the font's
     * ascent and descent. The branches that shrink a line without padding set both to 0.
     */
    public int topPadding;
    public int bottomPadding;

    public int cachedTop;
    public int cachedBottom;

    public int computedTop;
    public int computedBottom;

    /**
     * @param topRatio Share of the extra space placed above the text, in [0..1], or -1 to take
     *                 the font's share above the baseline
     */
    public TopRatioLineHeightSpan(float fontSizePx, int lastLineIndex, boolean alignTop, boolean alignBottom, float topRatio, int mode) {
        this.fontSizePx = fontSizePx;
        this.lastLineIndex = lastLineIndex;
        this.alignTop = alignTop;
        this.alignBottom = alignBottom;
        this.topRatio = topRatio;
        this.mode = mode;

        // MIN_VALUE marks the metrics as not yet computed.
        cachedTop = Integer.MIN_VALUE;
        computedTop = Integer.MIN_VALUE;

        cachedBottom = Integer.MIN_VALUE;
        computedBottom = Integer.MIN_VALUE;

        // Accepts 0, 1, anything in between, and exactly -1; a value such as 1.5 or -0.5 leads to
        // the jb1.b call.
        if (!(0.0f <= topRatio && topRatio <= 1.0f || topRatio == -1.0f)) {
            jb1.b("topRatio should be in [0..1] range or -1");
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fm) {
        int defaultAscent = fm.ascent;
        int defaultDescent = fm.descent;

        // Lines without height are left as they are
        if (defaultDescent - defaultAscent <= 0)
            return;

        boolean isFirst = start == 0;
        boolean isLast = end == lastLineIndex;

        // A single line aligned at both ends keeps its metrics, except in mode 2
        boolean isHardCompatSettings = isFirst && isLast && alignTop && alignBottom;
        if (isHardCompatSettings && mode != 2)
            return;

        // The metrics are computed once and reused for every line
        if (cachedTop == Integer.MIN_VALUE) {
            // Example: fontSizePx 20.3 with ascent -15 and descent 5 gives newFontSize 21 and
            // extraSpace 21 - 20 = 1.
            float newFontSize = (float) Math.ceil(fontSizePx);
            int extraSpace = (int) newFontSize - (defaultDescent - defaultAscent);

            if (mode == 1 && extraSpace <= 0) {
                computedTop = fm.ascent;
                computedBottom = fm.descent;

                cachedTop = computedTop;
                cachedBottom = computedBottom;

                topPadding = 0;
                bottomPadding = 0;
            } else {
                float topRatio = this.topRatio;
                // With -1 the ratio is the font's share above the baseline: ascent -15 and descent
                // 5 give 15 / 20 = 0.75.
                if (topRatio == -1)
                    topRatio = Math.abs((float) fm.ascent) / (float) (fm.descent - fm.ascent);

                // Change of the descent caused by the extra space
                int descent;
                // Growing a line moves its bottom by the share below the text, 1 - topRatio;
                // shrinking moves it by topRatio. In the example, ceil(1 * 0.25) = 1.
                if (extraSpace <= 0) {
                    descent = (int) (float) Math.ceil(extraSpace * topRatio);
                } else {
                    descent = (int) (float) Math.ceil(extraSpace * (1 - topRatio));
                }

                computedBottom = fm.descent + descent;
                // computedTop is placed so that the line spans exactly newFontSize: the bottom is
                // 5 + 1 = 6 and the top is 6 - 21 = -15.
                computedTop = computedBottom - (int) newFontSize;

                // With alignTop and alignBottom false, mode 0 keeps -15 and 6, giving topPadding 0
                // and bottomPadding 1. An aligned end keeps the font's own value.
                if (mode == 0 || extraSpace >= 0) {
                    cachedTop = alignTop ? fm.ascent : computedTop;
                    cachedBottom = alignBottom ? fm.descent : computedBottom;

                    topPadding = fm.ascent - cachedTop;
                    bottomPadding = cachedBottom - fm.descent;
                } else if (mode == 2) {
                    cachedTop = alignTop ? Math.max(fm.ascent, computedTop) : Math.min(fm.ascent, computedTop);
                    cachedBottom = alignBottom ? Math.min(fm.descent, computedBottom) : Math.max(fm.descent, computedBottom);

                    topPadding = 0;
                    bottomPadding = 0;
                }
            }
        }

        // Only the first line, starting at 0, uses the cached top, and only the last line uses the
        // cached bottom; inner lines take the computed values.
        fm.ascent = isFirst ? cachedTop : computedTop;
        fm.descent = isLast ? cachedBottom : computedBottom;
    }
}
