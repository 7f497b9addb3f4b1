package com.ixrovio.tmxq.ui.room.widget

import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import app.binding.FloatViewSignInBinding
import com.lxj.xpopup.XPopup

class SignInFloatView(
    context: Context,
    private val onSignIn: () -> Unit
) : CenterPopupView(context) {

    /**
     * Lazy, so findViewById runs on first use inside q1 rather than at construction.
     */
    private val binding: FloatViewSignInBinding by lazy {
        FloatViewSignInBinding.bind(findViewById(R.id.root_layout))
    }

    override fun onCreate() {
        super.onCreate()

        binding.apply {

            // The sign-in callback runs before dismiss(), in that order.
            tvGoSignIn.click {
                onSignIn()
                dismiss()
            }

            ivClose.click {
                dismiss()
            }
        }

        // Only API 35 and above get the inset listener; older versions leave the decor view's
        // padding as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Pad the bottom only once so the content clears the bar insets
                    if (view.paddingBottom == 0 && barInsets.bottom != 0) {
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, barInsets.bottom)
                    }
                    // Insets are passed on unchanged, so other listeners still receive them.
                    insets
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.float_view_sign_in
    }

    companion object {

        @JvmStatic
        fun show(context: Context, block: () -> Unit): SignInFloatView {
            val floatView = SignInFloatView(context, block)
            XPopup.Builder(context)
                .withOption(true)
                .withPopup(floatView)
                .show()

            // The instance handed to the builder is returned, so callers can hold on to the shown
            // popup.
            return floatView
        }
    }

}
