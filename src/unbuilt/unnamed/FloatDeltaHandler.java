/*
 * Kind 0 consumes a scroll delta for a slider. It keeps the fractional remainder in
 * state.fraction, moves the value by the whole steps, limited by clamp to the slider's range, and
 * then moves the current item or nudges the scroll offset. It returns the amount consumed. Any
 * other kind runs a StateConsumer on the slider's subscriber list while the current snapshot is
 * entered.
 */
package unnamed;

import kotlin.Unit;

/**
 * Runs one of two actions on the slider state, chosen by kind.
 */
public final class FloatDeltaHandler implements ScopeAction {

    public FloatDeltaHandler(SliderView state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0: {
                float delta = (Float) object;
                // Read before any change, so deltaLong below measures the step that was actually
                // applied.
                long previousValue = StaticHelpers.currentValue(state);
                float newAccumulated = state.fraction + delta;

                // Example: with fraction 0.4 and a delta of 0.8 the sum is 1.2. If wholePart gives
                // 1, then 0.2 is carried into the next call.
                long integerPart = MathHelpers.wholePart(newAccumulated);
                // Keeps what is left after the integer part for the next call.
                state.fraction = newAccumulated - integerPart;
                // Tiny deltas return only after the remainder has been stored, so they still build
                // up towards a whole step.
                if (Math.abs(delta) < 0.0001f) {
                    return Float.valueOf(delta);
                }

                long candidateValue = previousValue + integerPart;
                long snappedValue = RangeHelpers.clamp(
                    candidateValue,
                    state.rangeStart,
                    state.rangeEnd
                );
                // True when clamp returned something other than the candidate, meaning the range
                // cut the step short.
                boolean valueChanged = candidateValue != snappedValue;
                long deltaLong = snappedValue - previousValue;
                float deltaFloat = (float) deltaLong;

                state.lastDelta = deltaFloat;
                // The direction flags change only when a whole step was taken, so a zero step
                // keeps the previous direction.
                if (Math.abs(deltaLong) != 0L) {
                    boolean movedForward = deltaFloat > 0.0f;
                    state.movingForward.setValue(Boolean.valueOf(movedForward));
                    boolean movedBackward = deltaFloat < 0.0f;
                    state.movingBackward.setValue(Boolean.valueOf(movedBackward));
                }
                ItemPosition currentCenterItem = (ItemPosition) state.currentItem.getValue();
                // Offsets by the negated step. A null result sends control to the scroll-offset
                // branch below.
                ItemPosition targetCenterItem = currentCenterItem.offsetBy((int) (-deltaLong));
                ItemPosition targetOriginalItem = null;
                if (targetCenterItem != null) {
                    ItemPosition originalCenterItem = state.originalItem;
                    // When there is an original item, both items must be able to move. If the
                    // original cannot, targetOriginalItem stays null and the scroll path is used
                    // instead.
                    if (originalCenterItem != null) {
                        targetOriginalItem = originalCenterItem.offsetBy((int) (-deltaLong));
                        if (targetOriginalItem != null) {
                            state.originalItem = targetOriginalItem;
                            // Despite its name, the variable now holds the target centre item,
                            // which is what moveTo receives.
                            targetOriginalItem = targetCenterItem;
                        }
                    } else {
                        targetOriginalItem = targetCenterItem;
                    }
                }
                if (targetOriginalItem != null) {
                    state.moveTo(targetOriginalItem, state.target, true);
                    CursorUtil.invalidate(state.invalidation);
                } else {
                    ScrollLink scrollPosition = state.scrollLink;
                    SliderView pager = (SliderView) scrollPosition.owner;
                    AnimatedValue scrollOffset = (AnimatedValue) scrollPosition.offset;
                    // An item size of zero gives a step of 0 instead of a division by zero.
                    float itemStepFloat = pager.itemSize() == 0 ? 0.0f : ((float) (int) deltaLong) / pager.itemSize();
                    scrollOffset.setFraction(itemStepFloat + scrollOffset.getFraction());
                    TaskHandle scrollJob = (TaskHandle) state.scrollJob.getValue();
                    if (scrollJob != null) {
                        // A running scroll job is cancelled so that it does not fight the offset
                        // that was just set.
                        scrollJob.cancel();
                    }
                }
                if (valueChanged) {
                    // Example: with a raw delta of 3.0, if only 1 step fits in the range, 1.0 is
                    // reported as consumed instead of 3.0.
                    delta = (float) deltaLong;
                }
                return Float.valueOf(delta);
            }
            default: {
                StateConsumer consumer = (StateConsumer) object;
                // Hands on the observer list with the current snapshot swapped in, and swaps it back afterwards.
                StateSnapshot snapshot = SnapshotHelpers.current();
                ScopeAction observer = null;
                if (snapshot != null) {
                    observer = snapshot.readObserver();
                }
                StateSnapshot previous = SnapshotHelpers.enter(snapshot);
                try {
                    consumer.accept(state.subscribers);
                } finally {
                    // Runs even when the consumer throws, so the previous snapshot is always
                    // restored.
                    SnapshotHelpers.leave(snapshot, previous, observer);
                }
                return Unit.INSTANCE;
            }
        }
    }
    public final byte kind;
    /**
     * Shared by both kinds. Kind 0 changes it, and the other kind only hands on its subscribers.
     */
    public final SliderView state;
}
