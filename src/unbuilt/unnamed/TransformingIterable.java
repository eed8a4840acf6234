/*
 * Wraps a source and a transform; each iterator() call hands this instance to a new
 * TransformingIterator, so separate iterations get separate iterator objects.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterable implements Enumerable {
   public final Enumerable source;
   public final ScopeAction transform;

    public TransformingIterable(Enumerable source, ScopeAction transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        return new TransformingIterator(this);
    }
}
