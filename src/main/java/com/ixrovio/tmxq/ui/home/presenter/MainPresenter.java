/*
 * Drives the main screen's view: it opens, reopens or exits the user's own room, checks a mic seat
 * against the server's queue, and loads init data, banners, notices, theme config and emoji
 * topics. Opening a room is one chain guarded by the requesting flag: createHomePartRoom fetches
 * the room info, checkRoomUsable picks open, close-then-open or immediate success, and every
 * branch that ends the chain clears the flag. Callbacks that touch the view first check
 * getMvpView(), since a response can arrive after the view detaches. init registers this presenter
 * with InitModel, and the listener is removed after the first result or on destroy.
 */
package com.ixrovio.tmxq.ui.home.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.emoji.SerEmojiTopicDataManager;
import com.netease.nimlib.sdk.util.Entry;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.initial.InitModel;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.model.AppThemeConfigDTO;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomAdmireTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomOwnerLiveTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.result.RoomResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.RxLocationTool;
import com.ixrovio.tmxq.ui.signAward.model.MainBanBean;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import json.JsonResponse;
import params.CommonParams;
import topic.EmojiTopicModel;
import view.MainView;

public class MainPresenter extends BasePresenter<MainView> implements InitModel.OnInitResultListener {

    private final String tag = MainPresenter.class.getSimpleName();
    /**
     * True while a room-open chain started by createHomePartRoom is in flight, so a second call
     * returns at once until some branch of the chain resets it.
     */
    private boolean requesting = false;

    private final AvRoomModel avRoomModel = new AvRoomModel();
    private final EmojiTopicModel emojiTopicModel = new EmojiTopicModel();
    private SignAwardModel bannerModel = new SignAwardModel();

