package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds an observer-to-event map and its inverse, both built once in the constructor.
 */
public final class ObserverRegistry {

    public final HashMap observerTargets;

    public final HashMap targetObservers;

    /**
     * Keys must be ObserverInfo and values State. The map is kept by reference, and each list's
     * order follows HashMap iteration, which is not fixed.
     */
    public ObserverRegistry(HashMap observerTargets) {
        this.observerTargets = observerTargets;
        HashMap inverse = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) observerTargets.entrySet()) {
            State event = (State)entry.getValue();
            List observers = (List)inverse.get(event);
            if (observers == null) {
                observers = new ArrayList();
                inverse.put(event, observers);
            }
            observers.add((ObserverInfo) entry.getKey());
        }
        targetObservers = inverse;
    }

    /**
     * Observers run from the last index down to zero, and a null list does nothing. Kind 0 passes
     * no arguments, 1 the owner, 2 the owner and event, and any other kind is skipped.
     */
    public static void dispatch(List infos, Event owner, State event, Observer observer) {
        if (infos != null) {
            int i = infos.size() - 1;
            for (;i >= 0;i--) {
                ObserverInfo info = (ObserverInfo)infos.get(i);
                Method method = info.method;
                try {
                    switch (info.kind) {
                        case 0:
                            method.invoke(observer, null);
                            break;
                        case 1:
                            method.invoke(observer, owner);
                            break;
                        case 2:
                            method.invoke(observer, owner, event);
                            break;
                    }
                }
                catch (InvocationTargetException e) {
                    // Rethrows with the observer's own exception as the cause instead of the
                    // reflection wrapper.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
