/*
 * Holds one like-notification record from the server list: who liked, when, the liker's nickname
 * and avatar, the text, a type and a read flag. Equality and hashing use only id and uid. Two
 * records matching on those two fields therefore count as the same row in the adapter's clicked
 * set, even if other fields differ.
 */
package com.ixrovio.tmxq.ui.message.like;

import java.io.Serializable;

public class LikeEnitity implements Serializable {

    private int id;
    private String admireText;
    private long uid;
    private long admireUid;
    private long createDate;
    private String nick;
    private String avatar;
    private int type;
    private int isRead; //0 未读 1 已读

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LikeEnitity that = (LikeEnitity) o;

        if (id != that.id) return false;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination. The long uid is folded to an int by XORing
        // its high and low 32 bits. For example, id 5 with uid 1 hashes to 31*5+1 = 156.
        int result = id;
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        return result;
    }

    public String getAdmireText() {
        return admireText;
    }

    public long getAdmireUid() {
        return admireUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getNick() {
        return nick;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setAdmireText(String admireText) {
        this.admireText = admireText;
    }

    public void setAdmireUid(long admireUid) {
        this.admireUid = admireUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
