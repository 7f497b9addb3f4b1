/*
 * Loads a room's blacklist page by page from the room user-list endpoint and sends each page to
 * IRoomBlackView as NIM ChatRoomMember objects. It can also take a user off the blacklist through
 * RoomBaseModel. oldList remembers every record already received since the last clearOldList. Each
 * new page is checked against it, so a record already shown is not shown again. Call clearOldList
 * before reloading from the first page, or every record seen earlier is filtered out. Each
 * callback checks that the view is still attached before using it.
 */
package com.pelridor.xchat_core.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.noble.NobleBusinessManager;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;
import com.pelridor.xchat_core.room.model.HomePartyUserListModel;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_core.room.view.IRoomBlackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.CommonParams;

public class RoomBlackPresenter extends BasePresenter<IRoomBlackView> {

    private final String TAG = RoomBlackPresenter.class.getSimpleName();

    /**
     * Records from all pages so far are kept here, and they are matched through
     * ServerUserMemberInfo.equals via indexOf. Only clearOldList resets it, and it is never null,
     * which removeRepeatServerUserMemberInfo relies on.
     */
    private List<ServerUserMemberInfo> oldList = new ArrayList<>();

    private final RoomBaseModel mRoomBaseModel;
    private final HomePartyUserListModel mHomePartyUserListMode;

    public RoomBlackPresenter() {
        mRoomBaseModel = new RoomBaseModel();
        mHomePartyUserListMode = new HomePartyUserListModel();
    }

    /**
     * Changes both lists and returns newList itself. Unseen items are appended to localCopyList,
     * and items already there are removed from newList. Example: local [A,B] and new [B,C] give
     * local [A,B,C] and a return of [C]. A duplicate inside one page collapses to a single copy:
     * the first copy is added to local, the second is then found and removed once.
     */
    private List<ServerUserMemberInfo> removeRepeatServerUserMemberInfo(List<ServerUserMemberInfo> localCopyList, List<ServerUserMemberInfo> newList) {
        long startTime = System.currentTimeMillis();
        // On the first page the whole list is copied in unchanged, so duplicates inside that page
        // are kept.
        if (CollectionUtils2.isEmpty(localCopyList)) {
            localCopyList.addAll(newList);
            LogUtil.d("removeRepeatServerUserMemberInfo 数据去重处理，总耗时：" + (System.currentTimeMillis() - startTime));
            return newList;
        }
        // Repeats are gathered first and removed after the loop. Removing from newList while the
        // for-each loop walks it would throw ConcurrentModificationException.
        List<ServerUserMemberInfo> needRemoveList = new ArrayList<>();
        for (ServerUserMemberInfo info : newList) {
            int position = localCopyList.indexOf(info);
            if (-1 != position) {
                needRemoveList.add(info);
            } else {
                localCopyList.add(info);
            }
        }

        for (ServerUserMemberInfo info : needRemoveList) {
            // List.remove drops only the first element equal to info.
            newList.remove(info);
        }

        LogUtil.d("removeRepeatServerUserMemberInfo 数据去重处理，总耗时：" + (System.currentTimeMillis() - startTime));
        return newList;
    }

    /**
     * Resets the memory of records already seen, so the next page is treated as the first one.
     */
    public void clearOldList() {
        oldList = new ArrayList<>();
    }

    /**
     * 查询房间黑名单列表
     *
     * @param limit
     * @param roomUid
     * @param endTime
     */
    public void queryRoomBlackList(int limit, long roomUid, long endTime) {
        // The ticket and uid are read from the auth core on each call. endTime and limit are sent
        // exactly as the caller gave them.
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("endTime", String.valueOf(endTime));
        params.put("limit", String.valueOf(limit));
        params.put("roomId", String.valueOf(roomUid));
        params.put("type", "2");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());

