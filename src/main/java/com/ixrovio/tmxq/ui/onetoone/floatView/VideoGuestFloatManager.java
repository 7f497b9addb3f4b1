/*
 * Keeps one process-wide floating guest view and moves it between parent containers, usually an
 * activity's content frame. attach creates the view once and adds it to the current parent if one
 * is set, while setParentView or attachToActivity reparent it. Detaching clears the parent but
 * keeps the view, and removeFloatViewLater drops the view on the main thread so the next attach
 * builds a new one.
 */
package com.ixrovio.tmxq.ui.onetoone.floatView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

public class VideoGuestFloatManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile VideoGuestFloatManager instance;
    private VideoGuestMicroView floatView;
    private ViewGroup parentView;

    private VideoGuestFloatManager() {
    }

    private void addToParent(VideoGuestMicroView floatView) {
        if (parentView == null) {
            return;
        }
        parentView.addView(floatView);
    }

    public static VideoGuestFloatManager getInstance() {
        if (instance == null) {
            synchronized (VideoGuestFloatManager.class) {
                if (instance == null) {
                    instance = new VideoGuestFloatManager();
                }
            }
        }
        return instance;
    }

    private void createFloatView(Context context) {
        // The lock stops two concurrent attach calls from each creating a view; with no parent
        // yet, the view stays unattached until setParentView.
        synchronized (this) {
            if (floatView != null) {
                return;
            }
            floatView = new VideoGuestMicroView(context);
            floatView.setLayoutParams(floatView.getParams());
            addToParent(floatView);
        }
    }

    @Nullable
    private FrameLayout getContentFrame(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        FrameLayout contentFrame = null;
        try {
            contentFrame = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentFrame;
    }

    private void removeFloatView() {
        if (floatView == null) {
            return;
        }

        // The reference is dropped even when the view is not attached, so it is never reused.
        if (ViewCompat.isAttachedToWindow(floatView) && parentView != null) {
            parentView.removeView(floatView);
        }
        floatView = null;
    }

    public VideoGuestFloatManager attach(Context context) {
        createFloatView(context);
        return this;
    }

    public void setParentView(ViewGroup parentView) {
        // With no view yet, only the parent is remembered (null clears it), and createFloatView
        // adds the view to it later.
        if (parentView == null || floatView == null) {
            this.parentView = parentView;
            return;
        }
        if  (floatView.getParent() == parentView) {
            return;
        }

        if (this.parentView != null && floatView.getParent() != null) {
            this.parentView.removeView(floatView);
        }
        this.parentView = parentView;
        // Removes the view from whatever parent actually holds it, because addView throws for a
        // child that already has a parent.
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        parentView.addView(floatView);
    }


    public void attachToActivity(@Nullable FragmentActivity activity) {
        setParentView(getContentFrame(activity));
    }

    /**
     * The parent is cleared even when nothing was removed, but floatView survives for a later
     * reattach.
     */
    public void detachFromParent(ViewGroup viewGroup) {
        if (floatView != null && viewGroup != null) {
            if (ViewCompat.isAttachedToWindow(floatView)) {
                viewGroup.removeView(floatView);
            }
        }
        parentView = null;
    }

    public void detachFromActivity(@Nullable FragmentActivity activity) {
        detachFromParent(getContentFrame(activity));
    }

    public VideoGuestMicroView getFloatView() {
        return floatView;
    }

    /**
     * Posting to the main looper lets any thread call this while the view tree changes only on the
     * UI thread.
     */
    public void removeFloatViewLater() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            removeFloatView();
        });
    }
}
