/*
 * Iterator over one of several source shapes, chosen by kind, that steps an index through the
 * source and never lets elements be removed. hasNext and next switch on the same kind and cast
 * source to the matching type, so source must have that type or a ClassCastException follows.
 * Primitive array elements come out boxed as ByteValue, IntValue, LongValue or ShortValue objects.
 * Kind 2 starts at the list size and counts down, while the other kinds count up from 0.
 */
package unnamed;

import java.util.Iterator;

/**
 * Read-only iterator whose source is picked by {@code kind}: an indexed list (0), an object array (1),
 * a list walked backwards (2), an indexed getter (3) or a byte, int, long or short array (4 to 7).
 */
public class ReadOnlyIterator implements Iterator, Indexed {

    /**
     * Fixed at construction, and it must match the runtime type of source.
     */
    public final byte kind;
    public final Object source;
    /**
     * For the counting-up kinds this is the position of the next element; for kind 2 it is one
     * past the next element.
     */
    public int index;

    /**
     * index starts at 0 here; the backward walk gets its starting index from the other
     * constructor.
     */
    public ReadOnlyIterator(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    public ReadOnlyIterator(BackwardList source) {
        this.kind = 2;
        this.source = source;
        // Starting at the size lets next pre-decrement onto the last element first.
        this.index = source.size;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return index < ((SizedIndexable) source).size();
            case 1:
                return index < ((Object[]) source).length;
            case 2:
                return index > 0;
            case 3: {
                return index < ((SizedGetter) source).size();
            }
            case 4:
                return index < ((byte[]) source).length;
            case 5:
                return index < ((int[]) source).length;
            case 6:
                return index < ((long[]) source).length;
            // The default branch covers kind 7 and any other value not listed.
            default:
                return index < ((short[]) source).length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // Checks bounds through hasNext before reading, so index moves only on a
                // successful read.
                if (hasNext()) return ((SizedIndexable) source).get(index++);
                ThrowHelper.throwNoSuchElement();
                return null;
            case 1:
                try {
                    // index++ runs before the array access throws, so the catch steps it back to
                    // leave the position unchanged.
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    index--;
                    ThrowHelper.throwNoSuchElement(e.getMessage());
                }
                return null;
            case 2:
                // index counts down from the list size, so elements come out from the back
                BackwardList list = ((BackwardList) source);
                // Size 3: index 3 reads elements[2], then index 2 reads elements[1], then index 1
                // reads elements[0].
                return list.elements[--index];
            case 3: {
                // next does no bounds check of its own here, so the result past the end depends on
                // the get method of SizedGetter.
                return ((SizedGetter) source).get(index++);
            }
            case 4: {
                int location = index;
                byte[] array = (byte[]) source;
                // index moves only after the bounds check passes. Past the end, the position stays
                // put and the NoSuchElementException carries it.
                if (location < array.length) {
                    index = location + 1;
                    return new ByteValue(array[location]);
                } else
                    ThrowHelper.throwNoSuchElement(String.valueOf(location));
                return null;
            }
            case 5: {
                int location = index;
                int[] array = (int[]) source;
                if (location < array.length) {
                    index = location + 1;
                    return new IntValue(array[location]);
                } else
                    ThrowHelper.throwNoSuchElement(String.valueOf(location));
                return null;
            }
            case 6: {
                int location = index;
                long[] array = (long[]) source;
                if (location < array.length) {
                    index = location + 1;
                    return new LongValue(array[location]);
                } else
                    ThrowHelper.throwNoSuchElement(String.valueOf(location));
                return null;
            }
            default: {
                int location = index;
                short[] array = (short[]) source;
                if (location < array.length) {
                    index = location + 1;
                    return new ShortValue(array[location]);
                } else
                    ThrowHelper.throwNoSuchElement(String.valueOf(location));
                return null;
            }
        }
    }

    @Override
    public final void remove() {
        // Every kind throws the same exception, so nothing is ever removed.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
