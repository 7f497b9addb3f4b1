package roomui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard opening or closing: the keyboard height is
 * the part of the root view's height that the visible window frame no longer covers.
 */
public final class SoftKeyboardHelper {

    private SoftKeyboardHelper() {
    }

    public interface OnSoftKeyboardChangeListener {

        void onKeyBoardShow(int height);

        void onKeyBoardHide(int height);
    }

    public static void register(Activity activity, OnSoftKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight() - frame.bottom;
                if (height < 0) {
                    height = 0;
                }
                // Less than a fifth of the root counts as bars, not a keyboard.
                boolean open = height > root.getHeight() / 5;
                if (open == shown) {
                    return;
                }
                shown = open;
                if (open) {
                    listener.onKeyBoardShow(height);
                } else {
                    listener.onKeyBoardHide(height);
                }
            }
        });
    }
}
