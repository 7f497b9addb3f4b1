package util;

/**
 * Argument checks that fail with an IllegalArgumentException carrying a formatted message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws when the condition is false; the message is String.format(template, args). */
    /** Returns reference, or throws NullPointerException with errorMessage when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }
}
