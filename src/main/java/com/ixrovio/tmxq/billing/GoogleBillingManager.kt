/*
 * Wraps one BillingClient for in-app products. initBilling builds the client and starts a
 * connection, and a successful setup right away runs queryPurchases with btnClick true, so
 * purchases the user still owns are consumed. querySkuDetails caches SkuDetails by sku, and
 * startBillingFlow reads that cache before it opens the purchase screen. Purchase updates from the
 * client go to every registered PurchasesUpdatedListener, while handlePurchase consumes PURCHASED
 * items and reports each consume result to PurchaseListeners on the UI thread. initBilling must
 * run first, because until then every client call goes through the null-safe billingClient and
 * does nothing.
 */
package com.ixrovio.tmxq.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.ixrovio.tmxq.billing.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.ThreadUtils
import com.pelridor.erban.libcommon.utils.ToastUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication

object GoogleBillingManager {
    /**
     * Only initBilling sets this, and only while it is null, so the client is built once and
     * reused afterwards.
     */
    private var billingClient: BillingClient? = null
    /**
     * The two flags together gate startConnection, so calling initBilling while a connection is
     * pending or live does not start a second one.
     */
    private var isGPConnecting = false
    private var isGPConnected = false

    /**
     * Only a querySkuDetails call with an OK response fills this map. Entries are replaced on a
     * repeat query and never removed.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()//商品列表

    /**
     * Holds tokens whose consumeAsync has not answered yet. A token is added before the call and
     * removed in its callback, so a repeat handlePurchase for the same purchase in that gap is
     * dropped.
     */
    private val consumingTokens = ArrayList<String>()//正在消耗订单
    private val billingStateListener = object : BillingClientStateListener {
        /**
         * 连接完成
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            LogUtil.i("GoogleBillingManager", "onBillingSetupFinished responseCode:${billingResult.responseCode}")

            // The flag is cleared on every result, so after a failed setup a later initBilling can
            // try again.
            isGPConnecting = false
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.i("GoogleBillingManager", "监听支付自动查询：" + billingResult.responseCode)
                isGPConnected = true
                // With btnClick true and no listener, every owned purchase goes through
                // handlePurchase, which consumes purchases left over from earlier sessions.
                queryPurchases(BillingClient.SkuType.INAPP, true, null)
            }
        }

        /**
         * 连接中断
         */
        override fun onBillingServiceDisconnected() {
            LogUtil.i("GoogleBillingManager", "onBillingServiceDisconnected")
            isGPConnecting = false
            // Both flags are false now, so the next initBilling reconnects with the same client.
            isGPConnected = false
        }
    }

