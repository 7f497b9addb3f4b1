/*
 * Callback PopularGiftResultDialog fires when its gift button is tapped.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.populargift;

public interface PopularGiftResultClickListener {

    /**
     * 显示礼物dialog
     */
    void showGiftDialogPackage();

}
