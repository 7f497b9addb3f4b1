/*
 * Keeps user profiles and the signed-in user's profile in step with the server, and announces each
 * outcome to IUserClient listeners through notifyClients, which names the listener method as a
 * string. Each request method builds a parameter map with CommonParams or HttpManager and sends it
 * with HttpManager. On success it usually caches the returned UserInfo through saveChanged, which
 * writes to the in-memory mInfoCache and then to IUserDbCore, before notifying. Cache reads go
 * memory first, then the database, and start an asynchronous fetch when nothing usable is found.
 * The login event starts a check that either refreshes the current profile or asks listeners to
 * collect missing profile data. The class also serves the common library's UserCore view: current
 * uid, app version, ban status and sensitive words.
 */
package com.pelridor.xchat_core.user;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.erban.libcommon.coremanager.UserCore;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.flow.EventMessage;
import com.pelridor.xchat_core.flow.FlowExtKt;
import com.pelridor.xchat_core.result.GiftWallListResult;
import com.pelridor.xchat_core.result.UserResult;
import com.pelridor.xchat_core.user.bean.GuideStatus;
import com.pelridor.xchat_core.user.bean.UserInfo;

import json.JsonResponse;
import params.CommonParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class UserCoreImpl extends BaseCoreManager implements IUserCore, UserCore {
    /**
     * 首页数据
     */
    public static final int TYPE_HOME = 1;
    /**
     * 关注列表数据
     */
    public static final int TYPE_ATTENTION = 2;
    private static final String TAG = "UserCoreImpl";
    /**
     * Keyed by uid. ConcurrentHashMap rejects null keys and values, which is one reason saveCache
     * refuses a null UserInfo before calling put.
     */
    private Map<Long, UserInfo> mInfoCache = new ConcurrentHashMap<>(new HashMap<Long, UserInfo>());
    /**
     * Looked up once in the constructor. Both getCacheUserInfoByUid overloads look it up again
     * while it is still null, so a database core that registers later is still picked up. Every
     * use checks it for null.
     */
    private IUserDbCore userDbCore;
    /**
     * The signed-in user's last accepted profile. onLogin sets it from the cache, and successful
     * update, complete and refresh responses replace it. The failure paths of
     * updateCurrentUserInfo read it to decide whether a failure is worth reporting.
     */
    private UserInfo currentUserInfo;

    public UserCoreImpl() {
        userDbCore = CoreManager.getCore(IUserDbCore.class);
        // Registration lets the @CoreEvent method onLogin receive IAuthClient login events.
        // Without it, no login-driven profile refresh would take place.
        CoreNotifier.registerAnnotated(this);
    }

    /**
     * Only positive uids with a non-null profile are stored. A uid of 0 or a negative uid is
     * silently dropped, which keeps placeholder entries out of mInfoCache.
     */
    private void saveCache(long uid, UserInfo userInfo) {
        if (uid > 0 && userInfo != null) {
            mInfoCache.put(uid, userInfo);
        }
    }

    /**
     * Writes to memory through saveCache, with its guards, and then persists through the database
     * core when one exists. The database call does not depend on the uid check above.
     */
    private void saveChanged(long uid, UserInfo userInfo) {
        saveCache(uid, userInfo);
        if (userDbCore != null) {
            userDbCore.saveDetailUserInfo(userInfo);
        }
    }

    /**
     * Fetches a profile by uid and broadcasts the result. uid values of 0 or less return at once,
     * with no request and no notification.
     */
    @Override
    public void requestUserInfo(final long uid) {
        if (uid <= 0) {
            return;
        }

        Map<String, String> params = CommonParams.build();
        params.put("queryUid", String.valueOf(uid));

        // When IAuthCore is not registered, uid and ticket come from DemoCache instead. The
        // account's uid is used, or an empty string if no account is cached. The ticket is the
        // first entry of the cached ticket list, or an empty string when the list is null or
        // empty.
        CoreService coreService = CoreManager.getCore(IAuthCore.class);
        if (coreService != null) {
            params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
            params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        } else {
            /*无认证服务时使用缓存的账号和票据*/
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            String uidQueryUid = accountInfo != null ? "" + accountInfo.getUid() : "";
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            String tickets = "";
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                tickets = ticketInfo.getTickets().get(0).getTicket();
            }
            params.put("uid", uidQueryUid);
            params.put("ticket", tickets);
        }

        // There are three failure shapes, each reported as onRequestUserInfoError: a transport
        // exception reports its message, a null body reports the localized network_err string, and
        // a non-success result reports the server's message.
        HttpManager.getInstance().get(UrlConstants.getUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onRequestUserInfoError", e.getMessage());
            }

            @Override
            public void onResponse(UserResult json) {
                if (json != null) {
                    if (json.isSuccess()) {
                        // The profile is cached under the requested uid, not under the uid inside
                        // the returned data. Listeners are notified only after the cache has been
                        // updated.
                        saveChanged(uid, json.getData());
                        notifyClients(IUserClient.class, "onRequestUserInfo", json.getData());
                    } else {
                        notifyClients(IUserClient.class, "onRequestUserInfoError", json.getMessage());
                    }
                } else {
                    notifyClients(IUserClient.class, "onRequestUserInfoError", BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
                }
            }
        });
    }

    /**
     * Unlike requestUserInfo, this reports only to the given callback and never broadcasts, though
     * it still caches a successful result. A null callback is allowed; the profile is then fetched
     * and cached silently. It reads uid and ticket straight from IAuthCore, so it assumes that
     * core is registered.
     */
    @Override
    public void requestUserInfoNotNotify(final long uid, final HttpManager.HttpCallback<UserInfo> callBack) {
        if (uid <= 0) {
            return;
        }
        Map<String, String> params = CommonParams.build();
        params.put("queryUid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().get(UrlConstants.getUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {
            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
            }

            @Override
            public void onResponse(UserResult json) {
                if (json != null && json.isSuccess()) {
                    saveChanged(uid, json.getData());
                    if (callBack != null) {
                        callBack.onResponse(json.getData());
                    }
                } else {
                    if (callBack != null) {
                        // Both a null body and a non-success result reach the callback as an
                        // Exception. Its message is network_err for a null body and the server
                        // message otherwise.
                        callBack.onError(new Exception(json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Posts the guide step to the server. On a body whose "code" is 200, it marks the same step as
     * done on the signed-in user's cached GuideStatus and saves that profile again. Transport
     * errors are only logged.
     */
    @Override
    public void updateGuideStatus(final int position) {

        LogUtil.d("updateGuideStatus-type:" + position);
        /*上传服务器*/
        Map<String, String> params = HttpManager.commonParams();
        final long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", "" + uid);
        params.put("ticket", "" + CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(position));

        HttpManager.getInstance().postCall(UrlConstants.updateUserGuideStatus(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("updateGuideStatus-onError");
                e.printStackTrace();
            }

            @Override
            public void onResponse(JsonResponse json) {
                LogUtil.d("updateGuideStatus-onResponse-json:" + json);
                if (json.getInt("code") == 200) {
                    IUserCore userCore = CoreManager.getCore(IUserCore.class);
                    // Reading through IUserCore.getCacheUserInfoByUid can start a requestUserInfo
                    // fetch when the profile is not cached. The local flag is then only set if the
                    // profile was found in memory or in the database.
                    UserInfo userInfo = userCore.getCacheUserInfoByUid(uid);
                    if (userInfo != null) {
                        GuideStatus guideState = userInfo.getGuideState();
                        // Each position from 1 to 10 sets the matching typeN flag to "1". For
                        // example, position 3 calls setType3("1"). Any other position is still
                        // sent to the server, but no local flag changes.
                        switch (position) {
                            case 1:
                                guideState.setType1("1");
                                break;
                            case 2:
                                guideState.setType2("1");
                                break;
                            case 3:
                                guideState.setType3("1");
                                break;
                            case 4:
                                guideState.setType4("1");
                                break;
                            case 5:
                                guideState.setType5("1");
                                break;
                            case 6:
                                guideState.setType6("1");
                                break;
                            case 7:
                                guideState.setType7("1");
                                break;
                            case 8:
                                guideState.setType8("1");
                                break;
                            case 9:
                                guideState.setType9("1");
                                break;
                            case 10:
                                guideState.setType10("1");
                                break;
                        }

                        userInfo.setGuideState(guideState);

                        saveChanged(userInfo.getUid(), userInfo);
                    }
                }
            }
        });
    }

    /**
     * Does the same as requestUserInfo(uid), with an extra "type" parameter. There is no DemoCache
     * fallback, so IAuthCore must be registered.
     */
    @Override
    public void requestUserInfo(long uid, int type) {
        if (uid <= 0) {
            return;
        }
        Map<String, String> params = CommonParams.build();
        params.put("queryUid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", "" + type);
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());


        HttpManager.getInstance().get(UrlConstants.getUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onRequestUserInfoError", e.getMessage());
            }

            @Override
            public void onResponse(UserResult json) {
                if (json != null) {
                    if (json.isSuccess()) {
                        saveChanged(uid, json.getData());
                        notifyClients(IUserClient.class, "onRequestUserInfo", json.getData());
                    } else {
                        notifyClients(IUserClient.class, "onRequestUserInfoError", json.getMessage());
                    }
                } else {
                    notifyClients(IUserClient.class, "onRequestUserInfoError", BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
                }
            }
        });
    }

    /**
     * Chooses where the current uid comes from. It uses IAuthCore when registered, otherwise the
     * cached account from DemoCache, and returns null when there is neither. The lookup can start
     * a fetch, like any getCacheUserInfoByUid call.
     */
    @Override
    public UserInfo getCacheLoginUserInfo() {
        if (CoreManager.getCore(IAuthCore.class) == null) {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            return accountInfo == null ? null : getCacheUserInfoByUid(accountInfo.getUid());
        }
        return getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return getCacheUserInfoByUid(uid, false);
    }

    /**
     * Returns what is cached right away and may start a fetch that passes type along. A fresher
     * profile only reaches listeners later, through onRequestUserInfo. A uid of exactly 0 returns
     * null. Negative uids still search the caches, but requestUserInfo ignores them.
     */
    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh, int type) {
        if (userDbCore == null) {
            userDbCore = CoreManager.getCore(IUserDbCore.class);
        }
        if (uid == 0) {
            return null;
        }
        UserInfo userInfo = mInfoCache.get(uid);
        if (userInfo == null) {
            if (userDbCore != null) {
                // A database hit is returned but not copied into mInfoCache, so later calls for
                // this uid read the database again until a fetch fills the memory cache.
                userInfo = userDbCore.queryDetailUserInfo(uid);
            }
        }
        // A stored profile whose uid is 0 counts as unusable and triggers a fetch, just as a
        // missing profile does. refresh forces a fetch even when a good copy exists.
        if (userInfo == null || userInfo.getUid() == 0 || refresh) {
            requestUserInfo(uid, type);
        }
        return userInfo;
    }

    /**
     * Same lookup order and return rules as the three-argument overload, but the fetch goes
     * through requestUserInfo(uid), which has the DemoCache fallback and sends no type.
     */
    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh) {
        if (userDbCore == null) {
            userDbCore = CoreManager.getCore(IUserDbCore.class);
        }
        if (uid == 0) {
            return null;
        }
        UserInfo userInfo = mInfoCache.get(uid);
        if (userInfo == null) {
            if (userDbCore != null) {
                userInfo = userDbCore.queryDetailUserInfo(uid);
            }
        }
        if (userInfo == null || refresh || userInfo.getUid() == 0) {
            requestUserInfo(uid);
        }
        return userInfo;
    }

    /**
     * Sends only the fields the caller has set. String fields are sent when non-empty. Most int
     * fields are sent when 0 or more, but gender only when above 0. For example, voiceDura -1 is
     * left out while 0 is sent, and gender 0 is left out. acceptUserCall is sent only when
     * isAcceptCallSetting is true.
     */
    @Override
    public void requestUpdateUserInfo(final UserInfo userInfo) {
        LogUtil.d("requestCompleteUserInfo-userInfo:" + userInfo);

        Map<String, String> params = CommonParams.build();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        if (!StringUtils3.isEmpty(String.valueOf(userInfo.getUid()))) {
            params.put("uid", String.valueOf(userInfo.getUid()));
            /*设置值时再传*/
            if (!StringUtils3.isEmpty(userInfo.getBirthStr())) {
                params.put("birthStr", String.valueOf(userInfo.getBirthStr()));
            }
            if (!StringUtils3.isEmpty(userInfo.getNick())) {
                params.put("nick", userInfo.getNick());
            }
            if (!StringUtils3.isEmpty(userInfo.getSignture())) {
                params.put("signture", userInfo.getSignture());
            }
            if (!StringUtils3.isEmpty(userInfo.getUserVoice())) {
                params.put("userVoice", userInfo.getUserVoice());
            }
            if (userInfo.getVoiceDura() >= 0) {
                params.put("voiceDura", String.valueOf(userInfo.getVoiceDura()));
            }
            if (!StringUtils3.isEmpty(userInfo.getAvatar())) {
                params.put("avatar", userInfo.getAvatar());
            }
            if (!StringUtils3.isEmpty(userInfo.getRegion())) {
                params.put("region", userInfo.getRegion());
            }
            if (!StringUtils3.isEmpty(userInfo.getCity())) {
                params.put("city", userInfo.getCity());
            }
            if (!StringUtils3.isEmpty(userInfo.getUserDesc())) {
                params.put("userDesc", userInfo.getUserDesc());
            }
            if (userInfo.getGender() > 0) {
                params.put("gender", String.valueOf(userInfo.getGender()));
            }
            if (userInfo.getMessageRestriction() >= 0) {
                params.put("messageRestriction", String.valueOf(userInfo.getMessageRestriction()));
            }
            if (userInfo.getMessageRingRestriction() >= 0) {
                params.put("messageRingRestriction", String.valueOf(userInfo.getMessageRingRestriction()));
            }
            if (userInfo.getInNearby() >= 0) {
                params.put("inNearby", String.valueOf(userInfo.getInNearby()));
            }
            if (userInfo.getUserAvatarState() >= 0) {
                params.put("userAvatarState", String.valueOf(userInfo.getUserAvatarState()));
            }
            if (!StringUtils3.isEmpty(userInfo.getCountry())) {
                params.put("country", userInfo.getCountry());
            }
            if (userInfo.isAcceptCallSetting()) {
                params.put("acceptUserCall", String.valueOf(userInfo.isAcceptUserCall()));
            }
            if (!StringUtils3.isEmpty(userInfo.getLiveCover())) {
                params.put("liveCover", userInfo.getLiveCover());
            }
            if (userInfo.getBanRoomGiftAnimation() >= 0) {
                params.put("banRoomGiftAnimation", userInfo.getBanRoomGiftAnimation() + "");
            }
            if (userInfo.getBanGiftCarAnimation() >= 0) {
                params.put("banGiftCarAnimation", userInfo.getBanGiftCarAnimation() + "");
            }
            if (!TextUtils.isEmpty(userInfo.getSecondLanguage())) {
                params.put("secondLanguage", userInfo.getSecondLanguage());
            }
            if(!TextUtils.isEmpty(userInfo.getFirstLanguage())){
                // A first language of "vi" is sent as "vn"; any other non-empty value is sent as
                // it is.
                if(userInfo.getFirstLanguage().equals("vi")) {
                    params.put("language", "vn");
                } else {
                    params.put("language", userInfo.getFirstLanguage());
                }
            }

            HttpManager.getInstance().get(UrlConstants.updateUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    notifyClients(IUserClient.class, "onRequestUserInfoUpdateError", e.getMessage());
                }

                @Override
                public void onResponse(UserResult json) {
                    // The profile the server returns is cached under its own uid and becomes
                    // currentUserInfo. onCurrentUserInfoUpdate fires before
                    // onRequestUserInfoUpdate.
                    if (json != null && json.isSuccess()) {
                        UserInfo uI = json.getData();
                        saveChanged(uI.getUid(), uI);
                        currentUserInfo = uI;
                        notifyClients(IUserClient.class, "onCurrentUserInfoUpdate", json.getData());
                        notifyClients(IUserClient.class, "onRequestUserInfoUpdate", json.getData());
                    } else {
                        if (json != null) {
                            // A failure response that has a body is also published on the flow bus
                            // under KEY_UPDATE_USER_INFO_FAIL with the server code and message.
                            // This happens before the listener notification. A null body only
                            // produces the notification.
                            FlowExtKt.send("KEY_UPDATE_USER_INFO_FAIL",
                                    new EventMessage(json.getCode(), json.getMessage()));
                        }
                        notifyClients(IUserClient.class, "onRequestUserInfoUpdateError", json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends the first profile after sign-up, along with optional share and room fields. Every
     * failure, including a missing uid, is reported as onCurrentUserInfoCompleteFaith, and success
     * fires onCurrentUserInfoUpdate and then onCurrentUserInfoComplete.
     */
    @Override
    public void requestCompleteUserInfo(final UserInfo userInfo, String shareChannel, String shareUid, String roomUid) {
        Map<String, String> params = CommonParams.build();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        /**
         * 使用登录时缓存的uid
         */
        String uid = "";
        // The preference value is read as an Object and cast to String. A failed read leaves uid
        // empty instead of throwing. The value is the one onLogin stores under "cache_uid".
        try {
            uid = (String) SpUtils.getSharedValue(getContext(), "cache_uid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-zero uid on the profile takes priority. Otherwise the cached login uid is used.
        // When both are missing, listeners get a failure and no request is sent.
        if (userInfo.getUid() != 0) {
            params.put("uid", String.valueOf(userInfo.getUid()));
        } else {
            if (StringUtils3.isEmpty(uid)) {
                notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", "数据异常，请杀掉进程再次打开");
                return;
            }
            params.put("uid", uid);
        }
        /*设置值时再传*/
        if (!StringUtils3.isEmpty(userInfo.getBirthStr())) {
            params.put("birthStr", String.valueOf(userInfo.getBirthStr()));
        }
        if (!StringUtils3.isEmpty(userInfo.getNick())) {
            params.put("nick", userInfo.getNick());
        }
        if (!StringUtils3.isEmpty(userInfo.getAvatar())) {
            params.put("avatar", userInfo.getAvatar());
        }
        if (!StringUtils3.isEmpty(userInfo.getCity())) {
            params.put("city", userInfo.getCity());
        }
        if (userInfo.getGender() > 0) {
            params.put("gender", String.valueOf(userInfo.getGender()));
        }

        if (!StringUtils3.isEmpty(shareChannel)) {
            params.put("shareChannel", shareChannel);
        }
        if (!StringUtils3.isEmpty(userInfo.getCountry())) {
            params.put("country", userInfo.getCountry());
        }
        if (!StringUtils3.isEmpty(shareUid)) {
            params.put("shareUid", shareUid);
        }
        // roomUid is sent only when it is made entirely of digits. For example, "10086" is sent,
        // while "10a" is dropped without any error.
        if (!StringUtils3.isEmpty(roomUid) && isNumeric(roomUid)) {
            params.put("roomUid", roomUid);
        }
        HttpManager.getInstance().get(UrlConstants.updateUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
            }

            @Override
            public void onResponse(UserResult json) {
                if (json != null && json.isSuccess()) {
                    UserInfo uI = json.getData();
                    saveChanged(uI.getUid(), uI);
                    currentUserInfo = uI;
                    notifyClients(IUserClient.class, "onCurrentUserInfoUpdate", json.getData());
                    /*我的资料完善咯*/
                    notifyClients(IUserClient.class, "onCurrentUserInfoComplete", json.getData());
                } else {
                    notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : "" + json.getMessage());
                }
            }
        });
    }

    /**
     * Matches a whole string made of the digits 0 to 9. "123" gives true and "12a" gives false.
     * Because the pattern uses *, an empty string also gives true, so callers check for emptiness
     * first.
     */
    public boolean isNumeric(String text) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }

    /**
     * Sends no ticket. Both the success and the failure notifications echo uid and orderType, so a
     * listener can tell which request an answer belongs to.
     */
    @Override
    public void requestUserGiftWall(final long uid, final int orderType) {
        Map<String, String> params = CommonParams.build();
        params.put("uid", "" + uid);
        params.put("orderType", "" + orderType);
        HttpManager.getInstance().get(UrlConstants.giftWall(), params, new HttpManager.HttpCallback<GiftWallListResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onRequestGiftWallFail", uid, orderType, e.getMessage());
            }

            @Override
            public void onResponse(GiftWallListResult json) {
                if (json != null && json.isSuccess()) {
                    notifyClients(IUserClient.class, "onRequestGiftWall", uid, orderType, json.getData());
                } else {
                    notifyClients(IUserClient.class, "onRequestGiftWallFail", uid, orderType, json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage());
                }
            }
        });
    }

    @Override
    public void requestAddPhoto(String photoStr) {
        Map<String, String> params = CommonParams.build();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("photoStr", photoStr);
        final long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", "" + uid);
        HttpManager.getInstance().postCall(UrlConstants.addPhoto(), params, new HttpManager.HttpCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onRequestAddPhotoFaith", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult json) {
                // On success, listeners hear onRequestAddPhoto straight away, while the refreshed
                // profile with the new photo arrives later through onCurrentUserInfoUpdate. The
                // refresh uses the uid captured when the request was made.
                if (json != null && json.isSuccess()) {
                    /*再次请求个人资料更新*/
                    updateCurrentUserInfo(uid);
                    notifyClients(IUserClient.class, "onRequestAddPhoto");
                } else {
                    notifyClients(IUserClient.class, "onRequestAddPhotoFaith", json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage());
                }

            }
        });
    }

    @Override
    public void requestDeletePhoto(final long pid) {
        Map<String, String> params = CommonParams.build();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        final long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", "" + uid);
        params.put("pid", "" + pid);
        HttpManager.getInstance().postCall(UrlConstants.deletePhoto(), params, new HttpManager.HttpCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onRequestDeletePhotoFaith", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult json) {
                // Same order as adding a photo: onRequestDeletePhoto, carrying the pid, fires
                // before the asynchronous profile refresh completes.
                if (json != null && json.isSuccess()) {
                    /*再次请求个人资料更新*/
                    updateCurrentUserInfo(uid);
                    notifyClients(IUserClient.class, "onRequestDeletePhoto", pid);
                } else {
                    notifyClients(IUserClient.class, "onRequestDeletePhotoFaith", json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage());
                }
            }
        });
    }

    /**
     * The uid and ticket are put into the map first, but a null or empty list returns before any
     * request, and no listener is notified.
     */
    @Override
    public void sortPhoto(ArrayList<Long> pids) {
        Map<String, String> params = CommonParams.build();
        final long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", "" + uid);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        if (pids == null || pids.size() == 0) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the ids with commas and no trailing separator. For example, [3, 7, 9] becomes
        // "3,7,9".
        for (Long pid : pids) {
            if (stringBuffer.length() > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(pid);
        }
        params.put("pidList", stringBuffer.toString());
        HttpManager.getInstance().postCall(UrlConstants.getPhotoSortUrl(), params, new HttpManager.HttpCallback<GiftWallListResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IUserClient.class, "onPhotoSortComplete", false, e.getMessage());
            }

            @Override
            public void onResponse(GiftWallListResult json) {
                // The response is read as GiftWallListResult, and its data is passed to
                // onPhotoSortComplete with true. Failures pass false with a message, and a null
                // body gives a fixed text.
                if (json != null && json.isSuccess()) {
                    /*排序成功后再次请求个人资料更新*/
                    updateCurrentUserInfo(uid);
                    notifyClients(IUserClient.class, "onPhotoSortComplete", true, json.getData());
                } else {
                    notifyClients(IUserClient.class, "onPhotoSortComplete", false, json == null ? "排序失败" : json.getMessage());
                }
            }
        });
    }

    /**
     * Runs on each IAuthClient login event. The uid is saved to shared preferences first, because
     * requestCompleteUserInfo falls back to it.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        /**
         * 登录时缓存uid
         */
        long uid = accountInfo.getUid();
        SpUtils.putSharedValue(getContext(), "cache_uid", "" + uid);
        // This lookup can itself start requestUserInfo when the profile is not cached. In that
        // case a second fetch through updateCurrentUserInfo may follow.
        currentUserInfo = getCacheUserInfoByUid(accountInfo.getUid());
        // A cached profile that has both a nick and an avatar goes straight to a server refresh.
        // Otherwise the IM SDK's user cache is checked, first locally and then remotely.
        if (currentUserInfo != null && !StringUtil.isEmpty(currentUserInfo.getNick())
                && !StringUtil.isEmpty(currentUserInfo.getAvatar())) {
            updateCurrentUserInfo(currentUserInfo.getUid());
        } else {
            final com.netease.nimlib.sdk.uinfo.model.UserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(accountInfo.getUid() + "");
            if (nimUserInfo == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(accountInfo.getUid() + "", new RequestCallbackWrapper<NimUserInfo>() {
                    @Override
                    public void onResult(int code, NimUserInfo userInfo, Throwable exception) {
                        // A remote result with code 200 and a name and avatar leads to a refresh.
                        // With code 200 but a missing name or avatar, listeners are asked to
                        // complete the profile. Any other code still falls back to a server
                        // refresh.
                        if (200 == code) {
                            if (userInfo != null && !StringUtil.isEmpty(userInfo.getName())
                                    && !StringUtil.isEmpty(userInfo.getAvatar())) {
                                updateCurrentUserInfo(accountInfo.getUid());
                            } else {
                                notifyClients(IUserClient.class, "onNeedCompleteInfo");
                                LogUtil.d("getUserInfoFromRemote IUserClient.METHOD_ON_NEED_COMPLETE_INFO");
                            }

                        } else {
                            updateCurrentUserInfo(accountInfo.getUid());
                        }
                    }
                });
            } else {
                // The locally cached IM profile is judged the same way as a remote one: a name and
                // an avatar lead to a refresh, and anything less leads to onNeedCompleteInfo.
                if (!StringUtil.isEmpty(nimUserInfo.getName())
                        && !StringUtil.isEmpty(nimUserInfo.getAvatar())) {
                    updateCurrentUserInfo(accountInfo.getUid());
                } else {
                    LogUtil.d("StringUtil.isEmpty(nimUserInfo.getName()) || StringUtil.isEmpty(nimUserInfo.getAvatar() " +
                            "IUserClient.METHOD_ON_NEED_COMPLETE_INFO");
                    notifyClients(IUserClient.class, "onNeedCompleteInfo");
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's profile and decides whether it is complete enough to accept.
     * Accepted profiles are cached, become currentUserInfo and are broadcast through
     * onCurrentUserInfoUpdate.
     */
    private void updateCurrentUserInfo(final long uid) {
        Map<String, String> params = CommonParams.build();
        params.put("queryUid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().get(UrlConstants.getUserInfo(), params, new HttpManager.HttpCallback<UserResult>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A failure is reported only when no usable current profile is held, meaning it is
                // null or lacks a nick or avatar. A user who already has a full profile sees no
                // failure.
                if (currentUserInfo == null
                        || StringUtil.isEmpty(currentUserInfo.getNick())
                        || StringUtil.isEmpty(currentUserInfo.getAvatar())) {
                    notifyClients(IUserClient.class, "onCurrentUserInfoUpdateFail", e.getMessage());
                }
            }

            @Override
            public void onResponse(UserResult json) {
                if (json != null && json.isSuccess()) {
                    UserInfo userInfo = json.getData();
                    /**
                     *
                     *前置判断，将性别、生日无值的信息转入完善信息页，进行资料收集
                     */
                    if (userInfo == null || userInfo.getGender() <= 0
                            || ((System.currentTimeMillis() - userInfo.getCreateTime() < (7 * 24 * 60 * 60 * 1000)) && userInfo.getBirth() <= 0)) {
                        LogUtil.d("userInfo == null || userInfo.getGender() <= 0 || userInfo.getBirth() <= 0 " +
                                "IUserClient.METHOD_ON_NEED_COMPLETE_INFO");
                        // The rejected profile is neither cached nor kept as currentUserInfo.
                        // DemoCache is flagged and listeners are sent to profile completion.
                        DemoCache.needCompleteInfo(true);
                        notifyClients(IUserClient.class, "onNeedCompleteInfo");
                        return;
                    }

                    saveChanged(uid, json.getData());
                    currentUserInfo = json.getData();
                    notifyClients(IUserClient.class, "onCurrentUserInfoUpdate", json.getData());
                } else {
                    // A failed response is reported on the same rule as a transport error: only
                    // when the held current profile lacks a nick or avatar. The message is
                    // network_err for a null body and the server message otherwise.
                    if (currentUserInfo == null
                            || StringUtil.isEmpty(currentUserInfo.getNick())
                            || StringUtil.isEmpty(currentUserInfo.getAvatar())) {
                        notifyClients(IUserClient.class, "onCurrentUserInfoUpdateFail", json == null ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err) : json.getMessage());
                    }
                }
            }
        });
    }

    // UserCore: the user core as the common library sees it (HttpManager's error report reads the uid).

    @Override
    public long getLoginCacheUid() {
        // Reads the uid from IAuthCore through CoreNotifier rather than CoreManager, and does not
        // check that the core exists.
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    /** The app's version code. */
    @Override
    public int getVersion() {
        // Reads versionCode for the app's own package. Any exception during the lookup gives 0.
        try {
            return BasicConfig.INSTANCE.getAppContext().getPackageManager()
                    .getPackageInfo(BasicConfig.INSTANCE.getAppContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The last raw body returned by checkBanned. It is null until the first successful response,
     * and errors leave the previous value unchanged.
     */
    private JsonResponse bannedMap;

    /** Asks the server whether the signed-in user is banned; getBannedMap holds the answer. */
    @Override
    public void checkBanned(boolean isOpen) {
        // Uses CommonParams.getParams with only the uid and no ticket. The answer is stored
        // without being checked, so callers read it later through getBannedMap.
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", String.valueOf(getLoginCacheUid()));
        HttpManager.getInstance().get(UrlConstants.getBannedType(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {
                bannedMap = response;
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    @Override
    public JsonResponse getBannedMap() {
        return bannedMap;
    }

    /**
     * Delegates to the sensitive-word data held by VersionsCore.
     */
    @Override
    public String getSensitiveWord() {
        return CoreNotifier.getCore(VersionsCore.class).getSensitiveWordData();
    }

    /**
     * False when there is no cached profile for the signed-in user. The lookup can start a
     * background fetch, but this call does not wait for it.
     */
    @Override
    public boolean checkHasBandPhone() {
        UserInfo userInfo = getCacheLoginUserInfo();
        return userInfo != null && userInfo.isBindPhone();
    }
}
