package unnamed;

import kotlin.Unit;

/**
 * 슬라이더 상태에 대한 두 가지 동작을 kind 값으로 나누어 수행합니다.
 */
public final class FloatDeltaHandler implements ScopeAction {

    public FloatDeltaHandler(SliderView state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object apply(Object object) {
        // kind 0 takes a float scroll delta and returns how much of it was used. Any other kind
        // treats the argument as a StateConsumer.
        switch (kind) {
            case 0: {
                float org_it = (Float) object;
                SliderView $this$sliderState = state;
                long previousValue = StaticHelpers.currentValue($this$sliderState);
                // fraction carries the part below one step between calls. For example, if fraction
                // is 0.4 and the delta is 1.8, the sum is 2.2. If wholePart gives 2 for that, 0.2
                // is kept for next time.
                float newAccumulated = $this$sliderState.fraction + org_it;

                long integerPart = MathHelpers.wholePart(newAccumulated);
                SliderView $this$sliderState3 = state;
                // 정수 부분을 떼어 낸 나머지를 다음 호출을 위해 남겨 둡니다.
                $this$sliderState3.fraction = newAccumulated - integerPart;
                // Tiny deltas return unchanged but still add to fraction, so many small calls can
                // add up to a step.
                if (Math.abs(org_it) < 0.0001f) {
                    return Float.valueOf(org_it);
                }

                long candidateValue = previousValue + integerPart;
                long snappedValue = RangeHelpers.clamp(
                    candidateValue,
                    $this$sliderState.rangeStart,
                    $this$sliderState.rangeEnd
                );
                // This is true only when clamping cut the candidate. For example, previous 8,
                // rangeEnd 10 and integerPart 5 give candidate 13, snapped 10 and delta 2, so the
                // call returns 2.0 instead of the input.
                boolean valueChanged = candidateValue != snappedValue;
                long deltaLong = snappedValue - previousValue;
                float deltaFloat = (float) deltaLong;

                SliderView $this$sliderState6 = state;
                $this$sliderState6.lastDelta = deltaFloat;
                // Direction flags change only on a real move, so a zero step keeps the last
                // direction.
                if (Math.abs(deltaLong) != 0L) {
                    boolean incrementOffset = deltaFloat > 0.0f;
                    $this$sliderState6.movingForward.setValue(Boolean.valueOf(incrementOffset));
                    boolean decrementOffset = deltaFloat < 0.0f;
                    $this$sliderState6.movingBackward.setValue(Boolean.valueOf(decrementOffset));
                }
                ItemPosition currentCenterItem = (ItemPosition) $this$sliderState6.currentItem.getValue();
                // Items move opposite to the delta's sign.
                ItemPosition targetCenterItem = currentCenterItem.offsetBy((int) (-deltaLong));
                ItemPosition targetOriginalItem = null;
                // A target item is used only if originalItem is absent or can shift by the same
                // amount. Otherwise targetOriginalItem stays null and the offset path below runs.
                if (targetCenterItem != null) {
                    ItemPosition originalCenterItem = $this$sliderState6.originalItem;
                    if (originalCenterItem != null) {
                        targetOriginalItem = originalCenterItem.offsetBy((int) (-deltaLong));
                        if (targetOriginalItem != null) {
                            $this$sliderState6.originalItem = targetOriginalItem;
                            targetOriginalItem = targetCenterItem;
                        }
                    } else {
                        targetOriginalItem = targetCenterItem;
                    }
                }
                if (targetOriginalItem != null) {
                    $this$sliderState6.moveTo(targetOriginalItem, $this$sliderState6.target, true);
                    CursorUtil.invalidate($this$sliderState6.invalidation);
                } else {
                    ScrollLink nextSelection = $this$sliderState6.scrollLink;
                    SliderView $this$sliderState13 = (SliderView) nextSelection.owner;
                    AnimatedValue nextSelectionValue = (AnimatedValue) nextSelection.offset;
                    // Turns the whole-step delta into a fraction of one item. An itemSize of 0
                    // adds nothing instead of dividing by zero.
                    float itemStepFloat = $this$sliderState13.itemSize() == 0 ? 0.0f : ((float) (int) deltaLong) / $this$sliderState13.itemSize();
                    nextSelectionValue.setFraction(itemStepFloat + nextSelectionValue.getFraction());
                    // A running scroll job is cancelled because this direct offset change replaces
                    // it.
                    TaskHandle autoColorUpdateJob = (TaskHandle) $this$sliderState6.scrollJob.getValue();
                    if (autoColorUpdateJob != null) {
                        autoColorUpdateJob.cancel();
                    }
                }
                if (valueChanged) {
                    org_it = (float) deltaLong;
                }
                return Float.valueOf(org_it);
            }
            default: {
                StateConsumer consumer = (StateConsumer) object;
                // 현재 스냅숏을 잠시 바꿔 둔 채 구독자 목록을 전달하고, 끝나면 되돌립니다.
                StateSnapshot snapshot = SnapshotHelpers.current();
                ScopeAction observer = null;
                if (snapshot != null) {
                    observer = snapshot.readObserver();
                }
                StateSnapshot previous = SnapshotHelpers.enter(snapshot);
                try {
                    consumer.accept(state.subscribers);
                } finally {
                    // Runs in finally so the previous snapshot comes back even if the consumer
                    // throws.
                    SnapshotHelpers.leave(snapshot, previous, observer);
                }
                return Unit.INSTANCE;
            }
        }
    }
    public final byte kind;
    public final SliderView state;
}
