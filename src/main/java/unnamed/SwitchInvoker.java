/*
 * Implements a no-argument Kotlin function whose action is picked by the kind byte given at
 * construction. Kind 5 reads the theme background colour through a Fragment's context. Kind 8
 * resolves a MuzeiArtProvider's content URI from the authority in its manifest entry. Kind 9
 * releases a renderer's background and overlay textures. The state object must be the type that
 * its kind casts it to, and any other kind throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.apps.muzei.api.provider.MuzeiArtProvider;
import com.google.android.apps.muzei.api.provider.ProviderContract;
import com.google.android.apps.muzei.render.MuzeiBlurRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.nurik.roman.muzei.R;

public final class SwitchInvoker implements Function0<Object> {
   public final byte kind;
   public final Object state;
   
   public SwitchInvoker(Object state, byte kind) {
      this.kind = kind;
      this.state = state;
   }
   
   
   @Override
   public final Object invoke() {
      // The default case's IllegalArgumentException also lands in this catch and is rethrown
      // unchanged.
      try {
         // each kind selects one of the bundled actions on state
         switch (kind) {
            case 5:
               Fragment host = (Fragment) state;
               return host.requireContext().getColor(R.color.md_theme_background);

            case 8:
               MuzeiArtProvider provider = (MuzeiArtProvider) state;
               Context context = provider.getContext();
               // A provider has no context before onCreate, so this case logs a warning and
               // returns null instead of a URI.
               if (context == null) {
                  Log.w("MuzeiArtProvider", "getContentUri() should not be called before onCreate()");
                  return null;
               }
               ComponentName componentName = new ComponentName(context, provider.getClass());
               PackageManager packageManager = context.getPackageManager();
               String authority;
               try {
                  // The authority comes from the provider's manifest entry, looked up by
                  // component. A missing or disabled component becomes an IllegalArgumentException
                  // that keeps the cause.
                  ProviderInfo providerInfo = packageManager.getProviderInfo(componentName, 0);
                  authority = providerInfo.authority;
               } catch (PackageManager.NameNotFoundException e) {
                  throw new IllegalArgumentException("Invalid MuzeiArtProvider: " + componentName + ", is your provider disabled?", e);
               }
               return ProviderContract.getProviderClient(context, authority).getContentUri();
            
            case 9:
               MuzeiBlurRenderer renderer = ((BaseArtworkFragment) state).renderer;
               renderer.background.releaseTextures();
               renderer.overlay.releaseTextures();
               // Unit is returned so that Kotlin callers expecting an action get a value.
               return Unit.INSTANCE;
            
            default:
               throw new IllegalArgumentException("kind " + kind);
         }
      } catch (Throwable t) {
         // sneakyThrow never returns, so checked throwables escape invoke even though it declares
         // no throws clause.
         throw sneakyThrow(t);
      }
   }
   
   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // The cast to T is erased, so any throwable is thrown as it is.
      throw (T) t;
   }
}
