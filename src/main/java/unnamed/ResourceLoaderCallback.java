/*
 * Renders one pager page of effect settings backed by the captured SharedPreferences. Page 0 uses
 * the blur_amount, dim_amount and grey_amount keys, and every other page uses the lock_ variants.
 * The Compose changed bits decide whether the call can skip re-emitting the settings.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.google.android.apps.muzei.settings.EffectsFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ResourceLoaderCallback implements Function4<Object, Object, Object, Object, Object> {

	public final byte kind;
	public final Object captured;

	public ResourceLoaderCallback(final Object captured, final byte kind) {
		this.kind = kind;
		this.captured = captured;
	}

	@Override
	public final Object invoke(final Object scope, final Object param1, final Object param2, final Object param3) {
		final Object captured = this.captured;
		
		switch (this.kind) {
		case 0: {
			SharedPreferences sharedPreferences = (SharedPreferences) captured;
			PagerScope pagerScope = (PagerScope) scope;
			int screen = ((Integer) param1).intValue();
			Composer composer = (Composer) param2;
			int changed = ((Integer) param3).intValue();
			
			// getClass throws NullPointerException on a null scope, so it acts as a null check.
			pagerScope.getClass();
			
			// Bit 16 records an unchanged page index and bit 32 a changed one. They are worked out
			// only when the caller left both bits of that slot clear.
			if ((changed & 0x30) == 0) changed |= composer.changed(screen) ? 32 : 16;
			// Skipping needs bits 16 and 128 set, bit 1 clear and a skipping composer; for
			// example, changed 0x90 skips. Any other combination emits the settings again.
			if ((changed & 0x91) == 144 && composer.getSkipping()) {
				composer.skipToGroupEnd();
			} else {
				EffectsFragmentKt.EffectSettings(sharedPreferences, screen == 0 ? "blur_amount" : "lock_blur_amount", 
						screen == 0 ? "dim_amount" : "lock_dim_amount", screen == 0 ? "grey_amount" : "lock_grey_amount", Modifier.Companion, composer, 0x6000);
			}

			return Unit.INSTANCE;
		}
		// Kind 0 is the only supported kind; any other throws naming it.
		default:
			throw new IllegalArgumentException("kind " + kind);
		}
	}

}
