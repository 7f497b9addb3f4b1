package roomwidget;

/**
 * Soft keyboard events passed on to the room's input view.
 */
public final class SoftKeyBoardWatcher {

    private SoftKeyBoardWatcher() {
    }

    public interface SoftKeyBoardListener {

        void onKeyboardOpen(int height);

        void onKeyboardClose(int height);
    }
}
