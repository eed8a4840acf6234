package unnamed;

import kotlin.Unit;

/**
 * kind records which constructor ran: 0 for qo2 content, 1 for l53 content. d picks its branch
 * from it.
 */
public final class ComposableLambdaWrapper implements m01 {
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
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        byte b = this.kind;
        Object obj4 = this.content;
        switch (b) {
            case 0:
                sr scope = (sr) receiver;
                j31 composer = (j31) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // When both bits of mask 6 are clear, they are filled from composer.f(scope): 4 if
                // it returns true, otherwise 2.
                if ((intValue & 6) == 0) {
                    intValue |= composer.f(scope) ? 4 : 2;
                }
                // If the composer declines, Q is called and no content is emitted.
                if (composer.N(intValue & 1, (intValue & 19) != 18)) {
                    fo2 target = fo2.a;
                    sp h = vl0.h;
                    scope.getClass();
                    target.a((qo2) obj4, this.enabled, sr.a(lw1.b, h), 0L, 0L, 0.0f, composer, 1572864);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            default:
                b63 rowScope = (b63) receiver;
                j31 composer2 = (j31) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                q53 flowItem = q53.a;
                l53 items = (l53) obj4;
                boolean z = this.enabled;
                // Only the bits under mask 14 of the incoming flags are passed on, merged with a
                // fixed constant.
                flowItem.b(rowScope, null, z, items, null, null, 0.0f, 0.0f, composer2, (intValue2 & 14) | 0x6000000);
                break;
        }
        return Unit.INSTANCE;
    }
}
