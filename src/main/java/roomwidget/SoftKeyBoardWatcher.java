package roomwidget;

/**
 * Soft keyboard events passed on to the room's input view.
 */
public final class SoftKeyBoardWatcher {

    private SoftKeyBoardWatcher() {
    }

    /**
     * The room input views name the two events differently (shown/hidden in the audio room's bar,
     * open/close in the multi-mic bar); each name passes to the other, so a view overrides one
     * name of each event and callers may use either.
     */
    public interface SoftKeyBoardListener {

        default void onKeyboardShown(int height) {
            onKeyboardOpen(height);
        }

        default void onKeyboardHidden(int height) {
            onKeyboardClose(height);
        }

        default void onKeyboardOpen(int height) {
            onKeyboardShown(height);
        }

        default void onKeyboardClose(int height) {
            onKeyboardHidden(height);
        }
    }
}
