package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import java.util.Collection;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two composable bodies. $state, set by whichever constructor is used, picks the
 * body, and each constructor fills the fields with different kinds of objects.
 */
public final class ContentLambda implements Function4<Object, Object, Object, Object, Object> {

    // Selects which of the two bodies below runs
    public final byte $state;

    public final Object $contentWidget;

    public final Object $uiState;

    public final Object $callbacks;

    public final Object $headerWidget;

    public final Object $footerWidget;

    /**
     * Sets $state to 0. The casts in case 0 rely on these argument types.
     */

    @Override
    public final Object invoke(Object $this$AnimatedContent, Object targetState, Object cmp, Object $changed)
    {
        switch ($state) {
        case 1:
            {
                LazyGridItemScope lazyItemScope = (LazyGridItemScope) (($this$AnimatedContent));
                Integer index = (Integer) (targetState);
                Composer composer = (Composer) (cmp);
                int changed = (Integer) ($changed);
                // Here bits 2 and 4 track the scope and bits 16 and 32 the index, each computed
                // only when unset.
                if ((changed & 6) == 0) {
                    changed = changed | (composer.changed(lazyItemScope) ? 4 : 2);
                }
                if ((changed & 0x30) == 0) {
                    changed |= (composer.changed(index.intValue())) ? 32 : 16;
                }
                if ((changed & 0x93) != 146 || !composer.getSkipping()) {
                    ChosenPhoto photo = (ChosenPhoto) (((Function1) $contentWidget).invoke(index));
                    // With no photo for this index, nothing is drawn and Unit is returned without
                    // calling Q().
                    if (photo == null) {
                        return Unit.INSTANCE;
                    }

                    boolean selected = ((Collection) $headerWidget).contains(photo.id);
                    SpringSpec fadeIn = AnimationSpecKt.spring(1.0F, 400.0F, null);
                    SpringSpec placement = AnimationSpecKt.spring(
                            1.0F,
                            400.0F,
                            Offsets.intOffset(4294967297L));
                    SpringSpec fadeOut = AnimationSpecKt.spring(1.0F, 400.0F, null);

                    Modifier dv = lazyItemScope.animateItem(Modifier.Companion, fadeIn, placement, fadeOut);

                    Unit unit = Unit.INSTANCE;
                    // The pointer handler is rebuilt when the photo or the item callback changes.
                    boolean invalid = (composer.changedInstance(photo)) | composer.changed($footerWidget);
                    Object value = composer.rememberedValue();
                    if (invalid || value == Composer.Companion.getEmpty()) {
                        value = new ItemPointerHandler(photo, (MutableState) $callbacks, (Function1) $footerWidget);
                        composer.updateRememberedValue(value);
                    }
                    Modifier $this$animateItem = SuspendingPointerInputFilterKt.pointerInput(dv, unit, (Function2) value);

                    Offset colorObject = null;
                    PhotoPosition selection = (PhotoPosition)(((MutableState) $callbacks).getValue());
                    // A color is passed only when the current selection's item is this photo. The
                    // value is read again here, so a null at that point yields no color.
                    if (Intrinsics.areEqual(selection != null ? selection.item : null, photo)) {
                        PhotoPosition color = (PhotoPosition)(((MutableState) $callbacks).getValue());
                        if (color != null) {
                            Offset colorObject2 = Offsets.box(color.offset);
                            colorObject = colorObject2;
                        } else {
                            colorObject = null;
                        }
                    }
                    AtomicUpdaterBase.animateItem(photo, $this$animateItem, selected, colorObject, (Function2) $uiState, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        default:
            throw new IllegalArgumentException("state " + $state);
        }
    }

    /**
     * Sets $state to 1. Field names no longer describe their contents: $contentWidget looks up
     * photos and $headerWidget holds the selected keys.
     */
    public ContentLambda(Function1 photoLookup, Collection selectedKeys, Function1 itemCallback, Function2 itemAction, MutableState selectionState)
    {
        $state = 1;
        $contentWidget = photoLookup;
        $headerWidget = selectedKeys;
        $footerWidget = itemCallback;
        $uiState = itemAction;
        $callbacks = selectionState;
    }
}
