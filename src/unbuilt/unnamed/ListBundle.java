/*
 * Groups five lists, of which the last two can be replaced after construction. It also holds two
 * values that are computed on first use, at most once and under a lock, by BundleLazyInit given
 * this bundle and kind 0 or 1.
 */
package unnamed;

import java.util.List;

import kotlin.SynchronizedLazyImpl;

public final class ListBundle {
    public final List primaryList;
    public final List secondaryList;
    public final List tertiaryList;
    public List quaternaryList;
    public List quinaryList;
    public final SynchronizedLazyImpl primaryLazy;
    public final SynchronizedLazyImpl secondaryLazy;

    public ListBundle(
            List primaryList, List secondaryList, List tertiaryList, List quaternaryList, List quinaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.quaternaryList = quaternaryList;
        this.quinaryList = quinaryList;

        BundleLazyInit supplier = new BundleLazyInit(this, (byte) 0);
        this.primaryLazy = new SynchronizedLazyImpl(supplier);
        BundleLazyInit secondSupplier = new BundleLazyInit(this, (byte) 1);
        this.secondaryLazy = new SynchronizedLazyImpl(secondSupplier);
    }
}
