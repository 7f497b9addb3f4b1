/*
 * Defines the callback that handlePurchase uses to pass each consume result, the returned token
 * and the purchase.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * 支付结果监听
 */
interface PurchaseResultListener {

    fun onPurchaseResult(billingResult: BillingResult,outToken:String, purchase: Purchase)
}
