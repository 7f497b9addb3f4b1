package utils;

/**
 * Checks for style values left unset: 0 means "not set" for a resource id, a color and a size; an
 * array is set when it has entries.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static boolean isValidValue(int value) {
        return value != 0;
    }

    public static boolean isColorValid(int color) {
        return color != 0;
    }

    public static boolean isValidSize(int size) {
        return size > 0;
    }

    public static boolean isValidSize(float size) {
        return size > 0;
    }

    public static boolean isValidArray(int[] array) {
        return array != null && array.length > 0;
    }
}
