package unnamed;

public final class ResultContinuation extends v90 {
    public ir2 result;
    public Object value;
    public int label;
    public final xz2 owner;

    public ResultContinuation(xz2 target, v90 completion) {
        super(completion);
        owner = target;
    }

    @Override
    public final Object r(Object value) {
        this.value = value;
        // The top bit of label marks re-entry before owner.a receives this object again.
        label |= 0x80000000;
        return owner.a(0L, this);
    }
}
