/*
 * A node of a doubly linked list updated without locks. Its next and prev references are volatile
 * fields read and written through Unsafe, at offsets looked up once in the static initializer.
 * Subclasses decide when a node counts as removed. remove() then splices around removed nodes: it
 * points the nearest live successor's prev at the nearest live predecessor, and that predecessor's
 * next at the successor. It retries whenever a neighbour it used was removed meanwhile. getNext
 * reports the CloseHelper.CLOSED marker as null.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ConcurrentListNode {

    // Unlinks this node, skipping removed neighbours on both sides
    public final void remove() {
        // A node with no successor, whether next is null or CLOSED, is the tail and is left
        // linked.
        if (this.getNext() == null) {
            return;
        }
        outer:
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long prevOffset = PREV_OFFSET;
            ConcurrentListNode prev;
            // Walks back over removed predecessors and stops at the first live one, or at null at
            // the head.
            for (prev = (ConcurrentListNode) unsafe.getObjectVolatile(this, prevOffset); prev != null && prev.isRemoved(); prev = (ConcurrentListNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev, prevOffset)) {
            }
            ConcurrentListNode next = this.getNext();
            while (true) {
                ConcurrentListNode cur = next;
                // Skips removed successors but stops on a removed node that has no next, so cur
                // can be a removed tail.
                if (cur.isRemoved()) {
                    next = cur.getNext();
                    if (next != null) {
                        continue;
                    }
                }
                while (true) {
                    Object oldPrev = UnsafeAccess.UNSAFE.getObjectVolatile(cur, prevOffset);
                    // A successor whose prev was already cleared to null keeps null, so clearPrev
                    // is never undone here.
                    ConcurrentListNode newPrev = oldPrev == null ? null : prev;
                    Unsafe casUnsafe;
                    do {
                        casUnsafe = UnsafeAccess.UNSAFE;
                        // When the CAS fails but the field still holds oldPrev, the do-while
                        // retries it; when the field changed, the outer loop re-reads oldPrev and
                        // recomputes newPrev.
                        if (casUnsafe.compareAndSwapObject(cur, PREV_OFFSET, oldPrev, newPrev)) {
                            if (prev != null) {
                                // The predecessor's next is stored directly rather than by CAS,
                                // after its prev link is in place.
                                casUnsafe.putObjectVolatile(prev, NEXT_OFFSET, cur);
                            }
                            // Restarts the whole splice when the successor became removed while
                            // still having a next, or the predecessor became removed, so no
                            // removed neighbour stays linked.
                            if (cur.isRemoved() && cur.getNext() != null || prev != null && prev.isRemoved()) {
                                continue outer;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(cur, prevOffset) == oldPrev);
                }
            }
        }
    }

    public abstract boolean isRemoved();

    public final ConcurrentListNode getNext() {
        Object next = UnsafeAccess.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);

        return next == CloseHelper.CLOSED ? null : (ConcurrentListNode) next;
    }

    /**
     * Only prev is set here; next starts null, so a new node counts as a tail for remove() until
     * linked.
     */
    public ConcurrentListNode(NodeLink prev) {
        _prev$volatile = prev;
    }

    public final void clearPrev() {
        UnsafeAccess.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public static final int INITIAL_STATE = 0;

    public static final long NEXT_OFFSET;

    public static final long PREV_OFFSET;

    // Accessed through Unsafe by field name
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(ConcurrentListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(ConcurrentListNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the outer throw only tells the compiler that the final
            // offsets are not left unassigned.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable passes through unchanged and
        // unwrapped.
        throw (T) thrown;
    }
}
