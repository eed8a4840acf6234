/*
 * Draws one lazy-grid cell for a photo. The grid calls invoke with the item scope, the index, the
 * composer and the change flags. The index is turned into a photo through photoLookup, and the
 * cell gets three things: a modifier that animates its placement, a remembered pointer-input
 * handler, and an offset when the shared pressed state points at this photo. The pressed
 * MutableState is handed to each handler and also read by this body, so the two share it.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two composable bodies. kind, set by whichever constructor is used, picks the
 * body, and each constructor fills the fields with different kinds of objects.
 */
public final class ContentLambda implements Function4<Object, Object, Object, Object, Object> {

    // Selects which of the two bodies below runs
    public final byte kind;

    /**
     * Function1 that maps an Integer index to a ChosenPhoto, or to null when there is nothing to
     * draw.
     */
    public final Object photoLookup;

    /**
     * Function2 passed unchanged to AtomicUpdaterBase.animateItem.
     */
    public final Object thumbnail;

    /**
     * MutableState holding a PhotoPosition or null; each ItemPointerHandler receives it, and this
     * body reads it to find the pressed offset.
     */
    public final Object pressed;

    /**
     * The selected flag is true only when this collection contains the photo's id.
     */
    public final Object selectedKeys;

    /**
     * Given to the pointer handler; if it changes, the remembered handler is rebuilt.
     */
    public final Object itemCallback;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4)
    {
        switch (kind) {
        case 1:
            {
                LazyGridItemScope lazyItemScope = (LazyGridItemScope) p1;
                Integer index = (Integer) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                // Bits 0x6 of changed describe the scope argument; when both are 0 the caller gave
                // no answer, so the composer is asked: 4 means changed, 2 means unchanged.
                if ((changed & 6) == 0) {
                    changed = changed | (composer.changed(lazyItemScope) ? 4 : 2);
                }
                // Bits 0x30 do the same for the index: 32 means changed, 16 means unchanged.
                if ((changed & 0x30) == 0) {
                    changed |= (composer.changed(index.intValue())) ? 32 : 16;
                }
                // Skipping needs the masked value to equal 146. For example, scope unchanged (2)
                // plus index unchanged (16) plus the caller's 0x80 bit gives 146, and then the
                // body is skipped only if the composer is also skipping.
                if ((changed & 0x93) != 146 || !composer.getSkipping()) {
                    ChosenPhoto photo = (ChosenPhoto) (((Function1) photoLookup).invoke(index));
                    // With no photo for this index, nothing is drawn and Unit is returned without
                    // calling skipToGroupEnd().
                    if (photo == null) {
                        return Unit.INSTANCE;
                    }

                    boolean selected = ((Collection) selectedKeys).contains(photo.id);
                    // All three springs use damping 1.0 and stiffness 400; only the placement
                    // spring also gets an IntOffset threshold.
                    SpringSpec fadeIn = AnimationSpecKt.spring(1.0F, 400.0F, null);
                    SpringSpec placement = AnimationSpecKt.spring(
                            1.0F,
                            400.0F,
                            Offsets.intOffset(4294967297L));
                    SpringSpec fadeOut = AnimationSpecKt.spring(1.0F, 400.0F, null);

                    Modifier animatedModifier = lazyItemScope.animateItem(Modifier.Companion, fadeIn, placement, fadeOut);

                    Unit unit = Unit.INSTANCE;
                    // The handler is rebuilt only when the photo instance or itemCallback changed,
                    // or when nothing is remembered yet; otherwise the stored instance is reused,
                    // and pointerInput receives the constant key Unit.
                    boolean invalid = (composer.changedInstance(photo)) | composer.changed(itemCallback);
                    Object value = composer.rememberedValue();
                    if (invalid || value == Composer.Companion.getEmpty()) {
                        value = new ItemPointerHandler(photo, (MutableState) pressed, (Function1) itemCallback);
                        composer.updateRememberedValue(value);
                    }
                    Modifier itemModifier = SuspendingPointerInputFilterKt.pointerInput(animatedModifier, unit, (Function2) value);

                    Offset pressedOffset = null;
                    PhotoPosition pressedPosition = (PhotoPosition)(((MutableState) pressed).getValue());
                    // pressedOffset stays null unless the pressed position's item equals this
                    // photo, so only the pressed cell gets an offset.
                    if (Intrinsics.areEqual(pressedPosition != null ? pressedPosition.item : null, photo)) {
                        PhotoPosition position = (PhotoPosition)(((MutableState) pressed).getValue());
                        if (position != null) {
                            pressedOffset = Offsets.box(position.offset);
                        } else {
                            pressedOffset = null;
                        }
                    }
                    // The 8 is passed on as the callee's change-flag argument.
                    AtomicUpdaterBase.animateItem(photo, itemModifier, selected, pressedOffset, (Function2) thumbnail, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        default:
            // Any kind other than 1 throws, and the message names the kind.
            throw new IllegalArgumentException("state " + kind);
        }
    }

    /**
     * Sets kind to 1.
     */
    public ContentLambda(Function1 photoLookup, Collection selectedKeys, Function1 itemCallback, Function2 thumbnail, MutableState pressed)
    {
        kind = 1;
        this.photoLookup = photoLookup;
        this.selectedKeys = selectedKeys;
        this.itemCallback = itemCallback;
        this.thumbnail = thumbnail;
        this.pressed = pressed;
    }
}
