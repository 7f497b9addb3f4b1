/*
 * Supplies the PK setting screen with its option lists and mic members and turns the chosen
 * members into a PK request. loadMicMembers reads the room's mic queue and pre-selects each entry.
 * submitPk later reads the select flags on those entries as the user left them. Once at least two
 * members are chosen, submitPk fills a PkVoteInfo and hands it to PkModel.savePk, reporting the
 * result through showPkVote or showPkMessage. Every view call checks getMvpView for null first.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.PkModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import room.pk.RoomPkView;

public class RoomPkSettingPresenter extends BasePresenter<RoomPkView> {
    private PkModel pkModel = new PkModel();

    /**
     * Keys are the display labels and values the duration in seconds, from 30 to 1200; the
     * LinkedHashMap keeps the popup in this order.
     */
    public Map<String, Integer> getTimeOptions() {
        Map<String, Integer> timeMap = new LinkedHashMap<>();
        timeMap.put(XChatApplication.Companion.getString2(R.string._30_second), 30);
        timeMap.put(XChatApplication.Companion.getString2(R.string._60_second), 60);
        timeMap.put(XChatApplication.Companion.getString2(R.string._90_second), 90);
        timeMap.put(XChatApplication.Companion.getString2(R.string._180_second), 180);
        timeMap.put(XChatApplication.Companion.getString2(R.string._5_min), 300);
        timeMap.put(XChatApplication.Companion.getString2(R.string._10_min), 600);
        timeMap.put(XChatApplication.Companion.getString2(R.string._20_min), 1200);
        return timeMap;
    }

    /**
     * Types 1 and 2 both stay below the 30 threshold the activity uses to tell types from
     * durations.
     */
    public Map<String, Integer> getTypeOptions() {
        Map<String, Integer> typeMap = new LinkedHashMap<>();
        typeMap.put(XChatApplication.Companion.getString2(R.string.room_pk_type_tips_person_num), 1);
        typeMap.put(XChatApplication.Companion.getString2(R.string.room_pk_type_tips_gift_price), 2);
        return typeMap;
    }

    public void loadMicMembers() {
        // A null or empty mic map sends null to the view instead of an empty list.
        if (RoomDataManager.get().mMicQueueMemberMap == null || RoomDataManager.get().mMicQueueMemberMap.size() <= 0) {
            if (getMvpView() != null) {
                getMvpView().updateRoomQueue(null);
            }
            return;
        }
        // Iterates over a clone, so changes to the shared mic map during the loop do not alter its
        // size or indices.
        SparseArray<IMRoomQueueInfo> clones = RoomDataManager.get().mMicQueueMemberMap.clone();
        IMRoomQueueInfo queueInfo;
        List<IMRoomQueueInfo> infos = new ArrayList<>();
        for (int i = 0; i < clones.size(); i++) {
            queueInfo = clones.valueAt(i);
            if (queueInfo != null) {
                // Every member on the mic starts selected, so submitting without any taps includes
                // them all.
                queueInfo.setSelect(true);
                infos.add(queueInfo);
            }
        }
        if (getMvpView() != null) {
            getMvpView().updateRoomQueue(infos);
        }

    }

    public void submitPk(int pkType, int pkTime, String pkName, List<IMRoomQueueInfo> data) {
        // Null data means the list was never filled with mic members.
        if (data == null) {
            if (getMvpView() != null) {
                getMvpView().showPkMessage(XChatApplication.Companion.getString2(R.string.no_people_on_mic));
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<PkVoteInfo.PkUser> pkUserList = new ArrayList<>();

        for (IMRoomQueueInfo imRoomQueueInfo : data
        ) {
            // Only selected entries with a chat-room member count; uid, nick and avatar come from
            // that member.
            if (imRoomQueueInfo != null && imRoomQueueInfo.isSelect && imRoomQueueInfo.mChatRoomMember != null) {
                PkVoteInfo.PkUser pkUser = new PkVoteInfo.PkUser();
                pkUser.setAvatar(imRoomQueueInfo.mChatRoomMember.getAvatar());
                pkUser.setNick(imRoomQueueInfo.mChatRoomMember.getNick());
                pkUser.setUid(imRoomQueueInfo.mChatRoomMember.getAccount());
                pkUserList.add(pkUser);
                stringBuilder.append(imRoomQueueInfo.mChatRoomMember.getAccount()).append(",");
            }
        }
        // With fewer than two chosen members the request is not sent.
        if (pkUserList.size() < 2) {
            if (getMvpView() != null) {
                getMvpView().showPkMessage(XChatApplication.Companion.getString2(R.string.choose_pk_member));
            }
            return;
        }

        // Drops the trailing comma, so accounts 101 and 202 give "101,202"; the size check above
        // guarantees the builder is not empty.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // All spaces are removed, so "Big PK" becomes "BigPK" and a name of only spaces falls back
        // to the default title.
        String title = pkName.replaceAll(" ", "");
        if (TextUtils.isEmpty(title)) {
            title = XChatApplication.Companion.getString2(R.string.come_and_participate_in_the_vote);
        }

        final PkVoteInfo voteInfo = new PkVoteInfo();
        voteInfo.setOpUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        // The first two chosen members become the two sides; their accounts must be numeric text,
        // since Long.valueOf throws otherwise.
        voteInfo.setUid(Long.valueOf(pkUserList.get(0).getUid()));
        voteInfo.setNick(pkUserList.get(0).getNick());
        voteInfo.setAvatar(pkUserList.get(0).getAvatar());
        voteInfo.setPkUid(Long.valueOf(pkUserList.get(1).getUid()));
        voteInfo.setPkNick(pkUserList.get(1).getNick());
        voteInfo.setPkAvatar(pkUserList.get(1).getAvatar());

        voteInfo.setTitle(title);
        voteInfo.setPkType(pkType);
        // pkTime serves as both the duration and the expiry in seconds.
        voteInfo.setDuration(pkTime);
        voteInfo.setPkList(pkUserList);
        voteInfo.setTargetUidList(stringBuilder.toString());
        voteInfo.setExpireSeconds(pkTime);
        // Without a current room the request goes out with room id 0.
        pkModel.savePk(RoomDataManager.get().getCurrentRoomInfo() == null ? 0 : RoomDataManager.get().getCurrentRoomInfo().getRoomId(), voteInfo,
                new ResultCallback<PkVoteInfo>() {

                    @Override
                    public void onSuccess(PkVoteInfo data) {
                        if (getMvpView() != null) {
                            getMvpView().showPkVote(data);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        if (getMvpView() != null) {
                            getMvpView().showPkMessage(error);
                        }
                    }
                });
    }
}
