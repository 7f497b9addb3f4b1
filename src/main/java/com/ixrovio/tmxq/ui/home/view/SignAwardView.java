/*
 * MVP view contract for the sign-in award screen, with callbacks for init data, loading and error
 * states, entering a live room by uid, and toast messages. It also shows recommended mic users
 * with gift packages keyed by integer, and the award list.
 */
package com.ixrovio.tmxq.ui.home.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.initial.InitInfo;
import com.ixrovio.tmxq.ui.signAward.model.RecommMicUserInfo;
import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;
import com.ixrovio.tmxq.ui.signAward.model.SignRecvGiftPkgInfo;

import java.util.List;
import java.util.Map;

public interface SignAwardView extends MvpView {

    void onInitSuccess(InitInfo info);

    void showSignLoading();

    void showSignError(String msg);

    void onLiveRoomEntered(long roomUid);

    void showToastMessage(String msg);

    void showSignRecommendation(int validMicroSize, List<RecommMicUserInfo> recommendList, Map<Integer, List<SignRecvGiftPkgInfo>> giftPkg);

    void showSignAwardList(int award, List<SignInAwardInfo> awardInfoList);

}
