/*
 * Packs many one-argument callbacks into one ScopeAction. The kind byte chosen at construction
 * selects the body, and target is its captured receiver, cast to whatever that body needs. Most
 * bodies are short adapters that forward input to a method on target or wrap target in another
 * object. The larger bodies are three drag handlers (kinds 2, 6 and 8) that accumulate a pending
 * offset and look up an item once it passes 0.5, a scroll adjuster (26) that carries a sub-pixel
 * remainder, a recomposer shutdown handler (22) and a serial descriptor builder (18). Kinds
 * without a case, including 10, 12 and 19, fall to the default body.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.sync.ProviderChangedWorker;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import androidx.compose.ui.util.MathHelpersKt;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class MultiplexedFunction1 implements ScopeAction {
	// Selects which of the merged lambda bodies apply() runs.
	public final byte kind;
	/**
	 * Its type depends entirely on kind; pairing a kind with the wrong receiver fails with
	 * ClassCastException.
	 */
	public final Object target;

	public MultiplexedFunction1(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * The middle argument is discarded.
	 */
	public MultiplexedFunction1(Object target, Object ignored, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object input) {
		try {
			switch (kind) {
				case 0: {
					Counter counter = (Counter) target;
					// Post-increment means the label uses f before this call; if f is 3, the
					// result is 3:simpleDemoModeTransformation and f becomes 4.
					int count = counter.f++;
					return count + ":simpleDemoModeTransformation";
				}
				case 1:
					return ((IndexMapper) target).c((Integer) input);
				case 2: {
					DragState dragState = (DragState) target;
					// The delta is negated here and the consumed amount negated back on return, so
					// the body works in the opposite sign from its caller.
					float deltaX = -(Float) input;
					float consumed = 0.0F;
					// A negative delta proceeds only if c() is true, and a positive one only if
					// a() is true. Zero passes both checks. A blocked delta consumes nothing, and
					// -0.0 is returned.
					if ((!(deltaX < 0.0F) || dragState.c()) && (!(deltaX > 0.0F) || dragState.a())) {
						// An earlier pending offset above 0.5 is only logged, not cleared, before
						// the new delta is added to it.
						if (!(Math.abs(dragState.g) <= 0.5F)) {
							DebugLog.c("entered drag with non-zero pending scroll");
						}
						dragState.g += deltaX;
						// Once the pending offset exceeds 0.5 it is rounded to an index: 1.6 gives
						// 2, while 0.4 stays pending.
						if (Math.abs(dragState.g) > 0.5F) {
							float indicatorOffset = dragState.g;
							int targetIndex = MathHelpersKt.fastRoundToInt(indicatorOffset);
							// The item is found at that index with the flag b negated. If an
							// anchor c is set, it must also resolve the index; otherwise the
							// lookup counts as failed. A successful anchor lookup replaces c.
							PageItem page = ((PageItem) dragState.e.getValue())
								.h(targetIndex, !dragState.b);
							PageItem selected = page;
							if (page != null) {
								PageItem anchor = dragState.c;
								if (anchor != null) {
									PageItem hitTestItem = anchor.h(targetIndex, true);
									if (hitTestItem != null) {
										dragState.c = hitTestItem;
									} else {
										selected = null;
									}
								}
							}
							// On failure, any job in j is passed to l() and the item from g() is
							// used instead. In both branches h receives the offset captured above
							// minus g as it stands after the preceding calls.
							if (selected != null) {
								dragState.f(page, dragState.b, true);
								SharedUtils.v(dragState.r);
								dragState.h(indicatorOffset - dragState.g, page);
							} else {
								ScrollJob animation = dragState.j;
								if (animation != null) {
									animation.l();
								}
								dragState.h(indicatorOffset - dragState.g,
									dragState.g()
								);
							}
						}
						// Whatever is still pending above 0.5 is reported as unconsumed and
						// cleared; for example, a delta of 1.2 with 0.7 left pending reports 0.5
						// consumed.
						if (!(Math.abs(dragState.g) <= 0.5f)) {
							deltaX -= dragState.g;
							dragState.g = 0.0F;
						}
						consumed = deltaX;
					}
					return -consumed;
				}
				case 3: {
					PagerSource source = (PagerSource) target;
					// Wraps the source in an IndexedLambda of kind 3; kind 4 below does the same
					// with kind 5.
					return new IndexedLambda(source, (byte) 3);
				}
				case 4: {
					ScrollSource source = (ScrollSource) target;
					return new IndexedLambda(source, (byte) 5);
				}
				case 5: {
					ItemMeasurer provider = (ItemMeasurer) target;
					return
						provider.createItem(((Integer) input).intValue(), provider.childConstraints);
				}
				case 6: {
					// Same algorithm as kind 2 on a LazyDragState. Here h is the pending offset, d
					// is set to true on entry, k holds the job and Math.round does the rounding.
					LazyDragState dragState = (LazyDragState) target;
					float deltaX = -(Float) input;
					float consumed = 0.0F;
					if ((!(deltaX < 0.0F) || dragState.c()) && (!(deltaX > 0.0F) || dragState.a())) {
						if (!(Math.abs(dragState.h) <= 0.5F)) {
							DebugLog.c("entered drag with non-zero pending scroll");
						}
						dragState.d = true;
						dragState.h += deltaX;
						if (Math.abs(dragState.h) > 0.5F) {
							float indicatorOffset = dragState.h;
							int targetIndex = Math.round(indicatorOffset);
							LazyItem page = ((LazyItem) dragState.f.getValue())
								.h(targetIndex, !dragState.b);
							LazyItem selected = page;
							if (page != null) {
								LazyItem anchor = dragState.c;
								if (anchor != null) {
									LazyItem hitTestItem = anchor.h(targetIndex, true);
									if (hitTestItem != null) {
										dragState.c = hitTestItem;
									} else {
										selected = null;
									}
								}
							}
							if (selected != null) {
								dragState.f(page, dragState.b, true);
								SharedUtils.v(dragState.v);
								dragState.h(indicatorOffset - dragState.h, page);
							} else {
								ScrollJob animation = dragState.k;
								if (animation != null) {
									animation.l();
								}
								dragState.h(indicatorOffset - dragState.h,
									dragState.g()
								);
							}
						}
						if (!(Math.abs(dragState.h) <= 0.5f)) {
							deltaX -= dragState.h;
							dragState.h = 0.0F;
						}
						consumed = deltaX;
					}
					return -consumed;
				}
				case 7: {
					ItemFilter predicate = (ItemFilter) target;
					// A null filter accepts every input by returning true; otherwise the result of
					// predicate.d(input) is returned.
					if (predicate != null) {
						return predicate.d(input);
					} else {
						return true;
					}
				}
				case 8: {
					// Same algorithm as kind 2 on a SlotDragState, with o as the pending offset, a
					// as the flag, b as the anchor and h as the job. The fallback item is read
					// from indicatorFrame, the same state the lookup starts from.
					SlotDragState dragState = (SlotDragState) target;
					float deltaX = -(Float) input;
					MutableValueState indicatorFrame = dragState.d;
					float consumed = 0.0F;
					if ((!(deltaX < 0.0F) || dragState.c()) && (!(deltaX > 0.0F) || dragState.a())) {
						if (!(Math.abs(dragState.o) <= 0.5F)) {
							DebugLog.c("entered drag with non-zero pending scroll");
						}
						dragState.o += deltaX;
						if (Math.abs(dragState.o) > 0.5F) {
							float indicatorOffset = dragState.o;
							int targetIndex = MathHelpersKt.fastRoundToInt(indicatorOffset);
							SlotItem page = ((SlotItem) indicatorFrame.getValue())
								.h(targetIndex, !dragState.a);
							SlotItem selected = page;
							if (page != null) {
								SlotItem anchor = dragState.b;
								if (anchor != null) {
									SlotItem hitTestItem = anchor.h(targetIndex, true);
									if (hitTestItem != null) {
										dragState.b = hitTestItem;
									} else {
										selected = null;
									}
								}
							}
							if (selected != null) {
								dragState.f(page, dragState.a, true);
								SharedUtils.v(dragState.u);
								dragState.h(indicatorOffset - dragState.o, page);
							} else {
								ScrollJob animation = dragState.h;
								if (animation != null) {
									animation.l();
								}
								dragState.h(indicatorOffset - dragState.o,
									(SlotItem) indicatorFrame.getValue()
								);
							}
						}
						if (!(Math.abs(dragState.o) <= 0.5f)) {
							deltaX -= dragState.o;
							dragState.o = 0.0F;
						}
						consumed = deltaX;
					}
					return -consumed;
				}
				case 9:
					return ((Mapper) target).b((Integer) input);
				case 11: {
					Updater updater = (Updater) target;
					updater.b(null);
					return Unit.INSTANCE;
				}
				case 13: {
					ViewState viewState = (ViewState) target;
					ScreenDensity density = (ScreenDensity) input;
					PlayerState playerState = viewState.b;
					// A numeric position is rounded. When the position is NaN, the bound is 0 if
					// the drawer is Open and minus density.P(Dimens.a) otherwise.
					float position = playerState.j.g();
					int maxBound;
					if (!Float.isNaN(position)) {
						maxBound = MathHelpersKt.fastRoundToInt(position);
					} else if ((DrawerPosition) playerState.h.getValue()
						!= DrawerPosition.Open) {
						maxBound = -density.P(Dimens.a);
					} else {
						maxBound = 0;
					}
					// The bound fills the upper 32 bits and the lower 32 bits stay zero; for
					// example, 5 packs to 5L << 32 = 21474836480.
					return new PackedOffset(
						(long) (maxBound) << 32);
				}
				case 14: {
					((Emitter) target).a((Event) input);
					return true;
				}
				case 15: {
					ScrollHost scrollHost =
						(ScrollHost) target;
					float distanceX = (Float) input;
					SliderView slider = scrollHost.b;
					float ratio = 0;
					// A zero p() leaves the ratio at 0 instead of dividing by zero. For example,
					// distance 240 with p() of 100 gives 2.4, which rounds to 2 and is added to
					// k() before going through j.
					if (slider.p() != 0) {
						ratio = distanceX / slider.p();
					}
					int outOfBoundsCount = slider.j(
						slider.k() + MathHelpersKt.fastRoundToInt(ratio));
					slider.q.h(outOfBoundsCount);
					return Unit.INSTANCE;
				}
				case 16: {
					IndexedList descriptor = (IndexedList) target;
					int index = (Integer) input;
					// The label is the entry at index in e, then ": ", then a() of the element
					// descriptor from g(index).
					return descriptor.e[index] + ": "
						+ descriptor.g(index).a();
				}
				case 17: {
					GestureHolder gestureHolder = (GestureHolder) target;
					((GestureHandler) gestureHolder.e())
						.i((MotionEvent) input);
					return Unit.INSTANCE;
				}
				case 18: {
					PolymorphicDescriptorHolder holder =
						(PolymorphicDescriptorHolder) target;
					SerialBuilder polyDescriptor = (SerialBuilder) input;
					// Adds a type element first, then a value element whose descriptor is named
					// Polymorphic<...> around the text of holder.b.c().
					SerialBuilder.a(polyDescriptor, "type", TextDescriptors.b);
					String name = "kotlinx.serialization.Polymorphic<" + holder.b.c() + ">";
					final ContextualKind descriptorKind = ContextualKind.b;
					SerialDescriptor[] elementDescriptors = new SerialDescriptor[0];
					// Both checks run before anything else is built. Failing either calls
					// ContinuationChecks.fail and returns null, and the value element is then not
					// added.
					if (StringsKt.isBlank(name)) {
						ContinuationChecks.fail("Blank serial names are prohibited");
						return null;
					} else if (descriptorKind == ClassKind.b) {
						ContinuationChecks.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
						return null;
					} else {
						SerialBuilder builder = new SerialBuilder(name);
						SerialBuilder.a(polyDescriptor, "value", new SerialDescriptorImpl(name, descriptorKind,
							builder.b.size(), ArraysKt.toList(elementDescriptors), builder));
						return Unit.INSTANCE;
					}
				}
				case 20: {
					ProgressState state = (ProgressState) target;
					ResultListener listener = (ResultListener) input;
					// Progress is reported only when a() is positive; zero or a negative value
					// leaves the listener untouched. The reported value carries the range 0 to 1.
					if (state.a() > 0.0F) {
						Progress progress =
							new Progress(state.a(),
								new FloatRange(0.0F, 1.0F));
						PropertyKey key = PropertyKeys.c;
						listener.a(key, progress);
					}
					return Unit.INSTANCE;
				}
				case 21: {
					((Sink) target).accept(input);
					return Unit.INSTANCE;
				}
				case 22: {
					Recomposer recomposer = (Recomposer) target;
					Throwable cancelCause = (Throwable) input;
					CancellationException effectCancelledException =
						new CancellationException("Recomposer effect job completed");
					// The effect job's completion cause, possibly null, becomes the cause of the
					// new CancellationException.
					effectCancelledException.initCause(cancelCause);
					synchronized (recomposer.c) {
						JobHandle job = recomposer.d;
						// With a job, state moves to ShuttingDown, the job receives the exception,
						// r is cleared and a completion action is attached. Without a job, the
						// exception is kept in e and state goes straight to ShutDown. All of this
						// happens under the lock c.
						if (job != null) {
							MutableStateField stateField = recomposer.u;
							RecomposerState newState =
								RecomposerState.ShuttingDown;
							stateField.set(null, newState);
							job.f(effectCancelledException);
							recomposer.r = null;
							job.F(new CompletionAction(recomposer, cancelCause, (byte) 18));
						} else {
							recomposer.e = effectCancelledException;
							MutableStateField stateField = recomposer.u;
							RecomposerState newState = RecomposerState.ShutDown;
							stateField.set(null, newState);
						}
					}
					return Unit.INSTANCE;
				}
				case 23: {
					ProgressHolder progressHolder =
						(ProgressHolder) target;
					StateHolder stateHolder = (StateHolder) input;
					// Only a ValueState input is accepted; anything else calls fail and returns
					// null.
					if (!(stateHolder instanceof ValueState)) {
						ContinuationChecks.fail("Failed requirement.");
						return null;
					} else {
						ValueState state = (ValueState) stateHolder;
						Object restored = state.getValue();
						// A null stored value stays null; otherwise it is transformed by
						// progressHolder.h. The new state reuses the policy returned by d().
						if (restored != null) {
							Object value = state.getValue();
							restored =
								((ScopeAction) progressHolder.h).apply(value);
						}
						MutationPolicy policy =
							state.d();
						return new MutableValueState(
							restored, policy);
					}
				}
				case 24: {
					Store store = (Store) target;
					SqliteDatabase db = (SqliteDatabase) input;
					store.i = db;
					return Unit.INSTANCE;
				}
				case 25: {
					ItemFilter predicate =
						((Wrapper) target).h;
					if (predicate != null) {
						return predicate.d(input);
					} else {
						return true;
					}
				}
				case 26: {
					ScrollAdjuster scrollAdjuster =
						(ScrollAdjuster) target;
					float delta = (Float) input;
					ScrollAnimatable offsetAnimation =
						scrollAdjuster.a;
					// The current offset plus the delta plus the carried remainder g is clamped to
					// the range 0 to f.g().
					float targetOffset = offsetAnimation.g() + delta + scrollAdjuster.g;
					float constrainedOffset =
						RangesKt.coerceIn(targetOffset, 0.0F,
							scrollAdjuster.f.g());
					boolean withinBounds = targetOffset == constrainedOffset;
					float consumed = constrainedOffset - offsetAnimation.g();
					// Only whole pixels are applied, and the fractional rest carries over in g.
					// Example: offset 10, delta 2.3, remainder 0.4 and max 100 give target 12.7
					// and consumed 2.7; 3 pixels are applied and g becomes -0.3.
					int pixels = Math.round(consumed);
					offsetAnimation.h(
						offsetAnimation.g()
							+ pixels);
					scrollAdjuster.g = (consumed
						- pixels);
					// Within bounds the whole delta counts as consumed. When clamped, only the
					// distance actually moved is returned, and that includes the old remainder.
					if (!withinBounds) {
						return
							consumed;
					}
					return delta;
				}
				case 27: {
					Decay decay = (Decay) target;
					PackedVector velocity = (PackedVector) input;
					// The new packed vector comes from decay.d applied to velocity.a with the
					// decay's k and j.
					long packed = decay.d(
						decay.k, velocity.a, decay.j);
					return new PackedVector(packed);
				}
				case 28: {
					ResultSink sink = (ResultSink) target;
					ResultListener consumer = (ResultListener) input;
					Keys.b(consumer, sink.a);
					return Unit.INSTANCE;
				}
				default: {
					FloatProvider provider = (FloatProvider) target;
					List list = (List) input;
					// The Float cast happens before add, so a non-Float from a() fails here and
					// the list stays unchanged.
					list.add((Float) provider.a());
					return true;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions from the wrapped calls unchanged.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable propagates without wrapping.
		throw (T) thrown;
	}
}
