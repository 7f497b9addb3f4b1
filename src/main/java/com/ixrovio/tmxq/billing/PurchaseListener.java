/*
 * Callback that receives a billing result together with the sku and the Purchase it concerns.
 */
package com.ixrovio.tmxq.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

public interface PurchaseListener {
    void onPurchased(BillingResult billingResult, String sku, Purchase purchase);
}
