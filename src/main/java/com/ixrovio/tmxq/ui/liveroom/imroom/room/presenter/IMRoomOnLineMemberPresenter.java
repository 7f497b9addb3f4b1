/*
 * Fetches a room's online members and turns them into the list shown by a ChatMemberView.
 * loadRoomMembers is a plain paged fetch. loadRoomMembersWithVip builds a list of VIP entries,
 * then one header item, then ordinary audience entries. It keeps the VIP sublist and the header
 * between calls, so later pages can be merged into the list already shown. A load of type 1 resets
 * that state, and any other type extends the list the caller passes in, so appending relies on the
 * state left by an earlier type-1 load.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.im.IMReportResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.OnlineUserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.util.ArrayList;
import java.util.List;

import app.room.view.ChatMemberView;

public class IMRoomOnLineMemberPresenter extends BasePresenter<ChatMemberView> {

    private final String tag = IMRoomOnLineMemberPresenter.class.getSimpleName();
    /**
     * A single model instance serves every request this presenter makes.
     */
    private final IMRoomModel roomModel;
    /**
     * These are the VIP entries currently at the top of the shown list. Their count is the index
     * where VIPs from a later page are inserted, and the field is cleared on every first load.
     */
    private List<IMRoomOnlineMember> vipMembers;
    /**
     * This is the header item placed between the VIPs and the audience. It is created once, and
     * its VIP and audience counts carry across pages.
     */
    private IMRoomOnlineMember headerMember;

    public IMRoomOnLineMemberPresenter() {
        roomModel = new IMRoomModel();
    }

    /**
     * A null reply, a failed reply or an empty page is reported as a failure. Otherwise the
     * members are converted with resultList passed along, and type is echoed back so the view can
     * tell which load the result belongs to.
     */
    public void loadRoomMembers(int type, int page, List<IMRoomOnlineMember> resultList) {
        roomModel.getRoomMembers(page, new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().onRequestChatMemberByPageFail("网络异常", type);
                }
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> imReportResult) {
                if (getMvpView() != null) {
                    if (imReportResult == null) {
                        getMvpView().onRequestChatMemberByPageFail(BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error), type);
                        return;
                    }
                    if (!imReportResult.isSuccess()) {
                        getMvpView().onRequestChatMemberByPageFail(imReportResult.getErrmsg(), type);
                        return;
                    }
                    List<IMRoomMember> imRoomMembers = imReportResult.getData();
                    if (CollectionUtils2.isEmpty(imRoomMembers)) {
                        getMvpView().onRequestChatMemberByPageFail(XChatApplication.companion.getString(R.string.no_list_data), type);
                        return;
                    }
                    List<IMRoomOnlineMember> imRoomOnlineMembers = roomModel.memberToOnlineMember(imRoomMembers, false, resultList);
                    getMvpView().onRequestChatMemberByPageSuccess(imRoomOnlineMembers,type);
                }
            }
        });
    }

    /**
     * 请求在线用户数据
     *
     * @param memberLoadType 1 为首次加载，其余为追加
     * @param resultList     已展示的列表
     */
    public void loadRoomMembersWithVip(int memberLoadType, List<IMRoomOnlineMember> resultList) {
        roomModel.getRoomMembersWithVip(memberLoadType, new HttpManager.HttpCallback<IMReportResult<OnlineUserInfo>>() {

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().onRequestChatMemberByPageFail("网络异常", memberLoadType);
                }
            }

            @Override
            public void onResponse(IMReportResult<OnlineUserInfo> imReportResult) {
                // Any exception while building the list is logged and reported to the view as a
                // failure.
                try {
                    if (getMvpView() != null) {
                        if (imReportResult.getData() == null) {
                            getMvpView().onRequestChatMemberByPageFail(BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error), memberLoadType);
                            return;
                        }
                        // count covers both lists of this reply only, and it is read before the
                        // success check. If either list is null, the size call throws and the
                        // catch below reports a network error.
                        int count = imReportResult.getData().getMemberList().size()
                                + imReportResult.getData().getVipMemberList().size();

                        if (!imReportResult.isSuccess()) {
                            getMvpView().onRequestChatMemberByPageFail(imReportResult.getErrmsg(), memberLoadType);
                            return;
                        }
                        List<IMRoomMember> memberList = imReportResult.getData().getMemberList();
                        List<IMRoomMember> vipList = imReportResult.getData().getVipMemberList();
                        // An empty reply is a failure only on a first load. An empty later page
                        // falls through and sends the current list back unchanged.
                        if (CollectionUtils2.isEmpty(memberList) && CollectionUtils2.isEmpty(vipList) && memberLoadType == 1) {
                            getMvpView().onRequestChatMemberByPageFail(XChatApplication.companion.getString(R.string.no_list_data), memberLoadType);
                            return;
                        }
                        if (headerMember == null) {
                            headerMember = new IMRoomOnlineMember();
                            // 10010 为列表头部的条目类型
                            headerMember.setItemType(10010);
                        }
                        boolean hasAddAd = false;
                        List<IMRoomOnlineMember> resultMemberList = new ArrayList<IMRoomOnlineMember>();
                        if (memberLoadType == 1) {
                            headerMember.setAudienceCount(0);
                            headerMember.setVipCount(0);
                            // Clearing vipMembers means that VIPs from later pages are merged only
                            // if a first load returned some.
                            vipMembers = null;
                            if (!CollectionUtils2.isEmpty(memberList)) {
                                List<IMRoomOnlineMember> audienceList = roomModel.memberToOnlineMember(memberList, false, null);//观众
                                if (!CollectionUtils2.isEmpty(audienceList)) {
                                    headerMember.setAudienceCount(audienceList.size());
                                    headerMember.setItemType(10010);
                                    // The header goes in front of the audience entries, and
                                    // hasAddAd records this so the VIP branch does not add the
                                    // header a second time.
                                    resultMemberList.add(headerMember);
                                    resultMemberList.addAll(audienceList);
                                    hasAddAd = true;
                                }
                            }
                            LogUtil.d("serviceResult77777777777");
                            if (!CollectionUtils2.isEmpty(vipList)) {
                                List<IMRoomOnlineMember> vipOnlineList = roomModel.memberToOnlineMember(vipList, false, null);//VIP
                                if (!CollectionUtils2.isEmpty(vipOnlineList)) {
                                    // VIPs are inserted at index 0, ahead of the header and
                                    // audience. For example, 2 VIPs and 3 audience members give
                                    // [V1, V2, header, A1, A2, A3], with vipCount 2 and
                                    // audienceCount 3.
                                    resultMemberList.addAll(0, vipOnlineList);
                                }
                                vipMembers = vipOnlineList;
                                if (headerMember != null) {
                                    headerMember.setVipCount(vipMembers.size());
                                    // When there is no audience, the header still follows the VIP
                                    // block so that the VIP count is shown.
                                    if (!hasAddAd) {
                                        headerMember.setItemType(10010);
                                        resultMemberList.add(headerMember);
                                    }
                                }
                            }
                            LogUtil.d("serviceResult888888888");
                        } else {
                            // Appending starts from a copy of the shown list, whose first
                            // vipMembers.size() entries are expected to be the VIPs.
                            resultMemberList.addAll(resultList);
                            if (!CollectionUtils2.isEmpty(vipMembers) && !CollectionUtils2.isEmpty(vipList)) {
                                List<IMRoomOnlineMember> vipOnlineList = roomModel.memberToOnlineMember(vipList, false, null);//VIP
                                // New VIPs go right after the existing VIP block, before the
                                // header. Continuing the example, one new VIP is inserted at index
                                // 2, giving [V1, V2, V3, header, ...] with vipCount 3.
                                resultMemberList.addAll(vipMembers.size(), vipOnlineList);
                                vipMembers.addAll(vipOnlineList);
                                headerMember.setVipCount(vipMembers.size());
                            }

                            if (!CollectionUtils2.isEmpty(memberList)) {
                                // The header is added only when the shown list does not already
                                // contain it, so it appears once.
                                if (!resultList.contains(headerMember)) {
                                    resultMemberList.add(headerMember);
                                }
                                List<IMRoomOnlineMember> audienceList = roomModel.memberToOnlineMember(memberList, false, null);//观众
                                resultMemberList.addAll(audienceList);
                                // The audience count adds up across pages, so 3 shown plus 2 new
                                // gives 5.
                                headerMember.setAudienceCount(headerMember.getAudienceCount() + audienceList.size());
                            }
                        }
                        // If the current user is a room admin, each entry flagged isAdmin is
                        // registered in RoomDataManager through addAdminMember.
                        if (RoomDataManager.get().isRoomAdmin() && !resultMemberList.isEmpty()) {
                            for (IMRoomOnlineMember imRoomOnlineMember : resultMemberList) {
                                if (imRoomOnlineMember.isAdmin) {
                                    RoomDataManager.get().addAdminMember(imRoomOnlineMember.imRoomMember);
                                }
                            }
                        }
                        // The view receives the full merged list, this reply's member count, the
                        // load type and the shared header item.
                        getMvpView().showChatMemberPage(resultMemberList, count, memberLoadType, headerMember);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, "requestVipMember ERROR:" + e.getMessage());
                    if (getMvpView() != null) {
                        getMvpView().onRequestChatMemberByPageFail(BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error), memberLoadType);
                    }
                }
            }
        });
    }
}
