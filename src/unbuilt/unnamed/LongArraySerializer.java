/*
 * Serializes an unsigned-long array wrapper as a sequence of longs, one encoded element per index.
 * Decoding appends into a growable builder, and an empty value is a zero-length array.
 */
package unnamed;

public final class LongArraySerializer extends PrimitiveArraySerializer {
    public static final LongArraySerializer INSTANCE;

    static {
        INSTANCE = new LongArraySerializer(UnsignedLongSerializer.INSTANCE);
    }

    @Override
    public final int getSize(Object value) {
        // The size is the full length of the backing array.
        return ((UnsignedLongArray) value).storage.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builderObject) {
        LongArrayBuilder builder = (LongArrayBuilder) builderObject;
        builder.getClass();
        this.descriptor.getElementDescriptor(index).getClass();
        long value = decoder.decodeLong();
        // Makes room before the post-increment write, so size never indexes past the array.
        ArrayChecks.ensureSpace(builder);
        builder.array[builder.size++] = value;
    }

    @Override
    public final Object toBuilder(Object value) {
        long[] storage = ((UnsignedLongArray) value).storage;
        LongArrayBuilder builder = new LongArrayBuilder();
        // The builder starts on the value's own array with size equal to its length, and
        // ensureCapacity(10) runs before any append.
        builder.array = storage;
        builder.size = storage.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyValue() {
        return new UnsignedLongArray(new long[0]);
    }

    @Override
    public final void writeElements(CompositeEncoder encoder, Object value, int size) {
        long[] storage = ((UnsignedLongArray) value).storage;
        encoder.getClass();
        for (int i = 0; i < size; i++) {
            // Only the first size elements are written, each as an inline element of this
            // descriptor.
            encoder.encodeInlineElement(this.descriptor, i).encodeLong(storage[i]);
        }
    }

    public LongArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
