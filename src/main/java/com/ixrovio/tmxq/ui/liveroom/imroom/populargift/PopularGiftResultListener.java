/*
 * One callback, with no arguments, for showing the gift dialog package.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.populargift;

public interface PopularGiftResultListener {

    void showGiftDialogPackage();

}
