/*
 * Four static accessors that all return DeviceUuidFactory.getDeviceId. The three that take a
 * Context pass it through; the no-argument one uses the application context held by
 * BasicConfig.INSTANCE, so its result depends on that holder.
 */
package com.pelridor.erban.libcommon.helper.device;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.qualerix.library_utils.DeviceUuidFactory;

/**
 * The device id under the names the web bridges use; it is DeviceUuidFactory's.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceUuidFactory.getDeviceId(context);
    }

    public static String getDeviceIdentifier(Context context) {
        return DeviceUuidFactory.getDeviceId(context);
    }

    public static String getUniqueDeviceId(Context context) {
        return DeviceUuidFactory.getDeviceId(context);
    }

    public static String getUniqueDeviceId() {
        return DeviceUuidFactory.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }
}
