/*
 * Builds the main-thread coroutine dispatcher during class initialization. It takes the first of
 * the available dispatcher factories and wraps the main Looper in a HandlerContext, which it
 * stores in MAIN_DISPATCHER. If no factory or no main Looper is found, the matching up0.m call is
 * made and dispatcher stays null on that path.
 */
package unnamed;

import android.os.Looper;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerContext MAIN_DISPATCHER;

    static {
        int unused = ie3.a;
        HandlerContext dispatcher = null;
        Object first = null;
        String fastServiceLoader = null;
        // A SecurityException from reading the system property is ignored, and the property is
        // then treated as absent.
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator factories;
        try {
            // The factory list holds exactly one AndroidDispatcherFactory. Any Throwable raised
            // while building it is rethrown as ServiceConfigurationError, and class initialization
            // fails.
            factories = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // The first factory is taken; the remaining ones are only walked through
        Iterator it = SequencesKt.toList(SequencesKt.asSequence(factories)).iterator();
        if (it.hasNext()) {
            first = it.next();
            if (it.hasNext()) {
                ((AndroidDispatcherFactory) first).getClass();
                do {
                    ((AndroidDispatcherFactory) it.next()).getClass();
                } while (it.hasNext());
            }
        }
        AndroidDispatcherFactory factory = (AndroidDispatcherFactory) first;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerContext(e51.a(mainLooper));
            } else {
                up0.m("The main looper is not available");
            }
        } else {
            up0.m("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        // Assigned exactly once. It is null only when one of the two error paths above ran and
        // returned.
        MAIN_DISPATCHER = dispatcher;
    }
}
