/*
 * A serializable holder of four plain fields with getters and setters and no logic; each value is
 * what was last set.
 */
package com.pelridor.xchat_core.room.blinddate;

import java.io.Serializable;
import java.util.List;

/**
 * The room's blind date: how many joined, the current step (pairOperate), the time to choose and
 * the choices made.
 */
public class RoomBlindDateBean implements Serializable {
    private int joinCount;
    /**
     * An int step code; this class defines no named values for it.
     */
    private int pairOperate;
    /**
     * A long, as is the pairDuration of each BlindDateChooseBean in list.
     */
    private long pairDuration;
    /**
     * The getter returns this same reference and the setter keeps any list given, null included.
     */
    private List<BlindDateChooseBean> list;

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getPairOperate() {
        return pairOperate;
    }

    public void setPairOperate(int pairOperate) {
        this.pairOperate = pairOperate;
    }

    public long getPairDuration() {
        return pairDuration;
    }

    public void setPairDuration(long pairDuration) {
        this.pairDuration = pairDuration;
    }

    public List<BlindDateChooseBean> getList() {
        return list;
    }

    public void setList(List<BlindDateChooseBean> list) {
        this.list = list;
    }
}
