package com.ixrovio.tmxq.thirdsdk.nim;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that listen of new likes (and of new fans and friends). While paused (a dialog
 * is up) a new like is held and delivered once the pause ends.
 */
public class SocialNotifyManager {

    public interface SocialNotifyListener {
        void onNewLikeNotify();

        void onNewFriendNotify();

        void onNewFanNotify();

        void onPausedChanged();
    }

    private static final SocialNotifyManager INSTANCE = new SocialNotifyManager();

    private final List<SocialNotifyListener> listeners = new CopyOnWriteArrayList<>();
    private boolean paused;
    private boolean pendingLike;

    public static SocialNotifyManager getInstance() {
        return INSTANCE;
    }

    public void addListener(SocialNotifyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocialNotifyListener listener) {
        listeners.remove(listener);
    }

    public void notifyNewLike() {
        if (paused) {
            pendingLike = true;
            return;
        }
        for (SocialNotifyListener listener : listeners) {
            listener.onNewLikeNotify();
        }
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        for (SocialNotifyListener listener : listeners) {
            listener.onPausedChanged();
        }
        if (!paused && pendingLike) {
            pendingLike = false;
            notifyNewLike();
        }
    }
}
