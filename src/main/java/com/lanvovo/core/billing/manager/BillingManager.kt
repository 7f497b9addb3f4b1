/*
 * Wraps a billing client built from the activity, with itself as the purchase listener. Every
 * public call goes through whenConnected, which runs the request at once on a ready client or
 * first starts a connection. Asynchronous results go to the current ChargeOrderCallback, and
 * failures go to the BillingListener. The callback starts as the listener when the listener
 * implements that interface, and each launchPurchaseFlow replaces it. A lifecycle observer ends
 * the connection on destroy.
 */
package com.lanvovo.core.billing.manager

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import billing2.PayDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.qualerix.library_utils.log.LogUtil
import order.ChargeOrderCallback
import java.lang.ref.WeakReference

/**
 * One Google Play billing client per billing screen: it connects on demand, launches the purchase
 * of a backend order, and consumes or acknowledges verified purchases. Results go to the screen's
 * ChargeOrderCallback; errors to its BillingListener. The client ends with the screen's lifecycle.
 */
class BillingManager(
    private val activityRef: WeakReference<out Activity>,
    lifecycle: Lifecycle,
    private val listener: BillingListener
) : PurchasesUpdatedListener {

    /**
     * Null when the listener is not a ChargeOrderCallback and no purchase has been launched yet;
     * every use is null-safe, so those results are then dropped.
     */
    private var callback: ChargeOrderCallback? = listener as? ChargeOrderCallback
    /**
     * Null if the activity was already gone at construction; every call then reports no billing
     * client.
     */
    private val billingClient: BillingClient? = activityRef.get()?.let {
        BillingClient.newBuilder(it).setListener(this).enablePendingPurchases().build()
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Registered once at construction; the client is ended when the lifecycle reaches
            // destroy.
            override fun onDestroy(owner: LifecycleOwner) {
                billingClient?.endConnection()
            }
        })
    }

    /** Runs [action] once the client is connected; a failed connection is reported as a pay error. */
    private fun whenConnected(action: () -> Unit) {
        val client = billingClient ?: return listener.payError(message = "no billing client")
        if (client.isReady) {
            action()
            return
        }
        // A client that is not ready starts a connection on each call; the setup result goes to
        // the callback whatever its code, and only OK runs the action.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtil.i(TAG, "onBillingSetupFinished " + billingResult.responseCode)
                callback?.onBillingClientSetupFinished(billingResult)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    action()
                } else {
                    listener.payError(billingResult.responseCode, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                LogUtil.i(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Buys [productId] for the backend order [orderNum]; the order number travels with the
     * purchase as its obfuscated account id.
     */
    fun launchPurchaseFlow(skuType: String, productId: String, orderNum: String, callback: ChargeOrderCallback) {
        // The given callback replaces the current one, so later consume, acknowledge and update
        // results go to it too.
        this.callback = callback
        whenConnected {
            val params = SkuDetailsParams.newBuilder().setSkusList(listOf(productId)).setType(skuType).build()
            billingClient?.querySkuDetailsAsync(params) { result, detailsList ->
                val details = detailsList?.firstOrNull { it.sku == productId }
                val activity = activityRef.get()
                // Only details whose sku matches productId are used; a missing match, a failed
                // query or a vanished activity all end as a pay error with the query's result
                // code.
                if (result.responseCode != BillingClient.BillingResponseCode.OK || details == null || activity == null) {
                    listener.payError(result.responseCode, result.debugMessage)
                    return@querySkuDetailsAsync
                }
                // startPay is told the order and details before the flow launches, so a launch
                // failure reaches the listener after it.
                listener.startPay(orderNum, PayDetails.fromSkuDetails(details))
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .setObfuscatedAccountId(orderNum)
                    .build()
                // The outcome of the purchase itself arrives later in onPurchasesUpdated.
                val launch = billingClient.launchBillingFlow(activity, flowParams)
                if (launch.responseCode != BillingClient.BillingResponseCode.OK) {
                    listener.payError(launch.responseCode, launch.debugMessage)
                }
            }
        }
    }

    /** Reads the purchases of [skuType] the store still holds and hands them to the callback. */
    fun queryPurchases2(skuType: String, queryUnconsumed: Boolean) {
        whenConnected {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(skuType).build()
            ) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // queryUnconsumed is passed through unchanged; purchases from
                    // onPurchasesUpdated are always flagged true.
                    callback?.onPurchasesUpdated(purchases, queryUnconsumed)
                } else {
                    listener.payError(result.responseCode, result.debugMessage)
                }
            }
        }
    }

    fun consumePurchase(purchase: Purchase) {
        whenConnected {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // The callback gets the token only on OK and null otherwise, together with the result
            // and the purchase.
            billingClient?.consumeAsync(params) { result, token ->
                callback?.onConsumeFinished(
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) token else null,
                    result, purchase
                )
            }
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        whenConnected {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // As with consume, the purchase token is passed only on OK.
            billingClient?.acknowledgePurchase(params) { result ->
                callback?.onAcknowledgeFinished(
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) purchase.purchaseToken else null,
                    result, purchase
                )
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // A null purchase list becomes empty, so the callback always gets a list.
            BillingClient.BillingResponseCode.OK -> callback?.onPurchasesUpdated(purchases ?: emptyList(), true)
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Cancels and other failures go to both the callback and the listener.
                callback?.onPurchaseCanceled()
                listener.onPayCancel()
            }
            else -> {
                callback?.onPurchaseFailed(billingResult.debugMessage)
                listener.payError(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    companion object {
        private const val TAG = "BillingManager"
    }
}
