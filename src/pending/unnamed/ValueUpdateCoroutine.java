package unnamed;

import kotlin.Unit;

public final class ValueUpdateCoroutine extends nd3 implements ProviderSource {
    public final ChosenPhoto photo;
    public final az1 state;
    public long offset;

    public ValueUpdateCoroutine(ChosenPhoto photo, az1 state, u90 continuation) {
        super(3, continuation);
        this.photo = photo;
        this.state = state;
    }

    /**
     * Each call builds a new instance carrying its own position, so this instance's offset is
     * never changed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PressScope scope = (PressScope) obj;
        long position = ((PointOffset) obj2).packed;
        u90 continuation = (u90) obj3;
        ValueUpdateCoroutine coroutine = new ValueUpdateCoroutine(this.photo, this.state, continuation);
        coroutine.offset = position;
        return coroutine.r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object obj) {
        long position = this.offset;
        // A failed resume result is thrown before any state is written.
        ResultUtils.throwIfFailure(obj);
        PhotoPosition event = new PhotoPosition(this.photo, position);
        // Publishes the photo together with the position that was passed in.
        this.state.setValue(event);
        return Unit.INSTANCE;
    }
}
