/*
 * Holds the room's combo-gift state in one lazily created shared instance and forwards
 * combo-sender events to a single registered listener. Callers read and write the combo range,
 * gift id and combo id through plain accessors, and clear and release reset the range and gift id.
 * Each synchronized notify method checks for a listener first. With none set, the call does
 * nothing and a returning method yields its default of false or null. Setting a new listener
 * replaces the previous one.
 */
package com.pelridor.xchat_core.gift;

import android.os.Handler;

import java.util.List;

public class RoomComboGiftDataManager {
    private final String TAG = RoomComboGiftDataManager.class.getSimpleName();

    private static RoomComboGiftDataManager instance = null;

    /**
     * The combo range starts as 0 to 1, and clear restores these same values, so a reset range
     * reads start 0, end 1.
     */
    private int comboRangStart = 0;
    private int comboRangEnd = 1;
    private long comboGiftId = 0;
    private long comboId = 0;
    /**
     * Only one listener is kept. It receives every notify call below and is not removed by clear
     * or release.
     */
    private ComboGiftEventListener comboGiftEventListener;

    public void setComboGiftEventListener(ComboGiftEventListener comboGiftEventListener){
        this.comboGiftEventListener = comboGiftEventListener;
    }
    public interface ComboGiftEventListener{
        void setMicAccountList(List<Long> accounts);

        boolean refreshComboSenderStatus(GiftInfo giftInfo, List<Long> uids, long count, int comboCount,
                                         boolean showWithUidAll, boolean hasAllMicRefresh);

        void clearUidComboInfos();

        void clearAndUpdateVisibility();

        void initComBoInfoForMultiNoAllMic(GiftInfo initGiftInfo,int count);

        ComboInfo genMultiNoAllMicComboId(long uid, int comboGiftNo);

        void restartTimeCountProgressAnim();

        }

    private Handler mHandler = null;
    public static final int MSG_WHAT_UPDATE_COMBO_SENDER_DATA = 0;
    private RoomComboGiftDataManager(){
        init();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RoomComboGiftDataManager get() {

        if(null == instance){
            instance = new RoomComboGiftDataManager();
        }
        return instance;
    }



    private void init(){
    }


    public int getComboRangStart() {
        return comboRangStart;
    }

    public void setComboRangStart(int comboRangStart) {
        this.comboRangStart = comboRangStart;
    }

    public int getComboRangEnd() {
        return comboRangEnd;
    }

    public void setComboRangEnd(int comboRangEnd) {
        this.comboRangEnd = comboRangEnd;
    }

    public long getComboGiftId() {
        return comboGiftId;
    }

    public void setComboGiftId(long comboGiftId) {
        this.comboGiftId = comboGiftId;
    }
    public long getComboId() {
        return comboId;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    public void release(){
        clear();
    }

    /**
     * Resets the gift id and range to their initial values, while comboId keeps whatever was last
     * set.
     */
    public void clear(){
        comboGiftId = 0;
        comboRangEnd = 1;
        comboRangStart = 0;
    }

    public synchronized void updateMicMemberInfoForComboSender(List<Long> accountList) {
        if (comboGiftEventListener != null) {
            comboGiftEventListener.setMicAccountList(accountList);
        }
    }


    /**
     * Returns the listener's answer, which the local name treats as whether the gift loops, or
     * false when no listener is set. isCombo is passed on as the listener's showWithUidAll
     * argument.
     */
    public synchronized boolean notifyRefreshComboSenderStatus(GiftInfo giftInfo,
                                                               List<Long> uids,
                                                               long count, int comboCount,
                                                               boolean isCombo
            , boolean isAllMicUserRefresh) {
        boolean isLoopGift = false;
        if (comboGiftEventListener != null) {
            isLoopGift = comboGiftEventListener.refreshComboSenderStatus(giftInfo, uids, count, comboCount,
                    isCombo, isAllMicUserRefresh);
        }
        return isLoopGift;
    }


    public synchronized void notifyRestartTimeCountProgressAnim() {
        if (comboGiftEventListener != null) {
            comboGiftEventListener.restartTimeCountProgressAnim();
        }
    }


    public synchronized void notifyClearAndUpdateVisibility() {
        if (comboGiftEventListener != null) {
            comboGiftEventListener.clearAndUpdateVisibility();
        }
    }



    /**
     * Returns null when no listener is set, so callers must handle a missing ComboInfo.
     */
    public synchronized ComboInfo notifyGenMultiNoAllMicComboId(long count, int comboGiftNo) {
        ComboInfo comboInfo = null;
        if (comboGiftEventListener != null) {
            comboInfo = comboGiftEventListener.genMultiNoAllMicComboId(count, comboGiftNo);
        }
        return comboInfo;
    }


    public synchronized void notifyInitComBoInfoForMultiNoAllMic(GiftInfo giftInfo, int count) {
        if (comboGiftEventListener != null) {
            comboGiftEventListener.initComBoInfoForMultiNoAllMic(giftInfo,count);
        }
    }

    /**
     * Like the other notify methods, this holds the manager's lock while the listener runs, so a
     * slow listener delays every other synchronized call until it returns.
     */
    public synchronized void notifyClearUidComboInfos() {
        if (comboGiftEventListener != null) {
            comboGiftEventListener.clearUidComboInfos();
        }
    }

}
