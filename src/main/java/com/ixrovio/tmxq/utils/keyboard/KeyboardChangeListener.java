/*
 * Detects the soft keyboard opening and closing by listening to global layouts of an activity's
 * content view and checking how far up the visible window frame's bottom has moved. The first
 * layout only records a baseline, and each later change of the bottom edge is reported to the
 * listener with a shown flag and a height. The object watches the activity's lifecycle and removes
 * both of its registrations on destroy.
 */
package com.ixrovio.tmxq.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelridor.erban.libcommon.utils.DensityUtils;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener,
        DefaultLifecycleObserver {

    private View contentView;//activity的根视图
    /**
     * Bottom edge of the visible frame at the last layout; 0 means no baseline has been taken yet.
     */
    private int lastBottom;
    private int fullHeight;

    /**
     * Reused on every layout pass so no new Rect is allocated.
     */
    Rect visibleFrame = new Rect();

    private OnKeyboardChangeListener listener;//键盘变化监听器

    /**
     * The activity must be a FragmentActivity because of the cast below; a null activity leaves
     * the object unregistered and without a content view.
     */
    public KeyboardChangeListener(Activity act) {
        if (act == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) act;
        activity.getLifecycle().addObserver(this);
        contentView = findContentView(activity);
        if (contentView != null) {
            addLayoutListener();
        }
    }

    private void addLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public OnKeyboardChangeListener getListener() {
        return listener;
    }

    public void removeLayoutListener() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregisters from both the lifecycle and the view tree, so no callback reaches a
        // destroyed activity.
        owner.getLifecycle().removeObserver(this);
        removeLayoutListener();
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int displayHeight = contentView.getHeight();
        // A height of 0 means the view is not measured yet, so the pass is skipped without taking
        // a baseline.
        if (displayHeight == 0) return;
        int bottom = visibleFrame.bottom;
        // The first measured pass only stores the baseline and does not notify the listener.
        if (lastBottom == 0) {
            lastBottom = bottom;
            fullHeight = displayHeight;
        } else {
            if (lastBottom != bottom) {
                lastBottom = bottom;
                final int screenHeight = DensityUtils.getScreenHeight(contentView.getContext());
                // The keyboard counts as shown when the visible bottom is above three quarters of
                // the screen; with a screen height of 2000, a bottom of 1200 is below the 1500
                // threshold, so isShown is true and the reported height is 800.
                boolean isShown = lastBottom < screenHeight / 4f * 3;
                if (listener != null) {
                    listener.onKeyboardChange(isShown, screenHeight - lastBottom);
                }
            }
        }
    }

    public interface OnKeyboardChangeListener {
        /**
         * 键盘改变回调
         *
         * @param isShow   键盘是否可见
         * @param keyboard 当前键盘高度,单位px像素
         */
        void onKeyboardChange(boolean isShow, int keyboard);
    }
}
