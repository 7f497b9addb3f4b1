package com.pelridor.xchat_core.pair;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.BaseManager;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PairImpl extends BaseManager implements IPairCore {
    /**
     * Holds the info last passed to parsePairSelectMicPosition. It is null before that and after
     * clearPairInfo.
     */
    private JsonWrapper lastPairInfo = null;

    private String getTicket() {
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        return authCore.getTicket();
    }

    @NonNull
    private String getMarkKey(long uid, long pkUid) {
        StringBuilder sb = new StringBuilder();
        sb.append(pkUid + uid);
        sb.append(Math.abs(pkUid - uid));
        return sb.toString();
    }

    @NonNull
    private String getMyUid() {
        StringBuilder sb = new StringBuilder();
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        sb.append(authCore.getCurrentUid());
        return sb.toString();
    }


    @Override
    public void getPairInfo(String roomId) {

        Map<String, String> params = OkHttpManager.newParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        OkHttpManager.getInstance().getRequest(ServerUrls.getPairInfo(), params, new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(JsonWrapper response) {
                if (response.readInt("code") != 200) {
                    return;
                }

                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponsePairInfo,
                        response.readJson("data"));
            }
        });
    }

    @Override
    public void startPair(String roomId) {

        Map<String, String> params = OkHttpManager.newParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        OkHttpManager.getInstance().postRequest(ServerUrls.getPairStart(), params, new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
            }

            @Override
            public void onResponse(JsonWrapper response) {
                if (response.readInt("code") != 200) {
                    CoreManager.notifyClients(IPairClient.class,
                            IPairClient.onResponseToast,
                            response.readStringOr(
                                    "message",
                                    BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err)));
                    return;
                }
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        BasicConfig.INSTANCE.getAppContext().getString(R.string.start_dating));
            }
        });
    }

    @Override
    public void stopPair(String roomId) {

        Map<String, String> params = OkHttpManager.newParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        OkHttpManager.getInstance().postRequest(ServerUrls.getPairStop(), params, new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
            }

            @Override
            public void onResponse(JsonWrapper response) {
                if (response.readInt("code") != 200) {
                    CoreManager.notifyClients(IPairClient.class,
                            IPairClient.onResponseToast,
                            response.readStringOr(
                                    "message",
                                    BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err)));
                    return;
                }
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        BasicConfig.INSTANCE.getAppContext().getString(R.string.end_dating));
            }
        });
    }

    @Override
    public void choiceLover(String uid, String roomId) {

        Map<String, String> params = OkHttpManager.newParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        params.put("pickUid", uid);
        OkHttpManager.getInstance().postRequest(ServerUrls.getPairPick(), params, new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err));
            }

            @Override
            public void onResponse(JsonWrapper response) {
                if (response.readInt("code") != 200) {
                    CoreManager.notifyClients(IPairClient.class,
                            IPairClient.onResponseToast,
                            response.readStringOr(
                                    "message",
                                    BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err)));
                    return;
                }
                CoreManager.notifyClients(IPairClient.class,
                        IPairClient.onResponseToast,
                        "选择成功");
            }
        });
    }

    @Override
    public JsonWrapper checkPair(JsonWrapper jsonWrapper) {
        JsonWrapper result = new JsonWrapper();
        if (jsonWrapper == null || jsonWrapper.keyArray().length < 1) {
            return result;
        }

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        int userCountInRoom = mMicQueueMemberMap.size();
        String uid;
        Set<String> uids = new HashSet<>();
        JsonWrapper memberInfo;
        Map<String, ChatRoomMember> users = new HashMap<>();
        // The first pass includes index 0, so a user at the smallest mic key can still be matched
        // as a partner.
        for (int index = 0; index < userCountInRoom; index++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(index);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                uid = roomQueueInfo.mChatRoomMember.getAccount();
                uids.add(uid);
                users.put(uid, roomQueueInfo.mChatRoomMember);
            }
        }

        ChatRoomMember chatRoomMember;
        RoomQueueInfo roomQueueInfo;
        // Starting at 1 skips the entry with the smallest key in the SparseArray. A pair including
        // that user therefore yields only the partner's entry.
        for (int index = 1; index < userCountInRoom; index++) {
            roomQueueInfo = mMicQueueMemberMap.valueAt(index);
            if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
                continue;
            }
            chatRoomMember = roomQueueInfo.mChatRoomMember;
            uid = chatRoomMember.getAccount();

            // This reads the uid that the current member chose. It must be positive and belong to
            // someone on the mic.
            long selfUid = jsonWrapper.readLong(uid);
            if (selfUid <= 0 || !uids.contains(selfUid + "")) {
                continue;
            }

            long pairUid = jsonWrapper.readLong(selfUid + "");
            // The choice must be mutual: the chosen user's own choice has to point back to this
            // member.
            if (!(pairUid + "").equals(uid)) {
                continue;
            }

            String markKey = getMarkKey(selfUid, pairUid);
            memberInfo = new JsonWrapper();
            memberInfo.writeString("uid", chatRoomMember.getAccount());
            memberInfo.writeString("nick", chatRoomMember.getNick());
            memberInfo.writeString("avatar", chatRoomMember.getAvatar());
            // Gender is taken from the queue entry, not from the member extension.
            memberInfo.writeInt("gender", roomQueueInfo.gender);
            Map<String, Object> extension = chatRoomMember.getExtension();
            if (extension != null) {
                if (extension.containsKey("vipId")) {
                    // The casts require boxed Integer values, as in NobleBusinessManager.
                    memberInfo.writeInt("vipId", (int) extension.get("vipId"));
                }
                if (extension.containsKey("vipDate")) {
                    memberInfo.writeInt("vipDate", (int) extension.get("vipDate"));
                }
                if (extension.containsKey("isInvisible")) {
                    memberInfo.writeInt("isInvisible", (int) extension.get("isInvisible"));
                }
            }

            JsonWrapper pairJsonWrapper;
            // Both sides of a mutual pair produce the same markKey. The second side is merged into
            // the first side's object, so with 3 and 5 the key "82" holds "3" and "5".
            if (result.has(markKey)) {
                pairJsonWrapper = result.readJson(markKey);
            } else {
                pairJsonWrapper = new JsonWrapper();
            }
            pairJsonWrapper.writeJson(uid, memberInfo);
            result.writeJson(markKey, pairJsonWrapper);
        }

        return result;
    }

    @Override
    public synchronized void parsePairSelectMicPosition(JsonWrapper pairInfo) {
        lastPairInfo = pairInfo;
        updatePairSelectMicPosition();
    }

    @Override
    public synchronized void updatePairSelectMicPosition() {
        // pairSelectMap is checked for null before locking on it, because synchronized on null
        // throws. The lock order is always this first, then pairSelectMap.
        if (lastPairInfo == null || AvRoomDataManager.get().pairSelectMap == null) {
            return;
        }
        synchronized (AvRoomDataManager.get().pairSelectMap) {
            // Empty info returns before the clear, so the previous selections stay in place.
            if (lastPairInfo == null || lastPairInfo.keyArray().length < 1) {
                return;
            }

            // The map is rebuilt from scratch on every update. No selection survives unless it is
            // still valid.
            AvRoomDataManager.get().pairSelectMap.clear();

            SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
            int userCountInRoom = mMicQueueMemberMap.size();

            ChatRoomMember chatRoomMember;
            Map<String, RoomQueueInfo> users = new HashMap<>();
            RoomQueueInfo roomQueueInfo;
            // Index 0 and entries without mic info are skipped, because the mic position is read
            // from the chosen user's entry below.
            for (int index = 1; index < userCountInRoom; index++) {
                roomQueueInfo = mMicQueueMemberMap.valueAt(index);
                if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null || roomQueueInfo.mRoomMicInfo == null) {
                    continue;
                }
                chatRoomMember = roomQueueInfo.mChatRoomMember;
                users.put(chatRoomMember.getAccount(), roomQueueInfo);
            }

            String uid;
            String pairUid;
            for (RoomQueueInfo roomQueueInfo1 : users.values()) {
                if (roomQueueInfo1 == null || roomQueueInfo1.mChatRoomMember == null || roomQueueInfo1.mRoomMicInfo == null) {
                    continue;
                }
                chatRoomMember = roomQueueInfo1.mChatRoomMember;
                uid = chatRoomMember.getAccount();
                pairUid = lastPairInfo.readString(uid);
                // The choice need not be mutual here. Any chosen user found among the collected
                // entries maps the chooser's uid to that user's mic position.
                if (TextUtils.isEmpty(pairUid) || !users.containsKey(pairUid)) {
                    continue;
                }

                AvRoomDataManager.get().pairSelectMap.put(uid, users.get(pairUid).mRoomMicInfo.getPosition());
            }
        }
    }

    @Override
    public void clearPairInfo() {
        // After this call, updatePairSelectMicPosition returns immediately and leaves
        // pairSelectMap as it is until new info is parsed.
        lastPairInfo = null;
    }
}
