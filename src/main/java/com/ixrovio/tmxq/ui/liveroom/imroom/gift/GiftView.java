package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.MultiActivityRankBean;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.redpacket.bean.RankBean;

/**
 * View contract for the gift panel: balance deductions after a send, packet gift counts, panel
 * visibility, rank data, wallet refresh and send errors with their code. The room gift panel and its
 * presenter speak through it.
 */
public interface GiftView extends MvpView {
     void sendGiftUpdateMinusBeanCount(int expendBean);

     void sendGiftUpdateMinusGoldCount(int expendGold);

     void sendGiftUpdateMinusDebrisCount(int expendDebris);

     void sendGiftUpdatePacketGiftCount(GiftInfo giftInfo);

     default void onShowStateChanged(boolean isShow) {
     }

     default void showRankInfo(RankBean info) {
     }

     void onWalletInfoUpdate(WalletInfo walletInfo);

     /**
      * The weekly activity top rank; null when it could not be loaded.
      */
     void onRankLoaded(MultiActivityRankBean rankBean);

     void onWalletUpdated(WalletInfo walletInfo);

     void sendGiftErrorToast(int errno, String errorMsg);
}
