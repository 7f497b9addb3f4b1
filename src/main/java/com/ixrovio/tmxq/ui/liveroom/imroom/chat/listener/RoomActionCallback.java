/*
 * Callbacks through which room UI reports each button action to its host; only onSendMsgBtnClick
 * carries data.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.listener;

public interface RoomActionCallback {

    void onSendMsgBtnClick(long uid, String sendMsg, boolean isPublicRoom);

    void onRoomMoreOperaClick();

    void onSendFaceBtnClick();

    void onSendGiftBtnClick();

    void onOpenMicBtnClick();

    void onRemoteMuteBtnClick();

    void onPublicRoomMsgBtnClick();

    void onAnchorAudioConnRecvClick();

    void onFansReqAudioConnClick();

    void onBuShowMicInList();

    void onShareBtnClick();

}
