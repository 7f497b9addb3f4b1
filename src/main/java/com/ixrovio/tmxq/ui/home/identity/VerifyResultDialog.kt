/*
 * Shows a bottom-sheet result after identity verification and reports the user's choice through
 * block. The companion show builds the dialog and hands it to XPopup. onCreate then wires the
 * toolbar back button to block(false) and the main button to block(!success). It swaps the image
 * and texts only on success. When success and openLive are both true, it clicks the main button
 * itself. On Android 15 and later it pads the decor view's bottom by the navigation-bar inset.
 */
package com.ixrovio.tmxq.ui.home.identity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ThrottledClickListener
import com.ixrovio.tmxq.utils.ext.clickSkip
import app.binding.DialogVerifyResultBinding
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class VerifyResultDialog(
    context: Context, val success: Boolean, private val openLive: Boolean, val block: (retry: Boolean) -> Unit
) : BottomPopupView(context) {

    /**
     * Resolved lazily on first access, which happens in onCreate once the popup has inflated the
     * layout from getImplLayoutId.
     */
    private val binding by lazy { DialogVerifyResultBinding.bind(findViewById(R.id.root_layout)) }

    companion object {
        fun show(
            context: Context,
            success: Boolean,
            openLive: Boolean,
            block: (retry: Boolean) -> Unit
        ): VerifyResultDialog {
            // apply returns the dialog itself, so the caller keeps a reference to the shown
            // instance.
            return VerifyResultDialog(context, success, openLive, block).apply {
                // As an ARGB int, -1 is opaque white.
                XPopup.Builder(context).navigationBarColor(-1).asCustom(this).show()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The toolbar draws no status bar of its own, so inside the dialog it needs no trimming.
        binding.toolbar.setOnLeftImgBtnClickListener(ThrottledClickListener {
            dismiss()
            // The back button always reports retry = false, whatever the verification outcome.
            block.invoke(false)
        })
        if (success) {
            binding.ivImg.setImageResource(R.drawable.icon_identify_pass)
            // Example: success with openLive false shows continue_withdraw; with openLive true it
            // shows back_to_open_live, but that case is auto-clicked below.
            val verification = if (!openLive)
                context.getString(R.string.continue_withdraw)
            else
                context.getString(R.string.back_to_open_live)
            binding.tvVerification.text = verification
            binding.tvResult.text = context.getString(R.string.verify_pass)
        }
        binding.tvVerification.clickSkip {
            // A failure reports retry = true and a success reports false, so the caller can reopen
            // verification only after a failure.
            block.invoke(!success)
            dismiss()
        }
        if (success && openLive) {
            // Runs the click handler during onCreate, so a successful check made for opening live
            // reports false and dismisses without waiting for the user.
            binding.tvVerification.performClick()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                    /**
                     * 如果view的padding不为0，则不处理底部padding
                     */
                    if (view.paddingBottom == 0 && systemInsets.bottom != 0) {
                        // Example: a 48 px inset sets the bottom padding to 48 once; later
                        // dispatches see 48, not 0, and leave it alone, so the padding never
                        // stacks.
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, systemInsets.bottom)
                    }

                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_verify_result
    }

    override fun getMaxHeight(): Int {
        // Height and width caps equal the full screen, so the popup's own limits never shrink the
        // layout.
        return DensityUtils.getScreenHeight(context)
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(context)
    }
}
