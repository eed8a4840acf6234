package unnamed;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.google.android.apps.muzei.settings.EffectsFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Runs one of several bodies, chosen by kind. The types of target and captured, and how the three
 * dispatch arguments are read, all depend on kind, so every field must match the kind it was built
 * with.
 */
public final class ComposeLambdas implements Function3<Object, Object, Object, Object> {
    public final byte kind;
    public final Object target;
    public final Object captured;


    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        Object empty = Composer.Companion.getEmpty();
        // This bit is ORed into the flags when the first argument changed. The value 2 means
        // unchanged. Together the two form the 6 mask.
        int changedBit = 4;
        Object target = this.target;
        Object captured = this.captured;
        // Only kind 5 reads this. 0 means no fling, 1 means a positive fling and 2 means a
        // negative one.
        int flingDirection = 0;
        switch (kind) {
            case 3:
                {
                    PagerState slider = (PagerState) captured;
                    SharedPreferences prefs = (SharedPreferences) target;

                    PaddingValues padding = (PaddingValues) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    padding.getClass();

                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedBit;
                    }

                    if ((changed & 0x13) != 18 || !composer.getSkipping()) {
                        Modifier paddedModifier = PaddingKt.padding(Modifier.Companion, padding);
                        // A new callback is built on every run of this body. It is not remembered.
                        ResourceLoaderCallback callback = new ResourceLoaderCallback(prefs, (byte) 0);
                        EffectsFragmentKt.EffectsPager(slider, paddedModifier,
                                (Function4) ComposableLambdaKt.rememberComposableLambda(1261930063, true, callback, composer, 0), composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    /**
     * Arguments come in the order captured, target, kind, which is not the order of the fields.
     */
    public ComposeLambdas(Object captured, Object target, byte kind) {
        this.kind = kind;
        this.captured = captured;
        this.target = target;
    }
}
