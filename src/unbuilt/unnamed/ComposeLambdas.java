/*
 * Turns an HTML string into a styled string, and defines ComposeLambdas, a single object whose
 * dispatch method runs one of several behaviours chosen by its kind byte. For the HTML,
 * Html.fromHtml builds Android spans, and the text goes into a StyledStringBuilder. Each supported
 * span type is then mapped onto a format or range over the same character bounds, and build()
 * produces the result. ComposeLambdas holds two captured objects, target and captured, whose types
 * depend on kind. Kinds 1, 2 and 4 emit UI through a composer and return Unit, kind 5 computes a
 * pager snap target and returns a Float, and every other kind sets a resolved font span on a
 * Spannable.
 */
package unnamed;

// ComposeLambdas case 0 (the about screen body): Compose's AnnotatedString.fromHtml as the
// compiler inlined it (library code). The built case calls AnnotatedString.fromHtml instead.
                        // Flags 63 set all six separator bits (1+2+4+8+16+32), which is
                        // FROM_HTML_MODE_COMPACT. The leading custom tag reaches the tag handler
                        // before any body content.
                        Spanned spanned = Html.fromHtml("<ContentHandlerReplacementTag />" + body, Html.FROM_HTML_MODE_COMPACT, null, Launcher.TAG_HANDLER);
                        int length = spanned.length();
                        StyledStringBuilder builder = new StyledStringBuilder(length);
                        /**
                         * A StyledString input is copied with its own styles through appendStyled.
                         * Any other Spanned contributes only its characters here, and its Android
                         * spans are converted by the loop below.
                         */
                        boolean isStyled = (Object) spanned instanceof StyledString;
                        StringBuilder text = builder.text;
                        if (isStyled) {
                            builder.appendStyled((StyledString) (Object) spanned);
                        } else {
                            text.append(spanned);
                        }
                        // Converts each HTML span into a styled range of the builder.
                        for (Object span : spanned.getSpans(0, text.length(), Object.class)) {
                            int spanStart = spanned.getSpanStart(span);
                            int spanEnd = spanned.getSpanEnd(span);
                            // The unpacking below reads the start from the high 32 bits and the
                            // end from the low 32 bits. For example, a packed value of
                            // 0x0000000300000007 gives start 3 and end 7.
                            long range = Ranges.pack(spanStart, spanEnd);
                            int emptyRange = RangeDefaults.EMPTY;
                            int start = (int) (range >> 32);
                            int end = (int) (range & 0xFFFFFFFF);
                            // Absolute sizes are dropped, so text in such a span keeps the
                            // surrounding size.
                            if (span instanceof AbsoluteSizeSpan) {
                                continue;
                            } else if (span instanceof AlignmentSpan) {
                                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                                int mapped = 0;
                                // A null alignment has no ordinal, so it is given -1, which falls
                                // through to align 0 below.
                                if (alignment == null) {
                                    mapped = -1;
                                } else {
                                    mapped = AlignmentMap.$SwitchMap$android$text$Layout$Alignment[alignment.ordinal()];
                                }
                                int align = 0;
                                // Maps the switch-table value to a paragraph alignment code: 1
                                // gives 5, 2 gives 3, 3 gives 6, and anything else, including -1,
                                // gives 0.
                                if (mapped != 1) {
                                    align = (mapped == 2) ? 3 : (mapped == 3) ? 6 : 0;
                                } else {
                                    align = 5;
                                }
                                ParagraphFormat paragraph = new ParagraphFormat(align, null, 510);
                                // Paragraph alignment is stored as a range rather than a span
                                // style, so it is added to builder.ranges directly.
                                StyledRange alignRange = new StyledRange(paragraph, start, end, 8);
                                builder.ranges.add(alignRange);
                                continue;
                            } else if (span instanceof AnnotationSpan) {
                                AnnotationSpan annotationSpan = (AnnotationSpan) span;
                                // The span's tag becomes the range tag and its value becomes the
                                // annotation payload, so both the name and the value survive the
                                // conversion.
                                String tag = annotationSpan.tag;
                                String annotation = annotationSpan.value;
                                TextAnnotation textAnnotation = new TextAnnotation(annotation);
                                StyledRange annotationRange = new StyledRange(textAnnotation, start, end, tag);
                                builder.ranges.add(annotationRange);
                                continue;
                            } else if (span instanceof BackgroundColorSpan) {
                                int backgroundColor = ((BackgroundColorSpan) span).getBackgroundColor();
                                // Converts the platform's packed ARGB int into the long colour
                                // form that SpanFormat expects.
                                long background = ColorTools.fromArgb(backgroundColor);
                                SpanFormat backgroundFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null,
                                        null, null, background, null, null, 63487);
                                builder.addStyle(backgroundFormat, start, end);
                                continue;
                            } else if (span instanceof MarkerSpan) {
                                long defaultIndent = ListMarker.DEFAULT_INDENT;
                                MarkerSpan markerSpan = (MarkerSpan) span;
                                int indent = markerSpan.indent;
                                // The unit is validated before its bits are reused, so a bad
                                // default indent fails here rather than producing a malformed
                                // size.
                                Units.checkUnit(defaultIndent);
                                // Keeps only the unit bits of the default indent. The indent level
                                // is multiplied by the default's numeric value and repacked with
                                // that same unit. For example, level 2 over a default of 16 of
                                // some unit gives 32 of that unit.
                                long unitMask = defaultIndent & 0xff00000000L;
                                long size = Units.pack(indent * UnitValues.valueOf(defaultIndent), unitMask);
                                ListMarker marker = markerSpan.marker;
                                // The same size is used for the first line and the following
                                // lines, so every wrapped line of the list item is indented
                                // equally.
                                Indent textIndent = new Indent(size, size);
                                ParagraphFormat format = new ParagraphFormat(0, textIndent, 503);
                                StyledRange indentRange = new StyledRange(format, start, end, 8);
                                builder.ranges.add(indentRange);
                                // The list marker gets its own range with the same bounds as the
                                // indent range, so the two stay aligned over the item.
                                StyledRange markerRange = new StyledRange(marker, start, end, 8);
                                builder.ranges.add(markerRange);
                                continue;
                            } else if (span instanceof ForegroundColorSpan) {
                                int foregroundColor = ((ForegroundColorSpan) span).getForegroundColor();
                                long foreground = ColorTools.fromArgb(foregroundColor);
                                SpanFormat foregroundFormat = new SpanFormat(foreground, 0L, null, null, null, null, null, 0L,
                                        null, null, null, 0L, null, null, 65534);
                                builder.addStyle(foregroundFormat, start, end);
                                continue;
                            } else if (span instanceof RelativeSizeSpan) {
                                float sizeChange = ((RelativeSizeSpan) span).getSizeChange();
                                // Packs the span's proportion factor as a relative size, so for
                                // example 1.5 scales the text to one and a half times its
                                // surrounding size.
                                long relativeSize = Units.pack(sizeChange, 8589934592L);
                                SpanFormat relativeFormat = new SpanFormat(0L, relativeSize, null, null, null, null, null, 0L,
                                        null, null, null, 0L, null, null, 65533);
                                builder.addStyle(relativeFormat, start, end);
                                continue;
                            } else if (span instanceof StrikethroughSpan) {
                                Decoration lineThrough = Decoration.LINE_THROUGH;
                                SpanFormat strikeFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null, null,
                                        null, 0L, lineThrough, null, 61439);
                                builder.addStyle(strikeFormat, start, end);
                                continue;
                            } else if (span instanceof StyleSpan) {
                                int style = ((StyleSpan) span).getStyle();
                                // Stays null for any style other than bold, italic or bold-italic,
                                // such as Typeface.NORMAL. In that case no style is added.
                                SpanFormat styleFormat = null;
                                if (style == Typeface.BOLD) {
                                    Weight bold = Weight.BOLD;
                                    styleFormat = new SpanFormat(0L, 0L, bold, null, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65531);
                                } else if (style == Typeface.ITALIC) {
                                    Slant italic = new Slant(1);
                                    styleFormat = new SpanFormat(0L, 0L, null, italic, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65527);
                                } else if (style == Typeface.BOLD_ITALIC) {
                                    Weight bold = Weight.BOLD;
                                    Slant italic = new Slant(1);
                                    styleFormat = new SpanFormat(0L, 0L, bold, italic, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65523);
                                }
                                if (styleFormat != null) {
                                    builder.addStyle(styleFormat, start, end);
                                }
                                continue;
                            } else if (span instanceof SubscriptSpan) {
                                BaselineOffset shift = new BaselineOffset(-0.5f);
                                SpanFormat subFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, shift, null,
                                        null, 0L, null, null, 65279);
                                builder.addStyle(subFormat, start, end);
                                continue;
                            } else if (span instanceof SuperscriptSpan) {
                                BaselineOffset shift = new BaselineOffset(0.5f);
                                SpanFormat superFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, shift, null,
                                        null, 0L, null, null, 65279);
                                builder.addStyle(superFormat, start, end);
                                continue;
                            } else if (span instanceof TypefaceSpan) {
                                TypefaceSpan typefaceSpan = (TypefaceSpan) span;
                                String family = typefaceSpan.getFamily();
                                TypefaceFamily fontFamily = null;
                                // The four generic CSS family names map straight to built-in
                                // families without creating a Typeface.
                                if (Checks.equal(family, "cursive")) {
                                    fontFamily = TypefaceFamily.CURSIVE;
                                } else if (Checks.equal(family, "monospace")) {
                                    fontFamily = TypefaceFamily.MONOSPACE;
                                } else if (Checks.equal(family, "sans-serif")) {
                                    fontFamily = sansSerif;
                                } else if (Checks.equal(family, "serif")) {
                                    fontFamily = TypefaceFamily.SERIF;
                                } else {
                                    // For any other name, a null or empty family leaves fontFamily
                                    // null.
                                    String familyName = typefaceSpan.getFamily();
                                    if (familyName != null && familyName.length() != 0) {
                                        Typeface typeface = Typeface.create(familyName, Typeface.NORMAL);
                                        Typeface defaultTypeface = Typeface.DEFAULT;
                                        // A result equal to the default typeface, plain or in its
                                        // normal style, is treated as not found. This keeps an
                                        // unknown family name from being recorded as an explicit
                                        // font.
                                        if (Checks.equal(typeface, defaultTypeface)
                                                || Checks.equal(typeface, Typeface.create(defaultTypeface, Typeface.NORMAL))) {
                                            typeface = null;
                                        }
                                        if (typeface != null) {
                                            TypefaceHolder holder = new TypefaceHolder(typeface, (byte) 5);
                                            LoadedFamily loaded = new LoadedFamily(holder);
                                            fontFamily = loaded;
                                        }
                                    }
                                }
                                // fontFamily can still be null here when the name was empty or
                                // resolved to the default. The format is added with that null
                                // family either way.
                                SpanFormat typefaceFormat = new SpanFormat(0L, 0L, null, null, null, fontFamily, null, 0L, null,
                                        null, null, 0L, null, null, 65503);
                                builder.addStyle(typefaceFormat, start, end);
                                continue;
                            } else if (span instanceof UnderlineSpan) {
                                SpanFormat underlineFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null,
                                        null, null, 0L, underline, null, 61439);
                                builder.addStyle(underlineFormat, start, end);
                                continue;
                            } else if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                // A null URL adds no link. Control then reaches the end of the
                                // loop body, as it does for any span type not matched above.
                                if (url != null) {
                                    UrlLink link = new UrlLink(url, linkStyles);
                                    StyledRange linkRange = new StyledRange(link, start, end, 8);
                                    builder.ranges.add(linkRange);
                                    continue;
                                }
                            }
                        }
                        /**
                         * All text and collected ranges are turned into the final styled string
                         * only after every span has been processed.
                         */
                        StyledString styled = builder.build();

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.google.android.apps.muzei.settings.AboutActivity;

