/*
 * Wraps the Play Billing client as a single shared object that connects, looks up in-app products,
 * launches purchases and consumes completed ones. initBilling must run first: it builds the client
 * and starts the connection, and every later call goes through a nullable client. startBillingFlow
 * uses the cached product details, or fetches them through querySkuDetails and retries. Purchase
 * results come back through purchasesUpdatedListener to the registered listeners. handlePurchase
 * records and consumes each completed purchase, then notifies both listener lists. On each
 * successful connection, queryPurchases re-runs handlePurchase for purchases the store still
 * holds.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.DemoCache
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.billing.PurchaseListener

/**
 * GooLeGp支付管理类
 */
object GoogleBillingManager {
    /**
     * Stays null until initBilling builds it. Every use goes through ?., so calls made before
     * initBilling skip the library call: no flow launches, no query runs and no callback fires.
     */
    private var billingClient: BillingClient? = null

    /**
     * Holds product details keyed by sku. querySkuDetails fills it and startBillingFlow reads it.
     * Nothing shown here ever removes entries.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * Holds purchase tokens whose consume call is still in flight. handlePurchase adds a token
     * before consumeAsync and removes it in the callback. A second handlePurchase for the same
     * token in that window skips consuming and notifying.
     */
    private val consumingTokens: ArrayList<String> = ArrayList()//补单时，标记正在处理的tokens

    //Gp 连接标识
    private var isGPConnecting: Boolean = false
    /**
     * initBilling sets the connecting flag, and the setup and disconnect callbacks clear it.
     * Together the two flags stop initBilling from opening a second connection while one is
     * pending or live.
     */
    private var isGPConnected: Boolean = false

    private val billingClientListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {

            LogUtil.i(
                "GoogleBillingManager",
                "onBillingSetupFinished responseCode:${billingResult.responseCode}"
            )

            isGPConnecting = false
            // Code 0 is the library's OK response. On any other code both flags end up false, so
            // the next initBilling call tries again.
            if (billingResult.responseCode == 0) {

                LogUtil.i(
                    "GoogleBillingManager",
                    "监听支付自动查询：${billingResult.responseCode}"
                )
                //Gp内购连接成功，进行订单补单查询
                isGPConnected = true
                // Runs an automatic in-app query so that every purchase the store still reports
                // goes through handlePurchase.
                queryPurchases("inapp", true, null)
            }
        }

