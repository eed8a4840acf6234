/*
 * Wraps an upstream flow so that each collection sends its values through a HoldingCollector
 * sharing a fresh previous-value holder, which starts as UNSET.
 */
package unnamed;

import kotlin.Unit;

public final class FlowDelegate implements Flow {
   public final Flow upstream;
   
   public FlowDelegate(Flow upstream) {
      this.upstream = upstream;
   }
   
   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      ObjectHolder prev = new ObjectHolder();
      // no previous value has been seen yet
      prev.value = Objects2.UNSET;
      FlowCollector holding = new HoldingCollector(this, prev, collector);
      Object result = upstream.collect(holding, completion);
      // The suspended marker is passed back so the caller can resume later, and any finished
      // result becomes Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return Unit.INSTANCE;
      }
   }
}
