/*
 * Shows a bottom sheet with a two-column grid of charge tiers, where a single tap buys a tier
 * through Google Play. A tap shows a wait dialog, stores the tier in select and asks the presenter
 * for an order. showOrderInfo or getChargeOrOrderInfoFail then closes the wait dialog, and
 * showOrderInfo also starts the billing flow. The purchase result goes to the presenter for
 * checking. A successful check posts a PAYSUCCESS event and clears the cached user's first-charge
 * flag.
 */
package com.ixrovio.tmxq.ui.firstcharge

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import billing.GoogleBillingManager
import billing.PurchaseResultListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.pay.bean.ChargeBean
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.ui.me.charge.NewChargeAdapter
import com.android.billingclient.api.PurchasesUpdatedListener as BillingView
import com.lxj.xpopup.XPopup
import app.binding.VideoChargeDialogBinding

class VideoRoomChargeDialog(context: Context): BottomPopupView(context), FirstChargeView, BillingView, PurchaseResultListener  {

    private val binding by lazy { VideoChargeDialogBinding.bind(findViewById(R.id.root_layout)) }
    private val chargeAdapter : NewChargeAdapter = NewChargeAdapter()
    /**
     * Taken from the host activity in onCreate. It stays null for any other context, and then
     * every wait-dialog call is skipped.
     */
    var dialogManager: CommonDialog? = null
    private val presenter = FirstChargePresenter()
    var select: ChargeBean? = null
    /**
     * Order info from showOrderInfo, kept until onCheckOrderResult or a matching failed purchase
     * resets it.
     */
    var currChargeOrderData = ""

    private fun onChargeItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        dialogManager?.showWaitDialog(context)
        val data = chargeAdapter.data
        if (CollectionUtils2.isEmpty(data)) {
            return
        }
        // position comes from the adapter's click, so it indexes the same list the grid shows.
        select = data[position]
        // The reply arrives in showOrderInfo or in getChargeOrOrderInfoFail.
        presenter.requestCharge(context, select?.chargeProdId)
    }

    override fun onCreate() {
        super.onCreate()
        presenter.attachMvpView(this)
        // Only BaseMvpActivity hosts provide a dialog manager.
        if (context is BaseMvpActivity<*, *>) {
            dialogManager = (context as BaseMvpActivity<*, *>).dialogManager
        }
        // Nothing is preselected in the grid, so select stays null until a tap.
        binding.chargeList.layoutManager = GridLayoutManager(context,2)
        binding.chargeList.adapter = chargeAdapter
        chargeAdapter.setOnItemClickListener { adapter, view, position -> 
            onChargeItemClicked(adapter,view,position)
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            dialog.window?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { decorView: View, insets: WindowInsetsCompat ->
                    val bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // Pads only while the bottom padding is 0, so repeated inset passes do not
                    // grow the padding.
                    if(decorView.paddingBottom == 0 && bar.bottom != 0){
                        decorView.setPadding(decorView.paddingStart,decorView.paddingTop,decorView.paddingEnd,bar.bottom)
                    }
                    insets
                }
            }
        }
        //加载充值列表
        presenter.loadChargeList()
        // Both listeners are removed in onDismiss and again in onDestroy.
        GoogleBillingManager.addPurchaseResultListener(this)
        GoogleBillingManager.addPurchasesUpdatedListener(this)

    }

    override fun onDismiss() {
        super.onDismiss()
        GoogleBillingManager.removePurchaseResultListener(this)
        GoogleBillingManager.removePurchasesUpdatedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        GoogleBillingManager.removePurchaseResultListener(this)
        GoogleBillingManager.removePurchasesUpdatedListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.video_charge_dialog
    }

    /**
     * Code 0 with purchases hands each purchase to handlePurchase. Otherwise a purchase whose
     * first sku equals the selected product id clears select and the order info and shows a
     * failure toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val billingCode = billingResult.responseCode
        if (billingCode == 0 && CollectionUtils2.isNotEmpty(purchases)) {
            for (purchase in purchases!!) {
                GoogleBillingManager.handlePurchase(purchase)
            }
        } else
            if (CollectionUtils2.isNotEmpty(purchases) && select != null) {
                purchases!!.forEach {
                    val skus = it.skus
                    if (skus.size != 0 && select!!.chargeProdId == it.skus[0]) {
                        select = null
                        currChargeOrderData = ""
                        ToastUtils2.showLongToastText(context.getString(R.string.pay_failed))
                    }
                }
            }
    }
    /**
     * Code 0 and a non-empty token send the order info, the purchase JSON and its signature to the
     * presenter, which answers in onCheckOrderResult.
     */
    override fun onPurchaseResult(billingResult: BillingResult, outToken: String, purchase: Purchase) {
        if (billingResult.responseCode == 0 && !TextUtils.isEmpty(outToken)) {
            LogUtil.i("GoogleBillingManager", "验证通过校验订单 start")
            presenter.checkOrder(context,currChargeOrderData, purchase.originalJson, purchase.signature)
        } else {
            LogUtil.i("GoogleBillingManager", "验证通过校验订单，无法继续");
            ToastUtils2.showLongToastText(context.getString(R.string.pay_failed))

        }
    }

    override fun showOrderInfo(orderInfo: String?) {
        // The wait dialog opened by the tap is closed first, before the null check on orderInfo.
        dialogManager?.dismissIfActive()
        currChargeOrderData = orderInfo!!
        if (!TextUtils.isEmpty(orderInfo)) {
            // Requires an Activity context, because the cast fails otherwise.
            GoogleBillingManager.startBillingFlow(select!!.chargeProdId,orderInfo, context as Activity,false);
        }
    }
    /**
     * Only closes the wait dialog, and select keeps the tapped tier.
     */
    override fun getChargeOrOrderInfoFail() {
        dialogManager?.dismissIfActive()
    }

    override fun onCheckOrderResult(isSuccess: Boolean, orderId: String) {
        LogUtil.d("onOrderCheckResponse->isSuccess:$isSuccess orderId:$orderId")
        if (isSuccess) {
            ToastUtils2.showLongToastText(context.getString(R.string.pay_success))
            // Observers of the PAYSUCCESS key receive an empty-string payload.
            LiveEventBus.get<String>("PAYSUCCESS").post("")
            val userCore: IUserCore =  CoreNotifier.getCore(IUserCore::class.java)
            val userInfo: UserInfo? = userCore.getCacheLoginUserInfo()
            userInfo?.setFirstCharge(false)
        } else {
            toast(R.string.pay_failed)
        }
        // Cleared on both outcomes so the next purchase starts without an order.
        this.currChargeOrderData = ""
    }

    override fun showChargeList(chargeBeans: List<ChargeBean>?) {
        if (chargeBeans != null) {
            chargeAdapter.setNewData(chargeBeans)
        }
    }

    override fun toast(string: String?) {
        ToastUtils2.showLongToastText(string)
    }

    override fun toast(msgId: Int) {
        ToastUtils2.showLongToastText(context.getString(msgId))
    }

    /**
     * Close requests from the presenter, here and in finish, both just dismiss the sheet.
     */
    override fun dismissDialog() {
        dismiss()
    }

    override fun finish() {
        dismiss()
    }

    override fun getMaxHeight(): Int {
        // Uses integer math, so a 2000px screen gives 2000*3/4 = 1500px.
        return DensityUtils.getScreenHeight(context)*3/4
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(context)
    }

    companion object Launcher{
        @JvmStatic
        fun show(context: Context){
            val dialog = VideoRoomChargeDialog(context)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }
}
