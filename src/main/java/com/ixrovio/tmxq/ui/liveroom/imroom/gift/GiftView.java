package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.redpacket.bean.RankBean;

/**
 * View contract for the gift panel: balance deductions after a send, packet gift counts, panel
 * visibility, rank data, wallet refresh and send errors with their code.
 */
public interface GiftView extends MvpView {
     void sendGiftUpdateMinusBeanCount(int expendBean);

     void sendGiftUpdateMinusGoldCount(int expendGold);

     void sendGiftUpdatePacketGiftCount(GiftInfo giftInfo);

     void onShowStateChanged(boolean isShow);

     void showRankInfo(RankBean info);

     void onWalletInfoUpdate(WalletInfo walletInfo);

     void sendGiftErrorToast(int errno, String errorMsg);
}
