// Replacement for XToast (getActivity, not served): lets the user drag the window; on release it springs to the
// nearer side of the screen.
package com.hjq.xtoast.draggable;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

/**
 * Moves the window with the finger once it has travelled 10 pixels, pinning gravity to the
 * top-left, and on release snaps it to whichever screen edge its centre is nearer.
 */
public class SpringDraggable implements View.OnTouchListener {
    private XToast<?> toast;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    public void start(XToast<?> toast) {
        this.toast = toast;
        toast.getContentView().setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.hypot(dx, dy) < 10) {
                    return false;
                }
                moved = true;
                params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
                params.x = (int) (startX + dx);
                params.y = (int) (startY + dy);
                toast.update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                    params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                    toast.update();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
