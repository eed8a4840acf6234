/*
 * Recognizes taps from two input streams, records and pointer changes, and keeps a separate
 * pending down for each. In the main pass, a new down consumes the batch's first change and makes
 * it pending. A later batch in which every change is released reports a tap at the pending
 * position. Movement past touch slop, leaving the bounds, or consumption by someone else clears
 * that pending slot through clearPending, which also calls onCancel and sets the state to idle.
 * The final pass drops the pending down if another change was consumed, and turns a recognized
 * state back to idle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RecognitionController extends RecognizerNode {
    /**
     * Pending down for the record stream; it is null while no tap is in progress.
     */
    public InputRecord pendingRecord;
    /**
     * Pending down for the pointer stream, kept apart from pendingRecord so that each stream
     * clears only its own slot.
     */
    public PointerChange pendingGesture;

    public RecognitionController(Listener listener, IndicationSource indication, boolean enabled, boolean isDeviceMode, String label, SemanticRole role, WidgetUpdater action) {
        super(listener, indication, enabled, isDeviceMode, label, role, action);
    }

    /**
     * Clears only the slot named by fromRecords, then reports the cancel and returns to idle, even
     * when state tracking is off.
     */
    public final void clearPending(boolean fromRecords) {
        if (fromRecords) {
            this.pendingRecord = null;
        } else {
            this.pendingGesture = null;
        }
        onCancel(fromRecords);
        this.state = "idle";
    }

    @Override
    public final void onPointerCancel() {
        Listener listener = this.listener;
        // A stored press is forwarded to the listener before it is dropped, but only when both
        // exist.
        if (listener != null && this.pressEvent != null) {
            listener.send(new ReadOnlyChannel(this.pressEvent));
        }
        this.pressEvent = null;
        clearPending(false);
    }

    @Override
    public final void onRecordCancel() {
        clearPending(true);
    }

    @Override
    public final void onRecordEvent(Consumer2 event, Phase pass) {
        List<InputRecord> records = (ArrayList<InputRecord>) event.changes;

        prepare();
        // The overlay is attached once, on the first record event with state tracking on.
        if (this.trackState && this.overlay == null) {
            StateOverlay overlay = new StateOverlay(this);
            attachOverlay(overlay);
            this.overlay = overlay;
        }

        if (pass == Phase.Main) {
            if (this.pendingRecord == null) {
                int count = records.size();
                for (int i = 0; i < count; i++) {
                    InputRecord record = records.get(i);
                    // When any record turns down, the batch's first record is the one consumed and
                    // stored, and the rest of the batch is ignored.
                    if (ResultUtils.changedToDown(record)) {
                        InputRecord primary = records.get(0);
                        primary.consumed = true;
                        this.pendingRecord = primary;
                        if (this.trackState) {
                            this.state = "waiting";
                            onRecordWaiting(primary);
                        }
                        return;
                    }
                }
            } else {
                int outerCount = records.size();
                for (int j = 0; j < outerCount; j++) {
                    InputRecord candidate = records.get(j);
                    // A record that is consumed, was not pressed before, or is still pressed means
                    // the press is not over, so the batch is only checked for cancellation.
                    if (candidate.consumed || !candidate.previousPressed || candidate.pressed) {
                        float threshold = ((TouchConfig) NodeLocals.read(this, UiLocals.viewConfiguration)).touchSlop();
                        int checkCount = records.size();
                        for (int k = 0; k < checkCount; k++) {
                            InputRecord record = records.get(k);
                            long position = record.position;
                            InputRecord pendingRec = this.pendingRecord;
                            float diff = PointOffset.distance(PointOffset.subtract(position, pendingRec.position));
                            // With a slop of 8, a record 10 away from the pending down cancels,
                            // while one 5 away leaves the press pending.
                            if (Math.abs(diff) > threshold || record.consumed) {
                                clearPending(true);
                                return;
                            }
                        }
                        return;
                    }
                }

                // Every record has been released: the press is recognized
                records.get(0).consumed = true;
                // onTap and afterRecognized run only with state tracking on and report the down
                // position rather than the release, yet the pending record is cleared either way.
                if (this.trackState) {
                    this.state = "recognized";
                    InputRecord pendingRec = this.pendingRecord;
                    onTap(pendingRec.position, true);
                    afterRecognized();
                }
                this.pendingRecord = null;
            }
        } else if (pass == Phase.Final) {
            if (this.pendingRecord != null) {
                int finalCount = records.size();
                for (int i = 0; i < finalCount; i++) {
                    InputRecord record = records.get(i);
                    // Another record consumed elsewhere in the final pass cancels the tap, but the
                    // pending record itself being consumed does not.
                    if (record.consumed && record != this.pendingRecord) {
                        clearPending(true);
                        break;
                    }
                }
            }
            // The recognized state lasts only from the main pass to the final pass of one event.
            if (Objects2.equal(this.state, "recognized")) {
                this.state = "idle";
            }
        }
    }

    @Override
    public final void onPointerEvent(PointerBatch event, Phase pass, long bounds) {
        // The base class handles the event before the tap logic runs.
        super.onPointerEvent(event, pass, bounds);
        if (pass == Phase.Main) {
            if (this.pendingGesture == null) {
                if (EventChecks.hasNewDown(event, true)) {
                    PointerChange primary = (PointerChange) event.changes.get(0);
                    primary.consume();
                    this.pendingGesture = primary;
                    if (this.trackState) {
                        this.state = "waiting";
                        onPointerWaiting(primary);
                    }
                }
            } else {
                List<PointerChange> list = event.changes;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    // Any change not yet up keeps the gesture pending, and the batch is then
                    // checked only for consumption or for leaving the bounds widened by
                    // touchPadding.
                    if (!PointerChecks.changedToUp(list.get(i))) {
                        long padding = touchPadding(bounds);
                        int cancelCount = list.size();
                        for (int j = 0; j < cancelCount; j++) {
                            PointerChange change = list.get(j);
                            if (change.isConsumed() || PointerChecks.isOutOfBounds(change, bounds, padding)) {
                                clearPending(false);
                                return;
                            }
                        }
                        return;
                    }
                }

                // Every pointer has been released: the gesture is recognized
                list.get(0).consume();
                if (this.trackState) {
                    this.state = "recognized";
                    PointerChange pendingGest = this.pendingGesture;
                    // As with records, the tap is reported at the down position, with false here
                    // where the record path passes true.
                    onTap(pendingGest.position, false);
                    afterRecognized();
                }
                this.pendingGesture = null;
            }
        } else if (pass == Phase.Final) {
            if (this.pendingGesture != null) {
                List<PointerChange> list = event.changes;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    PointerChange change = list.get(i);
                    if (change.isConsumed() && change != this.pendingGesture) {
                        clearPending(false);
                        break;
                    }
                }
            }
            if (Objects2.equal(this.state, "recognized")) {
                this.state = "idle";
            }
        }
    }
}
