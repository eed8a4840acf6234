/*
 * Records where a press happened. invoke packs the press offset and makes a fresh instance holding
 * it and the caller's continuation. It then runs r, which sets the shared state to a PhotoPosition
 * of this photo and that offset. The work finishes at once and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class ValueUpdateCoroutine implements Function3<Object, Object, Object, Object> {
    public final ChosenPhoto photo;
    public final MutableState state;
    public long offset;

    public ValueUpdateCoroutine(ChosenPhoto photo, MutableState state, Continuation continuation) {
        this.photo = photo;
        this.state = state;
    }

    @Override
    public final Object invoke(Object pressScope, Object pressOffset, Object completion) {
        long position = Offsets.packed(pressOffset);
        Continuation continuation = (Continuation) completion;
        // A new instance per call keeps each press's offset apart from the instance used as the
        // factory.
        ValueUpdateCoroutine coroutine = new ValueUpdateCoroutine(this.photo, this.state, continuation);
        coroutine.offset = position;
        return coroutine.r(Unit.INSTANCE);
    }

    public final Object r(Object result) {
        long position = this.offset;
        // A failed result is rethrown before the state changes.
        ResultKt.throwOnFailure(result);
        PhotoPosition event = new PhotoPosition(this.photo, position);
        this.state.setValue(event);
        return Unit.INSTANCE;
    }
}
