/*
 * Shows a bottom sheet for a first top-up, with a horizontal row of amounts, a horizontal row of
 * rewards for the chosen amount, and a button that starts a Google Play purchase. The presenter's
 * charge list arrives in showChargeList, which preselects the first amount. The button asks the
 * presenter for an order, and showOrderInfo then starts the billing flow. The purchase result goes
 * back to the presenter for a server check. select and currChargeOrderData carry the state between
 * these steps, and the billing listeners live from onCreate until dismiss or destroy.
 */
package com.ixrovio.tmxq.ui.firstcharge

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.GoogleBillingManager
import billing.PurchaseResultListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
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
import com.ixrovio.tmxq.utils.ext.click
import com.android.billingclient.api.PurchasesUpdatedListener as BillingView
import com.lxj.xpopup.XPopup
import com.ixrovio.tmxq.binding.FirstChargeDialogBinding

class FirstChargeDialog(context: Context, private var chargeType: Int)
    : BottomPopupView(context), FirstChargeView, BillingView, PurchaseResultListener {

    /**
     * Bound lazily against root_layout, so its first use must come after the popup has inflated
     * its layout, as it does from onCreate on.
     */
    private val binding by lazy { FirstChargeDialogBinding.bind(findViewById(R.id.root_layout)) }
    private val moneyAdapter = MoneyAdapter(ArrayList())
    private val jiangliAdapter = JiangliAdapter(ArrayList())
    private val presenter = FirstChargePresenter()
    /**
     * Set by buildGiftList, read when ordering and starting billing, and cleared when a failed
     * purchase matches its product id.
     */
    var select: ChargeBean? = null
    /**
     * Holds the presenter's order info for the current purchase. It is passed to checkOrder and
     * reset to empty when the check ends or a matching failure arrives.
     */
    var currChargeOrderData = ""
    /**
     * Stays null until the launcher assigns it, and is hidden after a successful order check.
     */
    var image: ImageView? = null

    // 点击关闭弹窗
    private fun onCloseClicked() {
        dismiss()
    }

    // 第一项为兑换金币，其后为所选档位的赠送礼物
    private fun buildGiftList(bean: ChargeBean): ArrayList<ChargeBean.GiftListBean>? {
        // Selection happens here, so both the initial list load and a user tap update select.
        select = bean
        val list = ArrayList<ChargeBean.GiftListBean>()
        // Shows a fixed fallback price when amount is empty; otherwise amount 4.99 shows as "
        // $4.99".
        if (TextUtils.isEmpty(bean.amount)) {
            binding.accText.text = " \$1.09"
        } else {
            binding.accText.text = " \$" + bean.amount
        }
        // The first reward entry is a plain coin entry whose needCoin is changeGoldRate as a
        // Double, so 100 becomes 100.0.
        val coinBean = ChargeBean.GiftListBean()
        coinBean.setNeedCoin(bean.changeGoldRate.toDouble())
        list.add(coinBean)
        // The chosen tier's gifts follow the coin entry, and a null giftList leaves only the coin
        // entry.
        select?.giftList?.forEach {
            list.add(it)
        }
        return list
    }

    //当选择金额
    private fun onMoneySelected(selectBean: ChargeBean?) {
        // Requires a non-null bean from the adapter, because the !! throws otherwise.
        val gift = buildGiftList(selectBean!!)
        if (gift != null) {
            jiangliAdapter.setNewData(gift)
        }
    }

    //当选择充值
    private fun onChargeClicked(v: View?) {
        if (select == null) {
            toast("请选择充值金额")
            return
        }
        // The presenter replies through showOrderInfo, or through getChargeOrOrderInfoFail, which
        // does nothing here.
        presenter.requestCharge(context, select?.chargeProdId)
    }

    /**
     * A response code of 0 (OK) with purchases hands each purchase to
     * GoogleBillingManager.handlePurchase. Any other result matters only when a purchase's first
     * sku equals the selected product id. In that case the selection and order info are cleared
     * and a failure toast is shown.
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

    override fun onCreate() {
        super.onCreate()
        // The view is attached before the presenter requests made further down in this method.
        presenter.attachMvpView(this)
        //关闭点击事件
        binding.closeImage.click {
            onCloseClicked()
        }
        //金额列表
        binding.listRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.listRecycler.adapter = moneyAdapter
        moneyAdapter.setSelectListener { bean ->
            onMoneySelected(bean)
        }
        //赠送列表
        binding.awardRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.awardRecycler.adapter = jiangliAdapter
        //充值按钮点击
        binding.buttonText.setOnClickListener {
            onChargeClicked(it)
        }
        // On API 35 and up, pads the decor view's bottom by the navigation bar inset so the
        // sheet's content stays above the bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            dialog.window?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { decorView: View, insets: WindowInsetsCompat ->
                    val bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // Pads only while the bottom padding is still 0. A 48px bar gives padding 48,
                    // and later inset passes see 48 and leave it unchanged.
                    if(decorView.paddingBottom == 0 && bar.bottom != 0){
                        decorView.setPadding(decorView.paddingStart,decorView.paddingTop,decorView.paddingEnd,bar.bottom)
                    }
                    insets
                }
            }
        }
        //加载充值列表
        presenter.loadChargeList()
        // Both listeners are removed in onDismiss and again in onDestroy, so removal happens
        // whichever of the two runs.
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
        return R.layout.first_charge_dialog
    }


    /**
     * A code of 0 and a non-empty token send the stored order info, the purchase JSON and its
     * signature to the presenter. The presenter's answer arrives in onCheckOrderResult, and any
     * other result only shows a failure toast.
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
        // orderInfo must be non-null because of the !!. An empty value is stored, but no billing
        // flow starts.
        currChargeOrderData = orderInfo!!
        if (!TextUtils.isEmpty(orderInfo)) {
            // Needs select to be set and an Activity context, because the cast fails for any other
            // context.
            GoogleBillingManager.startBillingFlow(select!!.chargeProdId,orderInfo, context as Activity,false);
        }
    }
    override fun onCheckOrderResult(isSuccess: Boolean, orderId: String) {
        LogUtil.d("onOrderCheckResponse->isSuccess:$isSuccess orderId:$orderId")
        // On success, hides the entry icon and clears the first-charge flag on the cached
        // logged-in user.
        if (isSuccess) {
            image?.visibility = View.GONE
            ToastUtils2.showLongToastText(context.getString(R.string.pay_success))
            val userCore: IUserCore =  CoreNotifier.getCore(IUserCore::class.java)
            val userInfo: UserInfo? = userCore.getCacheLoginUserInfo()
            userInfo?.setFirstCharge(false)
        } else {
            toast(R.string.pay_failed)
        }
        // Cleared on both outcomes so the next check does not reuse an old order.
        this.currChargeOrderData = ""
    }


    override fun showChargeList(chargeBeans: List<ChargeBean>?) {
        if (chargeBeans != null) {
            moneyAdapter.setNewData(chargeBeans)
            // Preselects the first tier, so the price, the rewards and the button work without a
            // tap. The list must have at least one item.
            val gift = buildGiftList(chargeBeans[0])
            if (gift != null) {
                jiangliAdapter.setNewData(gift)
            }
        }
    }

    override fun getChargeOrOrderInfoFail() {}

    override fun toast(string: String?) {
        ToastUtils2.showLongToastText(string)
    }

    override fun toast(msgId: Int) {
        ToastUtils2.showLongToastText(context.getString(msgId))
    }

    override fun getMaxHeight(): Int {
        // Uses integer math, so a 2400px screen gives 2400*3/4 = 1800px.
        return DensityUtils.getScreenHeight(context)*3/4
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(context)
    }

    companion object Launcher{
        @JvmStatic
        fun show(context: Context, chargeType: Int, imageView: ImageView){
            val dialog = FirstChargeDialog(context,chargeType)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            // image is set after show() returns. It is only read when an order check succeeds.
            dialog.image = imageView
        }
    }

}
