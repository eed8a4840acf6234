package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * kind records which constructor ran: 0 for qo2 content, 1 for l53 content. invoke picks its branch
 * from it.
 */
public final class ComposableLambdaWrapper implements Function3 {
    public final byte kind;
    public final boolean enabled;
    public final Object content;

    public ComposableLambdaWrapper(qo2 content, boolean enabled) {
        this.kind = (byte) 0;
        this.content = content;
        this.enabled = enabled;
    }

    public ComposableLambdaWrapper(l53 content, boolean enabled) {
        this.kind = (byte) 1;
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Object content = this.content;
        switch (kind) {
            case 0:
                sr scope = (sr) receiver;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // When both bits of mask 6 are clear, they are filled from composer.changed(scope):
                // 4 if it returns true, otherwise 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(scope) ? 4 : 2;
                }
                // If the composer declines, skipToGroupEnd is called and no content is emitted.
                if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
                    fo2 target = fo2.a;
                    sp alignment = vl0.h;
                    scope.getClass();
                    target.a((qo2) content, this.enabled, sr.a(lw1.b, alignment), 0L, 0L, 0.0f, composer, 1572864);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                b63 rowScope = (b63) receiver;
                Composer rowComposer = (Composer) composerArg;
                int rowChanged = ((Number) changedArg).intValue();
                q53 flowItem = q53.a;
                l53 items = (l53) content;
                boolean enabled = this.enabled;
                // Only the bits under mask 14 of the incoming flags are passed on, merged with a
                // fixed constant.
                flowItem.b(rowScope, null, enabled, items, null, null, 0.0f, 0.0f, rowComposer, (rowChanged & 14) | 0x6000000);
                break;
        }
        return Unit.INSTANCE;
    }
}
