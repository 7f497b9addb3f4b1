/*
 * Runs room pairing against server endpoints and the room's mic queue. startPair, stopPair and
 * choiceLover post the current uid, ticket and roomId, then report the outcome to clients only as
 * toast text. getPairInfo forwards the "data" object of a 200 response as onResponsePairInfo.
 * parsePairSelectMicPosition caches a map from uid to chosen uid and rebuilds RoomDataManager's
 * pairSelectMap from it; updatePairSelectMicPosition can run again later to rebuild that map.
 * checkPair groups seated members who chose each other.
 */
package com.pelridor.xchat_core.pair;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import json.JsonResponse;

public class PairImpl extends BaseCoreManager implements IPairCore {

    /**
     * Most recent choice map, with uid strings as keys. It is null until
     * parsePairSelectMicPosition runs and is reset by clearPairInfo.
     */
    private JsonResponse lastPairInfo = null;

    // Key shared by both members of a pair, independent of their order
    @NonNull
    private String getMarkKey(long x, long y) {
        // Concatenates the sum and the absolute difference: (3, 5) and (5, 3) both give "8" + "2"
        // = "82".
        return "" + (x + y) + Math.abs(y-x);
    }

    @NonNull
    private String getMyUid() {
        return ""+CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    private String getTicket() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }

    private void makeToast(String msg) {
        CoreNotifier.notifyClients(IPairClient.class, IPairClient.onResponseToast, msg);
    }

    @Override
    public JsonResponse checkPair(JsonResponse jr) {
        // A null input, or one with no keys, returns an empty response.
        JsonResponse resp = new JsonResponse();
        if (jr == null || jr.names().length < 1) {
            return resp;
        }

        // First pass: collects the accounts of every seated member, including index 0, so any of
        // them can be found as a partner.
        SparseArray<IMRoomQueueInfo> infos = RoomDataManager.get().mMicQueueMemberMap;
        int size = infos.size();
        Set<String> set = new HashSet<>();
        Map<String, IMRoomMember> userMap = new HashMap<>();
        for (int index = 0; index < size; index++) {
            IMRoomQueueInfo info = infos.valueAt(index);
            if (info == null || info.mChatRoomMember == null) {
                continue;
            }
            String acc = info.mChatRoomMember.getAccount();
            set.add(acc);
            userMap.put(acc, info.mChatRoomMember);
        }
        // Second pass starts at index 1, so the member at index 0 can appear only as a partner and
        // is never added as an entry's own invitee.
        for (int index = 1; index < size; index++) {
            IMRoomQueueInfo info = infos.valueAt(index);
            if (info == null || info.mChatRoomMember == null) {
                continue;
            }
            String acc = info.mChatRoomMember.getAccount();
            long acc2 = jr.getLong(acc);
            // Skips a non-positive choice and any choice of a uid that is not seated.
            if (acc2 <= 0 || !set.contains("" + acc2)) {
                continue;
            }
            long r = jr.getLong("" + acc2);
            // Keeps only mutual choices. With {"10":20,"20":10}, uid 10 chooses 20 and 20 chooses
            // back 10, so the check passes.
            if (!("" + r).equals(acc)) {
                continue;
            }
            IMRoomMember member = info.mChatRoomMember;
            // Both partners get the same key. For 10 and 20, getMarkKey(20, 10) gives "3010", and
            // so does the reverse.
            String markKey = getMarkKey(acc2, r);
            JsonResponse invitee = new JsonResponse();
            invitee.put("uid", member.getAccount());
            invitee.put("nick", member.getNick());
            invitee.put("avatar", member.getAvatar());
            invitee.put("gender", info.gender);
            // Vip fields are copied only when present; the casts expect int values.
            Map<String, Object> m = member.getExtension();
                if (m != null) {
                    if (m.containsKey("vipId")) {
                        invitee.put("vipId", (int) m.get("vipId"));
                    }
                    if (m.containsKey("vipDate")) {
                        invitee.put("vipDate", (int) m.get("vipDate"));
                    }
                    if (m.containsKey("isInvisible")) {
                        invitee.put("isInvisible", (int) m.get("isInvisible"));
                    }
                }

            // The entry is merged into any existing one, so both partners end up under one key,
            // e.g. {"3010":{"10":{...},"20":{...}}}.
            JsonResponse res;
            if (resp.has(markKey)) {
                res = resp.getJsonResponse(markKey);
            } else {
                res = new JsonResponse();
            }

            res.put(acc, invitee);
            resp.put(markKey, res);
        }
        return resp;
    }


    @Override
    public void choiceLover(String uid, String roomId) {
        // Posts the current user's pick of uid. On a non-200 code, the server's message, or else
        // the network error text, becomes the toast.
        Map<String, String> params = HttpManager.commonParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        params.put("pickUid", uid);
        HttpManager.getInstance().postCall(
                UrlConstants.getPairPick(),
                params,
                new HttpManager.HttpCallback<JsonResponse>() {
                    @Override
                    public void onError(Exception e) {
                        String warn = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                        makeToast(warn);
                    }

                    @Override
                    public void onResponse(JsonResponse jsonResponse) {
                        if (jsonResponse.getInt("code") != 200) {
                            String default_msg = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                            String warn = jsonResponse.getString("message", default_msg);
                            makeToast(warn);
                            return;
                        }

                        makeToast("选择成功");
                    }
                }
        );
    }

