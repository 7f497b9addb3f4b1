/*
 * Decides whether a Context may be used for UI work. It must be non-null, checked on the main
 * thread, not the Application, and not a destroyed activity, and wrappers are unwrapped
 * recursively.
 */
package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.qualerix.library_utils.log.LogUtil;

public class ContextUtils {
    /**
     * Example: on the main thread, a ContextWrapper around a live Activity unwraps once and
     * returns true, and any call made off the main thread returns false.
     */
    public static boolean isContextUsable(Context context) {
        boolean usable = false;
        if (context != null) {
            // 当前运行线程是主线程且不为application
            if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
                usable = true;
                if (context instanceof FragmentActivity) {
                    usable = !((FragmentActivity) context).isDestroyed();
                } else if (context instanceof Activity) {
                    usable = !((Activity) context).isDestroyed();
                } else if (context instanceof ContextWrapper) {
                    // 如果contextWrap之后还是ContextWrapper，则递归调用
                    usable = isContextUsable(((ContextWrapper) context).getBaseContext());
                }
            }
        }
        LogUtil.d("checkContextUsable-usable:" + usable);
        return usable;
    }
}
