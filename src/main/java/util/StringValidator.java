package util;

/**
 * Character checks for tag names and values.
 */
public final class StringValidator {

    private StringValidator() {
    }

    /** True when every character is printable ASCII (space to '~'). */
    public static boolean isPrintableAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }
}
