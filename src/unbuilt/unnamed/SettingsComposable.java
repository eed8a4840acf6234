/*
 * Selects by kind among layout functions, composable bodies and a preference read behind one
 * three-argument interface. Kinds 0 and 1 measure a child with constraints offset by twice a
 * 10-unit padding and report a smaller width or height, and kind 2 measures a child as given and
 * places it through rule and placement lambdas. Kinds 3 and 6 are composable bodies, and every
 * other kind reads an int from SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.WeakHashMap;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

public final class SettingsComposable implements ProviderSource {
    public final byte kind;

    public SettingsComposable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        EmptyMapping emptyMap = EmptyMapping.instance;
        switch (this.kind) {
            case 0: {
                MeasureContext scope = (MeasureContext) first;
                MeasurableChild child = (MeasurableChild) second;
                SizeConstraints constraints = (SizeConstraints) third;
                // Worked numbers for kind 0: if the padding converts to 25 pixels, doubled is 50,
                // and a child measured 300 wide is reported 250 wide with its height unchanged.
                int padding = scope.toPixels(10.0f);
                long packed = constraints.packed;
                int doubled = padding * 2;
                PlacedChild placed = child.measure(ConstraintUtil.offset(doubled, 0, packed));
                int height = placed.height;
                return scope.layout(placed.width - doubled, height, emptyMap, new OffsetPlacement(placed, padding, (byte) 1));
            }
            case 1: {
                MeasureContext scope = (MeasureContext) first;
                MeasurableChild child = (MeasurableChild) second;
                SizeConstraints constraints = (SizeConstraints) third;
                int padding = scope.toPixels(10.0f);
                long packed = constraints.packed;
                int doubled = padding * 2;
                PlacedChild placed = child.measure(ConstraintUtil.offset(0, doubled, packed));
                // Kind 1 is the vertical counterpart, so only the height loses the doubled
                // padding.
                int height = placed.height - doubled;
                return scope.layout(placed.width, height, emptyMap, new OffsetPlacement(placed, padding, (byte) 0));
            }
            case 2: {
                MeasureContext scope = (MeasureContext) first;
                PlacedChild placed = ((MeasurableChild) second).measure(((SizeConstraints) third).packed);
                return scope.layoutWith(placed.width, placed.height, EmptyMapping.instance, new RulesLambda((byte) 1),
                        new PlaceChildLambda(placed, (byte) 3));
            }
            case 3: {
                ComposerContext composer = (ComposerContext) second;
                int flags = (Integer) third;
                // shouldCompose gets bit 0 of the flags and whether the flags masked with 0x11
                // differ from 16; when it returns false, the rest of the group is skipped.
                if (composer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    WeakHashMap cache = InsetsHolder.cache;
                    InsetsValue insets = InsetsProvider.current(composer).insets;
                    // Emits a spacer whose padding is derived from the current insets.
                    SpacerUtil.spacer(null, PaddingUtil.toPadding(new SideInsets(insets, 0x10 | 6), composer), composer, 0);
                } else {
                    composer.skipRemaining();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ComposerContext composer = (ComposerContext) second;
                int flags = (Integer) third;
                // Kind 6 emits nothing either way; it only skips the group when composition is not
                // needed.
                if (!composer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipRemaining();
                }
                return Unit.INSTANCE;
            }
            default:
                // Any kind not listed above reads an int preference; e.g. kind 9 with a missing
                // key returns the boxed default, and a non-Integer default throws
                // ClassCastException.
                SharedPreferences sharedPreferences = (SharedPreferences) first;
                return Integer.valueOf(sharedPreferences.getInt((String) second, ((Integer) third).intValue()));
        }
    }
}
