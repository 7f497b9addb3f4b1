/*
 * Pairs a room mode number with its mic seat count.
 */
package com.pelridor.xchat_core.bean;

/**
 * 类的功能：房间模式：
 * modetype：0：普通模式：一到八，八麦
 * modetype：1：一到八， 1到6  ,即6麦
 * modetype：2：1到8 无5， 即7麦
 */
public class RoomModeBean {
    private int micCount;  //具体的麦位个数
    private int modetype;  //房间模式

    /**
     * Takes the count and the mode separately and does not check them against the table above, so
     * a caller passing (6, 1) must keep the two consistent.
     */
    public RoomModeBean(int count, int type) {
        this.micCount = count;
        this.modetype = type;
    }

    public int getMicCount() {
        return micCount;
    }

    public void setMicCount(int micCount) {
        this.micCount = micCount;
    }

    public int getModetype() {
        return modetype;
    }

    public void setModetype(int modetype) {
        this.modetype = modetype;
    }
}
