package keyboard;

/**
 * Soft keyboard shown/hidden notices for views that move their content above the keyboard.
 */
public final class SoftKeyBoardListener {

    private SoftKeyBoardListener() {
    }

    public interface OnSoftKeyBoardChangeListener {
        /** The keyboard came up, height pixels tall. */
        void onKeyBoardShow(int height);

        /** The keyboard went down. */
        void onKeyBoardHide(int height);
    }
}
