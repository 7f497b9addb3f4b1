package com.ixrovio.tmxq.thirdsdk.nim;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that want to hear of new fans, friends and likes, and of changes of their state.
 */
public class NotifyListenerManager {

    public interface NotifyListener {
        void onNewFan();

        void onNewFriend();

        void onStateChanged();

        void onNewLike();
    }

    private static final NotifyListenerManager INSTANCE = new NotifyListenerManager();

    private final List<NotifyListener> listeners = new CopyOnWriteArrayList<>();

    public static NotifyListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(NotifyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotifyListener listener) {
        listeners.remove(listener);
    }
}
