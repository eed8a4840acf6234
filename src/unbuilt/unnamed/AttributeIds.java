/*
 * Holds integer attribute-id arrays for navigation-related XML elements, assigned once in the
 * static initializer. Each array's entries are kept in a fixed order, so their positions act as
 * indexes.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] NAV_GRAPH_ATTRS;
    public static final int[] NAV_ACTION_ATTRS;
    public static final int[] NAVIGATOR_ATTRS;
    public static final int[] NAV_DEEP_LINK_ATTRS;
    public static final int[] NAV_ARGUMENT_ATTRS;

    static {
        NAV_ACTION_ATTRS = new int[]{16842960, 2130969005, 2130969079, 2130969092, 2130969338, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969718};
        NAV_ARGUMENT_ATTRS = new int[]{16842755, 16843245, 2130968643, 2130969613};
        NAV_DEEP_LINK_ATTRS = new int[]{16844014, 2130968578, 2130969535, 2130970101};
        NAV_GRAPH_ATTRS = new int[]{2130969830};
        NAVIGATOR_ATTRS = new int[]{16842753, 16842960, 2130969724};
    }
}
