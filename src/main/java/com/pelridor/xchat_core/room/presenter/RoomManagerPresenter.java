/*
 * Loads a room's admin list through RoomBaseModel and sends it to IRoomManagerView as NIM
 * ChatRoomMember objects. It can also remove a user from the admin list. Each record's server type
 * is mapped with HomePartyUserListModel, and only records that map to MemberType.ADMIN are kept.
 * This presenter does not remove repeats across calls. It also copies the nick and avatar straight
 * from the server record. Each callback checks that the view is still attached before using it.
 */
package com.pelridor.xchat_core.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;
import com.pelridor.xchat_core.room.model.HomePartyUserListModel;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_core.room.view.IRoomManagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomManagerPresenter extends BasePresenter<IRoomManagerView> {

    private final String TAG = RoomManagerPresenter.class.getSimpleName();

    private final RoomBaseModel mRoomBaseModel;
    private final HomePartyUserListModel mHomePartyUserListMode;

    public RoomManagerPresenter() {
        mRoomBaseModel = new RoomBaseModel();
        mHomePartyUserListMode = new HomePartyUserListModel();
    }

    /**
     * 查询语音房管理员列表
     *
     * @param limit
     * @param roomUid
     */
    public void queryRoomAdminList(int limit, long roomUid) {
        // The callback is declared with the raw HttpCallback type, so the generic response type is
        // not checked where it is passed to the model.
        HttpManager.HttpCallback httpCallback = new HttpManager.HttpCallback<ServiceResult<List<ServerUserMemberInfo>>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onGetRoomAdminList(true, e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<ServerUserMemberInfo>> response) {
                LogUtil.d("getRoomOnLineUserList-onResponse-result:" + response);
                // A null response skips all parsing and goes to the else branch, which sends null
                // for both the message and the list.
                if (null != response) {
                    long startTime = System.currentTimeMillis();
                    // The list starts empty, so a failed or empty reply reaches the view as an
                    // empty list, not null.
                    List<ChatRoomMember> roomMembers = new ArrayList<ChatRoomMember>();
                    if (response.isSuccess()) {
                        if (!CollectionUtils2.isEmpty(response.getData())) {
                            for (ServerUserMemberInfo serverUserMemberInfo : response.getData()) {

                                //只保留管理员
                                if (mHomePartyUserListMode.parseMemberTypeServer2Client(serverUserMemberInfo.getType()) != MemberType.ADMIN) {
                                    // The type is parsed again when it is stored below. Any record
                                    // whose type does not map to ADMIN is skipped before any
                                    // member object is built.
                                    continue;
                                }

                                ChatRoomMember roomMember = new ChatRoomMember();
                                roomMember.setRoomId(String.valueOf(serverUserMemberInfo.getRoomid()));
                                roomMember.setAccount(serverUserMemberInfo.getAccid());
                                roomMember.setMemberType(mHomePartyUserListMode.parseMemberTypeServer2Client(serverUserMemberInfo.getType()));
                                roomMember.setMemberLevel(serverUserMemberInfo.getLevel());
                                // The nick and avatar are stored as the server sent them, with no
                                // NobleBusinessManager adjustment.
                                roomMember.setNick(serverUserMemberInfo.getNick());
                                roomMember.setAvatar(serverUserMemberInfo.getAvator());

                                // The invisibility flag is turned into 1 or 0 before it is passed
                                // to the ext parser.
                                Map<String, Object> map = mHomePartyUserListMode.parseMemberExtServer2Client(serverUserMemberInfo.getExt(),
                                        serverUserMemberInfo.getVipId(), serverUserMemberInfo.getVipDate(),
                                        serverUserMemberInfo.getIsInvisible() ? 1 : 0, serverUserMemberInfo.getInvisibleUid());
                                roomMember.setExtension(map);

                                roomMember.setOnline(serverUserMemberInfo.isOnlineStat());
                                roomMember.setInBlackList(serverUserMemberInfo.isBlacklisted());
                                roomMember.setMuted(serverUserMemberInfo.isMuted());
                                roomMember.setEnterTime(serverUserMemberInfo.getEnterTime());

                                // This reads the extension map built above, so the map has to be
                                // created first.
                                mHomePartyUserListMode.parseChatRoomMemberUpdateTime(map, roomMember);
                                roomMember.setTempMuted(serverUserMemberInfo.isTempMuted());
                                roomMember.setTempMuteDuration(serverUserMemberInfo.getTempMuteTtl());
                                roomMembers.add(roomMember);
                            }
                        }
                    }
                    LogUtil.d("getRoomOnLineUserList 解析接口返回数据，总耗时：" + (System.currentTimeMillis() - startTime));
                    if (getMvpView() != null) {
                        // The server message is passed even when isSuccess was false. In that case
                        // roomMembers stays empty.
                        getMvpView().onGetRoomAdminList(true, response.getMessage(), roomMembers);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().onGetRoomAdminList(true, null, null);
                    }
                }
            }
        };
        // The fourth argument is passed as null.
        mRoomBaseModel.queryRoomAdminList(limit, roomUid, httpCallback, null);
    }

    /**
     * 从管理员列表中移除用户
     *
     * @param accId
     * @param roomId
     */
    public void removeUserFromAdminList(long accId, long roomId) {
        // The server's ServerUserMemberInfo payload is ignored. Only success or failure, the
        // message and accId reach the view.
        mRoomBaseModel.removeUserFromAdminList(accId, roomId, new HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onRemoveUserFromAdminList(false, e.getMessage(), String.valueOf(accId));
                }
            }

            @Override
            public void onResponse(ServiceResult<ServerUserMemberInfo> response) {
                if (getMvpView() == null) {
                    return;
                }

                // Success requires a non-null response with isSuccess true. Anything else,
                // including a null response, is reported as a failure.
                if (null != response && response.isSuccess()) {
                    getMvpView().onRemoveUserFromAdminList(true, response.getMessage(), String.valueOf(accId));
                } else {
                    getMvpView().onRemoveUserFromAdminList(false, response == null ? null : response.getMessage(), String.valueOf(accId));
                }
            }
        });
    }
}
