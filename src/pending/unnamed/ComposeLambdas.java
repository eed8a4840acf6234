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
 * Runs one of several bodies, chosen by kind. The types of target and captured, and how the three
 * dispatch arguments are read, all depend on kind, so every field must match the kind it was built
 * with.
 */
public final class ComposeLambdas implements ProviderSource {
    public final byte kind;
    public final Object target;
    public final Object captured;

    /**
     * Always builds kind 2. The preferences go in target and the state cell goes in captured.
     */
    public ComposeLambdas(SharedPreferences p, StateCell p2) {
        this.kind = 2;
        this.target = p;
        this.captured = p2;
    }

    @Override
    public final Object dispatch(Object first, Object second, Object third) {
        byte kind = this.kind;
        SlotMarker empty = SlotMarkers.EMPTY;
        // This bit is ORed into the flags when the first argument changed. The value 2 means
        // unchanged. Together the two form the 6 mask.
        int changedBit = 4;
        Object target = this.target;
        Object captured = this.captured;
        // Only kind 5 reads this. 0 means no fling, 1 means a positive fling and 2 means a
        // negative one.
        int flingDirection = 0;
        switch (kind) {
            case 1:
                {
                    ViewState viewState = (ViewState) captured;
                    WidgetUpdater updater = (WidgetUpdater) target;

                    ActionsScope actions = (ActionsScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;

                    actions.getClass();
                    // Here the flags are used as given. The second argument is false only when bit
                    // 16 is set and bit 1 is clear.
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        Object slot = composer.nextSlot();
                        // The scope is remembered once and never recreated on later
                        // recompositions.
                        if (slot == empty) {
                            slot = CloseHelper.rememberScope(composer);
                            composer.updateSlot(slot);
                        }
                        TaskScope scope = (TaskScope) slot;
                        // The action is rebuilt when the scope instance or the view state changes.
                        boolean scopeChanged = composer.hasChangedInstance(scope) | composer.hasChanged(viewState);
                        Object lambda = composer.nextSlot();
                        if (scopeChanged || (lambda == empty)) {
                            lambda = new ScopedCallable(scope, viewState);
                            composer.updateSlot(lambda);
                        }
                        IconButtons.button(1572864, (WidgetUpdater) lambda, LayoutHelpers.FIRST_CONTENT, composer, null, null,
                                null, false);
                        Object slot2 = composer.nextSlot();
                        if (slot2 == empty) {
                            // The expanded state is created once and starts as false.
                            slot2 = CursorUtil.newState(Boolean.valueOf(false));
                            composer.updateSlot(slot2);
                        }
                        StateCell expanded = (StateCell) slot2;
                        Object lambda2 = composer.nextSlot();
                        if (lambda2 == empty) {
                            // The two toggle lambdas share the same expanded cell and are each
                            // created once.
                            lambda2 = new ToggleLambda(expanded, (byte) 4);
                            composer.updateSlot(lambda2);
                        }
                        IconButtons.button(1572870, (WidgetUpdater) lambda2, LayoutHelpers.SECOND_CONTENT, composer, null, null,
                                null, false);
                        boolean booleanValue = (Boolean) expanded.getValue();
                        Object lambda3 = composer.nextSlot();
                        if (lambda3 == empty) {
                            lambda3 = new ToggleLambda(expanded, (byte) 3);
                            composer.updateSlot(lambda3);
                        }
                        Menus.dropdown(booleanValue, (WidgetUpdater) lambda3, null, 0L, null, null, null, 0L, 0.0f,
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
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                        ContentLambda content = AtomicUpdaterBase.CONTENT;
                        // Only a change of preferences instance rebuilds the action. A new flow
                        // with the same preferences keeps the old action.
                        boolean prefsChanged = composer.hasChangedInstance(prefs);
                        Object event = composer.nextSlot();
                        if (prefsChanged || (event == empty)) {
                            event = new PreferenceAction(prefs, flow, (byte) 15);
                            composer.updateSlot(event);
                        }
                        Menus.item(content, (WidgetUpdater) event, null, false, null, null, composer, 6);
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
                    if ((flags & 6) == 0) {
                        flags |= !composer.hasChanged(column) ? 2 : changedBit;
                    }
                    if (composer.shouldRun(flags & 1, (flags & 0x13) != 18)) {
                        // The nested content reads this writing direction instead of the inherited
                        // one.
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

                    // On a horizontal pager with a non-LTR direction, the forward sense is
                    // reversed.
                    boolean isForward = Units.isForward(pager, velocity);
                    if (pager.layoutInfo().orientation != ScrollAxis.Vertical && direction != WritingDirection.Ltr) {
                        isForward = !isForward;
                    }

                    int pageSize = pager.layoutInfo().pageSize;
                    float pageOffset;
                    // A page size of zero gives offset 0, which keeps the float division from
                    // producing infinity or NaN.
                    if (pageSize == 0) {
                        pageOffset = 0.0f;
                    } else {
                        pageOffset = Units.scrollOffset(pager) / pageSize;
                    }
                    // This is the fractional part with its sign kept. For example, 2.7 gives 0.7
                    // and -1.3 gives -0.3.
                    float fraction = pageOffset - (int) pageOffset;
                    PixelDensity density = pager.density;
                    // The threshold is 400 converted by density. At density 2 it is 800, and a
                    // slower velocity counts as no fling.
                    if (!(Math.abs(velocity) < density.toPx(400.0f))) {
                        if (velocity > 0.0f) {
                            flingDirection = 1;
                        } else {
                            flingDirection = 2;
                        }
                    }

                    if (flingDirection == 0) {
                        // Past the halfway point of a page, the upper bound is chosen when moving
                        // forward and the lower bound otherwise.
                        if (Math.abs(fraction) > 0.5f) {
                            if (isForward) {
                                lowerBound = upperBound;
                            }
                        } else {
                            float offset = Math.abs(pageOffset);
                            PixelDensity density1 = pager.density;
                            FlingSetting friction = FlingDefaults.DEFAULT;
                            // The threshold is min(56 in pixels, half the span) divided by the
                            // span. For example, density 2 and span 1000 give 112 / 1000 = 0.112.
                            boolean pastThreshold = offset >= Math.abs(
                                    Math.min(density1.toPx(56.0f), pager.pageSpan() / 2.0f) / pager.pageSpan());
                            // Past the threshold, a backward move picks the upper bound. Otherwise
                            // the nearer bound wins, and ties go to upper.
                            if (pastThreshold ? !isForward : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                                lowerBound = upperBound;
                            }
                        }
                    } else if (flingDirection != 1) {
                        if (flingDirection != 2) {
                            lowerBound = 0.0f;
                        }
                    } else {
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
                    // When unset, weight defaults to NORMAL, slant to 0 and synthesis to 0xFFFF.
                    Weight fontWeight = weight == null ? Weight.NORMAL : weight;
                    Slant slant = spanStyle.slant;
                    int slantValue = slant != null ? slant.value : 0;
                    Synthesis synthesis = spanStyle.synthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 0xFFFF;
                    FontResolver font = (FontResolver) loader.captured;
                    ResolvedFont resolved = ((FontLoader) font.loader).resolve(family, fontWeight, slantValue, synthesisValue);

                    Typeface typeface;
                    if (!(resolved instanceof ResolvedFont)) {
                        CachedEntry previous = font.cache;
                        Object value = (font.cache = new CachedEntry(resolved, previous)).value;
                        value.getClass();
                        typeface = (Typeface) value;
                    } else {
                        Object result = resolved.result;
                        result.getClass();
                        typeface = (Typeface) result;
                    }

                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                    // not covered by the span.
                    spannable.setSpan(new FontSpan(typeface, (byte) 1), start, end, 33);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Arguments come in the order captured, target, kind, which is not the order of the fields.
     */
    public ComposeLambdas(Object captured, Object target, byte kind) {
        this.kind = kind;
        this.captured = captured;
        this.target = target;
    }
}
