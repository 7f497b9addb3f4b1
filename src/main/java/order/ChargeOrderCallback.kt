package order

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Steps of a Google Play charge, reported by the backend order calls and by BillingManager.
 */
interface ChargeOrderCallback {
    /* The billing client finished connecting. */
    fun onBillingClientSetupFinished(billingResult: BillingResult)

    /* The backend created an order for the product. */
    fun onChargeOrderCreated(orderNum: String, productId: String)

    /* Creating or reading the order failed. */
    fun getChargeOrOrderInfoFail()

    /* Purchases came back; queryUnconsumed tells whether they are purchases still to settle. */
    fun onPurchasesUpdated(updatedPurchases: List<Purchase>, queryUnconsumed: Boolean)

    fun onPurchaseFailed(msg: String)

    fun onPurchaseCanceled()

    /* The backend verified (or refused) the purchase. */
    fun onCheckOrderResult(success: Boolean, purchase: Purchase, token: String?)

    fun onConsumeFinished(token: String?, billingResult: BillingResult, purchase: Purchase)

    fun onAcknowledgeFinished(token: String?, billingResult: BillingResult, purchase: Purchase)
}
