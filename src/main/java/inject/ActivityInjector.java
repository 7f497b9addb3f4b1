package inject;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives each created activity what was registered for its class (or a superclass): the
 * activity lifecycle handler calls inject for every activity it sees created.
 */
public final class ActivityInjector {

    public interface Injector<T extends Activity> {
        void inject(T activity);
    }

    private static final Map<Class<?>, Injector<?>> injectors = new ConcurrentHashMap<>();

    private ActivityInjector() {
    }

    public static <T extends Activity> void register(Class<T> activityClass, Injector<T> injector) {
        injectors.put(activityClass, injector);
    }

    @SuppressWarnings("unchecked")
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            Injector<Activity> injector = (Injector<Activity>) injectors.get(c);
            if (injector != null) {
                injector.inject(activity);
            }
        }
    }
}
