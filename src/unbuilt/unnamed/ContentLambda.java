package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * One class serves two composable bodies. $state, set by whichever constructor is used, picks the
 * body, and each constructor fills the fields with different kinds of objects.
 */
public final class ContentLambda implements Function4 {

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
    public final Object invoke(Object $this$AnimatedContent, Object targetState, Object cmp, Object $changed)
    {
        switch ($state) {
        case 0:
            {
                UiState state = (UiState) (targetState);
                Composer composer = (Composer) (cmp);
                int changed = (Integer) ($changed);
                // Bits 16 and 32 record whether targetState changed. They are computed only when
                // the caller left both clear, and bit 64 picks which composer comparison is used.
                if ((changed & 48) == 0) {
                    changed |= ((changed & 64) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 32 : 16;
                }
                // When the composer reports no work, the body is skipped and skipToGroupEnd runs
                // instead.
                if (composer.shouldExecute(changed & 1, (changed & 0x91) != 144)) {
                    if (state.equals(StateIdle.INSTANCE)) {
                        // Every startReplaceGroup(key) group is closed by endReplaceGroup before
                        // the branch ends, including the fallback below.
                        composer.startReplaceGroup(1929292298);
                        ContinueButtons.ContinueIconButton(
                                (WidgetUpdater) $contentWidget,
                                Modifiers.padding(ModifierCompanion.companion, 0.0F, 0.0F, 0.0F, 16.0F, 7),
                                composer,
                                48);
                        composer.endReplaceGroup(false);
                    } else if (state.equals(StateReady.INSTANCE)) {
                        composer.startReplaceGroup(-321262695);
                        boolean restarting = Objects2.equal($uiState, StateReady.INSTANCE);
                        // The coroutine is rebuilt when any captured input changed or nothing is
                        // cached yet; otherwise the cached one is reused.
                        boolean invalid = composer.changedInstance($callbacks) | composer.changed($contentWidget) | composer.changedInstance($uiState);
                        Object value = composer.rememberedValue();
                        if (invalid || value == Markers.EMPTY) {
                            value = new WidgetUpdateCoroutine((WidgetUpdater) $contentWidget, (UiState) $uiState, (Callbacks) $callbacks, null);
                            composer.updateRememberedValue(value);
                        }
                        // restarting is true only when $uiState equals StateReady.
                        Effects.launch(restarting, (SuspendFunction2) value, composer, 0);
                        ContinueButtons.ContinueButton((WidgetUpdater) $headerWidget, (WidgetUpdater) $footerWidget, null, composer, 0);
                        composer.endReplaceGroup(false);
                    } else if (state.equals(StateError.INSTANCE)) {
                        // The error state emits an empty group and no content.
                        composer.startReplaceGroup(-320458338);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(1929291756);
                        composer.endReplaceGroup(false);
                        // Reached only for a state matching none of the three above, and returns
                        // null rather than Unit.
                        ContinuationChecks.noWhenBranchMatched();
                        return null;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
    }

}
