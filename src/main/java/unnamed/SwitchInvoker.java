package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import net.nurik.roman.muzei.R;

/**
 * Runs one action per kind on state. The runtime type of state must match what that kind casts to,
 * or a ClassCastException is rethrown from invoke.
 */
public final class SwitchInvoker implements Function0<Object> {
   public final byte kind;
   public final Object state;
   
   public SwitchInvoker(Object state, byte kind) {
      this.kind = kind;
      this.state = state;
   }
   
   
   @Override
   public final Object invoke() {
      // Every throwable, including checked ones from Callable.call or getResources, leaves invoke
      // unwrapped through sneakyThrow.
      try {
         // each kind selects one of the bundled actions on state
         switch (kind) {
            case 5:
               Fragment host = (Fragment) state;
               return host.requireContext().getColor(R.color.md_theme_background);

            default:
               throw new IllegalArgumentException("kind " + kind);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }
   
   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // The cast is erased at runtime, so the original throwable is thrown as is and never
      // wrapped.
      throw (T) t;
   }
}
