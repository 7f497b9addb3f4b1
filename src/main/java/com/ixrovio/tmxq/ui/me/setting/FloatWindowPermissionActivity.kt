/*
 * Shows the floating-window setting screen as a single switch. The switch starts from a flag read
 * once when the activity is created. Each tap flips that flag. Turning it on asks the helper for
 * the permission and waits for its callback, which stores the granted result and sets both the
 * flag and the switch to it. Turning it off stores false at once, with no permission request.
 */
package com.ixrovio.tmxq.ui.me.setting

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.binding.FloatWindowPermissionBinding
import com.ixrovio.tmxq.ui.onetoone.global.FloatWindowPermissionHelper
import com.ixrovio.tmxq.utils.ext.click

/**
 * @Description: 页面(悬浮窗)
 */
class FloatWindowPermissionActivity : BaseActivity() {

    /**
     * This is read once when the activity is created: the stored flag together with the OS grant.
     */
    private var enabled = FloatWindowPermissionHelper.isFloatPermissionGranted()


    /**
     * The first access inflates the generated binding through reflection and sets it as the
     * content view, so the read at the top of onCreate is what attaches the layout.
     */
    private val binding by lazy {
        val inflater = layoutInflater
        // 通过反射调用生成的 inflate 方法
        val viewBinding = FloatWindowPermissionBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FloatWindowPermissionBinding
        setContentView(viewBinding.root)
        viewBinding
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading binding here inflates the layout before the title bar and window colours are set
        // up.
        binding.switchNotices.isChecked = enabled
        initTitleBar(getString(R.string.float_window_setting))
        window?.statusBarColor = Color.WHITE
        // This assignment replaces every earlier system UI flag with these two.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.switchNotices.click {
            // The flag is flipped before the request, so while the permission callback is pending
            // it reads true even though nothing is granted yet.
            enabled = !enabled
            if (enabled) {
                FloatWindowPermissionHelper().requestFloatPermission { result ->
                    FloatWindowPermissionHelper.setFloatPermissionEnabled(result)
                    // Switch and flag follow the callback's result, so a refused request (result
                    // false) turns the switch back off.
                    binding.switchNotices.isChecked = result
                    enabled = result
                }
            } else {
                // Here enabled is already false, so the stored setting and the switch are both
                // cleared.
                FloatWindowPermissionHelper.setFloatPermissionEnabled(enabled)
                binding.switchNotices.isChecked = enabled
            }
        }

        window.navigationBarColor = Color.WHITE
    }
}
