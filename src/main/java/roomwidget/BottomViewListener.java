package roomwidget;

/**
 * Clicks of the room's bottom bar (AbstractBottomView), handled by the room fragment.
 */
public interface BottomViewListener {

    void onSendMsgBtnClick(long targetId, String targetNick, boolean isP2p);

    void onOpenMicBtnClick();

    void onSendFaceBtnClick();

    void onSendGiftBtnClick();

    void onShareBtnClick();

    void onRemoteMuteBtnClick();

    void onBuShowMicInList();

    void onRoomMoreOperaClick();

    void onFansReqAudioConnClick();

    void onAnchorAudioConnRecvClick();

    void onRoomGameClick();
}
