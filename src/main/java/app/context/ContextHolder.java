/*
 * Lazily created singleton that forwards config and context requests to a delegate
 * AppContextSource, and answers null for both while it holds no delegate.
 */
package app.context;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.file.ErbanNoUtils;

public class ContextHolder implements AppContextSource {

    private static ContextHolder instance;

    /**
     * Checks for null twice so that only the first caller inside the lock builds the instance.
     */
    public static ContextHolder getInstance() {
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Delegate that both getters forward to; null means there is no source.
     */
    private AppContextSource source;

    private ContextHolder() {
    }

    @Override
    public ErbanNoUtils getConfig() {
        if (source == null) {
            return null;
        }
        // the source is queried and its result is passed on
        return source.getConfig();
    }

    @Override
    public Context getContext() {
        return source == null ? null : source.getContext();
    }

}