        HttpManager.getInstance().postCall(UrlConstants.getRoomUserListUrl(), params, new HttpManager.HttpCallback<ServiceResult<List<ServerUserMemberInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onGetRoomBlackList(true, e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<ServerUserMemberInfo>> response) {

                LogUtil.d("getRoomOnLineUserList-onResponse-result:" + response);

                // Because response is null here, the ternary always gives null, so the view
                // receives a null message and a null list.
                if (null == response) {
                    if (getMvpView() != null) {
                        getMvpView().onGetRoomBlackList(true, response == null ? null : response.getMessage(), null);
                    }
                    return;
                }

                long startTime = System.currentTimeMillis();

                // The list starts empty, so a failed or empty reply still reaches the view as an
                // empty list rather than null.
                List<ChatRoomMember> roomMembers = new ArrayList<ChatRoomMember>();

                if (response.isSuccess()) {
                    if (!CollectionUtils2.isEmpty(response.getData())) {
                        //解析服务器数据，然后服务端与本地列表主键去重阻断
                        List<ServerUserMemberInfo> serverUserMemberInfos = removeRepeatServerUserMemberInfo(oldList, response.getData());
                        // Repeats are removed before the blacklist filter, so records that are not
                        // blacklisted are also remembered in oldList.
                        for (ServerUserMemberInfo serverUserMemberInfo : serverUserMemberInfos) {
                            // Only blacklisted entries become members. All others are skipped.
                            if (serverUserMemberInfo.isBlacklisted()) {

                                ChatRoomMember roomMember = new ChatRoomMember();
                                roomMember.setRoomId(String.valueOf(serverUserMemberInfo.getRoomid()));
                                roomMember.setAccount(serverUserMemberInfo.getAccid());
                                roomMember.setMemberType(mHomePartyUserListMode.parseMemberTypeServer2Client(serverUserMemberInfo.getType()));
                                roomMember.setMemberLevel(serverUserMemberInfo.getLevel());
                                // The nick and avatar are passed through NobleBusinessManager with
                                // the VIP id, invisibility flag and VIP date, instead of using the
                                // raw server values.
                                roomMember.setNick(NobleBusinessManager.getNobleRoomNick(serverUserMemberInfo.getVipId(), serverUserMemberInfo.isInvisible(), serverUserMemberInfo.getVipDate(), serverUserMemberInfo.getNick()));
                                roomMember.setAvatar(NobleBusinessManager.getNobleRoomAvatarUrl(serverUserMemberInfo.getVipId(), serverUserMemberInfo.isInvisible(), serverUserMemberInfo.getVipDate(), serverUserMemberInfo.getAvator()));

                                // The same map is both set as the member's extension and later
                                // passed to parseChatRoomMemberUpdateTime, so it must be built
                                // before that call.
                                Map<String, Object> map = mHomePartyUserListMode.parseMemberExtServer2Client(serverUserMemberInfo.getExt(),
                                        serverUserMemberInfo.getVipId(), serverUserMemberInfo.getVipDate(),
                                        serverUserMemberInfo.getIsInvisible() ? 1 : 0, serverUserMemberInfo.getInvisibleUid());
                                roomMember.setOnline(serverUserMemberInfo.isOnlineStat());
                                roomMember.setExtension(map);

                                roomMember.setInBlackList(serverUserMemberInfo.isBlacklisted());
                                roomMember.setMuted(serverUserMemberInfo.isMuted());
                                roomMember.setEnterTime(serverUserMemberInfo.getEnterTime());

                                mHomePartyUserListMode.parseChatRoomMemberUpdateTime(map, roomMember);
                                roomMember.setTempMuted(serverUserMemberInfo.isTempMuted());
                                roomMember.setTempMuteDuration(serverUserMemberInfo.getTempMuteTtl());
                                roomMembers.add(roomMember);
                            }
                        }
                    }
                }

                LogUtil.d("getRoomOnLineUserList 解析接口返回数据，总耗时：" + (System.currentTimeMillis() - startTime));

                if (getMvpView() != null) {
                    // The server message is passed whether or not isSuccess was true. The view
                    // gets true as the first argument in every branch of this query.
                    getMvpView().onGetRoomBlackList(true, response.getMessage(), roomMembers);
                }
            }
        });
    }

    /**
     * accId is sent back as a string in every callback so the view can match the result to the row
     * it concerns. Only a non-null, successful response counts as success.
     */
    public void removeUserFromBlackList(long accId, long roomId) {
        mRoomBaseModel.removeUserFromBlackList(accId, roomId, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onRemoveUserFromBlackList(false, e.getMessage(), String.valueOf(accId));
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (getMvpView() == null) {
                    return;
                }

                if (null != response && response.isSuccess()) {
                    getMvpView().onRemoveUserFromBlackList(true, response.getMessage(), String.valueOf(accId));
                } else {
                    getMvpView().onRemoveUserFromBlackList(false, response == null ? null : response.getMessage(), String.valueOf(accId));
                }
            }
        });
    }
}
