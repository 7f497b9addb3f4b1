/*
 * MVP view contract for loading state, refresh completion, an empty result and a list of
 * ParticipateBlindDateBean, plus MvpView's toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;

import java.util.List;

public interface BlindDateView extends MvpView {

    void setLoading(boolean loading);

    void onLoadSuccess();

    @Override
    void toast(String error);

    void hideLoading();

    void onRefreshComplete();//刷新状态完成

    void showParticipants(List<ParticipateBlindDateBean> list);

    void onEmpty();  //数据为空
}
