/*
 * Dispatches on the byte kind to one of several small functions behind a single three-argument
 * interface. Kinds 4, 5, 7, 8, 9, 10 and 11 are Compose content bodies that each show a label
 * built from a fixed string resource, kinds 12 through 18 read a value from SharedPreferences, and
 * any other kind throws. The label bodies ignore the first argument and use only the composer and
 * the change flags.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import net.nurik.roman.muzei.R;

public final class SettingsComposable implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch taken by invoke; it is set once at construction, so an instance always
     * behaves the same way.
     */
    public final byte kind;

    public SettingsComposable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Each label case returns Unit, and each preference case returns the boxed value it read.
        switch (this.kind) {
            case 4: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                // The body is skipped only when the flags masked with 0x11 equal 16 and the
                // composer reports it is skipping; e.g. flags 0x10 may skip, but 0x11 or 0x00
                // always draw the label.
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.provider_settings, composer, 0), composer, 0);
                } else {
                    // skipToGroupEnd keeps the composer's position in step when this body emits
                    // nothing, so the label emitted earlier stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                // Same skip rule as kind 4, so a label whose flags allow it is recomposed only
                // when the composer cannot skip.
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.gallery_action_clear_photos_confirm_positive_button, composer, 0),
                            composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.provider_browse, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.gallery_action_clear_photos_confirm_negative_button, composer, 0),
                            composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.gallery_enable_random, composer, 0),
                            composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.gallery_reselect_selected_photos, composer, 0),
                            composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    TextViews.label(StringResources_androidKt.stringResource(R.string.gallery_edit_settings, composer, 0),
                            composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12:
                // Cases 12–17 read an int: first is the preferences, second the key, third the
                // boxed default. A default of any other type throws ClassCastException.
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 13:
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 14:
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 15:
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 16:
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 17:
                return Integer.valueOf(((SharedPreferences) first).getInt((String) second, ((Integer) third).intValue()));
            case 18:
                // Kind 18 is the only boolean read, so its default must be a Boolean or the cast
                // throws ClassCastException.
                return Boolean.valueOf(((SharedPreferences) first).getBoolean((String) second, ((Boolean) third).booleanValue()));
            default:
                // Kinds 0 through 3, 6, anything above 18 and negative bytes all land here; e.g.
                // kind 3 throws with the message "kind 3".
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
