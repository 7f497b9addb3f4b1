/*
 * Builds an app-update popup from a CheckUpdataBean and shows it through XPopup only when status
 * is 3 or higher. Statuses 3 and 5 are treated as forced: the close icon is hidden and dismissal
 * by back press or outside touch is disabled. This leaves the update button, which opens the app
 * market, as the only action. Any other status of 3 or more shows a closable popup.
 */
package com.ixrovio.tmxq.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.user.bean.CheckUpdataBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.presenter.MainPresenter
import com.ixrovio.tmxq.utils.AppRatingUtils
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.UpdateDialogBinding

@SuppressLint("ViewConstructor")//自定义的构造函数中没有调用2个或3个参数的this()，super()
class UpdateDialog(
    context: Context,
    private val checkUpdateBean: CheckUpdataBean,
    private var presenter: MainPresenter?
) : CenterPopupView(context) {
    /**
     * Created lazily on first use in onCreate, binding the root_layout view found inside the
     * popup's content.
     */
    private val mBinding by lazy { UpdateDialogBinding.bind(findViewById(R.id.root_layout)) }

    override fun getImplLayoutId(): Int = R.layout.dialog_update

    private fun onUpdateClick() {
        AppRatingUtils.openMarket(context)
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        LogUtil.d("update onDismiss")
    }

    override fun onCreate() {
        super.onCreate()
        // Same forced rule as in show(): status 4 keeps the close icon visible, while 3 or 5 hides
        // it.
        val forceUpdate = checkUpdateBean.status == 3 || checkUpdateBean.status == 5
        mBinding.tvUpdate.click {
            onUpdateClick()
        }
        mBinding.ivClose.click {
            onCloseClick()
        }
        mBinding.tvVersion.text = checkUpdateBean.updateVersion
        mBinding.tvDesc.text = checkUpdateBean.updateVersionDesc
        if (forceUpdate) {
            mBinding.ivClose.gone()
        } else {
            mBinding.ivClose.visible()
        }
    }

    companion object {

        fun show(context: Context, checkUpdateBean: CheckUpdataBean, presenter: MainPresenter?) {
            // Any status below 3 means no popup at all, and the dialog is never constructed.
            if (checkUpdateBean.status < 3) {
                return
            }
            var forceUpdate = checkUpdateBean.status == 3 || checkUpdateBean.status == 5
            val dialog = UpdateDialog(context, checkUpdateBean, presenter)
            // Destroy-on-dismiss means a popup is not reused; each call to show builds and shows a
            // fresh one.
            XPopup.Builder(context).dismissOnBackPressed(!forceUpdate)
                .dismissOnTouchOutside(!forceUpdate).isDestroyOnDismiss(true).asCustom(dialog).show()
        }

    }
}
