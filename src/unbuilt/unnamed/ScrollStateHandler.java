/*
 * Packs many unrelated callbacks into one ScopeAction: the byte kind picks a branch in apply(),
 * and first, second and third hold the captured values that branch casts to its own types.
 * Branches cover fragment max-state transactions, drawing an embedded view, feeding animation
 * frames into app bar or scroll offsets, matching cursor rows, focus search, clipping content to a
 * circle, registry subscriptions, collecting flow sources, reporting to a ResultListener and
 * mapping styled text ranges. Several branches write into captured holders such as ScrollDelta,
 * ObjectHolder and BooleanHolder, so later calls see state left by earlier ones. The default
 * branch relies on being called once per range, in order.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import androidx.collection.ScatterSet;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.gestures.ContentInViewNode;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.node.LayoutNode;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollStateHandler implements ScopeAction {
    // Selects which of the grouped behaviours apply() runs.
    public final byte kind;
    /**
     * Meaning depends on kind: for kind 3 these are the Cursor, the base Uri and the selected
     * Item, and for kind 12 the key Set, the Registry and the ObjectHolder that collects results.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores values without checks, so a pairing that does not match the casts for kind shows up
     * as a ClassCastException only when apply() reaches that branch.
     */
    public ScrollStateHandler(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 5; both ScrollDelta values are overwritten by apply() on each frame, so after a
     * call they hold that frame's value and velocity.
     */
    public ScrollStateHandler(ScrollDelta previousValue, Snapshotter snapshotter, ScrollDelta lastVelocity, SnapshotConfig snapshotConfig) {
        this.kind = (byte) 5;
        this.first = previousValue;
        this.second = snapshotter;
        this.third = lastVelocity;
    }

    /**
     * Fixes kind 4, storing the node, the continuation that is cancelled when a scroll is
     * under-consumed, and the animation whose state performs the scroll.
     */
    public ScrollStateHandler(ContentInViewNode scrollNode, ScrollConfig scrollConfig, ScrollContinuation scrollContinuation, ScrollAnimation scrollAnimation) {
        this.kind = (byte) 4;
        this.first = scrollNode;
        this.second = scrollContinuation;
        this.third = scrollAnimation;
    }

    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        // Defaults shared by the branches: direction stays 1 unless kind 4 flips it, matched stays
        // false for kinds 3 and 7 when no test passes, and result stays null unless a branch sets
        // it.
        float direction = 1.0f;
        Lifecycle.State created = Lifecycle.State.CREATED;
        boolean matched = false;
        ComposeHostView hostView = null;
        Object result = null;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Kinds without a case here, including 10 and any value below 0 or above 14, run the
        // styled-range mapping in default.
        switch (kind) {
            case 0:
                TransactionHost transactionHost = (TransactionHost) first;
                FragmentHolder fragmentHolder = (FragmentHolder) second;
                Lifecycle.State lifecycleState = (Lifecycle.State) third;
                Value value = (Value) input;
                // The fragment is looked up by the id of the view in fragmentHolder. Nothing is
                // changed unless it exists, the host has not saved state, and lifecycleState is at
                // least CREATED.
                int id = fragmentHolder.get().getId();
                FragmentRef fragment = transactionHost.findFragmentById(id);
                if (fragment != null && !transactionHost.isStateSaved() && lifecycleState.compareTo(created) >= 0) {
                    TransactionBuilder transactionBuilder = new TransactionBuilder(transactionHost);
                    transactionBuilder.reorderingAllowed = true;
                    transactionBuilder.setMaxState(fragment, lifecycleState);
                    // A builder already marked for the back stack goes to fail, and that path
                    // returns null instead of an EffectResult.
                    if (transactionBuilder.addToBackStack) {
                        ContinuationChecks.fail("This transaction is already being added to the back stack");
                        return result;
                    }
                    transactionBuilder.allowAddToBackStack = false;
                    // Runs the max-state change. An EffectResult of kind 0 is returned whether or
                    // not the transaction ran.
                    transactionBuilder.manager.execute(transactionBuilder, false);
                }
                result = new EffectResult((byte) 0);
                return result;
            case 1:
                EmbeddedViewHolder holder = (AndroidView) first;
                LayoutNode layoutNode = (LayoutNode) second;
                View view = (AndroidView) third;
                DrawCanvas drawCanvas = ((DrawScope) input).getDrawContext().getCanvas();
                // 8 is View.GONE, so gone views are skipped. The drawing flag is true only while
                // this block runs.
                if (holder.view.getVisibility() != 8) {
                    holder.drawing = true;
                    NodeOwner owner = layoutNode.s;
                    // Drawing needs layoutNode.s to be a ComposeHostView. With any other owner
                    // nothing is drawn, but the flag is still reset.
                    if (owner instanceof ComposeHostView) {
                        hostView = (ComposeHostView) owner;
                        result = hostView;
                    }
                    if (result != null) {
                        Canvas canvas = Canvases.toNativeCanvas(drawCanvas);
                        hostView.getAndroidViewsHandler$ui();
                        view.draw(canvas);
                    }
                    holder.drawing = false;
                }
                return Unit.INSTANCE;
            case 2:
                ScrollDelta previousValue = (ScrollDelta) first;
                TopAppBarState scroller = (TopAppBarState) second;
                ScrollDelta lastVelocity = (ScrollDelta) third;
                AnimationScope animation = (AnimationScope) input;
                // Delta is the new animated value minus the last value handled. Example: previous
                // 10, animated 25 gives 15. If the scroller moves only 12, the gap of 3 exceeds
                // 0.5 and cancelAnimation() is called on the animation.
                float delta = ((Number) animation.getValue()).floatValue() - previousValue.value;
                // moved is how far the offset actually changed, which differs from delta when
                // setHeightOffset does not apply all of it.
                float before = scroller.getHeightOffset();
                scroller.setHeightOffset(before + delta);
                float moved = Math.abs(before - scroller.getHeightOffset());
                // Both values are stored before the cancel check, so the next frame's delta starts
                // from the newest animated value.
                previousValue.value = ((Number) animation.getValue()).floatValue();
                lastVelocity.value = ((Number) animation.getVelocity()).floatValue();
                if (Math.abs(delta - moved) > 0.5f) {
                    animation.cancelAnimation();
                }
                return Unit.INSTANCE;
            case 3:
                Cursor cursor = (Cursor) first;
                Uri uri = (Uri) second;
                Item item = (Item) third;
                // A position the cursor cannot reach gives false. Otherwise the row's _id is
                // appended to uri and compared with item.uri, and a null item also gives false.
                if (cursor.moveToPosition((Integer) input)) {
                    Uri itemUri = ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    matched = itemUri.equals(item != null ? item.uri : null);
                }
                return matched;
            case 4:
                ContentInViewNode scrollNode = (ContentInViewNode) first;
                ScrollContinuation scrollContinuation = (ScrollContinuation) second;
                ScrollAnimation scrollAnimation = (ScrollAnimation) third;
                float amount = (Float) input;
                // The sign is flipped when scrollNode.reverseDirection is false. The consumed result is
                // multiplied by the same direction, so both end in the caller's sign.
                if (!scrollNode.reverseDirection) {
                    direction = -1.0f;
                }
                float scaled = direction * amount;
                ScrollConverter converter = scrollNode.scrollingLogic;
                long offset = converter.reverseIfNeeded(converter.toOffset(scaled));
                ScrollConverter scrollConverter = scrollAnimation.state;
                float consumed = converter.toFloat(converter.reverseIfNeeded(scrollConverter.scroll(scrollConverter.scrollScope, offset, 1))) * direction;
                // Cancels when less was consumed than asked: amount 10 with consumed 6 cancels the
                // continuation with a message naming both values, and the exception has no cause.
                if (Math.abs(consumed) < Math.abs(amount)) {
                    String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                            + amount + ")";
                    CancellationException exception = new CancellationException(message);
                    exception.initCause(null);
                    scrollContinuation.cancel(exception);
                }
                return Unit.INSTANCE;
            case 5:
                ScrollDelta snapshotPrevious = (ScrollDelta) first;
                Snapshotter snapshotter = (Snapshotter) second;
                ScrollDelta snapshotVelocity = (ScrollDelta) third;
                AnimationScope snapshotAnimation = (AnimationScope) input;
                // This follows kind 2, but consume returns the consumed amount itself, so the gap
                // below is signed. Example: delta -20 with -5 consumed gives 15, and cancelAnimation() is
                // called.
                float snapshotDelta = ((Number) snapshotAnimation.getValue()).floatValue() - snapshotPrevious.value;
                float consumedDelta = snapshotter.consume(snapshotDelta);
                snapshotPrevious.value = ((Number) snapshotAnimation.getValue()).floatValue();
                snapshotVelocity.value = ((Number) snapshotAnimation.getVelocity()).floatValue();
                if (Math.abs(snapshotDelta - consumedDelta) > 0.5f) {
                    snapshotAnimation.cancelAnimation();
                }
                return Unit.INSTANCE;
            case 6:
                hc0 dragHandler = (hc0) first;
                ScrollOrientation scrollOrientation = (ScrollOrientation) second;
                Orientation orientation = (Orientation) third;
                // velocity is passed to j82.f with -1 when scrollOrientation.reverseDirection is
                // set, and with 1 otherwise.
                long velocity = ((qi0) input).a;
                long adjusted;
                if (scrollOrientation.reverseDirection) {
                    adjusted = j82.f(-1.0f, velocity);
                } else {
                    adjusted = j82.f(1.0f, velocity);
                }
                DragSpec dragSpec = LazyLayoutDefaults.NoOpOnDragStarted;
                // Vertical takes the float stored in the low 32 bits of adjusted, and any other
                // orientation takes the float in the high 32 bits.
                float axisDelta = Float.intBitsToFloat((int) (orientation == Orientation.Vertical ? adjusted & 4294967295L : adjusted >> 32));
                // When dragHandler.a is 0 the delta goes to the controller of the DragDeltaTarget
                // in dragHandler.b; any other value treats dragHandler.b as a DeltaReceiver.
                switch (dragHandler.a) {
                    case 0:
                        ((DragDeltaTarget) dragHandler.b).controller.onDelta(axisDelta);
                        break;
                    default:
                        ((DeltaReceiver) dragHandler.b).onDelta(axisDelta);
                        break;
                }
                return Unit.INSTANCE;
            case 7:
                Focusable focusable = (Focusable) first;
                v30 focusSearch = (v30) second;
                ScopeAction scopeAction = (ScopeAction) third;
                Focusable candidate = (Focusable) input;
                // When Intrinsics.areEqual holds for the candidate and this focusable, the result is false and
                // the callback is not called.
                if (!Intrinsics.areEqual(candidate, focusable)) {
                    // A candidate equal to focusSearch.c goes to fail instead of the callback;
                    // otherwise matched is the Boolean that scopeAction returns.
                    if (Intrinsics.areEqual(candidate, (Focusable) focusSearch.c)) {
                        ContinuationChecks.fail("Focus search landed at the root.");
                        return result;
                    }
                    matched = (Boolean) scopeAction.apply(candidate);
                }
                result = matched;
                return result;
            case 8:
                FragmentRef ownerFragment = (FragmentRef) first;
                Lookup lookup = (Lookup) second;
                NavBackStackEntry key = (NavBackStackEntry) third;
                // Only a non-null input dispatches. viewOwner.initialize() runs before the lifecycle is
                // read.
                if (input != null) {
                    FragmentViewLifecycleOwner viewOwner = ownerFragment.getViewOwner();
                    viewOwner.initialize();
                    Lifecycle lifecycle = viewOwner.getLifecycle();
                    // The observer that lookup.factory builds for key is added only when the view
                    // lifecycle is at least CREATED; otherwise nothing is registered.
                    if (lifecycle.getCurrentState().compareTo(created) >= 0) {
                        lifecycle.addObserver((Event) lookup.factory.apply(key));
                    }
                }
                return Unit.INSTANCE;
            case 9:
                Drawer drawer = (Drawer) first;
                j82 center = (j82) second;
                ArtUpdater artUpdater = (ArtUpdater) third;
                DrawNode drawNode = (DrawNode) input;
                ax scope = drawNode.scope;
                drawer.reset();
                long origin;
                // Origin is center.a when given. Otherwise it is half of each coordinate packed in
                // scope.d(), packed back with x in the high 32 bits and y in the low 32 bits.
                if (center != null) {
                    origin = center.a;
                } else {
                    float halfWidth = Float.intBitsToFloat((int) (scope.d() >> 32)) / 2.0f;
                    float halfHeight = Float.intBitsToFloat((int) (scope.d() & 4294967295L)) / 2.0f;
                    origin = (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 4294967295L;
                }
                long size = scope.d();
                int originX = (int) (origin >> 32);
                float dx = Float.intBitsToFloat(originX) - 0.0f;
                int originY = (int) (origin & 4294967295L);
                // Distances from origin to (0,0), (sx,0), (0,sy) and (sx,sy) are taken with
                // Math.hypot, and the largest is kept. Example: sx 100, sy 60 and origin (50, 30)
                // give about 58.3 for every corner.
                float nearest = Math.max(0.0f, (float) Math.hypot(dx, Float.intBitsToFloat(originY) - 0.0f));
                float x = Float.intBitsToFloat(originX);
                int sizeX = (int) (size >> 32);
                float withTopRight = Math.max(nearest,
                        (float) Math.hypot(x - Float.intBitsToFloat(sizeX),
                        Float.intBitsToFloat(originY) - 0.0f));
                float bottomLeftDx = Float.intBitsToFloat(originX) - 0.0f;
                float y = Float.intBitsToFloat(originY);
                int sizeY = (int) (size & 4294967295L);
                // Distance from the origin to the farthest corner.
                float radius = Math.max(Math.max(withTopRight,
                        (float) Math.hypot(bottomLeftDx, y - Float.intBitsToFloat(sizeY))),
                        (float) Math.hypot(Float.intBitsToFloat(originX) - Float.intBitsToFloat(sizeX),
                        Float.intBitsToFloat(originY) - Float.intBitsToFloat(sizeY)));
                // The radius is multiplied by artUpdater.scale() before the bounds are built, so a
                // scale of 0.5 halves the radius passed to fromCircle.
                Bounds bounds = Rects.fromCircle(((Number) artUpdater.scale()).floatValue() * radius, origin);
                RectF rectF = drawer.bounds;
                // The RectF is created on the first draw and reused on later ones.
                if (rectF == null) {
                    rectF = new RectF();
                    drawer.bounds = rectF;
                }
                rectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                Path path = drawer.path;
                RectF ovalRect = drawer.bounds;
                // The oval is added to drawer.path counter-clockwise, and drawer is then used as
                // the clip.
                path.addOval(ovalRect, PathDirections.toAndroid(PathDirection.CounterClockwise));
                LayerContext layerContext = scope.g;
                long savedSize = layerContext.size();
                // The canvas is saved before clipping and restored in finally with the saved size,
                // so the clip ends with drawContent even if it throws.
                layerContext.canvas().save();
                try {
                    ((LayerContext) ((LayerRef) layerContext.ref).context).canvas().clipWith(drawer);
                    drawNode.drawContent();
                } finally {
                    Layers.restore(layerContext, savedSize);
                }
                return Unit.INSTANCE;
            case 11:
                ObserverOwner observerOwner = (ObserverOwner) first;
                Unlisten unlisten = (Unlisten) second;
                ScopeAction callback = (ScopeAction) third;
                Value scopeValue = (Value) input;
                // One new ObjectHolder is shared by the observer and the returned Subscription of
                // kind 1, which also keeps the owner and the observer.
                ObjectHolder objectHolder = new ObjectHolder();
                in1 observer = new in1(unlisten, objectHolder, callback);
                observerOwner.registry().add(observer);
                return new Subscription(observerOwner, observer, objectHolder, (byte) 1);
            case 12:
                Set set = (Set) first;
                Registry registry = (Registry) second;
                ObjectHolder collected = (ObjectHolder) third;
                // Only inputs in set are looked up, and a missing map entry adds nothing.
                // collected.value stays null until the first source is added.
                if (set.contains(input)) {
                    Object entries = registry.map.get(input);
                    if (entries != null) {
                        // An entry is either a single SharedFlowSource or a ScatterSet holding several.
                        if (entries instanceof ScatterSet) {
                            ScatterSet scatterSet = (ScatterSet) entries;
                            Object[] elements = scatterSet.elements;
                            long[] metadata = scatterSet.metadata;
                            // Each metadata long holds eight control bytes, and lastIndex is the
                            // last group the loop visits.
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int index = 0;
                                // Walks the packed slot groups and collects every occupied element.
                                while (true) {
                                    long slot = metadata[index];
                                    // The masked value equals the constant only when every byte
                                    // has bit 7 set and bit 6 clear; no byte in such a group is
                                    // below 128, so it has no occupied slot and is skipped.
                                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                        // count is 8 for each group before lastIndex and 7 at
                                        // lastIndex, because ~(index - lastIndex) is negative only
                                        // when the two are equal. Example: lastIndex 2 scans 8, 8
                                        // and 7 slots.
                                        int count = 8 - (~(index - lastIndex) >>> 31);
                                        for (int j = 0; j < count; j++) {
                                            // A control byte below 128 marks an occupied slot
                                            // whose element sits at index * 8 + j. The shift then
                                            // moves to the next byte.
                                            if ((0xffL & slot) < 128L) {
                                                SharedFlowSource source = (SharedFlowSource) elements[(index << 3) + j];
                                                Object list = collected.value;
                                                if (list == null) {
                                                    list = new ArrayList<>();
                                                    collected.value = list;
                                                }
                                                ((List) list).add(source);
                                            }
                                            slot >>= 8;
                                        }
                                        // A short count means the group at lastIndex was just
                                        // scanned, so the loop ends.
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            // A lone entry is added directly, and the list is created on first
                            // use.
                            SharedFlowSource single = (SharedFlowSource) entries;
                            Object singleList = collected.value;
                            if (singleList == null) {
                                singleList = new ArrayList<>();
                                collected.value = singleList;
                            }
                            ((List) singleList).add(single);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 13:
                String text = (String) first;
                ViewState viewState = (ViewState) second;
                CoroutineScope coroutineScope = (CoroutineScope) third;
                ResultListener resultListener = (ResultListener) input;
                Flag flag = Flags.label;
                // The label is always reported, and the action callback is added only while the
                // status is Open.
                resultListener.onResult(flag, text);
                if (viewState.state.status.getValue() == ViewStatus.Open) {
                    ScopedCallable scopedCallable = new ScopedCallable(viewState, coroutineScope);
                    resultListener.onResult(ActionKeys.action, new Callback((Object) null, scopedCallable));
                }
                return Unit.INSTANCE;
            case 14:
                KeyedRegistry keyedRegistry = (KeyedRegistry) first;
                Entry entry = (Entry) third;
                Value entryValue = (Value) input;
                Tracker tracker = keyedRegistry.tracker;
                // A key not yet tracked is removed from map, tracked with entry and returned in a
                // Subscription of kind 2. A repeated key goes to failWithKey, and result stays
                // null.
                if (!tracker.contains(second)) {
                    keyedRegistry.map.remove(second);
                    tracker.put(second, entry);
                    result = new Subscription(keyedRegistry, second, entry, (byte) 2);
                } else {
                    Failures.failWithKey(second, " was used multiple times ", "Key ");
                }
                return result;
            default:
                BooleanHolder previousMatched = (BooleanHolder) first;
                StyledRange range = (StyledRange) second;
                TextSpanStyle style = (TextSpanStyle) third;
                StyledRange current = (StyledRange) input;
                StyledRange mapped;
                // previousMatched holds whether the previous input equalled range, so inputs must
                // come in order. Example: after an input equal to range, a next input with a
                // TextSpanStyle item and the same start and end is given style.
                if (previousMatched.value) {
                    Object content = current.item;
                    int end = current.end;
                    int start = current.start;
                    if (content instanceof TextSpanStyle && start == range.start && end == range.end) {
                        mapped = new StyledRange(start, end,
                                style == null
                                ? new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                null, 65535) : style);
                    } else {
                        mapped = current;
                    }
                } else {
                    mapped = current;
                }
                // Updated only after mapping, so the test above always looks at the previous input
                // and never at the current one.
                previousMatched.value = range.equals(current);
                return mapped;
        }
    }
}
