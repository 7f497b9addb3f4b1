/*
 * Decides which function entries a room menu shows, and describes each one. getRoomFunctions maps
 * an integer room type to an ordered array of RoomFunctionEnum values. Some entries are kept or
 * dropped according to the user's role and the room's link state in RoomDataManager.
 * buildFunctionBean then turns one enum value into a RoomFunctionBean with an image resource and a
 * localized title. For video, camera flip and sound, the icon reflects live state read from
 * RoomDataManager, RtcEngineManager and the current user's id. The builder keeps no fields of its
 * own, so every result is a snapshot of that shared state taken at the moment of the call.
 */
package app.room.info;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.bean.RoomFunctionEnum;
import com.ixrovio.tmxq.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state, so one instance can be reused. Calling the same method twice can still
 * give different results if room or audio state has changed in between.
 */
public class RoomFunctionBuilder {

    /**
     * Finds the current user's queue entry by converting their uid to a String. It returns the
     * open icon only when the entry exists, has both a chat-room member and a mic record, and auto
     * link is on. If any one of these checks fails, the closed icon is returned.
     */
    private int getReversalIcon() {
        IMRoomQueueInfo mRoomQueueInfo = RoomDataManager.get()
                .getRoomQueueMemberInfoByAccount(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        if (mRoomQueueInfo != null
                && mRoomQueueInfo.mChatRoomMember != null
                && mRoomQueueInfo.mRoomMicInfo != null
                && RoomDataManager.get().isAutoLink()) {
            return R.mipmap.icon_room_reversal_open;
        }
        return R.mipmap.icon_room_reversal_close;
    }

    /**
     * Uses the same four-part condition as getReversalIcon but returns the video icons. The two
     * methods are separate, so changing the condition in one does not change the other.
     */
    private int getVideoIcon() {
        IMRoomQueueInfo mRoomQueueInfo = RoomDataManager.get()
                .getRoomQueueMemberInfoByAccount(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        if (mRoomQueueInfo != null
                && mRoomQueueInfo.mChatRoomMember != null
                && mRoomQueueInfo.mRoomMicInfo != null && RoomDataManager.get().isAutoLink()) {
            return R.mipmap.ic_room_video_open;
        }
        return R.mipmap.ic_room_video_close;
    }

    /**
     * Sets only the icon by state. The title set at the end is the same mute string whatever the
     * state.
     */
    private void bindSoundState(RoomFunctionBean roomFunctionBean) {
        // The owner's icon follows only the local RtcEngineManager mute, with no lookup of a queue
        // entry.
        if (RoomDataManager.get().isRoomOwner()) {
            if (RtcEngineManager.get().isMute()) {
                roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_off);
            } else {
                roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_on);
            }
        } else {
            // For anyone other than the owner, their own queue entry decides which mute sources
            // count.
            IMRoomQueueInfo mRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            if (mRoomQueueInfo != null && mRoomQueueInfo.mRoomMicInfo != null && mRoomQueueInfo.mChatRoomMember != null) {// 在麦上 根据麦上和本地开关共同处理
                // Either source can silence the icon. For example, with the mic record muted but
                // local audio unmuted, the icon is still sound off.
                if (mRoomQueueInfo.mRoomMicInfo.isMicMute() || RtcEngineManager.get().isMute()) {
                    roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_off);
                } else {
                    roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_on);
                }
            } else {// 不在麦上根据本地处理
                if (RtcEngineManager.get().isMute()) {
                    roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_off);
                } else {
                    roomFunctionBean.setImgRes(R.mipmap.icon_room_sound_on);
                }
            }
        }
        // Runs after every branch, so ROOM_SOUND always receives a title even though the switch in
        // buildFunctionBean sets none for it.
        roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.mute));
    }

    /**
     * Creates a new bean on every call, records the type first, then lets the switch choose the
     * icon and title. Most titles are read from the application context's resources at call time,
     * so they follow the current locale.
     */
    public RoomFunctionBean buildFunctionBean(RoomFunctionEnum functionEnum) {
        RoomFunctionBean roomFunctionBean = new RoomFunctionBean();
        roomFunctionBean.setFunctionType(functionEnum);
        // A null functionEnum is stored by setFunctionType and then makes this switch throw a
        // NullPointerException.
        switch (functionEnum) {
            case ROOM_REPORT:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_report);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.dialog_user_info_report_text));
                break;
            case ROOM_FEEDBACK:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_feedback);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.setting_feedback));
                break;
            case ROOM_MINIMIZE:
                roomFunctionBean.setImgRes(R.drawable.ic_room_minimize);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.minimize_text));
                break;
            case ROOM_SHARE:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_share);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.share_text));
                break;
            case ROOM_SETTING:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_setting);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_setting));
                break;
            case ROOM_PLAY_MUSIC:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_play_music);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.music_play));
                break;
            case ROOM_POKER:
                roomFunctionBean.setImgRes(R.mipmap.more_btn_poker);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_poker));
                break;
            case ROOM_FRUIT:
                roomFunctionBean.setImgRes(R.mipmap.ic_more_room_roulette);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.rollete));
                break;
            case ROOM_FISH:
                roomFunctionBean.setImgRes(R.drawable.ic_fishing);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.finish));
                break;
            case ROOM_PRIVATE_CHAT:
                roomFunctionBean.setImgRes(R.drawable.more_btn_private_chat);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.private_chat));
                // The unread count is read once, here, so the bean will not update when new
                // messages arrive unless it is rebuilt.
                int unReadMsgNum = CoreNotifier.getCore(IIMMessageCore.class).queryUnreadMsg();
                roomFunctionBean.setUnreadCount(unReadMsgNum);
                // A count of 0, or any lower value, leaves the tag off.
                roomFunctionBean.setTagEnable(unReadMsgNum > 0);
                break;
            case ROOM_LLTET:
                roomFunctionBean.setImgRes(R.mipmap.ic_more_room_fruit_loops);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_fruit));
                break;
            case ROOM_WHEEL:
                roomFunctionBean.setImgRes(R.mipmap.more_btn_ferris_wheel);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_ferris_wheel));
                break;
            case ROOM_FIRSTWHEEL:
                roomFunctionBean.setImgRes(R.drawable.more_btn_turntable);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_truntable));
                break;
            case ROOM_VIDEO:
                // The icon depends on the current user's mic and auto-link state through
                // getVideoIcon, while the title stays fixed.
                roomFunctionBean.setImgRes(getVideoIcon());
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.video));
                break;
            case ROOM_BEAUTY:
                roomFunctionBean.setImgRes(R.drawable.icon_room_beauty);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.live_beauty));
                break;
            case ROOM_REVERSAL:
                // Uses getReversalIcon, so the flip icon follows the same on-mic and auto-link
                // state as the video icon.
                roomFunctionBean.setImgRes(getReversalIcon());
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.camera_flip));
                break;
            case ROOM_SOUND:
                // Both the icon and the title come from bindSoundState, so this case sets neither
                // directly.
                bindSoundState(roomFunctionBean);
                break;
            case ROOM_REDBAG:
                roomFunctionBean.setImgRes(R.drawable.more_btn_room_lucky_bag);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.lucky_bags));
                break;
            case ROOM_SPEAK:
                // When there is no server room info, the bean keeps imgRes 0 and a null title.
                RoomInfo mRoomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
                if (mRoomInfo != null) {
                    // Only a switch value of exactly 1 shows the open state. For example, 0 or 2
                    // both take the closed icon and title.
                    if (mRoomInfo.getPublicChatSwitch() == 1) {
                        roomFunctionBean.setImgRes(R.drawable.icon_room_opera_public_screen_open);
                        roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_settings_public_screen_open));
                    } else {
                        roomFunctionBean.setImgRes(R.drawable.icon_room_opera_public_screen_close);
                        roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_settings_public_screen_close));
                    }
                }
                break;
            case ROOM_777:
                roomFunctionBean.setImgRes(R.mipmap.icon_slots);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.slots));
                break;
            case ROOM_DOWN_MIC:
                roomFunctionBean.setImgRes(R.mipmap.ic_room_hang_up);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.hang_up));
                break;
            case ROOM_LUCKDRAW:
                roomFunctionBean.setImgRes(R.drawable.icon_room_opera_lucky_wheel);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_settings_lucky_wheel));
                break;
            case ROOM_MIRRORING:
                roomFunctionBean.setImgRes(R.drawable.icon_room_mirroring_on);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.open_mirror));
                break;
            case ROOM_TICKET:
                roomFunctionBean.setImgRes(R.drawable.icon_room_admission_ticket);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_admission_ticket));
                break;

            // Reached by ROOM_QUIT and by any enum constant that has no case of its own, giving
            // the exit icon and title.
            default:
                roomFunctionBean.setImgRes(R.drawable.ic_quit_room);
                roomFunctionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.exit));
        }
        return roomFunctionBean;
    }

    /**
     * 获取房间功能菜单列表
     */
    public RoomFunctionEnum[] getRoomFunctions(int roomType) {
        // Entries are added in display order, and a new list is built on every call. Every value
        // these lists can contain has its own case in buildFunctionBean, except ROOM_QUIT, which
        // uses its default.
        List<RoomFunctionEnum> functionEnums = new ArrayList<>();
        // Room types 0 to 6 have their own lists. Any other value, negative ones included, gives
        // only report, minimize and quit.
        switch (roomType) {
            // A fixed list of 8 entries that depends on no room state.
            case 0:
                functionEnums.add(RoomFunctionEnum.ROOM_POKER);
                functionEnums.add(RoomFunctionEnum.ROOM_FRUIT);
                functionEnums.add(RoomFunctionEnum.ROOM_WHEEL);
                functionEnums.add(RoomFunctionEnum.ROOM_SETTING);
                functionEnums.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                functionEnums.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                functionEnums.add(RoomFunctionEnum.ROOM_FEEDBACK);
                functionEnums.add(RoomFunctionEnum.ROOM_SHARE);
                break;
            // Types 1, 2 and 3 share one list: 7 fixed entries plus up to 3 optional ones, so 7 to
            // 10 in all.
            case 1:
            case 2:
            case 3:
                functionEnums.add(RoomFunctionEnum.ROOM_POKER);
                functionEnums.add(RoomFunctionEnum.ROOM_LLTET);
                functionEnums.add(RoomFunctionEnum.ROOM_FRUIT);
                functionEnums.add(RoomFunctionEnum.ROOM_777);
                functionEnums.add(RoomFunctionEnum.ROOM_WHEEL);
                functionEnums.add(RoomFunctionEnum.ROOM_FISH);
                functionEnums.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                // Settings are listed only for room admins.
                if (RoomDataManager.get().isRoomAdmin()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_SETTING);
                }
                // Beauty here needs both the owner on mic and auto link. Type 4 checks only the
                // owner on mic, and types 5 and 6 check only auto link.
                if (RoomDataManager.get().isOwnerOnMic() && RoomDataManager.get().isAutoLink()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                // ROOM_REDBAG is appended last, and only when DisplayUtils.canShowValnoTo returns
                // true.
                if (DisplayUtils.canShowValnoTo()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_REDBAG);
                }
                break;
            // Type 4 has 12 fixed entries and up to 3 optional ones, so 12 to 15 in all.
            case 4:
                functionEnums.add(RoomFunctionEnum.ROOM_POKER);
                functionEnums.add(RoomFunctionEnum.ROOM_777);
                functionEnums.add(RoomFunctionEnum.ROOM_LLTET);
                functionEnums.add(RoomFunctionEnum.ROOM_FRUIT);
                functionEnums.add(RoomFunctionEnum.ROOM_WHEEL);
                // ROOM_FIRSTWHEEL appears only for the room owner, between the wheel and fish
                // entries.
                if (RoomDataManager.get().isRoomOwner()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_FIRSTWHEEL);
                }
                functionEnums.add(RoomFunctionEnum.ROOM_FISH);
                functionEnums.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                functionEnums.add(RoomFunctionEnum.ROOM_REVERSAL);
                functionEnums.add(RoomFunctionEnum.ROOM_SOUND);
                functionEnums.add(RoomFunctionEnum.ROOM_SPEAK);
                // Unlike types 1 to 3, auto link is not checked here.
                if (RoomDataManager.get().isOwnerOnMic()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                functionEnums.add(RoomFunctionEnum.ROOM_SETTING);
                functionEnums.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                if (DisplayUtils.canShowValnoTo()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_REDBAG);
                }
                break;
            // Type 5 starts with video, and gives 6 or 7 entries depending on auto link.
            case 5:
                functionEnums.add(RoomFunctionEnum.ROOM_VIDEO);
                functionEnums.add(RoomFunctionEnum.ROOM_REVERSAL);
                functionEnums.add(RoomFunctionEnum.ROOM_SOUND);
                if (RoomDataManager.get().isAutoLink()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                functionEnums.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                functionEnums.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                functionEnums.add(RoomFunctionEnum.ROOM_FEEDBACK);
                break;
            // Type 6 puts settings first and adds the hang-up entry after beauty, giving 7 or 8
            // entries.
            case 6:
                functionEnums.add(RoomFunctionEnum.ROOM_SETTING);
                functionEnums.add(RoomFunctionEnum.ROOM_VIDEO);
                functionEnums.add(RoomFunctionEnum.ROOM_REVERSAL);
                functionEnums.add(RoomFunctionEnum.ROOM_SOUND);
                if (RoomDataManager.get().isAutoLink()) {
                    functionEnums.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                functionEnums.add(RoomFunctionEnum.ROOM_DOWN_MIC);
                functionEnums.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                functionEnums.add(RoomFunctionEnum.ROOM_FEEDBACK);
                break;

            // The fallback list ends with ROOM_QUIT, which buildFunctionBean renders through its
            // default branch.
            default:
                functionEnums.add(RoomFunctionEnum.ROOM_REPORT);
                functionEnums.add(RoomFunctionEnum.ROOM_MINIMIZE);
                functionEnums.add(RoomFunctionEnum.ROOM_QUIT);
                break;
        }
        // Passing a zero-length array makes toArray allocate a new array of the exact size, for
        // example 8 elements for room type 0.
        return functionEnums.toArray(new RoomFunctionEnum[]{});
    }
}
