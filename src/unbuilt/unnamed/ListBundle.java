package unnamed;

import java.util.List;

public final class ListBundle {
    public final List primaryList;
    public final List secondaryList;
    /**
     * The first three lists are fixed, while quaternaryList and quinaryList can be reassigned
     * after construction.
     */
    public final List tertiaryList;
    public List quaternaryList;
    public List quinaryList;
    public final zd3 primaryLazy;
    public final zd3 secondaryLazy;

    public ListBundle(
            List primaryList, List secondaryList, List tertiaryList, List quaternaryList, List quinaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.quaternaryList = quaternaryList;
        this.quinaryList = quinaryList;

        // Both suppliers receive this bundle itself, not copies of its lists; the byte picks which
        // one.
        BundleLazyInit supplier = new BundleLazyInit(this, (byte) 0);
        this.primaryLazy = new zd3(supplier);
        BundleLazyInit secondSupplier = new BundleLazyInit(this, (byte) 1);
        this.secondaryLazy = new zd3(secondSupplier);
    }
}