        override fun onBillingServiceDisconnected() {
            LogUtil.i(
                "GoogleBillingManager",
                "onBillingServiceDisconnected"
            )
            isGPConnecting = false
            // Nothing here reconnects on its own; the connection is only restored by a later
            // initBilling call.
            isGPConnected = false
        }
    }

    // 商品支付结果监听
    private val billingUpdateListeners: ArrayList<PurchasesUpdatedListener> = ArrayList()

    /**
     * The client receives this single listener in initBilling, and it fans each update out to
     * every listener registered through addPurchasesUpdatedListener.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        for (listener in billingUpdateListeners) {
            listener.onPurchasesUpdated(billingResult, list)
        }
    }

    //支付结果回调
    private val purchaseResultListeners: ArrayList<PurchaseResultListener> = ArrayList()

    //购买Listener
    private val purchaseListeners: ArrayList<PurchaseListener> = ArrayList()

    /**
     * 添加支付结果监听
     */
    fun addPurchaseListener(listener: PurchaseListener) {
        // contains uses equals, so registering the same listener twice leaves one entry and it is
        // notified once.
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener)
        }
    }

    /**
     * 移除支付结果监听
     */
    fun removePurchaseListener(listener: PurchaseListener) {
        purchaseListeners.remove(listener)
    }


    /**
     * 添加支付结果回调
     */
    fun addPurchaseResultListener(billingListener: PurchaseResultListener) {
        if (!purchaseResultListeners.contains(billingListener)) {
            purchaseResultListeners.add(billingListener)
        }
    }

    /**
     * 添加支付结果监听
     */
    fun addPurchasesUpdatedListener(billingListener: PurchasesUpdatedListener) {
        if (!billingUpdateListeners.contains(billingListener)) {
            billingUpdateListeners.add(billingListener)
        }
    }

    /**
     * 购买流程
     * Gp一次性购买
     */
    fun startBillingFlow(sku: String, orderId: String, activity: Activity, callAfterInnerQuerySkuDetail: Boolean) {

        LogUtil.i("GoogleBillingManager","下单 startBillingFlow-->sku:"+sku+" orderId:"+orderId)

        // Has three outcomes. If the sku is cached, the purchase launches. If it is not cached on
        // the first attempt, details are fetched and this method is called again with the flag
        // true. If it is still not cached on that retry, a failure toast is shown. Example: "a" is
        // not cached, so querySkuDetails(["a"]) runs; it succeeds without returning "a", so the
        // retry shows the toast.
        val hasQuerySkuDetails = skuDetailsMap.containsKey(sku)
        LogUtil.i("GoogleBillingManager","下单 startBillingFlow hasQuerySkuDetails:"+hasQuerySkuDetails)
        LogUtil.i("GoogleBillingManager","下单 startBillingFlow callAfterInnerQuerySkuDetail:"+callAfterInnerQuerySkuDetail)
        //已查询过当前商品，则直接下单
        if (hasQuerySkuDetails) {
            val skuDetails = skuDetailsMap[sku]!!
            launchBillingFlow(skuDetails, orderId, activity)
        } else {
            if (callAfterInnerQuerySkuDetail) {
                //已经调用过商品查询，结果又没有次商品信息
                ToastUtils2.showLongToastText(activity.getString(R.string.pay_failed))
                // Returning here ends the retry chain, so a query that never returns the sku
                // cannot cause endless re-querying.
                return
            }
            val skuList = ArrayList<String>()
            skuList.add(sku)
            querySkuDetails(skuList,
                SkuDetailsFlowCallback(sku, orderId, activity)
            )
        }
    }

    /**
     * Keeps the original purchase arguments so the flow can resume once the details query
     * completes.
     */
    private class SkuDetailsFlowCallback(
        private val sku: String,
        private val orderId: String,
        private val activity: Activity
    ) :
        SkuQueryCallback {
        override fun onResult(isSuccess: Boolean) {
            //查询商品回调
            LogUtil.i("GoogleBillingManager","查询商品 startBillingFlow-querySkuDetails sku::"+sku)
            LogUtil.i("GoogleBillingManager","查询商品 startBillingFlow-querySkuDetails isSuccess::"+isSuccess)

            // isSuccess only means response code 0. It does not mean the sku came back, which is
            // why the retry passes true so that a still-missing sku fails instead of querying
            // again.
            if (isSuccess) {
                startBillingFlow(sku, orderId, activity,true)
            } else {
                ToastUtils2.showLongToastText(activity.getString(R.string.pay_failed))
            }
        }
    }

    //移除支付结果回调
    fun removePurchaseResultListener(billingListener: PurchaseResultListener) {
        if (purchaseResultListeners.contains(billingListener)) {
            purchaseResultListeners.remove(billingListener)
        }
    }

    //移除支付结果监听
    fun removePurchasesUpdatedListener(billingListener: PurchasesUpdatedListener) {
        if (billingUpdateListeners.contains(billingListener)) {
            billingUpdateListeners.remove(billingListener)
        }
    }

    //初始化Gp内购
    fun initBilling(context: Context) {
        LogUtil.d("initBilling isGPConnecting:$isGPConnecting,isGPConnected:$isGPConnected")
        // Builds the client only once. Pending purchases are enabled on the builder because the
        // library requires it before build.
        if (billingClient == null) {
            val builder = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
            billingClient = builder.build()
        }
        // This guard runs after the client exists, so a repeated call never rebuilds the client or
        // stacks connections.
        if (isGPConnecting || isGPConnected) {
            return
        }
        isGPConnecting = true
        billingClient?.startConnection(billingClientListener)
    }


    /**
     * 支付成功，处理支付结果,并回调
     */
    fun handlePurchase(purchase: Purchase) {
        LogUtil.i("GoogleBillingManager","处理支付结果 handlePurchase-->purchaseToken:${purchase.purchaseToken}")
        LogUtil.i("GoogleBillingManager","处理支付结果 handlePurchase purchaseState:${purchase.purchaseState}")
        LogUtil.i("GoogleBillingManager","处理支付结果 handlePurchase orderId:${purchase.orderId}")

        // State 1 is PURCHASED. Pending or unspecified purchases are only logged: they are not
        // recorded, consumed or reported.
        if (purchase.purchaseState == 1) {
            // 先存到支付记录里
            val oldWalletOrders = DemoCache.readWalletOrderRecord()
            val newList = oldWalletOrders.toMutableList()
            newList.add(purchase)
            DemoCache.saveWalletOrderRecord(newList)
            //消费支付完成的订单
            ThreadManager.execute {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The check and add happen inside the executed block, so two handlePurchase calls
                // for one token only consume it once if the second arrives after the add.
                var isConsuming = consumingTokens.contains(purchase.purchaseToken)
                LogUtil.d("handlePurchase isConsuming1:${purchase.purchaseToken}")
                if (!isConsuming) {
                    consumingTokens.add(purchase.purchaseToken)
                    billingClient?.consumeAsync(consumeParams) { billingResult, outToken ->
                        LogUtil.i(
                            "GoogleBillingManager",
                            "handlePurchase onConsumeResponse responseCode:${billingResult.responseCode}"
                        )

                        // Looks the token up again before removing it, so the callback only
                        // removes a token that is still in the list.
                        isConsuming = consumingTokens.contains(purchase.purchaseToken)
                        LogUtil.i(
                            "GoogleBillingManager",
                            "handlePurchase isConsuming2:${purchase.purchaseToken}"
                        )

                        if (isConsuming) {
                            consumingTokens.remove(purchase.purchaseToken)
                        }

                        // Listeners are notified whatever the consume response code is, so each
                        // listener must check billingResult itself. outToken is the token the
                        // library returns for the consume.
                        ThreadManager.post {

                            LogUtil.i("GoogleBillingManager", "处理支付结果通知发送,接受通知对象:${purchaseResultListeners.size}")
                            for (listener in purchaseResultListeners) {
                                listener.onPurchaseResult(billingResult, outToken,purchase)
                            }
                            // Walks a copy of purchaseListeners, so a listener may remove itself
                            // inside onPurchased without breaking the loop.
                            // purchaseResultListeners is walked directly.
                            for (listener in ArrayList(purchaseListeners)) {
                                listener.onPurchased(billingResult, outToken, purchase)
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.i("GoogleBillingManager","处理支付结果错误："+purchase.purchaseState)
        }
    }


    //启动支付
    private fun launchBillingFlow(skuDetails: SkuDetails, orderId: String, activity: Activity) {
        LogUtil.i("GoogleBillingManager","购买商品 launchBillingFlow sku:${skuDetails.sku} orderId:${orderId}")
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(orderId)
            .build()

        // The returned result only shows whether the flow launched. The purchase outcome arrives
        // later through purchasesUpdatedListener.
        val responseCode = billingClient?.launchBillingFlow(activity, params)

        LogUtil.i("GoogleBillingManager","购买商品 launchBillingFlow responseCode:${responseCode?.responseCode}")
    }

    /**
     * 查询订单
     * @param skuType  商品类型    inapp : 一次性购买商品     subs： 订阅类型商品
     * @param isAuto   自动查询时，遍历查询结果进行补单
     */
    fun queryPurchases(skuType: String, isAuto: Boolean, listener: PurchasesUpdatedListener?) {
        ThreadManager.execute {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(skuType).build()
            ) { billingResult, list ->
                BillingResult
                    .newBuilder()
                    .setDebugMessage(XChatApplication.getString(R.string.system_exception))
                    .setResponseCode(-1)
                    .build()
                // Only a manual query that has a listener hands raw results to that listener on
                // any response code. A manual query with a null listener falls into the automatic
                // branch.
                if (!isAuto && listener != null) {
                    ThreadManager.post {
                        LogUtil.i("GoogleBillingManager", "自助查询订单,listener操作")
                        listener.onPurchasesUpdated(billingResult, list)
                    }
                } else {
                    // 自动查询，Gp客户端原单补单
                    if (billingResult.responseCode == 0) {
                        LogUtil.i("GoogleBillingManager", "自助查询订单成功，需补单，GooleBill操作")
                        // Each returned purchase goes to handlePurchase, which consumes only
                        // purchased-state entries and skips tokens already being consumed.
                        for (purchase in list!!) {
                            LogUtil.i("GoogleBillingManager", "queryPurchase--purchaseToken:${purchase.purchaseToken}")
                            //自动订单，主动回调补单
                            handlePurchase(purchase)
                            LogUtil.i("GoogleBillingManager", "补单监听：${purchaseResultListeners.size}")
                        }
                    }else{
                        LogUtil.i("GoogleBillingManager", "自助查询订单不成功，无效订单")
                    }
                }
            }
        }
    }


    /**
     * 查询商品信息
     * GP渠道，获取商品信息
     */
    fun querySkuDetails(skuList: List<String>,
                        skuQueryCallback: SkuQueryCallback?) {

        LogUtil.d("querySkuDetails--> skuList"+skuList)

        ThreadManager.execute {
            // An empty list does nothing, and the callback is never invoked, so a caller waiting
            // on it gets no answer.
            if (skuList.isNotEmpty()) {
                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuList).setType("inapp")
                billingClient?.querySkuDetailsAsync(params.build())
                { responseCode, skuDetailsList ->

                    LogUtil.i("GoogleBillingManager", "querySkuDetails responseCode:${responseCode.responseCode}")
                    LogUtil.i("GoogleBillingManager", "querySkuDetails debugMessage:${responseCode.debugMessage}")
                    LogUtil.i("GoogleBillingManager", "querySkuDetails skuDetailsList:${skuDetailsList?.size}")
                    // The cache is updated only on code 0 with a non-empty list. Entries for skus
                    // that are not returned keep any earlier value.
                    if (responseCode.responseCode == 0) {
                        if (!skuDetailsList.isNullOrEmpty()) {
                            for (skuDetails in skuDetailsList) {
                                skuDetailsMap[skuDetails.sku] = skuDetails
                            }
                            LogUtil.i("GoogleBillingManager", "获取商品列表：${skuDetailsMap.size}")
                        }
                    }

                    // Reports success purely as code 0, even when the requested skus are missing
                    // from the result.
                    ThreadManager.post {
                        skuQueryCallback?.onResult(responseCode.responseCode == 0)
                    }
                }
            }
        }
    }
}
