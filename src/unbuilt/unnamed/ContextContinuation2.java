/*
 * Holds state across suspensions for ProviderRegistry.b: two registry references, a list, a
 * context, the resumed value and a label. invokeSuspend stores the value, sets label's top bit and
 * calls ProviderRegistry.b again with itself.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation2 extends ContinuationImpl {
    public ProviderRegistry first;
    public List items;
    public ProviderRegistry second;
    public Context context;
    public Object value;
    public int label;
    public final ProviderRegistry owner;

    public ContextContinuation2(ProviderRegistry registry, ContinuationImpl completion) {
        super(completion);
        owner = registry;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        label |= 0x80000000;
        return ProviderRegistry.b(owner, null, null, this);
    }
}
