/*
 * Shows a first-charge offer from a QueryFirstBean and runs its purchase. A top-up click asks
 * FirstChargePresenter for an order, and showOrderInfo launches the billing flow with it. The
 * billing callbacks pass purchases on for handling, and onPurchaseResult sends each verified
 * purchase back to the presenter for an order check, whose result closes the dialog on success.
 * The dialog registers with GoogleBillingManager in onCreate and unregisters on dismiss and
 * destroy, while currChargeOrderData carries the order between these steps.
 */
package com.ixrovio.tmxq.ui.home.match.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import app.binding.FirstMoneyCallDialogBinding
import billing.GoogleBillingManager
import billing.PurchaseResultListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener as BillingView
import com.android.billingclient.api.Purchase
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.pay.bean.ChargeBean
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.firstcharge.FirstChargePresenter
import com.ixrovio.tmxq.ui.firstcharge.FirstChargeView
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean
import com.ixrovio.tmxq.utils.AppsFlyerLogger
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup
import java.math.BigDecimal

@SuppressLint("ViewConstructor")
class FristCallMoneyChargeDialog(
    context: Context,
    var image: View?,
    var queryFirstBean: QueryFirstBean?
) : CenterPopupView(context), BillingView, FirstChargeView, PurchaseResultListener {
    private val binding by lazy { createBinding() }
    /**
     * Order data from showOrderInfo, sent along with the purchase in checkOrder; it is reset to
     * empty after each check result or a failed purchase of this offer.
     */
    var currChargeOrderData: String = ""
    private val presenter = FirstChargePresenter()
    val now: Long = System.currentTimeMillis()

    private fun createBinding(): FirstMoneyCallDialogBinding {
        // root_layout lives in the layout from getImplLayoutId, so the lazy binding must first be
        // touched once the popup content exists, as in onCreate.
        return FirstMoneyCallDialogBinding.bind(findViewById(R.id.root_layout))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        //检测掉单
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) { //成功情况
            // On success every returned purchase goes to handlePurchase, whose outcome comes back
            // through onPurchaseResult.
            if (CollectionUtils2.isNotEmpty(list)) {
                val purchases = list!!
                for (i in 0 until purchases.size) {
                    //存在待入账订单，继续入账操作
                    GoogleBillingManager.handlePurchase(purchases[i])
                }
            }
        } else {
            //失败情况,判断商品品类就可以
            if (CollectionUtils2.isNotEmpty(list) && queryFirstBean != null) {
                for (i in 0 until list!!.size) {
                    // Purchases with no SKU are skipped; otherwise only the first SKU is compared
                    // with the offered product.
                    if (list[i].skus.size == 0) {
                        continue
                    }
                    if (queryFirstBean!!.chargeProdId == list[i].skus[0]) {
                        // Clearing the bean and the order data drops the pending order for this
                        // offer.
                        queryFirstBean = null
                        currChargeOrderData = ""
                        ToastUtils2.showLongToastText(context.getString(R.string.pay_failed))
                    }
                }
            }
        }
    }

    override fun onPurchaseResult(billingResult: BillingResult, outToken: String, purchase: Purchase) {
        // Both an OK response and a non-empty token are needed before the purchase's original JSON
        // and signature are sent with the stored order data for checking.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !TextUtils.isEmpty(outToken)) {
            LogUtil.i("GoogleBillingManager", "验证通过校验订单 start")
            presenter.checkOrder(context, currChargeOrderData, purchase.originalJson, purchase.signature)
        } else {
            LogUtil.i("GoogleBillingManager", "验证通过校验订单，无法继续")
            ToastUtils2.showLongToastText(context.getString(R.string.pay_failed))
        }
    }

    /**
     * Divides cents by 100 and rounds half-up to two places, so 199 gives "1.99", 1999 gives
     * "19.99" and 100 gives "1.00".
     */
    fun formatMoney(money: Int): String? {
        //使用BigDecimal，进行精准计算
        val format = BigDecimal(money / 100.0) //只能这看样式保留两位小数
            .setScale(2, BigDecimal.ROUND_HALF_UP)
            .toString()
        LogUtil.d("getDisplayMoneyValue displayMoney:$format ,money:$money")
        return format
    }

    companion object {
        fun show(context: Context, textView: View, queryFirstBean: QueryFirstBean) {
            XPopup.Builder(context)
                .asCustom(FristCallMoneyChargeDialog(context, textView, queryFirstBean))
                .show()
        }

        /**
         * Declared in the companion as a private extension so it can reach the private presenter;
         * the order it requests for the bean's product arrives in showOrderInfo.
         */
        private fun FristCallMoneyChargeDialog.onTopUpClick(bean: QueryFirstBean) {
            presenter.requestCharge(context, bean.chargeProdId)
        }
    }


    override fun showOrderInfo(data: String?) {
        currChargeOrderData = data!!
        // An empty order leaves the billing flow unstarted; the context must be an Activity for
        // the cast below.
        if (!TextUtils.isEmpty(data)) {
            GoogleBillingManager.startBillingFlow(
                queryFirstBean!!.chargeProdId,
                data,
                context as Activity,
                false
            )
        }
    }

    override fun showChargeList(chargeList: MutableList<ChargeBean>?) {
    }

    override fun getChargeOrOrderInfoFail() {}

    override fun onDestroy() {
        super.onDestroy()
        val billingManager = GoogleBillingManager
        billingManager.removePurchaseResultListener(this)
        billingManager.removePurchasesUpdatedListener(this)
    }

    @SuppressLint("InlinedApi")
    override fun onCreate() {
        super.onCreate()
        presenter.attachMvpView(this)
        // Without a bean, no click handler or price is set, but the billing listeners are still
        // registered.
        queryFirstBean?.let { bean ->
            with(binding) {
                topUpText.clickSkip {
                    onTopUpClick(bean)
                }
                qianText.text = DisplayUtils.formatNumber(bean.totalGold)
                // The layout has no separate price view: the top-up button shows the price.
                topUpText.text = "$" + formatMoney(bean.getMoney())
            }
        }
        // Removed again in onDismiss and onDestroy, so the manager stops calling back into a
        // closed dialog.
        GoogleBillingManager.apply {
            addPurchaseResultListener(this@FristCallMoneyChargeDialog)
            addPurchasesUpdatedListener(this@FristCallMoneyChargeDialog)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        val billingManager = GoogleBillingManager
        billingManager.removePurchaseResultListener(this)
        billingManager.removePurchasesUpdatedListener(this)
    }

    override fun onCheckOrderResult(success: Boolean?, orderNo: String?) {
        LogUtil.d("onOrderCheckResponse->isSuccess:$success orderId:$orderNo")
        // A null success counts as failure.
        if (success == true) {
            image?.visibility = View.GONE
            dismiss()
            // The revenue value is parsed from qianText, which onCreate fills with the formatted
            // totalGold.
            AppsFlyerLogger.logRevenueEvent(
                "purchase_first",
                binding.qianText.text.toString().toDouble(),
                orderNo
            )
            toast(R.string.pay_success)
            val cacheLoginUserInfo =
                CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            if (cacheLoginUserInfo != null) {
                cacheLoginUserInfo.isFirstCharge = false
            }
        } else {
            toast(R.string.pay_failed)
        }
        // Cleared in both branches, so a later order starts without stale data.
        currChargeOrderData = ""
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_frist_money_call
    }


}
