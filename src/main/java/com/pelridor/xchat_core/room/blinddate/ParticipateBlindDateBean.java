/*
 * A serializable holder of seven plain fields, each with a getter and setter and no logic. A queue
 * entry carries both uid and a separate erbanNo, so code that looks members up must pick which of
 * the two numbers it means.
 */
package com.pelridor.xchat_core.room.blinddate;

import java.io.Serializable;

/**
 * A member in a room's blind-date queue.
 */
public class ParticipateBlindDateBean implements Serializable {
    private long uid;
    /**
     * A second long number kept beside uid; the two are independent fields and nothing here links
     * or checks them.
     */
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * age is stored as given; nothing here derives or bounds it.
     */
    private int age;
    private String experLevelPic;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }
}
