/*
 * Wraps the system WindowManager around one content view and a single LayoutParams object that
 * every setter edits. The constructors fix the window type from the context given; then show adds
 * the view with those params, update pushes later changes, and dismiss removes it, while the
 * showing flag keeps each from acting twice or on a window that isn't there. Listeners hear of
 * each add and removal, and the type parameter lets subclasses chain setters and get their own
 * type back.
 */
package floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A floating window holding one view: over its activity, or (built from the Application) over all
 * apps. It can be placed by gravity and offsets, dragged, and clicked on its child views.
 */
@SuppressWarnings("unchecked")
public class NotificationWindowManager<X extends NotificationWindowManager<?>> {

    public interface ClickHandler<V extends View> {
        void onClick(NotificationWindowManager<?> window, V view);
    }

    /** Told when the window is added to and removed from the screen. */
    public interface EventListener {
        void onShow(NotificationWindowManager<?> window);

        void onDismiss(NotificationWindowManager<?> window);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private EventListener eventListener;
    private boolean draggable;
    private boolean showing;

    public NotificationWindowManager(Activity activity) {
        this(activity, WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public NotificationWindowManager(Application application) {
        // TYPE_APPLICATION_OVERLAY replaced TYPE_PHONE for such windows from Android 8.0; either
        // needs the overlay permission granted.
        this(application, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
    }

    private NotificationWindowManager(Context context, int type) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.type = type;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        // Not focusable, so keys and the keyboard stay with the window below; not touch modal, so
        // touches outside the view pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public X setContentView(View view) {
        contentView = view;
        return (X) this;
    }

    public X setView(View view) {
        return setContentView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return params;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return (X) this;
    }

    public X setOffsetX(int px) {
        params.x = px;
        update();
        return (X) this;
    }

    public X setOffsetY(int px) {
        params.y = px;
        update();
        return (X) this;
    }

    /** The vertical offset from the gravity edge, in px. */
    public X setOffset(int px) {
        return setOffsetY(px);
    }

    public X setEventListener(EventListener listener) {
        eventListener = listener;
        return (X) this;
    }

    public X setDraggable(boolean draggable) {
        this.draggable = draggable;
        return (X) this;
    }

    /**
     * Looks the id up in the content view at call time, so setContentView must come first; an
     * unknown id or no content view leaves it unwired.
     */
    public <V extends View> X setClickHandler(int id, ClickHandler<V> handler) {
        View view = contentView == null ? null : contentView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> handler.onClick(this, (V) v));
        }
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int id, ClickHandler<V> handler) {
        return setClickHandler(id, handler);
    }

    public boolean isShowing() {
        return showing;
    }

    public X show() {
        if (contentView == null) {
            throw new IllegalArgumentException("setContentView() first");
        }
        // A second show only pushes the current params to the window already added.
        if (showing) {
            update();
            return (X) this;
        }
        // A finishing or destroyed activity gets no window; show returns without adding and
        // showing stays false.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return (X) this;
        }
        windowManager.addView(contentView, params);
        showing = true;
        // The drag handler is attached only here, so setDraggable must be called before show to
        // take effect.
        if (draggable) {
            contentView.setOnTouchListener(new DragListener());
        }
        if (eventListener != null) {
            eventListener.onShow(this);
        }
        return (X) this;
    }

    public void update() {
        // Before show there is no window to update; the changed params are used by the later
        // addView.
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    public void dismiss() {
        if (showing) {
            try {
                // Removes the window at once rather than on a later pass.
                windowManager.removeViewImmediate(contentView);
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
            showing = false;
            if (eventListener != null) {
                eventListener.onDismiss(this);
            }
        }
    }

    /** Moves the window with the finger; on release it goes to the nearer side of the screen. */
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Unless the gravity is already TOP|START, params.x and params.y are offsets
                    // from another anchor, so the start point is taken from the view's place on
                    // screen instead.
                    if (params.gravity != (Gravity.TOP | Gravity.START)) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        startX = location[0];
                        startY = location[1];
                    } else {
                        startX = params.x;
                        startY = params.y;
                    }
                    moved = false;
                    // Returning false leaves the press to the view's click handling until a drag
                    // begins.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Finger moves under 10 px before a drag starts count as a tap, not a drag.
                    if (!moved && Math.hypot(dx, dy) < 10) {
                        return false;
                    }
                    moved = true;
                    // From here x and y are measured from the top-left corner, matching how the
                    // start point was taken.
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.x = (int) (startX + dx);
                    params.y = (int) (startY + dy);
                    update();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moved) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        // Snaps to whichever side holds the view's centre: screen 1080, view 200
                        // wide, x 300 puts the centre at 400 < 540, so x becomes 0; x 500 puts it
                        // at 600, so x becomes 880. y is kept.
                        params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        update();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
}
