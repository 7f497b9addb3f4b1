package util;

/**
 * Argument checks that fail with an IllegalArgumentException carrying a formatted message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws when the condition is false; the message is String.format(template, args). */
    public static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }
}
