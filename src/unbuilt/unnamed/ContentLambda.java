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
    }

}
