/*
 * Drives a Google Play purchase from an activity: a product id goes to the presenter to create a
 * server order, the returned order number launches the billing flow, and reported purchases are
 * queued, sent to the presenter for checking, then consumed or acknowledged. State is shared
 * through the purchases list, used as a queue read from index 0, and the paying flag, which blocks
 * a second charge request until the order callback or its failure clears it. Purchases reported by
 * the billing manager are appended to the wallet order record in DemoCache before handling, and
 * restoreUnconsumedOrders reads that record back to resume checking. After each consume or
 * acknowledge, revenue and stats events are logged and the next queued purchase is checked.
 */
package com.ixrovio.tmxq.ui.me.wallet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lanvovo.core.billing.manager.BillingListener
import com.lanvovo.core.billing.manager.BillingManager
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.pay.bean.ChargeBean
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.me.charge.presenter.PayPresenter
import com.ixrovio.tmxq.utils.AppsFlyerLogger
import app.stats.UserStatsHelper
import app.pay.ChargeView
import billing2.PayDetails
import analytics.EventTracker
import order.ChargeOrderCallback
import java.lang.ref.WeakReference

/**
 * 提供了充值等常用方法
 */
abstract class BaseMvpBillingActivity<V : ChargeView?, P : PayPresenter<V>> : BaseMvpActivity<V, P>(),
    ChargeView, ChargeOrderCallback,
    BillingListener {
    /**
     * Server order number of the current charge; passed to order checks and revenue events, and
     * while it is empty a purchase is not queued when the sku type is "subs".
     */
    private var orderNum: String? = null
    private val tag: String = BaseMvpBillingActivity::class.java.getSimpleName()

    /**
     * These overrides route to the base activity's implementation by naming it in super<>.
     */
    override fun toast(string: String?) = super<BaseMvpActivity>.toast(string)

    override fun toast(msgId: Int) = super<BaseMvpActivity>.toast(msgId)

    override fun dismissDialog() = super<BaseMvpActivity>.dismissDialog()

    override fun finish() = super<BaseMvpActivity>.finish()

    protected var chargeBean: ChargeBean? = null
    private var skuDetails: PayDetails? = null
    /**
     * Set by launchPayment and cleared by onChargeOrderCreated or getChargeOrOrderInfoFail; while
     * true, launchPayment does nothing.
     */
    var paying: Boolean = false
    /**
     * Queue of purchases awaiting checking; index 0 is always the one dispatched next, and entries
     * leave it once sent for checking or verified.
     */
    private val purchases: MutableList<Purchase> = ArrayList<Purchase>()
    /**
     * Assigned in onCreate, so any billing call before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingManager: BillingManager
    private var rechargeType: Int = 0
    private var chargeId: String = ""
    private var reqType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent()
        // Calling toString on a null String? yields the text "null", so a missing extra becomes
        // "null" rather than an empty string.
        chargeId = (intent.getStringExtra("CHARGE_ID") as String?).toString()
        reqType = (intent.getStringExtra("REQ_TYPE") as String?).toString()
        // Defaults to 0 when the extra is absent.
        this.rechargeType = intent.getIntExtra("RECHARGE_TYPE", 0)

        initBillingManager()
    }


    private fun initBillingManager() {
        // The activity is handed over through a WeakReference, together with its lifecycle, and
        // registered as the billing listener.
        billingManager = BillingManager(WeakReference(this), lifecycle, listener = this)
    }


    /**
     * 检查未消耗订单
     */
    open fun restoreUnconsumedOrders() {
        // Stored purchases are appended without comparing them to entries already queued; with an
        // empty or null record, processNextPurchase still runs and does nothing on an empty queue.
        val pays: List<Purchase>? = loadWalletOrderRecord()
        if (pays != null && !pays.isEmpty()) {
            purchases.addAll(pays)
            LogUtil.i(tag, "->checkHadOrderNotConsume size=" + purchases.size + " " + purchases)
        }
        processNextPurchase()
    }

    open fun loadWalletOrderRecord(): List<Purchase>? {
        return DemoCache.readWalletOrderRecord()
    }

    open fun addPurchaseIfNew(purchase: Purchase) {
        // 检查是否已存在相同的订单
        for (existing in purchases) {
            // Duplicates are matched only by a non-null orderId, so a purchase whose orderId is
            // null is never treated as already present.
            if (existing.orderId != null && existing.orderId == purchase.orderId) {
                return  // 已存在相同订单，直接返回
            }
        }
        // 订阅类型需要额外校验订单号
        if ("subs" == getSkuType() && NumberFormatUtils.isEmpty(orderNum)) {
            return  // 无效订阅订单不添加
        }
        // 添加新订单
        purchases.add(purchase)
    }

    /**
     * 拉起支付弹框
     */
    @Synchronized
    open fun launchPayment(productId: String?, skuType: String?) {
        if (!paying) {
            paying = true
            getDialogManager().showProgressDialog(this, getString(R.string.loading))

            // productId must not be null: the !! throws a NullPointerException, and by then paying
            // is already true.
            getMvpPresenter().requestCharge(this, productId!!)
        }
    }

    /**
     * 处理消耗型商品
     */
    private fun handleInAppPurchases(purchases: List<Purchase>, queryPurchases: Boolean) {
        // A query of existing purchases queues each new one and starts checking; any other update
        // starts a fresh charge for the selected chargeBean product, or shows the failure toast
        // when none is selected.
        if (queryPurchases) { //存在历史订单
            for (purchase in purchases) {
                addPurchaseIfNew(purchase)
            }
            processNextPurchase()
        } else {
            if (chargeBean != null && NumberFormatUtils.isNotEmpty(chargeBean?.chargeProdId)) {
                launchPayment(chargeBean?.chargeProdId, "inapp")
            } else {
                toast(getString(R.string.pay_failed))
            }
        }
    }

    /**
     * Returns "inapp" unless overridden; any other value routes updates to handleSubsPurchases and
     * makes verified purchases acknowledged instead of consumed.
     */
    protected open fun getSkuType(): String {
        return "inapp"
    }

    /**
     * 处理订阅类型商品
     */
    open fun handleSubsPurchases(purchases: List<Purchase>, queryPurchases: Boolean) {
        // Same branching as handleInAppPurchases, left open for subclasses.
        if (queryPurchases) { //存在历史订单
            for (purchase in purchases) {
                addPurchaseIfNew(purchase)
            }
            processNextPurchase()
        } else {
            if (chargeBean != null && NumberFormatUtils.isNotEmpty(chargeBean?.chargeProdId)) {
                launchPayment(chargeBean?.chargeProdId, "inapp")
            } else {
                toast(getString(R.string.pay_failed))
            }
        }
    }

    open fun processNextPurchase() {
        // Only the head is dispatched here; later entries are reached through consumeNextPurchase
        // after each consume or acknowledge completes.
        if (CollectionUtils2.isNotEmpty(purchases)) {
            dispatchOrderCheck(purchases.get(0))
        }
    }

    override fun onChargeOrderCreated(orderNum: String, productId: String) {
        // Clears paying and the progress dialog first, so an empty order number still leaves the
        // screen ready for another attempt.
        paying = false
        getDialogManager().dismissDialog()
        LogUtil.e(tag, "后台下单成功 订单 = " + orderNum + " rechargeType = " + rechargeType)
        if (NumberFormatUtils.isEmpty(orderNum)) {
            toast(getString(R.string.pay_failed))
            return
        }
        this.orderNum = orderNum
        // The flow type is the literal "inapp", and the purchase is tagged with the server order
        // number.
        billingManager.launchPurchaseFlow("inapp", productId, orderNum, this)
    }

    override fun onCheckOrderResult(success: Boolean, purchase: Purchase, token: String?) {
        onOrderVerified(success, purchase, token)
    }

    /**
     * 校验通过后消耗或确认商品
     */
    open fun onOrderVerified(verified: Boolean, purchase: Purchase, token: String?) {
        // A failed check changes nothing here; on success the purchase leaves the queue, and both
        // onConsumeFinished and onAcknowledgeFinished lead to handleOrderCheckResult.
        if (verified) {
            purchases.remove(purchase)
            LogUtil.i(tag, " 校验成功 开始消耗商品")
            if (getSkuType() == "inapp") {
                billingManager.consumePurchase(purchase)
            } else {
                billingManager.acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * 核对未消耗订单
     */
    open fun dispatchOrderCheck(orderInfo: Purchase) {
        // The check shows a progress dialog, so off the main thread it is posted to the main
        // looper; orderNum is read when the posted block runs, not when it is posted.
        if (Looper.getMainLooper() != Looper.myLooper()) {
           mainHandler.post {
                checkOrderState(
                    orderNum,
                    orderInfo
                )
           }
        } else {
            checkOrderState(orderNum, orderInfo)
        }
    }


    /**
     * Resets paying so a later launchPayment call is accepted.
     */
    override fun getChargeOrOrderInfoFail() {
        paying = false
        getDialogManager().dismissDialog()
    }


    /**
     * 验证订单
     */
    open fun checkOrderState(orderNumArg: String?, orderInfo: Purchase) {
        var orderNumArg = orderNumArg
        // Whatever NumberFormatUtils.isEmpty reports as empty is sent as "".
        orderNumArg = if (NumberFormatUtils.isEmpty(orderNumArg)) "" else orderNumArg
        LogUtil.i(tag,
            "订单校验 rechargeType = " + rechargeType + "orderNum = " + orderNumArg + " googleOrderId = " + orderInfo.orderId + " purchaseState = " + orderInfo.purchaseState)

        //校验订单
        if (orderInfo.purchaseState == 1) {
            // Only a purchaseState equal to 1 is sent; any other state leaves the purchase at the
            // head of the queue.
            getDialogManager().showProgressDialog(this, getString(R.string.loading))
            getMvpPresenter().checkOrder(this, orderNumArg, orderInfo)
            //移除处理中的订单
            purchases.remove(orderInfo)
        }
    }

    /**
     * Initialised during construction, before onCreate, so dispatchOrderCheck can always post to
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onPurchasesUpdated(
        updatedPurchases: List<Purchase>,
        queryUnconsumed: Boolean
    ) {
        LogUtil.i(
            tag,
            "购买成功后回调： 是否是查询用户的未消耗订单=" + queryUnconsumed + " purchases=" + updatedPurchases
        )
        // Runs on the UI thread: updated purchases are appended to the stored record without
        // checking for entries already stored, then routed by sku type.
        runOnUiThread(Runnable {
            val list = DemoCache.readWalletOrderRecord()
            val mutableList = list.toMutableList()
            mutableList.addAll(updatedPurchases)
            DemoCache.saveWalletOrderRecord(mutableList)

            if ("inapp" == getSkuType()) {
                handleInAppPurchases(updatedPurchases, queryUnconsumed)
            } else {
                handleSubsPurchases(updatedPurchases, queryUnconsumed)
            }
        })
    }

    /**
     * Only an explicit true with a non-null purchase is queued; false, null or a missing purchase
     * shows the failure toast.
     */
    override fun onPurchaseResult(aBoolean: Boolean?, purchase: Purchase?, productId: String?) {
        // A successful purchase joins the same verification queue as updated purchases.
        if (aBoolean == true && purchase != null) {
            addPurchaseIfNew(purchase)
            processNextPurchase()
        } else {
            toast(getString(R.string.pay_failed))
        }
    }

    override fun onPurchaseFailed(msg: String) {
        LogUtil.i(tag, "购买失败后回调 msg=" + msg + " ")
    }

    override fun startPay(goodsId: String?, skuDetails: PayDetails) {
        this.skuDetails = skuDetails
        // The details are kept in every case; only the log line depends on goodsId being
        // non-empty.
        if (NumberFormatUtils.isNotEmpty(goodsId)) {
            LogUtil.i(tag, "->sku=" + this.skuDetails?.getProductId())
        }
    }

    override fun onPayStart() {
        toast("Google Play Service is not available")
    }

    override fun onPayCancel() {
    }

    override fun onPaySuccess() {
        toast("Consumption fails because it is not its own good")
    }

    override fun payError(errorCode: Int, errorDesc: String?) {
        toast(getString(R.string.pay_failed))
    }

    override fun onAcknowledgeFinished(
        token: String?,
        billingResult: BillingResult,
        purchase: Purchase
    ) {
        LogUtil.i(
            tag,
            "onAcknowledgeFinished >> ResponseCode : " + billingResult.responseCode + " ; token : " + token + " ; Purchase : " + purchase
        )
        // The result follows the same path as a consume, whatever the responseCode.
        handleOrderCheckResult(token, purchase)
    }

    open fun handleOrderCheckResult(token: String?, purchase: Purchase) {
        LogUtil.d("onOrderCheckResponse getDisplayMoney:" + chargeBean?.displayMoney.toString())
        var userInfo: UserInfo? = null
        // User info is looked up by the auth core's current uid when an auth core is registered,
        // otherwise by the uid in the cached account info; it stays null when no user core is
        // registered.
        if (CoreNotifier.getCore(IAuthCore::class.java) != null) {
            userInfo = CoreNotifier.getCore(IUserCore::class.java)
                ?.getCacheUserInfoByUid(
                    CoreNotifier.getCore(IAuthCore::class.java).currentUid,
                    true
                )
        } else {
            val readCurrentAccountInfo = DemoCache.readCurrentAccountInfo()
            userInfo = CoreNotifier.getCore(IUserCore::class.java)
                ?.getCacheUserInfoByUid(readCurrentAccountInfo.getUid(), true)
        }

        // The first charge logs purchase_first and clears the cached first-charge flag, so later
        // charges log af_purchase; amount and order number come from chargeBean and orderNum, not
        // from the purchase argument.
        if (userInfo != null && userInfo.isFirstCharge()) {
            AppsFlyerLogger.logRevenueEvent("purchase_first", chargeBean?.displayMoney, orderNum)
            userInfo.setFirstCharge(false)
        } else {
            AppsFlyerLogger.logRevenueEvent("af_purchase", chargeBean?.displayMoney, orderNum)
        }

        getMvpPresenter().loadChargeList()
        LogUtil.d("onOrderCheckResponse->refreshWalletInfo")
        getMvpPresenter().refreshWalletInfo(true)
        EventTracker.getInstance().onEvent(
            this@BaseMvpBillingActivity,
            "recharge_success",
            UserStatsHelper.getInstance()
                .getStatParams(this@BaseMvpBillingActivity)
        )
        // Dispatches the next queued check, or closes the progress dialog when the queue is empty,
        // before the result toast.
        consumeNextPurchase()
        // The toast depends only on the token; the events above are sent either way.
        if (NumberFormatUtils.isEmpty(token)) {
            toast(getString(R.string.pay_failed))
            LogUtil.i(tag, "->onConsumeOrAcknowledgeFinished->token=null")
        } else {
            toast(getString(R.string.pay_success))
            LogUtil.i(tag, "->onConsumeOrAcknowledgeFinished")
        }
    }


    /**
     * 成功后继续消耗下一个商品
     */
    open fun consumeNextPurchase() {
        if (!CollectionUtils2.isEmpty(purchases)) {
            dispatchOrderCheck(purchases.get(0))
        } else {
            getDialogManager().dismissDialog()
        }
    }

    override fun onConsumeFinished(
        token: String?,
        billingResult: BillingResult,
        purchase: Purchase
    ) {
        LogUtil.i(
            tag,
            "onConsumeFinished >> ResponseCode : " + billingResult.responseCode + " ; token : " + token + " ; Purchase : " + purchase
        )
        // Consume results take the same path as acknowledge results.
        handleOrderCheckResult(token, purchase)
    }


    override fun onBillingClientSetupFinished(billingResult: BillingResult) {
        LogUtil.i(tag, "onBillingClientSetupFinished")
    }

    override fun onPurchaseCanceled() {
        LogUtil.i(tag, "购买取消后回调")
    }

    /**
     * 拉起支付前验证是否符合GooglePlay标准
     */
    protected open fun startGooglePurchase(skuType: String) {
        LogUtil.i(tag, "开始调用谷歌充值")
        // Only SUCCESS continues; SERVICE_INVALID gets its own message and every other status the
        // generic failure toast.
        val googlePlayStatus: Int =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (googlePlayStatus != ConnectionResult.SUCCESS) {
            when (googlePlayStatus) {
                ConnectionResult.SERVICE_INVALID -> {
                    toast("Google Play Service is not available")
                }

                else -> {
                    toast(getResources().getString(R.string.pay_failed))
                }
            }
        } else if (chargeBean != null) {
            // With no chargeBean selected nothing happens; otherwise the billing manager is asked
            // to query purchases of skuType.
            billingManager.queryPurchases2(skuType, false)
        }
    }

    companion object
}
