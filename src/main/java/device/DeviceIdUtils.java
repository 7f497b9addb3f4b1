package device;

import android.content.Context;

import com.qualerix.library_utils.DeviceUuidFactory;

/**
 * The device id under the name some callers use; it is DeviceUuidFactory's.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return DeviceUuidFactory.getDeviceId(context);
    }
}
