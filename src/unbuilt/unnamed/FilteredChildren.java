/*
 * Records a node's config together with the ids of those children, as collected by
 * TreeNode.collectChildren with argument 4, that the given filter contains. Children are scanned
 * in list order, and the set is sized to the full child count.
 */
package unnamed;

import java.util.List;

public final class FilteredChildren
{
    public final NodeConfig source;
    public final IdSet selected;
    
    public FilteredChildren(final TreeNode node, final IdFilter filter) {
        this.source = node.config;
        final List children = TreeNode.collectChildren(4, node);
        this.selected = new IdSet(children.size());
        for (int i = 0; i < children.size(); ++i) {
            final TreeNode child = (TreeNode) children.get(i);
            if (filter.contains(child.id)) {
                this.selected.add(child.id);
            }
        }
    }
}
