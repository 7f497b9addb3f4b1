/*
 * Builds the entries of an in-room function menu. getFunctionsForIndex picks an ordered set of
 * RoomFunctionEnum values for a numeric menu index, and createFunctionItem turns one value into a
 * RoomFunctionBean carrying an icon resource and a localized title. Some lists and several items
 * depend on live room state read from AvRoomDataManager, RoomDataManager, RtcEngineManager and the
 * IM core at the moment of the call, so results reflect that state only as of the call. The class
 * keeps no fields, and the two public methods do not call each other, so they can be used in any
 * order.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper: two instances give the same results for the same room state, because every
 * input comes from the method argument or from the shared singletons read inside each method.
 */
public class RoomFunctionHelper {
    public RoomFunctionHelper() {}

    /**
     * @return 翻转图片
     */
    private int getReversalIcon(){
        // Looks up the current user's seat in the room queue by uid converted to a String; a null
        // result means the user holds no queue entry.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(
                CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        // The open icon is chosen only when all four hold: a queue entry exists, it has both a
        // chat-room member and mic info, and auto link is on; any missing piece falls back to the
        // closed icon.
        return queueInfo != null && queueInfo.mChatRoomMember != null && queueInfo.mRoomMicInfo != null
                && AvRoomDataManager.get().isAutoLink() ? R.mipmap.icon_room_reversal_open :
                R.mipmap.icon_room_reversal_close;
    }

    private int getVideoIcon() {
        // Uses the same lookup and the same four-part condition as getReversalIcon, so the video
        // and flip icons always switch between open and closed together.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(
                CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        return queueInfo != null && queueInfo.mChatRoomMember != null && queueInfo.mRoomMicInfo != null
                && AvRoomDataManager.get().isAutoLink() ? R.mipmap.ic_room_video_open :
                R.mipmap.ic_room_video_close;
    }

