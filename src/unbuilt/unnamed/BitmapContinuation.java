/*
 * Keeps a bitmap, the last resumed value and a label for owner.a. invokeSuspend stores the value,
 * sets label's top bit and calls owner.a again with itself.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public Object value;
    public int label;
    public final v02 owner;

    public BitmapContinuation(v02 target, ContinuationImpl completion) {
        super(completion);
        owner = target;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        label |= 0x80000000;
        return owner.a(null, this);
    }
}
