/*
 * Adds a gold-count display callback to the payment view contract.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import com.ixrovio.tmxq.ui.me.charge.view.PayView;

public interface WalletView extends PayView{
    /**
     * Implementations receive the gold amount to display.
     */
    void showGoldNum(int goldNum);
}
