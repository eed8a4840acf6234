/*
 * Implements ScopeAction with one apply that branches on a byte kind, and first and second hold
 * each branch's captured values. Branches cover several kinds of work: removing a captured task,
 * request, continuation or callback when handed a Throwable, applying drag deltas, updating a
 * popup's position, merging insets, and database writes. Others check cursor rows against a
 * selection, place and draw layout content, map and key list items, and measure span buckets. Any
 * kind not matched by an earlier branch reaches the last branch, which treats first as a
 * LayoutObserver.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;

import com.google.android.apps.muzei.ChooseProviderFragment;

import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class DispatchFunction implements ScopeAction {
  /**
   * Kinds not matched by a listed branch are not rejected; they fall to the final else.
   */
  public final byte kind;

  public final Object first;

  public final Object second;

  public DispatchFunction(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object apply(final Object arg) {
    byte kind = this.kind;

    if (kind == 0) {
      // Kinds 0, 12, 19 and 24 all ignore the Throwable argument and only detach a captured item.
      final HandleSet handles = (HandleSet) this.first;
      final PendingTask task = (PendingTask) this.second;
      final Throwable cause = (Throwable) arg;

      handles.remove(task);
      return Unit.INSTANCE;
    } else if (kind == 1) {
      final DragNode node = (DragNode) this.first;
      final DragScope scope = (DragScope) this.second;
      final long delta = ((DragDelta) arg).packed;

      final long scaledDelta;

      // A reversed node negates both packed components before the axis component is taken.
      if (node.isReversed()) {
        scaledDelta = PackedOffset.scale(-1F, delta);
      } else {
        scaledDelta = PackedOffset.scale(1F, delta);
      }

      // Takes the component of the packed delta that lies along the drag axis.
      final float consumedDelta =
          Float.intBitsToFloat((int) ((node.orientation == Axis.Vertical
              ? scaledDelta & 0xFFFFFFFFL
              : scaledDelta >> 32)));

      // The drag moves to the offset the node's state computes for the axis component.
      DragScope.dragTo(
          scope,
          node.state.offsetFor(consumedDelta));

      return Unit.INSTANCE;
    } else if (kind == 2) {
      final PopupLayout popup = (PopupLayout) this.first;
      final PositionProvider positionProvider = (PositionProvider) this.second;
      final LayoutCoords effectScope = (LayoutCoords) arg;

      // The provider is set before updatePosition so the new position uses it; the effect scope
      // argument is unused.
      popup.setPositionProvider(positionProvider);
      popup.updatePosition();
      return new EffectResult((byte) 1);
    } else if (kind == 3) {
      final InsetsConsumer consumer = (InsetsConsumer) this.first;
      final InsetValues insets = (InsetValues) this.second;

      // The incoming insets are combined with the captured ones through union before being passed
      // to the consumer.
      consumer.consume(
          ((InsetValues) arg).union(insets));

      return Unit.INSTANCE;
    } else if (kind == 4) {
    } else if (kind == 5) {
      final EntityDao dao = (EntityDao) this.first;
      final EntityRecord record = (EntityRecord) this.second;
      final SqlConnection connection = (SqlConnection) arg;

      // Kind 5 returns whatever the adapter's insert returns for this record.
      return dao.adapter.insert(connection, record);
    } else if (kind == 6) {
      // Kind 6 yields true only if the cursor can move to the position and that row's _id is in
      // the deque. An out-of-range position gives false, and getColumnIndexOrThrow throws
      // IllegalArgumentException if there is no _id column. The id is boxed as a Long, so the
      // check only matches Long elements.
      final Cursor cursor = (Cursor) this.first;
      final ArrayDeque deque = (ArrayDeque) this.second;
      final Integer position = (Integer) arg;

      if (cursor.moveToPosition(position.intValue())) {
        return Boolean.valueOf(
            deque.contains(
                Long.valueOf(
                    cursor.getLong(
                        cursor.getColumnIndexOrThrow("_id")))));
      }
      return Boolean.valueOf(false);
    } else if (kind == 7) {
    } else if (kind == 8) {
      final ConnectionClient client = (ConnectionClient) this.first;
      final ResultHolder holder = (ResultHolder) this.second;
      final ConnectionResult result = (ConnectionResult) arg;

      // Kind 8 cancels and clears any pending job, then resumes and clears any waiting
      // continuation with Unit. Because both are nulled, a second call does nothing.
      final Cancellable job =
          client.pendingJob;

      if (job != null) {
        job.cancel();
      }

      client.pendingJob = null;

      final PendingContinuation continuation =
          holder.continuation;

      if (continuation != null) {
        continuation.resume(Unit.INSTANCE);
      }

      holder.continuation = null;
      return Unit.INSTANCE;
    } else if (kind == 9) {
      final PlacedItem placeable = (PlacedItem) this.first;
      final MeasuredBox box = (MeasuredBox) this.second;

      // Places the item at the origin with the box's layer.
      Placement.placeRelative(
          (Placement) arg,
          placeable,
          0,
          0,
          box.layer,
          4);

      return Unit.INSTANCE;
    } else if (kind == 10) {
      final PathWrapper path = (PathWrapper) this.first;
      final FillBrush brush = (FillBrush) this.second;
      final DrawingScope drawScope = (DrawingScope) arg;

      // Kinds 10 and 11 draw the content first, so the path is painted over it.
      drawScope.drawContent();

      DrawHelpers.drawPath(
          drawScope,
          path,
          brush,
          0f,
          null,
          60);

      return Unit.INSTANCE;
    } else if (kind == 11) {
      final OutlinePath outline = (OutlinePath) this.first;
      final FillBrush brush = (FillBrush) this.second;
      final DrawingScope drawScope = (DrawingScope) arg;

      drawScope.drawContent();

      DrawHelpers.drawPath(
          drawScope,
          outline.path,
          brush,
          0f,
          null,
          60);

      return Unit.INSTANCE;
    } else if (kind == 12) {
      final Waiter waiter = (Waiter) this.first;
      final PendingCall continuation = (PendingCall) this.second;
      final Throwable cause = (Throwable) arg;

      waiter.queue.remove(continuation);
      return Unit.INSTANCE;
    } else if (kind == 18) {
      final RecordDao dao = (RecordDao) this.first;
      final RecordEntity entity = (RecordEntity) this.second;
      final SqlConnection connection = (SqlConnection) arg;

      // Any result of the write is discarded; Unit is returned.
      dao.adapter.write(connection, entity);
      return Unit.INSTANCE;
    } else if (kind == 19) {
      final HandleSet handles = (HandleSet) this.first;
      final PendingRequest request = (PendingRequest) this.second;
      final Throwable cause = (Throwable) arg;

      handles.remove(request);
      return Unit.INSTANCE;
    } else if (kind == 20) {
      final ViewModelHolder holder = (ViewModelHolder) this.first;
      final DispatchFunction mapper = (DispatchFunction) this.second;
      final Integer index = (Integer) arg;

      final Object result;
      // Kind 20 maps only indices below the current item count and returns -1 for the rest. For
      // example, with 3 items, index 2 is mapped and index 3 gives -1. The count is read from the
      // holder on every call.
      if (index.intValue() <
          ((ItemList) holder.items.getValue()).count()) {
        result = mapper.apply(index);
      } else {
        result = Integer.valueOf(-1);
      }

      return result;
    } else if (kind == 22) {
      final List items = (List) this.first;
      final ScopeAction content = (ScopeAction) this.second;
      final ListScope listScope = (ListScope) arg;

      // Kind 22 takes the size once and registers one interval covering all items, with keys from
      // ItemKeys and content from ItemContent.
      final int count = items.size();

      listScope.intervals.addInterval(
          count,
          new ListInterval(
              null, new ItemKeys(items, (byte) 1),
              new ComposableBlock(
                  2039820996,
                  true,
                  new ItemContent(items, content, items))));

      return Unit.INSTANCE;
    } else if (kind == 24) {
      final DismissController controller = (DismissController) this.first;
      final DismissRunnable dismiss = (DismissRunnable) this.second;
      final Throwable cause = (Throwable) arg;

      controller.handler.removeCallbacks(dismiss);
      return Unit.INSTANCE;
    } else if (kind == 25) {
      final TokenTracker tracker = (TokenTracker) this.first;
      final Token token = (Token) this.second;
      final LayoutCoords effectScope = (LayoutCoords) arg;

      // Kind 25 records the token and marks the tracker active. The returned TokenRelease holds
      // both, so they can be undone later.
      tracker.tokens.add(token);
      tracker.active.setValue(Boolean.TRUE);

      return new TokenRelease(tracker, token, (byte) 0);
    } else if (kind == 26) {
      final ScopeAction keyFactory = (ScopeAction) this.first;
      final ViewModelHolder holder = (ViewModelHolder) this.second;
      final int index = (Integer) arg;

      final Object result;
      // Kind 26 falls back to a DefaultKey built from the index when there is no key factory or
      // the item at that index is null.
      if (keyFactory == null) {
        result = new DefaultKey(index);
      } else {
        final Object item = ((ItemList) holder.items.getValue()).get(index);
        if (item == null) {
          result = new DefaultKey(index);
        } else {
          result = keyFactory.apply(item);
        }
      }

      return result;
    } else if (kind == 27) {
      final BucketIndex bucketIndex = (BucketIndex) this.first;
      final SpanStrategy strategy = (SpanStrategy) this.second;
      final Integer index = (Integer) arg;

      // Kind 27 expands the bucket at the index into entries with consecutive item indices from
      // firstIndex. Each entry gets a span computed from the running offset. For example,
      // firstIndex 10 with sizes [2, 1] gives (10, spanRange(0, 2)) and (11, spanRange(2, 1)).
      final IndexedSizes result = bucketIndex.bucketAt(index);
      final int itemIndexInBucket = result.firstIndex;
      final List itemSizesInBucket = (List) result.sizes;

      int itemIndex =
          itemIndexInBucket;

      int offsetInBucket =
          0;

      final ArrayList<ItemEntry> list =
          new ArrayList<ItemEntry>(
              itemSizesInBucket.size());

      final int sizeCount = itemSizesInBucket.size();

      for (int position = 0; position < sizeCount; position++) {
        final int size = (int) ((ItemSize) itemSizesInBucket.get(position)).value;

        final long childConstraints =
            strategy.spanRange(
                offsetInBucket, size);

        list.add(
            new ItemEntry(
                Integer.valueOf(itemIndex),
                new PackedSpan(childConstraints)));

        itemIndex += 1;
        offsetInBucket += size;
      }
      return list;
    } else if (kind == 28) {
      final SpanStrategy strategy = (SpanStrategy) this.first;
      final BucketMeasurer bucket = (BucketMeasurer) this.second;
      final int index = (Integer) arg;

      final BucketIndex buckets = strategy.buckets;
      final int totalCount =
          buckets.totalCount;
      final int bucketSize =
          buckets.bucketSize(index);

      // Kind 28 measures the bucket with the span from 0 across its full size, passing the
      // measurer's own spacing.
      final long availableMainAxisSpace =
          strategy.spanRange(0, bucketSize);

      return bucket.measure(
          index,
          availableMainAxisSpace,
          0,
          bucketSize,
          bucket.spacing);
    } else {
      // The final branch calls the observer's onChange with second, then returns a TokenRelease of
      // the observer and that value.
      final LayoutObserver observer = (LayoutObserver) this.first;
      final LayoutCoords effectScope = (LayoutCoords) arg;

      observer.onChange.apply(this.second);
      return new TokenRelease(observer, this.second, (byte) 1);
    }
  }
}
