package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * One class serves two composable bodies. $state, set by whichever constructor is used, picks the
 * body, and each constructor fills the fields with different kinds of objects.
 */
public final class ContentLambda implements n01 {

    // Selects which of the two bodies below runs
    public final byte $state;

    public final CallbackBase $contentWidget;

    public final Object $uiState;

    public final Object $callbacks;

    public final Object $headerWidget;

    public final CallbackBase $footerWidget;

    /**
     * Sets $state to 0. The casts in case 0 rely on these argument types.
     */
    public ContentLambda(WidgetUpdater content, UiState state, Callbacks cb, WidgetUpdater header, WidgetUpdater footer)
    {
        $state = 0;
        $contentWidget = content;
        $uiState = state;
        $callbacks = cb;
        $headerWidget = header;
        $footerWidget = footer;
    }

    @Override
    public final Object o(Object $this$AnimatedContent, Object targetState, Object cmp, Object $changed)
    {
        switch ($state) {
        case 0:
            {
                UiState state = (UiState) (targetState);
                j31 composer = (j31) (cmp);
                int changed = (Integer) ($changed);
                // Bits 16 and 32 record whether targetState changed. They are computed only when
                // the caller left both clear, and bit 64 picks which composer comparison is used.
                if ((changed & 48) == 0) {
                    changed |= ((changed & 64) == 0 ? composer.f(state) : composer.h(state)) ? 32 : 16;
                }
                // When the composer reports no work, the body is skipped and Q() runs instead.
                if (composer.N(changed & 1, (changed & 0x91) != 144)) {
                    if (state.equals(StateIdle.INSTANCE)) {
                        // Every W(key) group is closed by p(false) before the branch ends,
                        // including the fallback below.
                        composer.W(1929292298);
                        ContinueButtons.ContinueIconButton(
                                (WidgetUpdater) $contentWidget,
                                Modifiers.padding(ModifierCompanion.companion, 0.0F, 0.0F, 0.0F, 16.0F, 7),
                                composer,
                                48);
                        composer.p(false);
                    } else if (state.equals(StateReady.INSTANCE)) {
                        composer.W(-321262695);
                        boolean restarting = Objects2.equal($uiState, StateReady.INSTANCE);
                        // The coroutine is rebuilt when any captured input changed or nothing is
                        // cached yet; otherwise the cached one is reused.
                        boolean invalid = composer.h($callbacks) | composer.f($contentWidget) | composer.h($uiState);
                        Object value = composer.K();
                        if (invalid || value == Markers.EMPTY) {
                            value = new WidgetUpdateCoroutine((WidgetUpdater) $contentWidget, (UiState) $uiState, (Callbacks) $callbacks, null);
                            composer.f0(value);
                        }
                        // restarting is true only when $uiState equals StateReady.
                        Effects.launch(restarting, (SuspendFunction2) value, composer, 0);
                        ContinueButtons.ContinueButton((WidgetUpdater) $headerWidget, (WidgetUpdater) $footerWidget, null, composer, 0);
                        composer.p(false);
                    } else if (state.equals(StateError.INSTANCE)) {
                        // The error state emits an empty group and no content.
                        composer.W(-320458338);
                        composer.p(false);
                    } else {
                        composer.W(1929291756);
                        composer.p(false);
                        // Reached only for a state matching none of the three above, and returns
                        // null rather than Unit.
                        ContinuationChecks.noWhenBranchMatched();
                        return null;
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        default:
            {
                oi1 lazyItemScope = (oi1) (($this$AnimatedContent));
                Integer index = (Integer) (targetState);
                j31 composer = (j31) (cmp);
                int changed = (Integer) ($changed);
                // Here bits 2 and 4 track the scope and bits 16 and 32 the index, each computed
                // only when unset.
                if ((changed & 6) == 0) {
                    changed = changed | (composer.f(lazyItemScope) ? 4 : 2);
                }
                if ((changed & 0x30) == 0) {
                    changed |= (composer.d(index)) ? 32 : 16;
                }
                if (composer.N(changed & 1, (changed & 0x93) != 146)) {
                    ChosenPhoto photo = (ChosenPhoto) (((UnaryCallback) $contentWidget).apply(index));
                    // With no photo for this index, nothing is drawn and Unit is returned without
                    // calling Q().
                    if (photo == null) {
                        return Unit.INSTANCE;
                    }

                    boolean selected = ((Set) $headerWidget).contains(photo.key);
                    DeviceSpec fadeIn = AnimationSpecs.spring(0.0F, 400.0F, null, 5);
                    Map emptyMap = MapDefaults.EMPTY;
                    DeviceSpec placement = AnimationSpecs.spring(
                            0.0F,
                            400.0F,
                            new ColorValue(4294967297L),
                            1);
                    DeviceSpec fadeOut = AnimationSpecs.spring(0.0F, 400.0F, null, 5);

                    ij1 dv = new ij1(fadeIn, placement, fadeOut);

                    Unit unit = Unit.INSTANCE;
                    // The pointer handler is rebuilt when the photo or the item callback changes.
                    boolean invalid = (composer.h(photo)) | composer.f($footerWidget);
                    Object value = composer.K();
                    if (invalid || value == Markers.EMPTY) {
                        value = new ItemPointerHandler(photo, (ValueHolder) $callbacks, (UnaryCallback) $footerWidget);
                        composer.f0(value);
                    }
                    ow1 $this$animateItem = PointerInput.pointerInput(dv, unit, (PointerInputEventHandler)value);

                    ColorObject colorObject = null;
                    Selection selection = (Selection)(((ValueHolder) $callbacks).getValue());
                    // A color is passed only when the current selection's item is this photo. The
                    // value is read again here, so a null at that point yields no color.
                    if (Objects2.equal(selection != null ? selection.item : null, photo)) {
                        Selection color = (Selection)(((ValueHolder) $callbacks).getValue());
                        if (color != null) {
                            ColorObject colorObject2 = new ColorObject(color.color);
                            colorObject = colorObject2;
                        } else {
                            colorObject = null;
                        }
                    }
                    AtomicUpdaterBase.animateItem(photo, $this$animateItem, selected, colorObject, (SuspendFunction2) $uiState, composer, 8);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets $state to 1. Field names no longer describe their contents: $contentWidget looks up
     * photos and $headerWidget holds the selected keys.
     */
    public ContentLambda(UnaryCallback photoLookup, Set selectedKeys, UnaryCallback itemCallback, SuspendFunction2 itemAction, ValueHolder selectionState)
    {
        $state = 1;
        $contentWidget = photoLookup;
        $headerWidget = selectedKeys;
        $footerWidget = itemCallback;
        $uiState = itemAction;
        $callbacks = selectionState;
    }
}
