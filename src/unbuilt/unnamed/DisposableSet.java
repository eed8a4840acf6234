/*
 * Keeps child LifecycleAware entries in a list with an initial capacity of 16 and disposes them as
 * a group. Each child is also dropped from the shared subscriptions set, and start and stop do
 * nothing.
 */
package unnamed;

import java.util.Set;

public final class DisposableSet implements LifecycleAware {
   public final Set subscriptions;
   public final ObjectList children;
   
   public DisposableSet(Set subscriptions) {
      this.subscriptions = subscriptions;
      this.children = new ObjectList(new ChildEntry[16]);
   }
   
   @Override
   public final void dispose() {
      ObjectList children = this.children;
      Object[] entries = children.items;
      int size = children.size;
      // Only the first size slots are read, and the entries stay in children after disposal.
      for (int i = 0; i < size; i++) {
         ChildEntry entry = (ChildEntry) entries[i];
         LifecycleAware child = entry.child;
         subscriptions.remove(child);
         child.dispose();
      }
   }
   
   @Override
   public final void onStart() {
   
   }
   
   @Override
   public final void onStop() {
   
   }
}