    /**
     * 购买回调
     */
    private val purchasesUpdatedListeners = ArrayList<PurchasesUpdatedListener>()
    /**
     * Registered on the BillingClient. It forwards each update unchanged to the listeners in the
     * order they were added and does not call handlePurchase itself.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        purchasesUpdatedListeners.forEach {
            it.onPurchasesUpdated(billingResult, list)
        }
    }

    //购买Listener
    private val purchaseListeners = ArrayList<PurchaseListener>()


    /**
     * 处理支付，消耗商品
     */
    fun handlePurchase(purchase: Purchase) {
        LogUtil.i("GoogleBillingManager", "处理支付结果 handlePurchase-->purchaseToken:${purchase.purchaseToken}")
        LogUtil.i("GoogleBillingManager", "处理支付结果 handlePurchase purchaseState:${purchase.purchaseState}")
        LogUtil.i("GoogleBillingManager", "处理支付结果 handlePurchase orderId:${purchase.orderId}")
        // Any state other than PURCHASED, such as pending, is only logged and never consumed here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            ThreadUtils.runInBackground {
                val consumeParam = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The check and the add happen on the background thread, before the async consume
                // starts.
                var isConsuming = consumingTokens.contains(purchase.purchaseToken)
                LogUtil.d("handlePurchase isConsuming1:${purchase.purchaseToken}")
                if (!isConsuming) {
                    consumingTokens.add(purchase.purchaseToken)
                    billingClient?.consumeAsync(
                        consumeParam
                    ) { billingResult, outToken ->
                        LogUtil.i("GoogleBillingManager", "handlePurchase->onConsumeResponse outToken:$outToken")
                        LogUtil.i("GoogleBillingManager", "handlePurchase onConsumeResponse responseCode:" + billingResult.responseCode)

                        // The token is removed only if it is still listed, so the later callback
                        // of a duplicate consume does no harm.
                        isConsuming = consumingTokens.contains(purchase.purchaseToken)
                        LogUtil.i("GoogleBillingManager", "handlePurchase isConsuming2:${purchase.purchaseToken}")
                        if (isConsuming) {
                            consumingTokens.remove(purchase.purchaseToken)
                        }

                        // Listeners get the consume result whatever its response code, so each
                        // listener has to check billingResult itself.
                        ThreadUtils.runOnUiThread {
                            //通知订单支付结果Listener
                            val listeners = purchaseListeners
                            LogUtil.i("GoogleBillingManager", "处理支付结果通知发送,接受通知对象:${listeners.size}")
                            listeners.forEach {
                                it.onPurchased(billingResult, outToken, purchase)
                            }
                        }
                    }
                }
            }
        } else {
            //其他的状态不处理
            LogUtil.i("GoogleBillingManager", "处理支付结果错误：${purchase.purchaseState}")
        }
    }

    /**
     * 添加支付结果监听
     */
    fun addPurchaseListener(listener: PurchaseListener) {
        // A listener added twice is kept once, so it hears each consume result only once.
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener)
        }
    }

    /**
     * 移除支付结果监听
     */
    fun removePurchaseListener(listener: PurchaseListener) {
        if (purchaseListeners.contains(listener)) {
            purchaseListeners.remove(listener)
        }
    }

    /**
     * 添加支付结果回调
     */
    fun addPurchasesUpdatedListener(listener: PurchasesUpdatedListener) {
        if (!purchasesUpdatedListeners.contains(listener)) {
            purchasesUpdatedListeners.add(listener)
        }
    }

    /**
     * 移除支付结果回调
     */
    fun removePurchasesUpdatedListener(listener: PurchasesUpdatedListener) {
        if (purchasesUpdatedListeners.contains(listener)) {
            purchasesUpdatedListeners.remove(listener)
        }
    }

    /**
     * Can be called many times. The context is used only when the client is first built.
     */
    fun initBilling(context: Context) {
        LogUtil.d("initBilling isGPConnecting:$isGPConnecting,isGPConnected:$isGPConnected")
        if (billingClient == null) {
            //初始化
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
        }
        // For example, a second call while the first is still connecting skips this block. After
        // onBillingServiceDisconnected both flags are false, so the call reconnects.
        if (!isGPConnecting && !isGPConnected) {
            isGPConnecting = true
            //连接Google Play
            billingClient?.startConnection(
                billingStateListener
            )
        }
    }

    /**
     * 查询SKU
     */
    fun querySkuDetails(skuList: ArrayList<String>, resultListener: ResultListener?) {
        LogUtil.d("querySkuDetails--> skuList$skuList")
        ThreadUtils.runInBackground {
            // With an empty sku list nothing is queried and resultListener is never called. The
            // same happens when billingClient is null.
            if (skuList.isNotEmpty()) {
                //根据产品ID，查询其对应的商品的产品详细信息
                billingClient?.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
                ) { billingResult, skuDetailsList ->
                    LogUtil.i("GoogleBillingManager", "querySkuDetails responseCode:" + billingResult.responseCode)
                    LogUtil.i("GoogleBillingManager", "querySkuDetails debugMessage:" + billingResult.debugMessage)
                    LogUtil.i("GoogleBillingManager", "querySkuDetails skuDetailsList:" + skuDetailsList?.size)
                    // An OK response with an empty list leaves the map as it was but still reports
                    // success. For an unknown sku, the retry in startBillingFlow then misses again
                    // and shows pay_failed.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (!skuDetailsList.isNullOrEmpty()) {
                            skuDetailsList.forEach {
                                val sku = it.sku
                                skuDetailsMap[sku] = it
                            }
                            LogUtil.i("GoogleBillingManager", "获取商品列表：${skuDetailsMap.size}")
                        }
                    }
                    // The result is delivered on the UI thread, so the listener can show toasts or
                    // start the flow directly.
                    ThreadUtils.runOnUiThread {
                        dispatchSkuQueryResult(resultListener, billingResult)
                    }
                }
            }
        }
    }

    fun startBillingFlow(
        sku: String,
        orderId: String,
        activity: Activity,
        callAfterInnerQuerySkuDetail: Boolean
    ) {
        LogUtil.i("GoogleBillingManager", "下单 startBillingFlow-->sku:$sku orderId:$orderId")
        val hasQuerySkuDetails = skuDetailsMap.containsKey(sku)
        LogUtil.i("GoogleBillingManager", "下单 startBillingFlow hasQuerySkuDetails:$hasQuerySkuDetails")
        LogUtil.i("GoogleBillingManager", "下单 startBillingFlow callAfterInnerQuerySkuDetail:$callAfterInnerQuerySkuDetail")
        if (hasQuerySkuDetails) {
            // The !! holds because containsKey was just true and entries are never removed.
            launchBillingFlow(skuDetailsMap[sku]!!, orderId, activity)
        } else {
            //仅自动调起一次，内部再查询一次SKU
            if (callAfterInnerQuerySkuDetail) {
                ToastUtils.showToast(activity.getString(R.string.pay_failed))
                return
            }
            querySkuDetails(arrayListOf(sku), object : ResultListener {
                override fun onResult(isSuccess: Boolean) {
                    LogUtil.i("GoogleBillingManager", "查询商品 startBillingFlow-querySkuDetails sku::$sku")
                    LogUtil.i("GoogleBillingManager", "查询商品 startBillingFlow-querySkuDetails isSuccess::$isSuccess")
                    if (isSuccess) {
                        // The sku is cached now, so this call normally takes the launchBillingFlow
                        // branch.
                        startBillingFlow(sku, orderId, activity, true)
                    } else {
                        ToastUtils.showToast(activity.getString(R.string.pay_failed))
                    }
                }
            })
        }
    }

    /**
     * 调起GP支付
     */
    private fun launchBillingFlow(skuDetails: SkuDetails, orderId: String, activity: Activity) {
        LogUtil.i("GoogleBillingManager", "购买商品 launchBillingFlow sku:${skuDetails.sku} orderId:$orderId")
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .b(orderId)
            .build()
        // The response code is only logged. The purchase outcome arrives later through
        // purchasesUpdatedListener.
        val launchBillingFlowResult = billingClient?.launchBillingFlow(activity, flowParams)
        LogUtil.i(
            "GoogleBillingManager",
            "购买商品 launchBillingFlow responseCode:${launchBillingFlowResult?.responseCode}"
        )
    }

    /**
     * 自动补单
     */
    fun queryPurchases(skuType: String, btnClick: Boolean, listener: PurchasesUpdatedListener?) {
        ThreadUtils.runInBackground {
            queryPurchasesAsync(skuType, btnClick, listener)
        }
    }

    private fun queryPurchasesAsync(skuType: String, btnClick: Boolean, listener: PurchasesUpdatedListener?) {
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(skuType).build()
        ) { billingResult, purchaseList ->
            val purchaseHistoryResult = BillingResult.newBuilder()
                .setDebugMessage(XChatApplication.getResString(R.string.system_exception))
                .setResponseCode(-1)
                .build()

            //询问是否是主动点击查询按钮
            if (!btnClick && listener != null) {
                //此处为自动查询，直接通过已添加的listener回调记录
                ThreadUtils.runOnUiThread {
                    LogUtil.i("GoogleBillingManager", "自助查询订单,listener操作")
                    listener.onPurchasesUpdated(billingResult, purchaseList)
                }
            } else {
                //此处为手动点击查询，将查询出来的记录进行补单操作
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    LogUtil.i("GoogleBillingManager", "自助查询订单成功，需补单，GooleBill操作")
                    for (purchase in purchaseList) {
                        LogUtil.i(
                            "GoogleBillingManager",
                            "queryPurchase--purchaseToken:${purchase.purchaseToken}"
                        )
                        // handlePurchase skips states other than PURCHASED and tokens that are
                        // already being consumed, so running this query again does not consume a
                        // purchase twice.
                        handlePurchase(purchase)
                        LogUtil.i(
                            "GoogleBillingManager",
                            "补单监听：${purchaseListeners.size}"
                        )
                    }
                } else {
                    LogUtil.i("GoogleBillingManager", "自助查询订单不成功，无效订单")
                }
            }
        }
    }

    /**
     * 查询SKU之后的操作
     */
    private fun dispatchSkuQueryResult(resultListener: ResultListener?, result: BillingResult) {
        // Any response code other than OK, including service errors, becomes false.
        resultListener?.onResult(result.responseCode == BillingClient.BillingResponseCode.OK)
    }
}
