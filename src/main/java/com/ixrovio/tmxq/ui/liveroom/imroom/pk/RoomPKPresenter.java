/*
 * Connects the PK view to a PkModel. The presenter asks the model for PK state or sends a vote,
 * then sends each asynchronous reply to exactly one view callback. Replies arrive later, so each
 * callback first checks that getMvpView() is non-null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

import com.pelridor.erban.libcommon.listener.ResultCallback;

public class RoomPKPresenter extends BasePresenter<RoomPKMvpView> {

    /**
     * Created once per presenter and used for both the fetch call and the vote call.
     */
    private PkModel voteModel;


    public RoomPKPresenter() {
        voteModel = new PkModel();
    }

    /**
     * 加载PK数据
     *
     * @param roomId 房间ID
     * @param isStart 是否开始
     */
    public void loadPkInfo(String roomId, boolean isStart) {
        voteModel.fetchPkResult(roomId, isStart, new ResultCallback<PkVoteInfo>() {
            @Override
            public void onSuccess(PkVoteInfo data) {
                // getMvpView() can be null by the time the reply arrives, and the reply is then
                // dropped.
                if (getMvpView() == null) {
                    return;
                }
                // The isStart value passed in picks the callback: true goes to showPkVoteInfo and
                // false goes to showPkVoteResult.
                if (isStart) {
                    getMvpView().showPkVoteInfo(data);
                } else {
                    getMvpView().showPkVoteResult(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                // A failed fetch is reported through onVoteFailed, and the numeric code is not
                // passed on.
                if (getMvpView() != null) {
                    getMvpView().onVoteFailed(error);
                }
            }
        });
    }


    /**
     * 为用户投票
     * @param roomId 房间ID
     * @param uid 被选中的uid
     */
    public void votePkUser(String roomId, String uid) {
        voteModel.sendPkVote(roomId, uid, new ResultCallback<PkVoteInfo>() {
            @Override
            public void onSuccess(PkVoteInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onVoteSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                // A failed vote only shows the server's error text; the view's state is left as it
                // was.
                if (getMvpView() != null) {
                    getMvpView().showErrorToast(error);
                }
            }
        });
    }
}
