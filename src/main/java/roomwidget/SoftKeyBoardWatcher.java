package roomwidget;

/**
 * Soft keyboard events passed on to the room's input view.
 */
public final class SoftKeyBoardWatcher {

    private SoftKeyBoardWatcher() {
    }

    public interface SoftKeyBoardListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