    private void applySoundState(RoomFunctionBean functionBean){
        // The room owner's icon depends only on the local RTC mute flag, with no queue lookup.
        if (AvRoomDataManager.get().isRoomOwner()) {//当前用户是主播本人!只需查看麦克风状态和个人的闭音状态即可
            functionBean.setImgRes(RtcEngineManager.get().isMute() ? R.mipmap.icon_room_sound_off : R.mipmap.icon_room_sound_on);
        } else {
            RoomQueueInfo queueInfo = AvRoomDataManager.get()
                    .getRoomQueueMemberInfoByAccount(String.valueOf(
                            CoreManager.getCore(IAuthCore.class).getCurrentUid()));
            // A non-owner counts as seated only when the queue entry carries both mic info and
            // member data; otherwise the RTC flag alone decides, as for the owner.
            if (queueInfo != null && queueInfo.mRoomMicInfo != null && queueInfo.mChatRoomMember != null) {
                // For a seated user either mute source turns the icon off; for example, a mic that
                // is unmuted in the queue but muted in the RTC engine still shows sound off.
                if (queueInfo.mRoomMicInfo.isMicMute() || RtcEngineManager.get()
                        .isMute()) { //当前用户为上麦用户
                    functionBean.setImgRes(R.mipmap.icon_room_sound_off);
                } else {
                    functionBean.setImgRes(R.mipmap.icon_room_sound_on);
                }
            } else {
                functionBean.setImgRes(RtcEngineManager.get().isMute() ? R.mipmap.icon_room_sound_off : R.mipmap.icon_room_sound_on);
            }
        }
        // The title is set after the branches and is the same whichever icon was chosen.
        functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.mute));
    }

    /**
     * Creates a fresh bean for one menu entry, setting its function type first so it is present
     * even when a case sets nothing else.
     */
    public RoomFunctionBean createFunctionItem(RoomFunctionEnum functionEnum){
        RoomFunctionBean functionBean = new RoomFunctionBean();
        functionBean.setFunctionType(functionEnum);
        switch (functionEnum){
            case ROOM_SETTING:
                functionBean.setImgRes(R.mipmap.ic_room_setting);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_setting));
                break;
            case ROOM_REPORT:
                functionBean.setImgRes(R.mipmap.ic_room_report);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.dialog_user_info_report_text));
                break;
            case ROOM_MINIMIZE:
                functionBean.setImgRes(R.drawable.ic_room_minimize);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.minimize_text));
                break;
            case ROOM_SHARE:
                functionBean.setImgRes(R.mipmap.ic_room_share);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.share_text));
                break;
            // Java picks switch cases by value, not by position, so this default in the middle
            // still only catches enum values not named below, such as ROOM_QUIT; its break keeps
            // it from falling into ROOM_FEEDBACK.
            default:
                functionBean.setImgRes(R.drawable.ic_quit_room);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.exit));
                break;
            case ROOM_FEEDBACK:
                functionBean.setImgRes(R.mipmap.ic_room_feedback);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.setting_feedback));
                break;
            case ROOM_PLAY_MUSIC:
                functionBean.setImgRes(R.mipmap.ic_room_play_music);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.music_play));
                break;
            case ROOM_SPEAK:
                functionBean.setImgRes(R.drawable.icon_room_speak);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.send_text));
                break;
            case ROOM_REVERSAL:
                // The flip icon is computed from room state at creation time, so a bean built
                // earlier is not updated when the seat or auto-link state changes.
                functionBean.setImgRes(getReversalIcon());
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.camera_flip));
                break;
            case ROOM_SOUND:
                // applySoundState sets both icon and title itself, so no title is set here.
                applySoundState(functionBean);
                break;
            case ROOM_DOWN_MIC:
                functionBean.setImgRes(R.mipmap.ic_room_hang_up);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.hang_up));
                break;
            case ROOM_TICKET:
                functionBean.setImgRes(R.drawable.icon_room_admission_ticket);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_admission_ticket));
                break;
            case ROOM_VIDEO:
                functionBean.setImgRes(getVideoIcon());
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.video));
                break;
            case ROOM_MIRRORING:
                functionBean.setImgRes(R.drawable.icon_room_mirroring_on);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.open_mirror));
                break;
            case ROOM_PRIVATE_CHAT:
                functionBean.setImgRes(R.mipmap.ic_private_chat);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.private_chat));
                // The red tag is enabled only for a positive unread count; a count of zero leaves
                // it disabled.
                boolean enable =
                        CoreManager.getCore(IIMMessageCore.class).queryUnreadMsg() > 0;
                functionBean.setTagEnable(enable);
                break;
            case ROOM_BEAUTY:
                functionBean.setImgRes(R.drawable.icon_room_beauty);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.live_beauty));
                break;
            case ROOM_FRUIT:
                functionBean.setImgRes(R.drawable.routle);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.rollete));
                break;
            case ROOM_POKER:
                functionBean.setImgRes(R.mipmap.more_btn_poker);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_poker));
                break;
            case ROOM_LLTET:
                functionBean.setImgRes(R.mipmap.ic_more_room_fruit_loops);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_fruit));
                break;
            case ROOM_WHEEL:
                functionBean.setImgRes(R.mipmap.more_btn_ferris_wheel);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_ferris_wheel));
                break;
            case ROOM_FIRSTWHEEL:
                functionBean.setImgRes(R.drawable.more_btn_turntable);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.tv_truntable));
                break;
            case ROOM_LUCKDRAW:
                functionBean.setImgRes(R.drawable.icon_room_opera_lucky_wheel);
                functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_settings_lucky_wheel));
                break;
            case ROOM_REDBAG:
                // When the check fails, the bean keeps only its function type, with image and
                // title left at whatever RoomFunctionBean starts with.
                if (CommonUtils.isValnoToAllowed()) {
                    functionBean.setImgRes(R.mipmap.ic_more_room_lucky_bag);
                    functionBean.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.lucky_bags));
                }
                break;
        }
        return functionBean;
    }

    /**
     * 获取标识菜单功能的枚举类型
     *
     * Return the function types of the menu for index.
     */
    public RoomFunctionEnum[] getFunctionsForIndex(int index){
        // Insertion order here is the order of the returned array; conditional entries are
        // inserted in the middle, so they shift the positions of later items.
        List<RoomFunctionEnum> roomFunctionBeenList = new ArrayList<>();
        switch (index){
            // Index 0 gives a fixed list of eight entries with no state checks.
            case 0:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_POKER);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FRUIT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_WHEEL);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SETTING);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FEEDBACK);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SHARE);
                break;
            // Indexes 1 to 3 share one list of seven entries, or eight when the beauty entry is
            // added.
            case 1:
            case 2:
            case 3:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_POKER);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_LLTET);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FRUIT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_WHEEL);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REDBAG);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                // Beauty is offered here only when the owner is on the mic and auto link is on,
                // both read from AvRoomDataManager.
                if (AvRoomDataManager.get().isOwnerOnMic() && AvRoomDataManager.get().isAutoLink()) {
                    roomFunctionBeenList.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SHARE);
                break;
            case 4:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_POKER);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_LLTET);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FRUIT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_WHEEL);
                // This index reads owner and on-mic state from RoomDataManager rather than
                // AvRoomDataManager, unlike the other cases.
                if(RoomDataManager.get().isRoomOwner()){
                    roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FIRSTWHEEL);
                }
                // Index 4 yields ten unconditional entries plus up to two conditional ones, so its
                // length is 10, 11 or 12.
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REDBAG);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REVERSAL);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SOUND);
                if (RoomDataManager.get().isOwnerOnMic()) {
                    roomFunctionBeenList.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SHARE);
                break;
            case 5:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_VIDEO);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REVERSAL);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SOUND);
                // For index 5, beauty depends on auto link alone, with no owner or mic check; the
                // list holds seven or eight entries.
                if(AvRoomDataManager.get().isAutoLink()){
                    roomFunctionBeenList.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PLAY_MUSIC);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SHARE);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FEEDBACK);
                break;
            case 6:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SETTING);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_VIDEO);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REVERSAL);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SOUND);
                // Index 6 applies the same auto-link rule as index 5 and differs by starting with
                // settings and offering hang-up instead of music and share.
                if(AvRoomDataManager.get().isAutoLink()){
                    roomFunctionBeenList.add(RoomFunctionEnum.ROOM_BEAUTY);
                }
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_DOWN_MIC);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_PRIVATE_CHAT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_FEEDBACK);
                break;
            // Any index outside 0 to 6, including negative values, gets this four-entry list
            // ending with the quit entry.
            default:
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_REPORT);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_MINIMIZE);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_SHARE);
                roomFunctionBeenList.add(RoomFunctionEnum.ROOM_QUIT);
                break;
        }
        // Passing a zero-length array makes toArray allocate a new array of exactly the list's
        // size, so each call returns its own array.
        return roomFunctionBeenList.toArray(new RoomFunctionEnum[0]);
    }
}
