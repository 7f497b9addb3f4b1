package mime;

import java.util.Locale;

/**
 * What a picked media path is: a web address, a picture by its file suffix, a GIF.
 */
public class MediaMimeType {

    public static boolean isHasHttp(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.startsWith("http") || lower.startsWith("https");
    }

    public static boolean isUrlHasImageType(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || lower.endsWith(".heic");
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase(Locale.US).endsWith(".gif");
    }
}
