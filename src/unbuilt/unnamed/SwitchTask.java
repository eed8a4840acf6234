/*
 * Bundles two operands with an id and, on compute, performs the action that id selects: building
 * snapshot or state objects, unregistering listeners and callbacks, trimming a back stack under
 * its lock, computing a clamped progress, walking a packed set, building descriptors, opening a
 * URI, or interpolating a path between keyframes. Side-effect cases return Unit.INSTANCE, and the
 * others return what they build or compute. The id and operands are fixed at construction, and two
 * of the constructors pin the id to 6 or 18. Any id without its own case, including 3 to 5, runs
 * the default branch.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.android.apps.muzei.provider.MuzeiProvider;
import com.google.android.apps.muzei.room.MuzeiDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Unit;

/**
 * Runs one of many small actions picked by switchId. first and second are its two
 * operands, and their real types depend on switchId, so a mismatched pair fails with
 * ClassCastException in compute.
 */
public final class SwitchTask implements WidgetUpdater {

    public final Object first;
    public final Object second;
    public final byte switchId;

    @Override
    public final Object compute() {
        switch (switchId) {
            // Builds a new ArtworkSnapshot on every call from the store, the filter and the shared
            // Defaults.EMPTY value, so no two calls return the same snapshot object.
            case 0 -> {
                ArtworkStore store = (ArtworkStore) first;
                ArtworkFilter filter = (ArtworkFilter) second;
                return new ArtworkSnapshot(store, Defaults.EMPTY, filter);
            }
            case 1 -> {
                // Both the state and the host's current value source are read when compute runs,
                // not when the task is made, so the BoundState reflects the values at this moment.
                StateSlot holder = (StateSlot) this.first;
                HostRef host = (HostRef) this.second;
                StateSnapshot state = (StateSnapshot) holder.getValue();

                // host.source.holder must be a SourceHolder; its value is the source that the new
                // listener pairs with the state.
                ValueSource current = (ValueSource) ((SourceHolder) host.source.holder).getValue();
                // BoundState receives the listener together with the host and the state it was
                // built from.
                Consumer2 listener = new Consumer2(current, state);

                return new BoundState(host, state, listener);
            }
            case 2 -> {
                // Unregisters from the holder's preferences, so params must be the same listener
                // object that was registered there.
                PreferenceHolder holder = (PreferenceHolder) this.first;
                SettingsListener params = (SettingsListener) this.second;
                holder.preferences.unregisterOnSharedPreferenceChangeListener(params);
                return Unit.INSTANCE;
            }
            case 6 -> {
                ListHolder holder = (ListHolder) this.first;
                ItemMatcher popUpTo = (ItemMatcher) this.second;

                // Reading the list, building the trimmed copy and storing it all happen while
                // holding holder.lock, so another update that takes the same lock cannot slip in
                // between the read and the write.
                synchronized (holder.lock) {
                    ObservableState backStack = holder.state;
                    // The current value is walked as an Iterable; each element must be an
                    // ItemMatcher or the cast fails partway through.
                    Iterable current = (Iterable) backStack.getValue();
                    ArrayList<ItemMatcher> updated = new ArrayList<ItemMatcher>();
                    // Keeps only the entries that come before the first match
                    for (Object item : current) {
                        ItemMatcher entry = (ItemMatcher) item;
                        if (Objects2.equal(entry, popUpTo)) {
                            break;
                        }
                        updated.add(entry);
                    }
                    // Example: [a, b, c, d] with popUpTo equal to c becomes [a, b]. With no equal
                    // entry, the whole list is copied.
                    backStack.compareAndUpdate(null, updated);
                }

                return Unit.INSTANCE;

            } case 7 -> {
                // Returns how far offset has moved from topOffset toward 0, as a fraction:
                // topOffset -200 and offset -50 give range 200 and progress 150 / 200 = 0.75,
                // while offsets -300 and 100 give -0.5 and 1.5 before coerceIn bounds them by 0
                // and 1.
                ViewState state = (ViewState) this.first;
                AnimatedValue animatableValue = (AnimatedValue) this.second;

                // Both floats are read at each call, so the result follows the latest offset and
                // top offset.
                float topOffset = animatableValue.getFloatValue();
                float offset = state.offsetState.getFloatValue();
                // A topOffset of 0 makes range 0, so the division yields NaN when offset is also 0
                // and an infinity otherwise.
                float range = 0.0f - topOffset;
                float progress = (offset - topOffset) / range;

                return FloatRanges.coerceIn(progress, 0.0f, 1.0f);

            } case 8 -> {
                // Reads the count once and releases only when it is zero at that moment; any other
                // count leaves the resource alone and the case still returns Unit.
                RefCountHolder state = (RefCountHolder) this.first;
                Releasable resource = (Releasable) this.second;

                if (((RefCount) state.count).get() == 0) {
                    resource.release();
                }
                return Unit.INSTANCE;
            } case 9 -> {
                // A blank serialName is passed to ContinuationChecks.fail with the message below,
                // and the code after that call returns null.
                String serialName = (String) first;
                DescriptorConfig builder = (DescriptorConfig) second;
                // kind is fixed to LIST and the type parameters to an empty array, so only
                // serialName and builder vary between calls.
                StructureKinds kind = StructureKinds.LIST;
                TypeDescriptor[] typeParameters = new TypeDescriptor[0];
                if (!StringChecks.isBlank(serialName)) {
                    if (kind != StructureKinds.CLASS) {
                        // The element count handed to SimpleDescriptor is read from
                        // descriptorBuilder.elementNames right after the builder is created, and
                        // the empty typeParameters array becomes its type parameter list.
                        DescriptorBuilder descriptorBuilder = new DescriptorBuilder(serialName);
                        // getClass() only forces a NullPointerException when builder or
                        // builder.target is null.
                        builder.target.getClass();
                        return new SimpleDescriptor(serialName, kind, descriptorBuilder.elementNames.size(),
                                ArrayConversions.toList(typeParameters), descriptorBuilder);
                    }
                    ContinuationChecks.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                } else {
                    ContinuationChecks.fail("Blank serial names are prohibited");
                }
                return null;
            } case 10 -> {
                // Works out the path for the current time: pick the active segment, turn the time
                // into a fraction of that segment, find the keyframe pair around it, then blend
                // their path commands.
                AnimationGroup animSet = (PathAnimationGroup) first;
                ValueState time = (ValueState) second;

                // time must hold a Number; it is read once so every later step uses the same
                // instant.
                float currentTime = ((Number) time.getValue()).floatValue();
                ArrayList inners = animSet.segments;
                // Last segment that has already started, else the list's fallback element
                ListIterator segmentIterator = inners.listIterator(inners.size());
                Object candidate;
                // Scans backwards, so with segments starting at 0, 100 and 300 and currentTime
                // 150, the segment starting at 100 is chosen; at currentTime -5 none qualifies and
                // the candidate stays null.
                do {
                    if (!segmentIterator.hasPrevious()) {
                        candidate = null;
                        break;
                    }
                    candidate = segmentIterator.previous();
                } while (!(((AnimationSegment) candidate).start <= currentTime));
                AnimationSegment inner = (AnimationSegment) candidate;
                if (inner == null) {
                    inner = (AnimationSegment) Lists.lastElement(inners);
                }

                // Elapsed time in units of the segment's duration: start 100, duration 200 and
                // currentTime 150 give 0.25; a zero duration divides by zero.
                float rawPlaybackTarget = (currentTime - inner.start) / inner.duration;

                // Only whether repeatCount is nonzero is tested: whole periods are then stripped
                // until the value is at most 1, so 2.3 becomes about 0.3 after two passes. For
                // Reverse, an odd pass count mirrors the value, so 1.4 becomes 0.4 after one pass
                // and then 0.6, and exactly 2.0 ends at 1.0 after one pass and mirrors to 0.
                if (inner.repeatCount != 0) {
                    int animsPlayed = 0;
                    while (rawPlaybackTarget > 1f) {
                        rawPlaybackTarget -= 1f;
                        animsPlayed++;
                    }
                    if (inner.direction == PlayDirection.Reverse && animsPlayed % 2 != 0) {
                        rawPlaybackTarget = 1f - rawPlaybackTarget;
                    }
                }
                // tNorm is never raised from below 0, and without repeats it may also exceed 1;
                // relProgress is clamped further down.
                float tNorm = rawPlaybackTarget;

                KeyframeTrack transitions = (KeyframeTrack) inner.track;
                ArrayList frames = transitions.keyframes;

                Iterator frameIterator = frames.iterator();
                // targetRight ends as the index of the first keyframe whose fraction is at least
                // tNorm, or -1 when every fraction is below it.
                int targetRight = 0;
                while (true) {
                    if (!frameIterator.hasNext()) {
                        targetRight = -1;
                        break;
                    }
                    if (((PathKeyframe) frameIterator.next()).fraction >= tNorm) {
                        break;
                    }
                    targetRight++;
                }
                // The pair used is targetRight - 1 and targetRight, moved to 0 and 1 when
                // targetRight is 0 or -1. With fractions 0, 0.5 and 1 and tNorm 0.7, targetRight
                // is 2, the pair is 1 and 2, and relProgress is (0.7 - 0.5) / 0.5 = 0.4. Fewer
                // than two keyframes make frames.get(1) throw IndexOutOfBoundsException.
                int leftFrameIndex = Math.max(0, targetRight - 1);
                int rightFrameIndex = leftFrameIndex + 1;
                // The easing is taken from the right-hand keyframe of the pair, so it shapes the
                // approach to that keyframe.
                EasingCurve easing = ((PathKeyframe) frames.get(rightFrameIndex)).easing;
                float leftFrameSurface = ((PathKeyframe) frames.get(leftFrameIndex)).fraction;
                float rightFrameSurface = ((PathKeyframe) frames.get(rightFrameIndex)).fraction;
                float surfaceTotal = rightFrameSurface - leftFrameSurface;
                float relProgress = (tNorm - leftFrameSurface) / surfaceTotal;
                // Limits relProgress to 0 through 1, so the easing only ever receives inputs in
                // that range.
                relProgress = relProgress < 0 ? 0 : relProgress;
                float N = relProgress > 1 ? 1 : relProgress;
                // eased is the one blend factor that every lerp below uses.
                float eased = easing.transform(N);

                var leftAnim = ((PathKeyframe) frames.get(leftFrameIndex)).value;
                var rightAnim = ((PathKeyframe) frames.get(rightFrameIndex)).value;
                // Each keyframe value must be a List of PathCommand; the element type is not
                // checked by these casts, so a wrong element fails later at the get.
                List<PathCommand> left = (List) leftAnim;
                List<PathCommand> right = (List) rightAnim;

                // Commands are paired by position up to the shorter list, so extra commands at the
                // end of the longer list are left out of the result.
                int pathsSize = Math.min(left.size(), right.size());
                List<PathCommand> animatedPaths = new ArrayList<PathCommand>(pathsSize);
                for (int pathIndex = 0; pathIndex < pathsSize; pathIndex++) {
                    PathCommand before = left.get(pathIndex);
                    PathCommand after = right.get(pathIndex);

                    // Each pair must be the same command type, and its fields are blended with
                    // eased. A mismatch goes to ContinuationChecks.fail, after which compute
                    // returns null instead of a partial list.
                    PathCommand animatedPath = null;
                    if (before instanceof RelativeMoveToNode) {
                        if (!(after instanceof RelativeMoveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeMoveToNode beforeCurve = (RelativeMoveToNode)before;
                            RelativeMoveToNode afterCurve = (RelativeMoveToNode)after;
                            animatedPath = new RelativeMoveToNode(
                                    Interpolation.lerp(beforeCurve.dx, afterCurve.dx, eased),
                                    Interpolation.lerp(beforeCurve.dy, afterCurve.dy, eased));
                        }
                    } else if (before instanceof MoveToNode) {
                        if (!(after instanceof MoveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            MoveToNode beforeCurve = (MoveToNode)before;
                            MoveToNode afterCurve = (MoveToNode)after;
                            animatedPath = new MoveToNode(
                                    Interpolation.lerp(beforeCurve.x, afterCurve.x, eased),
                                    Interpolation.lerp(beforeCurve.y, afterCurve.y, eased));
                        }
                    } else if (before instanceof RelativeLineToNode) {
                        if (!(after instanceof RelativeLineToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeLineToNode beforeCurve = (RelativeLineToNode) before;
                            RelativeLineToNode afterCurve = (RelativeLineToNode) after;
                            animatedPath = new RelativeLineToNode(
                                    Interpolation.lerp(beforeCurve.dx, afterCurve.dx, eased),
                                    Interpolation.lerp(beforeCurve.dy, afterCurve.dy, eased));
                        }
                    } else if (before instanceof LineToNode) {
                        if (!(after instanceof LineToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            LineToNode beforeCurve = (LineToNode)before;
                            LineToNode afterCurve = (LineToNode)after;
                            animatedPath = new LineToNode(
                                    Interpolation.lerp(beforeCurve.x, afterCurve.x, eased),
                                    Interpolation.lerp(beforeCurve.y, afterCurve.y, eased));
                        }
                    } else if (before instanceof RelativeHorizontalToNode) {
                        if (!(after instanceof RelativeHorizontalToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeHorizontalToNode beforeCurve = (RelativeHorizontalToNode)before;
                            RelativeHorizontalToNode afterCurve = (RelativeHorizontalToNode)after;
                            animatedPath = new RelativeHorizontalToNode(
                                    Interpolation.lerp(beforeCurve.dx, afterCurve.dx, eased));
                        }
                    } else if (before instanceof HorizontalToNode) {
                        if (!(after instanceof HorizontalToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            HorizontalToNode beforeCurve = (HorizontalToNode)before;
                            HorizontalToNode afterCurve = (HorizontalToNode)after;
                            animatedPath = new HorizontalToNode(
                                    Interpolation.lerp(beforeCurve.x, afterCurve.x, eased));
                        }
                    } else if (before instanceof RelativeVerticalToNode) {
                        if (!(after instanceof RelativeVerticalToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeVerticalToNode beforeCurve = (RelativeVerticalToNode)before;
                            RelativeVerticalToNode afterCurve = (RelativeVerticalToNode)after;
                            animatedPath = new RelativeVerticalToNode(
                                    Interpolation.lerp(beforeCurve.dy, afterCurve.dy, eased));
                        }
                    } else if (before instanceof VerticalToNode) {
                        if (!(after instanceof VerticalToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            VerticalToNode beforeCurve = (VerticalToNode)before;
                            VerticalToNode afterCurve = (VerticalToNode)after;
                            animatedPath = new VerticalToNode(
                                    Interpolation.lerp(beforeCurve.y, afterCurve.y, eased));
                        }
                    } else if (before instanceof RelativeCurveToNode) {
                        if (!(after instanceof RelativeCurveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeCurveToNode beforeCurve = (RelativeCurveToNode) before;
                            RelativeCurveToNode afterCurve = (RelativeCurveToNode) after;
                            animatedPath = new RelativeCurveToNode(
                                    Interpolation.lerp(beforeCurve.dx1, afterCurve.dx1, eased),
                                    Interpolation.lerp(beforeCurve.dy1, afterCurve.dy1, eased),
                                    Interpolation.lerp(beforeCurve.dx2, afterCurve.dx2, eased),
                                    Interpolation.lerp(beforeCurve.dy2, afterCurve.dy2, eased),
                                    Interpolation.lerp(beforeCurve.dx3, afterCurve.dx3, eased),
                                    Interpolation.lerp(beforeCurve.dy3, afterCurve.dy3, eased));
                        }
                    } else if (before instanceof CurveToNode) {
                        if (!(after instanceof CurveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            CurveToNode beforeCurve = (CurveToNode) before;
                            CurveToNode afterCurve = (CurveToNode) after;
                            animatedPath = new CurveToNode(
                                    Interpolation.lerp(beforeCurve.x1, afterCurve.x1, eased),
                                    Interpolation.lerp(beforeCurve.y1, afterCurve.y1, eased),
                                    Interpolation.lerp(beforeCurve.x2, afterCurve.x2, eased),
                                    Interpolation.lerp(beforeCurve.y2, afterCurve.y2, eased),
                                    Interpolation.lerp(beforeCurve.x3, afterCurve.x3, eased),
                                    Interpolation.lerp(beforeCurve.y3, afterCurve.y3, eased));
                        }
                    } else if (before instanceof RelativeReflectiveCurveToNode) {
                        if (!(after instanceof RelativeReflectiveCurveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeReflectiveCurveToNode beforeCurve = (RelativeReflectiveCurveToNode) before;
                            RelativeReflectiveCurveToNode afterCurve = (RelativeReflectiveCurveToNode) after;
                            animatedPath = new RelativeReflectiveCurveToNode(
                                    Interpolation.lerp(beforeCurve.dx1, afterCurve.dx1, eased),
                                    Interpolation.lerp(beforeCurve.dy1, afterCurve.dy1, eased),
                                    Interpolation.lerp(beforeCurve.dx2, afterCurve.dx2, eased),
                                    Interpolation.lerp(beforeCurve.dy2, afterCurve.dy2, eased));
                        }
                    } else if (before instanceof ReflectiveCurveToNode) {
                        if (!(after instanceof ReflectiveCurveToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            ReflectiveCurveToNode beforeCurve = (ReflectiveCurveToNode) before;
                            ReflectiveCurveToNode afterCurve = (ReflectiveCurveToNode) after;
                            animatedPath = new ReflectiveCurveToNode(
                                    Interpolation.lerp(beforeCurve.x1, afterCurve.x1, eased),
                                    Interpolation.lerp(beforeCurve.y1, afterCurve.y1, eased),
                                    Interpolation.lerp(beforeCurve.x2, afterCurve.x2, eased),
                                    Interpolation.lerp(beforeCurve.y2, afterCurve.y2, eased));
                        }
                    } else if (before instanceof RelativeQuadToNode) {
                        if (!(after instanceof RelativeQuadToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeQuadToNode beforeCurve = (RelativeQuadToNode) before;
                            RelativeQuadToNode afterCurve = (RelativeQuadToNode) after;
                            animatedPath = new RelativeQuadToNode(
                                    Interpolation.lerp(beforeCurve.dx1, afterCurve.dx1, eased),
                                    Interpolation.lerp(beforeCurve.dy1, afterCurve.dy1, eased),
                                    Interpolation.lerp(beforeCurve.dx2, afterCurve.dx2, eased),
                                    Interpolation.lerp(beforeCurve.dy2, afterCurve.dy2, eased));
                        }
                    } else if (before instanceof QuadToNode) {
                        if (!(after instanceof QuadToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            QuadToNode beforeCurve = (QuadToNode) before;
                            QuadToNode afterCurve = (QuadToNode) after;
                            animatedPath = new QuadToNode(
                                    Interpolation.lerp(beforeCurve.x1, afterCurve.x1, eased),
                                    Interpolation.lerp(beforeCurve.y1, afterCurve.y1, eased),
                                    Interpolation.lerp(beforeCurve.x2, afterCurve.x2, eased),
                                    Interpolation.lerp(beforeCurve.y2, afterCurve.y2, eased));
                        }
                    } else if (before instanceof RelativeReflectiveQuadToNode) {
                        if (!(after instanceof RelativeReflectiveQuadToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeReflectiveQuadToNode beforeCurve = (RelativeReflectiveQuadToNode) before;
                            RelativeReflectiveQuadToNode afterCurve = (RelativeReflectiveQuadToNode) after;
                            animatedPath = new RelativeReflectiveQuadToNode(
                                    Interpolation.lerp(beforeCurve.dx, afterCurve.dx, eased),
                                    Interpolation.lerp(beforeCurve.dy, afterCurve.dy, eased));
                        }
                    } else if (before instanceof ReflectiveQuadToNode) {
                        if (!(after instanceof ReflectiveQuadToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            ReflectiveQuadToNode beforeCurve = (ReflectiveQuadToNode) before;
                            ReflectiveQuadToNode afterCurve = (ReflectiveQuadToNode) after;
                            animatedPath = new ReflectiveQuadToNode(
                                    Interpolation.lerp(beforeCurve.x, afterCurve.x, eased),
                                    Interpolation.lerp(beforeCurve.y, afterCurve.y, eased));
                        }
                    } else if (before instanceof RelativeArcToNode) {
                        if (!(after instanceof RelativeArcToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            RelativeArcToNode beforeCurve = (RelativeArcToNode) before;
                            RelativeArcToNode afterCurve = (RelativeArcToNode) after;
                            // largeArc and sweep are not blended; both are copied from before, and
                            // after's values are ignored.
                            animatedPath = new RelativeArcToNode(
                                    Interpolation.lerp(beforeCurve.radiusX, afterCurve.radiusX, eased),
                                    Interpolation.lerp(beforeCurve.radiusY, afterCurve.radiusY, eased),
                                    Interpolation.lerp(beforeCurve.rotation, afterCurve.rotation, eased),
                                    beforeCurve.largeArc,
                                    beforeCurve.sweep,
                                    Interpolation.lerp(beforeCurve.endDx, afterCurve.endDx, eased),
                                    Interpolation.lerp(beforeCurve.endDy, afterCurve.endDy, eased));
                        }
                    } else if (before instanceof ArcToNode) {
                        if (!(after instanceof ArcToNode)) {
                            ContinuationChecks.fail("start and stop path nodes have different types");
                            return null;
                        } else {
                            ArcToNode beforeCurve = (ArcToNode) before;
                            ArcToNode afterCurve = (ArcToNode) after;
                            animatedPath = new ArcToNode(
                                    Interpolation.lerp(beforeCurve.radiusX, afterCurve.radiusX, eased),
                                    Interpolation.lerp(beforeCurve.radiusY, afterCurve.radiusY, eased),
                                    Interpolation.lerp(beforeCurve.rotation, afterCurve.rotation, eased),
                                    beforeCurve.largeArc,
                                    beforeCurve.sweep,
                                    Interpolation.lerp(beforeCurve.endX, afterCurve.endX, eased),
                                    Interpolation.lerp(beforeCurve.endY, afterCurve.endY, eased));
                        }
                    } else if (Objects2.equal(before, CloseNode.INSTANCE)) {
                        animatedPath = CloseNode.INSTANCE;
                    } else {
                        // Any other command type goes to ContinuationChecks.unreachable, after
                        // which compute returns null.
                        ContinuationChecks.unreachable();
                        return null;
                    }
                    // Each blended command keeps the position of its source pair.
                    animatedPaths.add(animatedPath);
                }

                // A new list is returned on each call; the keyframe lists themselves are only
                // read.
                return animatedPaths;
            } case 11 -> {
                // Replaces the holder's callback with the given one; this case makes no other
                // change.
                CallbackHolder holder = ((CallbackHolder) this.first);
                SuspendFunction2 callback = (SuspendFunction2) this.second;
                holder.callback = callback;
                return Unit.INSTANCE;
            } case 12 -> {
                // Hands the text to the filter and drops whatever apply returns.
                ScopeAction filter = (ScopeAction) this.first;
                String text = (String) this.second;
                filter.apply(text);
                return Unit.INSTANCE;
            } case 13 -> {
                PackedSet set = (PackedSet) this.first;
                Registry builder = (Registry) this.second;

                // Visits every occupied slot of the packed set, eight slots per metadata word
                Object[] elements = set.elements;
                long[] metadata = set.metadata;
                // The final metadata word is never read: lastIndex stops one short of it, so a
                // three-word array visits groups 0 and 1 only, and an array shorter than two words
                // visits nothing.
                int lastIndex = metadata.length - 2;
                if (0 <= lastIndex) {
                    int groupIndex = 0;
                    while (true) {
                        long l = metadata[groupIndex];
                        // A group whose word fails this test is skipped whole, with no element
                        // read.
                        if ((l & (~l << 7) & 0x8080808080808080L) != 0x8080808080808080L) {
                            // slotCount is 8 for every group before lastIndex and 7 for the
                            // lastIndex group itself, because the shifted sign bit of ~(groupIndex
                            // - lastIndex) is 1 only when the two are equal.
                            int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                            for (int slot = 0; slot < slotCount; ++slot) {
                                long l2 = l & 0xFFL;
                                // The low byte belongs to the current slot; a value below 128
                                // counts as occupied, and the element index is groupIndex * 8 +
                                // slot, so group 1 slot 3 reads elements[11].
                                if (l2 < 128L) {
                                    builder.add(elements[(groupIndex << 3) + slot]);
                                }
                                // Shifting right by 8 brings the next slot's byte into the low
                                // position.
                                l >>= 8;
                            }
                            // A short group can only be the lastIndex group, so this ends the walk
                            // once it has been scanned.
                            if (slotCount != 8) break;
                        }
                        if (groupIndex == lastIndex) break;
                        ++groupIndex;
                    }
                }
                return Unit.INSTANCE;

            } case 14 -> {
                // Builds a SEALED descriptor named serialName with no type parameters, leaving
                // element setup to an ElementBuilder that wraps builder.
                String serialName = (String)this.first;
                DescriptorSource builder = (DescriptorSource)this.second;
                return Descriptors.build(serialName, DescriptorKinds.SEALED, new TypeDescriptor[0], new ElementBuilder(builder, (byte) 0));
            } case 15 -> {
                // Under the shared lock, removes this listener's request; only when no requests
                // remain is the shared network callback unregistered and its cached network,
                // capabilities and registered flag cleared, so listeners still present keep the
                // callback registered.
                ConstraintListener listener = (ConstraintListener)this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager)this.second;
                // The static lock covers requests and the shared callback fields, which the code
                // below changes together.
                Object object = SharedNetworkCallback.lock;
                synchronized (object) {
                    Map requests = SharedNetworkCallback.requests;
                    // A listener not in the map leaves it unchanged; the empty check runs either
                    // way.
                    requests.remove(listener);
                    if (requests.isEmpty()) {
                        WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
                        SharedNetworkCallback.lastNetwork = null;
                        SharedNetworkCallback.lastCapabilities = null;
                        SharedNetworkCallback.registered = false;
                    }
                }
                return Unit.INSTANCE;
            } case 16 -> {
                // Same effect as case 2, but the preferences are passed directly rather than
                // through a holder.
                SharedPreferences preferences = (SharedPreferences)this.first;
                PreferenceObserver observer = (PreferenceObserver)this.second;
                preferences.unregisterOnSharedPreferenceChangeListener(observer);
                return Unit.INSTANCE;
            } case 17 -> {
                // Nothing happens when taskStack equals tracker.current; otherwise tracker.entries
                // goes to CollectionUtils.forEach with a StackCallback for taskStack, and then a
                // pending handle, if there is one with a registry, is passed to that registry's
                // remove.
                StackState taskStack = (StackState)this.first;
                StackTracker tracker = (StackTracker)this.second;

                if (Objects2.equal(taskStack, tracker.current)) {
                } else {
                    CollectionUtils.forEach(tracker.entries, new StackCallback(taskStack, (byte) 4));
                    PendingHandle pending = tracker.pending;
                    if (pending != null) {
                        Registry registry = pending.registry;
                        if (registry != null) {
                            registry.remove(pending, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            } case 18 -> {
                // Only a UriOpenAction acts; any other action returns Unit with no effect.
                ComposeHolder holder = (ComposeHolder) this.first;
                ContextHolder contextHolder = (ContextHolder) this.second;
                UriAction uriAction = (UriAction) holder.action;
                if (uriAction instanceof UriOpenAction) {
                    try {
                        String uriString = ((UriOpenAction) uriAction).uri;
                        // getClass() forces a NullPointerException for a null contextHolder, which
                        // the catch below does not cover.
                        contextHolder.getClass();

                        // A missing handler activity surfaces as ActivityNotFoundException and is
                        // rewrapped as IllegalArgumentException naming the uri; the outer catch
                        // then discards it, as it does any other IllegalArgumentException raised
                        // inside, so the case still returns Unit.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                        try {
                            contextHolder.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            throw new IllegalArgumentException("Can't open " + uriString + ".", e);
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return Unit.INSTANCE;

            } case 19 -> {
                // True only while anim holds true and the distance target reads exactly 0, with
                // -0.0 also matching; a null anim value throws NullPointerException on unboxing.
                ValueState anim = (MutableValueState) this.first;
                ValueState baseDistanceTarget = (ValueState) this.second;
                Boolean isAnimating = (Boolean) anim.getValue();
                return isAnimating && ((Number) baseDistanceTarget.getValue()).floatValue() == 0.0F;

            } case 20 -> {
                // Removes the listener from the view's attach-state listeners.
                HostView view = (HostView)this.first;
                AttachListener listener = (AttachListener)this.second;
                view.removeOnAttachStateChangeListener(listener);
                return Unit.INSTANCE;

            } default -> {
                // Removes entry from registry; a task built with an id lacking its own case must
                // carry these two operand types or the casts fail.
                ListenerRegistry registry = (ListenerRegistry) this.first;
                RegistryEntry entry = (RegistryEntry) this.second;
                registry.unregister(entry);

                return Unit.INSTANCE;
            }
        }


    }

    /**
     * saveState is not stored; this form always builds case 6.
     */
    public SwitchTask(ListHolder holder, ItemMatcher popUpTo, boolean saveState) {
        switchId = 6;
        first = holder;
        second = popUpTo;
    }

    /**
     * config is ignored; this form always builds case 18.
     */
    public SwitchTask(Config config, ComposeHolder composeHolder, ContextHolder contextHolder) {
        switchId = 18;
        first = composeHolder;
        second = contextHolder;
    }

    /**
     * Operands are stored as given; nothing checks them against id until compute casts them.
     */
    public SwitchTask(Object firstOperand, Object secondOperand, byte id) {
        switchId = id;
        first = firstOperand;
        second = secondOperand;
    }
}
