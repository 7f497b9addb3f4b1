package app.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.GiftListBeans;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.RecordBean;

import java.util.List;

/**
 * Wallet screen callbacks for wallet info, bean rank, gift purse, string list, gift list and
 * records.
 */
public interface WalletView extends MvpView {

    void showWalletInfo(WalletInfo info);
    void showBeansRank(BeansRankBean beansRankBean);
    void showGiftPurse(List<GiftPurseBean> giftPurseBeanList);
    void showStringList(List<String> stringList);

    void showGiftList(List<GiftListBeans.GiftListBean> list);
    void showRecordList(List<RecordBean> list);
}
