package unnamed;

import android.graphics.Bitmap;

public final class BitmapContinuation extends v90 {
    public Bitmap bitmap;
    public Object value;
    public int label;
    public final v02 owner;

    public BitmapContinuation(v02 target, v90 completion) {
        super(completion);
        owner = target;
    }

    @Override
    public final Object r(Object value) {
        this.value = value;
        // The top bit of label marks re-entry before owner.a receives this object.
        label |= 0x80000000;
        return owner.a(null, this);
    }
}
