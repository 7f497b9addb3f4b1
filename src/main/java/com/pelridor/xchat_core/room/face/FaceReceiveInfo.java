package com.pelridor.xchat_core.room.face;

import java.io.Serializable;
import java.util.List;

/**
 * A face (animated emoji) a room member sent: who, which face, and the result frames drawn for it
 * (the dice's numbers), plus the sender's mic seat count and star level.
 */
public class FaceReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;
    private int micTotalCount;
    private int starLv;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public List<Integer> getResultIndexes() {
        return resultIndexes;
    }

    public void setResultIndexes(List<Integer> resultIndexes) {
        this.resultIndexes = resultIndexes;
    }

    public int getMicTotalCount() {
        return micTotalCount;
    }

    public void setMicTotalCount(int micTotalCount) {
        this.micTotalCount = micTotalCount;
    }

    public int getStarLv() {
        return starLv;
    }

    public void setStarLv(int starLv) {
        this.starLv = starLv;
    }
}
