/*
 * Loads the data behind a live-room dialog's gift list, ranking, wallet balance, gift purse, purse
 * records and rule text, and hands each result to the attached WalletView. Every public method
 * follows the same path: it takes the common parameter map, adds the current uid and ticket from
 * the auth core, and sends one request through the HttpManager singleton. In the callback it then
 * passes non-null data to the matching show method, or toasts the server's message on failure. The
 * presenter keeps no state of its own, so the methods can be called in any order and each call
 * stands alone.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter;

import app.view.WalletView;

import com.netease.nim.uikit.business.session.OfficSecrRedPointCountManager;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.GiftListBeans;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.RecordBean;

import java.util.List;
import java.util.Map;

/**
 * Declares no fields; the only view it updates is the one BasePresenter exposes through
 * getMvpView().
 */
public class BeansPresenter extends BasePresenter<WalletView> {

    /**
     * 请求礼物列表数据
     */
    public void loadGiftList() {
        // commonParams() supplies the shared base parameters, and the request-specific keys are
        // then put into that same map, so any key with a matching name replaces the base value.
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // uid + "" turns the long into decimal text, for example 10086 becomes "10086".
        params.put("uid", uid + "");
        // If getTicket() returns null, string concatenation sends the literal text "null" rather
        // than leaving the key out.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().get(UrlConstants.drawGiftList(), params, new HttpManager.HttpCallback<ServiceResult<GiftListBeans>>() {
            // A transport failure ends here with no toast and no view call; only failures reported
            // by the server reach the toast below.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<GiftListBeans> response) {
                if (response.isSuccess()) {
                    // Both checks are needed because a successful result can carry no data, and
                    // getMvpView() is null when no view is attached, in which case the result is
                    // simply dropped.
                    if (response.getData() != null && getMvpView() != null) {
                        // Only the inner gift list is passed on, not the GiftListBeans wrapper.
                        getMvpView().showGiftList(response.getData().getGiftList());
                    }
                } else {
                    // The toast does not go through the view, so it still appears when no view is
                    // attached.
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 请求榜单数据
     */
    public void loadRank(int type) {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        // The rank type is sent as text exactly as given, with no range check here.
        params.put("type", type + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().get(UrlConstants.getRank(), params, new HttpManager.HttpCallback<ServiceResult<BeansRankBean>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<BeansRankBean> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        // Unlike loadGiftList, the whole rank bean is handed to the view.
                        getMvpView().showBeansRank(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取钱包余额
     */
    public void loadWalletInfo() {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), params, new HttpManager.HttpCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        getMvpView().showWalletInfo(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });

    }

    /**
     * 获取礼物包裹数据
     */
    public void loadGiftPurse(int opt, boolean isCurrentRoom) {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // The opt argument travels under the key "type", not "opt".
        params.put("type", opt + "");
        // The room id comes from the user's own voice room when isCurrentRoom is false, for
        // example a cached voice room id of 123 sends roomId "123"; otherwise it comes from the
        // room currently held by RoomDataManager.
        if (!isCurrentRoom) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            // A voice room id of 0 or less counts as having no room and falls through to the
            // official account's info.
            if (userInfo != null && userInfo.getVoiceRoomId() > 0L) {
                params.put("roomId", userInfo.getVoiceRoomId() + "");
            } else {
                // Long.parseLong throws NumberFormatException if the official account string is
                // not a decimal number, and the exception leaves this method before any request is
                // sent.
                UserInfo officNotUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(OfficSecrRedPointCountManager.getOfficSecrAccount()));
                // When no info is found for the official account, the request goes out with no
                // roomId; when info is found, its room id is sent without the greater-than-zero
                // check used above.
                if (officNotUserInfo != null)
                    params.put("roomId", officNotUserInfo.getVoiceRoomId() + "");
            }
        } else {
            // With no current room, the request is sent with no roomId key at all.
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                params.put("roomId", RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "");
            }
        }
        // Map order does not matter, so adding uid and ticket after roomId changes nothing in the
        // request.
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // This is the only POST in the class; the other loaders use get().
        HttpManager.getInstance().postCall(UrlConstants.giftPurse(), params, new HttpManager.HttpCallback<ServiceResult<List<GiftPurseBean>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<GiftPurseBean>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        getMvpView().showGiftPurse(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });

    }

    /**
     * 获取礼包页面的记录列表数据
     */
    public void loadGiftPurseRecord() {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // Takes no paging arguments, so whatever list the server returns for this user is shown in
        // one call.
        HttpManager.getInstance().get(UrlConstants.giftPurserecord(), params, new HttpManager.HttpCallback<ServiceResult<List<RecordBean>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<RecordBean>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        getMvpView().showRecordList(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取礼包页面的描述数据
     */
    public void loadRuleDescription() {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // The response is a plain list of strings that goes to showStringList unchanged.
        HttpManager.getInstance().get(UrlConstants.ruleDescription(), params, new HttpManager.HttpCallback<ServiceResult<List<String>>>() {
            @Override
            public void onError(Exception e) {
                //DO Nothing
            }

            @Override
            public void onResponse(ServiceResult<List<String>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        getMvpView().showStringList(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

}