    @Override
    public void clearPairInfo() {
        // Only drops the cache: later updates return at once, and pairSelectMap keeps its last
        // contents.
        lastPairInfo = null;
    }

    @Override
    public void getPairInfo(String roomId) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        HttpManager.getInstance().get(
                UrlConstants.getPairInfo(),
                params,
                new HttpManager.HttpCallback<JsonResponse>() {
                    @Override
                    public void onError(Exception e) {}
                    @Override
                    public void onResponse(JsonResponse jsonResponse) {
                        // A non-200 code also ends without notifying clients.
                        if (jsonResponse.getInt("code") != 200) {
                            return;
                        }
                        JsonResponse data = jsonResponse.getJsonResponse("data");
                        CoreNotifier.notifyClients(IPairClient.class, IPairClient.onResponsePairInfo, data);
                    }
                }
        );
    }

    /**
     * Shares the instance lock with updatePairSelectMicPosition, so storing the cache and
     * rebuilding do not interleave with another rebuild.
     */
    @Override
    public synchronized void parsePairSelectMicPosition(JsonResponse jr) {
        lastPairInfo = jr;
        updatePairSelectMicPosition();
    }

    @Override
    public void startPair(String roomId) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        HttpManager.getInstance().postCall(
                UrlConstants.getPairStart(),
                params,
                new HttpManager.HttpCallback<JsonResponse>() {
                    @Override
                    public void onError(Exception e) {
                        String warn = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                        makeToast(warn);
                    }

                    @Override
                    public void onResponse(JsonResponse jsonResponse) {
                        if (jsonResponse.getInt("code") != 200) {
                            String default_msg = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                            String warn = jsonResponse.getString("message", default_msg);
                            makeToast(warn);
                            return;
                        }
                        String message = BasicConfig.INSTANCE.getAppContext().getString(R.string.start_dating);
                        makeToast(message);
                    }
                }
        );
    }

    @Override
    public void stopPair(String roomId) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("ticket", getTicket());
        params.put("uid", getMyUid());
        params.put("roomId", roomId);
        HttpManager.getInstance().postCall(
                UrlConstants.getPairStop(),
                params,
                new HttpManager.HttpCallback<JsonResponse>() {
                    @Override
                    public void onError(Exception e) {
                        String warn = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                        makeToast(warn);
                    }

                    @Override
                    public void onResponse(JsonResponse jsonResponse) {
                        if (jsonResponse.getInt("code") != 200) {
                            String default_msg = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_err);
                            String warn = jsonResponse.getString("message", default_msg);
                            makeToast(warn);
                            return;
                        }
                        String message = BasicConfig.INSTANCE.getAppContext().getString(R.string.end_dating);
                        makeToast(message);
                    }
                }
        );
    }

    @Override
    public synchronized void updatePairSelectMicPosition() {
        // Returns early without touching pairSelectMap when there is no cache or no map.
        if (lastPairInfo == null || RoomDataManager.get().pairSelectMap == null) {
            return;
        }
        // Locks the map itself, so code synchronized on the same map never sees it half rebuilt.
        synchronized (RoomDataManager.get().pairSelectMap) {
            // A cached map with no keys returns before the clear, so the previous entries stay.
            if (lastPairInfo == null || lastPairInfo.names().length < 1) {
                return;
            }
            RoomDataManager.get().pairSelectMap.clear();
            SparseArray<IMRoomQueueInfo> infos = RoomDataManager.get().mMicQueueMemberMap;
            int size = infos.size();
            Map<String, IMRoomQueueInfo> userMap = new HashMap<>();
            // Starts at index 1 and skips seats without member or mic info. Keying by account
            // makes a uid that appears twice count once.
            for (int index = 1; index < size; index++) {
                IMRoomQueueInfo info = infos.valueAt(index);
                if (info == null || info.mChatRoomMember == null || info.mRoomMicInfo == null) {
                    continue;
                }
                String acc = info.mChatRoomMember.getAccount();
                userMap.put(acc, info);
            }
            for (IMRoomQueueInfo info : userMap.values()) {
                if (info == null ||info.mChatRoomMember == null || info.mRoomMicInfo == null) {
                    continue;
                }
                String acc = info.mChatRoomMember.getAccount();

                String partner = lastPairInfo.getString(acc);
                // The chosen partner must also be a seated member from the map built above.
                if (TextUtils.isEmpty(partner) || !userMap.containsKey(partner)) {
                    continue;
                }

                // Maps the chooser to the partner's mic position; one-sided choices count here,
                // unlike in checkPair. With {"10":"20"} and uid 20 on position 3, "10" maps to 3.
                RoomDataManager.get().pairSelectMap.put(acc, userMap.get(partner).mRoomMicInfo.getPosition());
            }
        }
    }
}
