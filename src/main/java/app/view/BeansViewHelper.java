/*
 * Static bind methods that each take a WalletView and one piece of wallet, rank or list data.
 * Every body is empty, so calling any of them changes neither the view nor the data.
 */
package app.view;

import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean;

import java.util.List;

// No-op default implementations of the WalletView callbacks.
public final class BeansViewHelper {

    public static void bindWalletInfo(WalletView walletView, WalletInfo walletInfo){
    }

    public static void bindBeansRank(WalletView walletView, BeansRankBean beansRankBean){
    }

    /**
     * The list parameters here and below are raw List types, so a list of any element type is
     * accepted.
     */
    public static void bindGiftPurseList(WalletView walletView, List list){
    }

    public static void bindStringList(WalletView walletView, List stringList){
    }

    public static void bindGiftListData(WalletView walletView, List list){
    }

    public static void bindRecordList(WalletView walletView, List list){
    }

}
