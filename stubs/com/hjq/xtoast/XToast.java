// Replacement for XToast (getActivity, not served): a floating window holding a view, over an activity or (from the
// Application) over all apps; it can be dragged, positioned, clicked and cancelled.
package com.hjq.xtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.draggable.SpringDraggable;

/**
 * Adds the content view itself to the WindowManager, as an application window for an Activity or
 * as an overlay window for an Application, centred, unfocusable and letting outside touches pass
 * through. Setters change the shared layout params and push them with update only while showing.
 * show starts the draggable, if any, once the window is added.
 */
@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private SpringDraggable draggable;
    private boolean showing;

    public XToast(Activity activity) {
        this(activity, WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public XToast(Application application) {
        this(application, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
    }

    private XToast(Context context, int type) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.type = type;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public X setContentView(View view) {
        contentView = view;
        return (X) this;
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return (X) this;
    }

    public X setXOffset(int px) {
        params.x = px;
        update();
        return (X) this;
    }

    public X setYOffset(int px) {
        params.y = px;
        update();
        return (X) this;
    }

    /** Touches outside the window go on to what lies below it. */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        update();
        return (X) this;
    }

    public X setDraggable(SpringDraggable draggable) {
        this.draggable = draggable;
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int id, OnClickListener<V> listener) {
        View view = contentView == null ? null : contentView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this, (V) v));
        }
        return (X) this;
    }

    public boolean isShowing() {
        return showing;
    }

    public X show() {
        if (contentView == null) {
            throw new IllegalArgumentException("setContentView() first");
        }
        if (showing) {
            update();
            return (X) this;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return (X) this;
        }
        windowManager.addView(contentView, params);
        showing = true;
        if (draggable != null) {
            draggable.start(this);
        }
        return (X) this;
    }

    public void update() {
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    public void cancel() {
        if (showing) {
            try {
                windowManager.removeViewImmediate(contentView);
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
            showing = false;
        }
    }
}