    /**
     * On success this reopens the room with type 3, whatever roomType was passed, and leaves
     * requesting set for openRoom to clear; every other outcome clears requesting and shows an
     * error if a view is attached, and a null response shows showError(null).
     */
    private void closeRoom(final long uid, final int roomType) {
        avRoomModel.closeRoomInfo(uid, roomType , new HttpManager.HttpCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                requesting = false;
                if (getMvpView() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (getMvpView() == null) {
                    requesting = false;
                } else if (response == null) {
                    requesting = false;
                    getMvpView().showError(null);
                } else if (response.isSuccess()) {
                    openRoom(uid, 3);
                } else {
                    requesting = false;
                    getMvpView().showError(response.getMessage());
                }
            }
        });
    }

    /**
     * Success clears requesting and reports onRoomOpened(uid). Result code 1500 calls closeRoom
     * instead, which reopens on success, so the flag stays set across that close and retry.
     * Example: openRoom(uid, 5) answered with 1500 leads to closeRoom(uid, 5), which on success
     * calls openRoom(uid, 3).
     */
    private void openRoom(final long uid, final int roomType) {
        avRoomModel.openRoom(uid, roomType , new HttpManager.HttpCallback<RoomResult>() {
            @Override
            public void onResponse(RoomResult roomResult) {
                if (getMvpView() == null) {
                    requesting = false;
                } else if (roomResult == null) {
                    requesting = false;
                    getMvpView().showError(null);
                } else if (roomResult.isSuccess()) {
                    requesting = false;
                    getMvpView().onRoomOpened(uid);
                } else if (roomResult.getCode() == 1500) {
                    closeRoom(uid, roomType);
                } else {
                    requesting = false;
                    getMvpView().showError(roomResult.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                requesting = false;
                if (getMvpView() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });
    }

    /**
     * Starts the exit and releases both time counters at once, without waiting for the callback.
     * Success and failure both end in onRoomExited, so the view leaves the room either way; the
     * failure code and error are only logged.
     */
    public void exitRoom() {
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    LogUtil.d("exitRoom->onSuccess data:"+data);
                    BuglyLog.d(tag, "exitRoom->onSuccess-->onRoomExited");
                    getMvpView().onRoomExited();
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    LogUtil.d("exitRoom->onFail code:"+code+" error:"+error);
                    BuglyLog.d(tag, "exitRoom->onFail-->onRoomExited");
                    getMvpView().onRoomExited();
                }
            }
        };
        LogUtil.d("exitRoom MainActiexitRoom");
        BaseRoomServiceScheduler.exitRoom(callback);
        RoomOwnerLiveTimeCounter.getInstance().release();
        RoomAdmireTimeCounter.getInstance().release();
    }

    /**
     * Queries the room's mic queue once. Unless the server lists a different user on info's seat,
     * the locally held seat is freed and a down-mic notice is sent; if the seat belongs to the
     * current user, the audio engine is muted as well. The caller owns the returned Disposable.
     */
    public Disposable watchRoomMicInfo(String roomId , final IMRoomQueueInfo info) {
        Consumer<List<Entry<String, String>>> action = list -> {
            boolean isOnMic = info != null && info.mChatRoomMember != null && info.mRoomMicInfo !=null;
            // -100 stands in when there is no mic info; its string "-100" has four characters, so
            // it never matches a key that passes the length check below.
            int position = (info != null && info.mRoomMicInfo != null ) ? info.mRoomMicInfo.getPosition() : -100;
            // Cleared when the server lists another user on this mic position
            boolean isNoUpMic = true;
            if (!CollectionUtils2.isEmpty(list)) {
                for (Entry<String, String> entry : list) {
                    // Only keys of at most two characters are compared with the position; a null
                    // key passes this test but then fails the equals check.
                    if (entry.key == null || entry.key.length() <= 2) {
                        // Example: with position 3, key "3" matches; a value whose uid is "42"
                        // while the own account is "7" clears isNoUpMic, but a uid of "7" or an
                        // empty uid leaves it set.
                        if (("" + position).equals(entry.key)) {
                            JsonResponse jsonResponse = JsonResponse.parse(entry.value);
                            String selfUid = info.mChatRoomMember.getAccount();
                            String uid = jsonResponse.getString("uid");
                            if (uid != null && !uid.isEmpty() && !("" + selfUid).equals(uid)) {
                                isNoUpMic = false;
                            }
                        }
                    }
                }
            }
            LogUtil.d(isOnMic + "   " + isNoUpMic);
            // The seat is touched only when info has both a member and mic info, and only when the
            // local seat at that position is empty or held by info's account.
            if (info != null && info.mChatRoomMember != null && info.mRoomMicInfo != null) {
                IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(info.mRoomMicInfo.getPosition());
                String account = info.mChatRoomMember.getAccount();
                // With no local queue entry for that position there is nothing to reconcile.
                if (roomQueueInfo == null) return;
                IMRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                if (chatRoomMember == null || Objects.equals(account, chatRoomMember.getAccount())) {
                    if (isNoUpMic) {
                        roomQueueInfo.mChatRoomMember = null;
                        IMNetEaseManager.get().noticeDownMic("" + info.mRoomMicInfo.getPosition(), account);
                    }
                    // Muting runs whenever the seat holder is the current user, even when the
                    // server still lists another user and the seat is kept; mIsNeedOpenMic is
                    // cleared with it.
                    boolean isNowUser = RoomDataManager.get().isUserSelf(account);
                    if (isNowUser) {
                        RtcEngineManager.get().setMute(true);
                        AvRoomDataManager.get().mIsNeedOpenMic = false;
                    }
                }
            }
        };
        // The query times out after one second and is subscribed on the io scheduler; errors, the
        // timeout included, go to the empty consumer below, so nothing else happens.
        return avRoomModel.queryRoomMicInfo(roomId)
                .timeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(action, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * No info opens uid's room as type 3; an inactive room is opened with its own uid and type; an
     * active home-party room is reported opened at once; any other active room is closed, which
     * then reopens it as type 3. Example: an active room of another type with uid 9 goes to
     * closeRoom(9, type), then openRoom(9, 3).
     */
    public void checkRoomUsable(long uid, RoomInfo roomInfo) {
        if (roomInfo == null) {
            openRoom(uid, 3);
            return;
        }
        boolean activateState = roomInfo.isValid();
        long roomUid = roomInfo.getUid();
        LogUtil.d("checkRoomUsable-roomType:" + roomInfo.getType());
        if (!activateState) {
            //自己的房间是关闭的，
            openRoom(roomUid, roomInfo.getType());
        } else {
            if (roomInfo.getType()==RoomInfo.ROOMTYPE_HOME_PARTY){
                requesting = false;
                getMvpView().onRoomOpened(roomUid);
            }else{
                closeRoom(roomUid , roomInfo.getType());
            }
        }
    }

    /**
     * Entry point of the room-open chain: it returns at once while a chain is in flight, otherwise
     * it sets requesting and fetches queryUid's room info for roomType. On success the cached
     * login user's uid goes to checkRoomUsable along with the info, and that uid is used only when
     * the info is null.
     */
    public void createHomePartRoom(final long queryUid, int roomType) {
        LogUtil.d("createHomePartRoom-queryUid:" + queryUid+" roomType:"+roomType);
        if (requesting) return;
        requesting = true;
        HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                requesting = false;
                if (getMvpView() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                if (getMvpView() == null) {
                    requesting = false;
                } else if (response == null) {
                    requesting = false;
                    getMvpView().showError(null);
                } else if (response.isSuccess()) {
                    IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
                    UserInfo userInfo = userCore.getCacheLoginUserInfo();
                    checkRoomUsable(userInfo.getUid(), response.getData());
                } else {
                    requesting = false;
                    getMvpView().showError(response.getMessage());
                }
            }
        };
        avRoomModel.requestRoomInfoFromService(String.valueOf(queryUid) , roomType, callback);
    }

    /**
     * The listener must be registered before InitModel.init runs so the result reaches
     * onInitResult; isCache is passed straight through.
     */
    public void init(boolean isCache) {
        LogUtil.d("init-force:" + isCache);
        // 监听初始化数据结果
        InitModel.get().registerInitResultListener(this);
        InitModel.get().init(isCache); // 重新请求初始化参数
    }

    /**
     * Only a successful, non-empty banner list is shown, and only on an attached view; errors and
     * empty lists leave the view unchanged.
     */
    public void loadMainBanners() {

        bannerModel.getMainBanners(new HttpManager.HttpCallback<ServiceResult<List<MainBanBean>>>() {
            @Override
            public void onError(Exception e) {
            }
            @Override
            public void onResponse(ServiceResult<List<MainBanBean>> response) {
                if (response != null
                        && response.isSuccess() && response.getData() != null
                        && response.getData().size() > 0
                        && getMvpView() != null) {
                    getMvpView().showBanners(response.getData());
                }
            }
        });
    }

    /**
     * Skipped when the auth core's current uid is 0. The topic goes to SerEmojiTopicDataManager
     * under targetUid rather than to this view, so it is stored whether or not a view is attached;
     * failures are only logged.
     */
    public void getRandomTopic(long targetUid) {
        LogUtil.d("getRandomTopic targetUid:" + targetUid);
        if (0 == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) return;
        emojiTopicModel.getRandomTopic(targetUid, new RequestCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getRandomTopic-->onFailure code:" + code + " msg:" + msg);
            }

            @Override
            public void onSuccess(String errormsg, String o) {
                LogUtil.d("getRandomTopic-->onSuccess message:" + errormsg + " response:" + o);
                SerEmojiTopicDataManager.getInstance().notifyTopicDataUpdated(targetUid, o);
            }
        });
    }

    /**
     * The notice is shown only when the result code is 200 and a view is attached; errors only
     * print their stack trace.
     */
    public void loadHomeNotice() {
        emojiTopicModel.getHomeNotice(new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(ServiceResult<String> response) {
                if (200 == response.getCode() && getMvpView() != null) {
                    getMvpView().showHomeNotice(response.getData());
                }
            }
        });
    }

    /**
     * The caller's callback is handed straight to the model, so the caller handles both success
     * and failure.
     */
    public void fetchEmojiCount(RequestCallback2<Integer> callback) {
        emojiTopicModel.getEmojiCount(callback);
    }

    /**
     * Unregistering here covers a destroy that happens before any init result arrives.
     */
    @Override
    public void onDestroyPresenter() {
        InitModel.get().unregisterInitResultListener(this);
        super.onDestroyPresenter();
    }

    /**
     * Face JSON goes to IFaceCore whether or not a view is attached, and onInitSuccess fires only
     * when splash data is present. The listener is removed after this single delivery, on success
     * or error alike.
     */
    @Override
    public void onInitResult(InitInfo data, Throwable throwable) {
        if (data != null) {
            LogUtil.d("onInitResult-accept data:" + data);
            if(data.getFaceJson()!=null){
                CoreNotifier.getCore(IFaceCore.class).onReceiveOnlineFaceJson(data.getFaceJson().getJson());
            }
            if (data.getSplashVo() != null) {
                if (getMvpView() != null) {
                    getMvpView().onInitSuccess(data);
                }
            }
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        InitModel.get().unregisterInitResultListener(this);
    }

    /**
     * Skipped when the current uid is 0; the outcome is only logged.
     */
    public void reportEmojiSent(long targetUid) {
        LogUtil.d("reportEmojiSent targetUid:" + targetUid);
        if (0 == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) return;
        emojiTopicModel.reportEmojiSent(targetUid, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String message, Boolean response) {
                LogUtil.d("reportEmojiSent-->onSuccess message:" + message + " response:" + response);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("reportEmojiSent-->onFailure code:" + code + " msg:" + msg);
            }
        });
    }

        /**
         * Sends the common params plus the current uid and ticket. A successful, non-null config
         * is stored on the DealMesgControl singleton first, so it is kept even when no view is
         * attached, and is then shown.
         */
        public void loadThemeConfig() {
            Map<String,String> params = CommonParams.create();
            params.put("uid",""+CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            params.put("ticket",CoreNotifier.getCore(IAuthCore.class).getTicket());
            HttpManager.getInstance().get(UrlConstants.thematic(), params, new HttpManager.HttpCallback<ServiceResult<AppThemeConfigDTO>>() {
                @Override
                public void onError(Exception e) {
                    LogUtil.d("thematic onError:"+e.getMessage());

                }
                @Override
                public void onResponse(ServiceResult<AppThemeConfigDTO> response) {
                     LogUtil.d("thematic onResponse:"+response.getMessage());
                    if (response.isSuccess()&&response.getData()!=null) {
                        DealMesgControl.Companion.getINSTANCE().setThemeConfigDTO(response.getData());
                        if (getMvpView() != null) {
                            getMvpView().showThemeConfig(response.getData());
                        }

                    }
                }
            });
        }

    /**
     * Sends whatever coordinates RxLocationTool's static fields hold at call time; the outcome is
     * only logged.
     */
    public void reportLocation() {
        double latitude = RxLocationTool.mLatitude;
        double longitude = RxLocationTool.mLongitude;
        LogUtil.d("reportLocation latitude:" + latitude + " longitude:" + longitude);
        emojiTopicModel.reportLocation(latitude, longitude, new RequestCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("reportLocation-->onFailure code:" + code + " msg:" + msg);
            }
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("reportLocation-->onSuccess message:" + message + " response:" + response);
            }
        });
    }
}
