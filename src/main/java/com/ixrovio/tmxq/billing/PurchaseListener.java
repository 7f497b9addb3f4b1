package com.ixrovio.tmxq.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;

public interface PurchaseListener {
    /**
     * Receives the billing result, the sku and the Purchase together.
     */
    void onPurchased(g_2 billingResult, String sku, Purchase purchase);
}
