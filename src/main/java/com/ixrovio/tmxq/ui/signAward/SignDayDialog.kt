/*
 * Shows the daily sign-in popup. On creation it builds a 5-column grid of 14 day cells, attaches
 * itself to SignDayPresenter and requests the sign-in info; onSignInfo then pushes the state into
 * SignDayAdapter, the sign button and the banner. The sign button asks the presenter to sign in.
 * onSignResult keeps the result, requests the info again and, for gift results, plays a downloaded
 * animation that ends in SignResultDialog. A companion flag, set in onCreate and cleared in
 * onDismiss, makes show() return early while a dialog is up.
 */
package com.ixrovio.tmxq.ui.signAward

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.DialogSignDayBinding
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.signAward.model.SignDayBean
import com.ixrovio.tmxq.ui.signAward.model.SignDayResultBean
import com.ixrovio.tmxq.ui.signAward.presenter.SignDayPresenter
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import mvp.SignDayView
import com.lxj.xpopup.XPopup
import java.io.File

class SignDayDialog(context: Context) : CenterPopupView(context), SignDayView {

    /**
     * The dialog attaches itself as the presenter's view in onCreate, and onSignInfo and
     * onSignResult are its SignDayView callbacks. The presenter is detached and destroyed in
     * onDismiss.
     */
    val signDayPresenter = SignDayPresenter()
    private lateinit var binding: DialogSignDayBinding

    val signDayAdapter = SignDayAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sign_day
    }

    override fun getMaxWidth(): Int {
        // Width is 95% of XPopupUtils.getAppWidth(context), truncated: 1080 gives 1026.
        return (XPopupUtils.getAppWidth(context) * 0.95).toInt()
    }

    /**
     * Kept here because onVideoComplete gets no arguments and still has to pass the result to
     * SignResultDialog.
     */
    var resultBean: SignDayResultBean? = null
    override fun onSignResult(result: SignDayResultBean) {
        // Asking for the info again lets onSignInfo redraw the grid and button after signing; this
        // happens whether or not the result is a gift.
        signDayPresenter.requestSignInfo()
        resultBean = result
        // Only gift results download and play the animation. Its completion, or a failed download,
        // leads to SignResultDialog.
        if (result.isSignGift) {
            DealMesgControl.INSTANCE.download("${com.pelridor.xchat_core.file.FileCoreImpl.QiNiuResHttp}signBox.mp4", "signBox.mp4", object : com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String?) {
                    // The download can finish late, so playback is skipped when isDismiss() is true.
                    if (isDismiss()){
                        //这个地方已经关闭了
                        return
                    }
                    DealMesgControl.INSTANCE.runMainBlock {
                        binding.mp4Play.startPlay(File(filePath))

                    }
                }

                // On failure nothing plays, so the result dialog is shown directly.
                override fun onDownloadFailed(error: String?) {
                    LogUtil.d("signBox download failed: $error")
                    if (isDismiss()) return
                    DealMesgControl.INSTANCE.runMainBlock {
                        // Checked again inside the block because the dialog can be dismissed
                        // between posting the block and running it.
                        if (!isDismiss()) {
                            SignResultDialog.show(context, result).show()
                        }
                    }
                }

                override fun onDownloading(progress: Long?) {

                }
            })
        }

    }

    /**
     * A null bean changes nothing. isSignIn true with signDay 3 gives canSign true and
     * selectedPosition 3, while false gives canSign false and selectedPosition 2, so in both cases
     * cells 0 to 2 render as signed.
     */
    override fun onSignInfo(bean: SignDayBean?) {
        bean?.let {
            with(binding) {
                signDayAdapter.canSign = it.isSignIn
                tvSign.setEnabled(it.isSignIn)
                val promptSignVoList = it.promptSignVoList
                // The banner shows only for a non-empty list, and each call builds a new
                // SignBannerAdapter starting at position 0.
                if (promptSignVoList != null && promptSignVoList.size > 0) {
                    binding.recomBanner.visible()
                    binding.recomBanner.setStartPosition(0)
                    val adapter = SignBannerAdapter(promptSignVoList)
                    binding.recomBanner.setAdapter(adapter)
                } else {
                    binding.recomBanner.gone()
                }
                if (it.isSignIn) {
                    signDayAdapter.selectedPosition = it.signDay
                    tvSign.setText(R.string.main_icon_sign_on)
                } else {
                    signDayAdapter.selectedPosition = it.signDay - 1
                    tvSign.setText(R.string.signed)
                }
                LogUtil.d("getSignInfo canSign:${signDayAdapter.canSign}")
                LogUtil.d("getSignInfo selectpos:${signDayAdapter.selectedPosition}")
                // Needed after setting both fields, because the adapter reads them only when cells
                // are bound.
                signDayAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {

        private var shown = false
        fun isShown() = shown

        fun show(context: Context) {
            LogUtil.d("KEY_CAN_SIGN 222")
            // The flag becomes true only once onCreate runs and false again in onDismiss, so
            // show() can open the dialog again after a dismissal.
            if (isShown()) return

            val dialog = SignDayDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            LogUtil.d("KEY_CAN_SIGN 333")
        }

    }

    private fun checkBinding() {
        binding ?: return
    }

    private val openSignWenDialog: () -> Unit = {
        SignWenDialog.create(context).show()
    }

    private val openSignRewardDialog: () -> Unit = {
        SignRewardDialog.create(context).show()
    }
    private val onSignClick: () -> Unit = {
        //签到
        signDayPresenter.requestSignIn()
    }
    private val onCloseClick = {
        //关闭
        dismiss()
    }


    override protected fun onCreate() {
        super.onCreate()

        binding = DialogSignDayBinding.bind(contentView)
        with(binding) {
            // Five spans per row, with the last item taking two. With 14 items, rows hold items 0
            // to 4 and 5 to 9, then items 10 to 12 take three spans and item 13 the remaining two.
            rvSign.layoutManager = GridLayoutManager(context, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == (signDayAdapter.itemCount - 1)) {
                            2
                        } else {
                            1
                        }
                    }
                }
            }
            rvSign.adapter = signDayAdapter

            with(signDayAdapter) {
                // 0..13 is inclusive, giving 14 cells. Until onSignInfo arrives they render with
                // selectedPosition -1, so all appear upcoming.
                for (i in 0..13) {
                    addData("12123")
                }
            }

            signWen.click(openSignWenDialog)

            val signString = SpannableString(context.getString(R.string.sign_award))
            signString.setSpan(UnderlineSpan(), 0, signString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvRecord.setText(signString)
            tvRecord.click(openSignRewardDialog)
            tvSign.click(onSignClick)
            ivClose.click(onCloseClick)

            mp4Play.setAnimListener(object : IAnimListener {
                override fun onVideoStart() {}

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

                // Nothing opens if the dialog is already dismissed or no result has been stored.
                override fun onVideoComplete() {
                    if (isDismiss()) return
                    resultBean?.let {
                        SignResultDialog.show(context, it).show()
                    }
                }

                override fun onVideoDestroy() {}

                override fun onFailed(errorType: Int, errorMsg: String?) {}
            })

        }
        checkBinding()
        // Attached before the request so that the response has a view to reach.
        signDayPresenter.attachMvpView(this)
        signDayPresenter.requestSignInfo()

        shown = true
    }

    /**
     * Detaches before destroying the presenter, stops the banner, and clears the flag so show()
     * works again.
     */
    override protected fun onDismiss() {
        signDayPresenter.detachMvpView()
        signDayPresenter.onDestroyPresenter()
        binding.recomBanner.stop()
        shown = false
        super.onDismiss()
    }
}