import java.util.Arrays;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

/**
 * Each instance packs one behaviour: kind selects the branch in dispatch, and target and captured
 * hold the values that branch casts to its own types. Creating an instance with a kind whose
 * branch expects different captured types causes a ClassCastException at dispatch time.
 */
public final class ComposeLambdas implements ProviderSource {
    public final byte kind;
    public final Object target;
    public final Object captured;

    /**
     * Shortcut for kind 2, the menu item branch, which expects SharedPreferences in target and a
     * StateCell in captured.
     */
    public ComposeLambdas(SharedPreferences prefs, StateCell state) {
        this.kind = 2;
        this.target = prefs;
        this.captured = state;
    }

    /**
     * The meaning of the three arguments depends on kind. For the composable kinds they are a
     * scope, the composer and a changed-flags int; for kind 5 they are a velocity and two bounds;
     * for the default they are a span style, a start and an end. The result is Unit for every kind
     * except 5, which returns its chosen bound as a Float.
     */
    @Override
    public final Object dispatch(Object first, Object second, Object third) {
        byte kind = this.kind;
        // Sentinel returned by nextSlot when a slot has not been filled yet. The composable
        // branches compare against it to create their remembered objects only once.
        SlotMarker empty = SlotMarkers.EMPTY;
        int changedBit = 4;
        Object target = this.target;
        Object captured = this.captured;
        // Stays 0 unless kind 5 sees a velocity at or above its threshold. There, 1 means positive
        // and 2 means negative.
        int flingDirection = 0;
        switch (kind) {
            case 1:
                {
                    ViewState viewState = (ViewState) captured;
                    WidgetUpdater updater = (WidgetUpdater) target;

                    ActionsScope actions = (ActionsScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;

                    // getClass() serves as a null check, so a null scope throws
                    // NullPointerException before anything is composed.
                    actions.getClass();
                    // When shouldRun reports that nothing needs recomposing, the else branch calls
                    // skipGroup instead, which keeps the composer positioned past this group.
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        // Slots are read in a fixed order: scope, click lambda, expanded state,
                        // toggle lambda, dismiss lambda. Adding, removing or reordering nextSlot
                        // calls would make later runs read the wrong remembered values.
                        Object slot = composer.nextSlot();
                        if (slot == empty) {
                            slot = CloseHelper.rememberScope(composer);
                            composer.updateSlot(slot);
                        }
                        TaskScope scope = (TaskScope) slot;
                        // Uses | rather than || so that both change checks run on every pass, even
                        // when the first already reports a change.
                        boolean scopeChanged = composer.hasChangedInstance(scope) | composer.hasChanged(viewState);
                        Object lambda = composer.nextSlot();
                        // The click lambda is rebuilt only when the scope or the view state
                        // changed, so it always captures the current pair.
                        if (scopeChanged || (lambda == empty)) {
                            lambda = new ScopedCallable(scope, viewState);
                            composer.updateSlot(lambda);
                        }
                        IconButtons.button(1572864, (WidgetUpdater) lambda, LayoutHelpers.FIRST_CONTENT, composer, null, null,
                                null, false);
                        Object expandedSlot = composer.nextSlot();
                        if (expandedSlot == empty) {
                            // The menu's expanded flag starts false and survives recomposition
                            // because it is stored in a slot. It is never recreated.
                            expandedSlot = CursorUtil.newState(Boolean.valueOf(false));
                            composer.updateSlot(expandedSlot);
                        }
                        StateCell expanded = (StateCell) expandedSlot;
                        Object lambda2 = composer.nextSlot();
                        if (lambda2 == empty) {
                            lambda2 = new ToggleLambda(expanded, (byte) 4);
                            composer.updateSlot(lambda2);
                        }
                        IconButtons.button(1572870, (WidgetUpdater) lambda2, LayoutHelpers.SECOND_CONTENT, composer, null, null,
                                null, false);
                        // Reading the state value here lets the dropdown follow later changes made
                        // by the toggle lambdas.
                        boolean isExpanded = (Boolean) expanded.getValue();
                        Object lambda3 = composer.nextSlot();
                        if (lambda3 == empty) {
                            lambda3 = new ToggleLambda(expanded, (byte) 3);
                            composer.updateSlot(lambda3);
                        }
                        // The dropdown's content lambda captures both the updater and the expanded
                        // state. It can therefore act on the target and change the menu's
                        // visibility.
                        Menus.dropdown(isExpanded, (WidgetUpdater) lambda3, null, 0L, null, null, null, 0L, 0.0f,
                                ComposeTools.lambdaFor(-423238345, new MenuContent(updater, expanded, (byte) 1), composer),
                                composer, 48);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }

            case 2:
                {
                    SharedPreferences prefs = (SharedPreferences) target;
                    StateCell flow = (StateCell) captured;

                    ColumnArea column = (ColumnArea) first;
                    UiComposer composer = (UiComposer) second;
                    int flags = (Integer) third;

                    column.getClass();
                    // Same skip rule as kind 1. When nothing needs recomposing, the group is
                    // skipped rather than re-emitting the menu item.
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                        ContentLambda content = AtomicUpdaterBase.CONTENT;
                        boolean prefsChanged = composer.hasChangedInstance(prefs);
                        Object action = composer.nextSlot();
                        // The action is rebuilt whenever a different SharedPreferences instance is
                        // passed. Otherwise the remembered one is reused.
                        if (prefsChanged || (action == empty)) {
                            action = new PreferenceAction(prefs, flow, (byte) 15);
                            composer.updateSlot(action);
                        }
                        Menus.item(content, (WidgetUpdater) action, null, false, null, null, composer, 6);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }

            case 4:
                {
                    WritingDirection direction = (WritingDirection) captured;
                    ProviderSource source = (ProviderSource) target;

                    ColumnArea column = (ColumnArea) first;
                    UiComposer composer = (UiComposer) second;
                    int flags = (Integer) third;

                    column.getClass();
                    // When bits 2 and 4 are both clear, the caller gave no change information for
                    // column. The composer is then asked directly, setting 4 if column changed and
                    // 2 if it did not.
                    if ((flags & 6) == 0) {
                        flags |= !composer.hasChanged(column) ? 2 : changedBit;
                    }
                    if (composer.shouldRun(flags & 1, (flags & 0x13) != 18)) {
                        // The writing direction is provided to everything composed inside the
                        // nested content, which receives both the source and the column scope.
                        UiHelpers.provideSingleLocal(DirectionLocals.DIRECTION.provide(direction),
                                ComposeTools.lambdaFor(944939795, new NestedContent(source, column, (byte) 16), composer),
                                composer, 56);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }

            case 5:
                {
                    // Picks the snap target from the fling velocity and the current page offset.
                    SliderView pager = (SliderView) captured;
                    WritingDirection direction = (WritingDirection) target;
                    float velocity = (Float) first;
                    float lowerBound = (Float) second;
                    float upperBound = (Float) third;

                    // Reverses the forward sense for horizontal pagers that are not left-to-right,
                    // since there a positive scroll moves toward earlier pages.
                    boolean isForward = Units.isForward(pager, velocity);
                    if (pager.layoutInfo().orientation != ScrollAxis.Vertical && direction != WritingDirection.Ltr) {
                        isForward = !isForward;
                    }

                    int pageSize = pager.layoutInfo().pageSize;
                    float pageOffset;
                    // A zero page size would make the division meaningless, so the offset is taken
                    // as 0.
                    if (pageSize == 0) {
                        pageOffset = 0.0f;
                    } else {
                        pageOffset = Units.scrollOffset(pager) / pageSize;
                    }
                    // Fractional part with the sign kept, because the int cast truncates toward
                    // zero. For example, 2.7 gives 0.7 and -1.3 gives -0.3.
                    float fraction = pageOffset - (int) pageOffset;
                    PixelDensity density = pager.density;
                    // Velocities at or above 400 density-independent units converted to pixels
                    // count as a fling, which then decides the bound by sign alone.
                    if (!(Math.abs(velocity) < density.toPx(400.0f))) {
                        if (velocity > 0.0f) {
                            flingDirection = 1;
                        } else {
                            flingDirection = 2;
                        }
                    }

                    if (flingDirection == 0) {
                        // A slow release past half a page goes to upperBound when moving forward,
                        // and otherwise keeps lowerBound.
                        if (Math.abs(fraction) > 0.5f) {
                            if (isForward) {
                                lowerBound = upperBound;
                            }
                        } else {
                            float offset = Math.abs(pageOffset);
                            PixelDensity density1 = pager.density;
                            FlingSetting friction = FlingDefaults.DEFAULT;
                            // The threshold is the smaller of 56 units in pixels and half the page
                            // span, expressed as a fraction of the span. For example, at density 2
                            // with a span of 800 px, min(112, 400) / 800 gives 0.14.
                            boolean pastThreshold = offset >= Math.abs(
                                    Math.min(density1.toPx(56.0f), pager.pageSpan() / 2.0f) / pager.pageSpan());
                            // Past the threshold, a backward move picks upperBound. Below it,
                            // upperBound is picked unless lowerBound is strictly closer to zero,
                            // so ties go to upperBound.
                            if (pastThreshold ? !isForward : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                                lowerBound = upperBound;
                            }
                        }
                    } else if (flingDirection != 1) {
                        if (flingDirection != 2) {
                            lowerBound = 0.0f;
                        }
                    } else {
                        // A fast positive fling always takes upperBound, while a fast negative
                        // fling keeps lowerBound.
                        lowerBound = upperBound;
                    }

                    return lowerBound;
                }

            default:
                {
                    // Resolves the span's font and applies it as a typeface span.
                    Spannable spannable = (Spannable) captured;
                    ResourceLoaderCallback loader = (ResourceLoaderCallback) target;

                    SpanFormat spanStyle = (SpanFormat) first;
                    int start = ((Integer) second).intValue();
                    int end = ((Integer) third).intValue();

                    TypefaceFamily family = spanStyle.family;
                    Weight weight = spanStyle.weight;
                    // Missing style attributes fall back to fixed defaults before resolving:
                    // normal weight, slant 0 and a synthesis value of 0xFFFF.
                    Weight fontWeight = weight == null ? Weight.NORMAL : weight;
                    Slant slant = spanStyle.slant;
                    int slantValue = slant != null ? slant.value : 0;
                    Synthesis synthesis = spanStyle.synthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 0xFFFF;
                    FontResolver font = (FontResolver) loader.captured;
                    ResolvedFont resolved = ((FontLoader) font.loader).resolve(family, fontWeight, slantValue, synthesisValue);

                    Typeface typeface;
                    // For a value of declared type ResolvedFont this test fails only when resolve
                    // returned null. In that case a new CachedEntry is pushed onto the front of
                    // font.cache and its value is used as the typeface.
                    if (!(resolved instanceof ResolvedFont)) {
                        CachedEntry previous = font.cache;
                        Object value = (font.cache = new CachedEntry(resolved, previous)).value;
                        // Throws NullPointerException if the cached value is null, before the cast
                        // to Typeface.
                        value.getClass();
                        typeface = (Typeface) value;
                    } else {
                        Object result = resolved.result;
                        result.getClass();
                        typeface = (Typeface) result;
                    }

                    // Exclusive-exclusive bounds mean text inserted at the start or end of the
                    // range does not take on this font.
                    spannable.setSpan(new FontSpan(typeface, (byte) 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor used for every kind. The argument order differs from the field
     * declaration order, with captured first, then target, then kind.
     */
    public ComposeLambdas(Object captured, Object target, byte kind) {
        this.kind = kind;
        this.captured = captured;
        this.target = target;
    }
}
