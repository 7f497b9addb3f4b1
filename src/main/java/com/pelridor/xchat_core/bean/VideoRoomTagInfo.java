/*
 * Holds one room tag as plain serializable fields: id, name, icon address (pict) and a sequence
 * number.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A room tag (home tab of the room list): id, name and icon.
 */
public class VideoRoomTagInfo implements Serializable {
    private int id;
    private String name;
    private String pict;
    /**
     * Carried as given; nothing here sorts tags by it, so any ordering is left to the caller.
     */
    private int seq;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPict() {
        return pict;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
