/*
 * MVP view contract for the wallet and beans popups, with one callback for each kind of result a
 * presenter may deliver: wallet info, rank, gift purse, text lists, gift lists and records. Every
 * method, including the inherited toast, dismissDialog and finish, has an empty default.
 */
package app.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.GiftListBeans;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.RecordBean;

import java.util.List;

public interface WalletView extends MvpView {

    // The beans popups each take the one or two answers they show; the rest do nothing there.
    default void showWalletInfo(WalletInfo info) {}
    default void showBeansRank(BeansRankBean beansRankBean) {}
    default void showGiftPurse(List<GiftPurseBean> giftPurseBeanList) {}
    default void showStringList(List<String> stringList) {}

    /**
     * The gift list elements are the nested GiftListBean type, not GiftListBeans itself.
     */
    default void showGiftList(List<GiftListBeans.GiftListBean> list) {}
    default void showRecordList(List<RecordBean> list) {}

    /**
     * An implementer that does not override these silently drops messages, dialog dismissal and
     * finish requests from its presenter.
     */
    @Override
    default void toast(String string) {}

    @Override
    default void toast(int msgId) {}

    @Override
    default void dismissDialog() {}

    @Override
    default void finish() {}
}
