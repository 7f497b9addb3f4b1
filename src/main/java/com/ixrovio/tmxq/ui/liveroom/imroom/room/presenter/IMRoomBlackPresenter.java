/*
 * Loads and edits a room's block list and kicked-out list. The three query methods use the same
 * callback: a null result shows the network-error string, a successful one passes its data to
 * showRoomMembers, and any other result shows its errmsg. The two block-list mark methods and the
 * kick-out removal likewise treat a null result as a network error and show errmsg on failure. On
 * success they call showMemberError with the account that was changed. Requests go through
 * IMRoomModel, through IMRoomMessageManager, or straight to HttpManager with a map built from
 * CommonParams plus the signed-in uid and ticket.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import app.room.view.RoomMemberView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.im.IMReportResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;

import java.util.List;
import java.util.Map;

import params.CommonParams;

public class IMRoomBlackPresenter extends BasePresenter<RoomMemberView> {
    private final String tag = IMRoomBlackPresenter.class.getSimpleName();

    /**
     * 拉取房间的屏蔽名单
     */
    public void queryRoomBlackList(int num, int offset) {
        // The room id comes from the scheduler's current room; without one, nothing is requested
        // and the view is not told.
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo == null) {
            return;
        }
        HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> blackListRecCallBack = new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                // The stack trace is printed, and the exception message reaches the view only
                // while it is attached.
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> result) {
                LogUtil.d("queryRoomBlackList-onResponse-result:" + result);
                // The result is logged before this check, so a response arriving after the view is
                // detached is only logged.
                if (getMvpView() != null) {
                    if (result == null) {
                        // A null result is treated as a network error, using the app context's
                        // network_error string.
                        getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                        return;
                    }
                    if (result.isSuccess()) {
                        // The data list is passed on as is; no emptiness check is made here.
                        getMvpView().showRoomMembers(result.getData());
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        };
        IMRoomModel imRoomModel = new IMRoomModel();
        // The room id, then num and offset are passed to the model in that order.
        imRoomModel.getRoomBlackList(currentRoomInfo.getRoomId(), num, offset, blackListRecCallBack);
    }

    /**
     * 拉取房间的屏蔽名单并支持分页
     */
    public void queryRoomBlackListPage(long roomId,int limit,int start) {
        // Same handling as queryRoomBlackList, but this method takes the room id from the caller
        // and posts the request itself.
        HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> blackListRecCallBack = new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> result) {
                LogUtil.d("queryRoomBlackList-onResponse-result:" + result);
                if (getMvpView() != null) {
                    if (result == null) {
                        getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                        return;
                    }
                    if (result.isSuccess()) {
                        getMvpView().showRoomMembers(result.getData());
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        };
        // Builds the request map on CommonParams and adds the signed-in uid and ticket, as
        // markBlackListOnServer does.
        Map<String, String> params = CommonParams.create();
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // All values are sent as strings, so roomId 12, limit 20 and start 40 become room_id "12",
        // limit "20" and start "40". roomId is not compared with the current room.
        params.put("room_id", roomId + "");
        params.put("limit", String.valueOf(limit));
        params.put("start", String.valueOf(start));
        HttpManager.getInstance()
                .postCall(IMUriProvider.getRoomBlackListUrl(),
                        params,
                        blackListRecCallBack);
    }

    /**
     * 获取被踢出房间的用户列表
     */
    public void queryRoomKickOutList() {
        // The current room is only a guard here; getRoomKickOutList is called without a room id
        // from this method.
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo == null) {
            return;
        }
        HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> blackListRecCallBack = new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> result) {
                LogUtil.d("queryRoomBlackList-onResponse-result:" + result);
                if (getMvpView() != null) {
                    if (result == null) {
                        getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                        return;
                    }
                    if (result.isSuccess()) {
                        getMvpView().showRoomMembers(result.getData());
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        };
        IMRoomModel imRoomModel = new IMRoomModel();
        imRoomModel.getRoomKickOutList(blackListRecCallBack);
    }

    /**
     * Posts the block or unblock for one account in the given room directly through HttpManager.
     */
    public void markBlackListOnServer(long roomId, String account, boolean blackList) {
        Map<String, String> params = CommonParams.create();
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("room_id", roomId + "");
        params.put("account", account);
        params.put("is_add", blackList ? "1" : "0");//1代表加入黑名单，0代表从黑名单踢出去

        // The callback uses the raw IMReportResult type; only isSuccess and getErrmsg are read
        // from it.
        HttpManager.getInstance().postCall(IMUriProvider.getMarkBlackList(), params, new HttpManager.HttpCallback<IMReportResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult result) {
                // A detached view ends the handling before the null check, so nothing is shown.
                if (getMvpView() == null) return;
                if (result == null) {
                    getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                } else {
                    if (result.isSuccess()) { // 操作成功，通知View层
                        // The view is given the account that was added or removed.
                        getMvpView().showMemberError(account);
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        });
    }

    public void markBlackList2(String account, boolean blackList) {
        // Unlike markBlackListOnServer, no room id is passed from here. IMRoomMessageManager
        // receives only the account, the flag and the callback.
        IMRoomMessageManager.get().markBlackList(account, blackList, new HttpManager.HttpCallback<IMReportResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult result) {
                if (getMvpView() == null) return;
                if (result == null) {
                    getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                } else {
                    if (result.isSuccess()) { // 操作成功，通知View层
                        getMvpView().showMemberError(account);
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        });
    }


    /**
     * 从被踢列表中移除(通过账号)
     */
    public void removeFromKickOutList(String account) {
        // A new IMRoomModel is made for each call; success hands the account back to the view
        // through showMemberError.
        new IMRoomModel().removeUserFromKickOutList(account, new HttpManager.HttpCallback<IMReportResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult result) {
                if (getMvpView() == null) return;
                if (result == null) {
                    getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                } else {
                    if (result.isSuccess()) { // 操作成功，通知View层
                        getMvpView().showMemberError(account);
                    } else {
                        getMvpView().showMemberLoadError(result.getErrmsg());
                    }
                }
            }
        });
    }

}
