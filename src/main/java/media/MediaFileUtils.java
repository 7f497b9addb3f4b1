package media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for media files the app writes (compressed pictures and the like).
 */
public class MediaFileUtils {

    /** prefix + the time to the millisecond, e.g. "CMP_20240101_120000123". */
    public static String createFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
