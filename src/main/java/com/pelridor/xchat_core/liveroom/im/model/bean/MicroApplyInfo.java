/*
 * Describes one user in the mic-apply list (avatar, level, gender, nick, score, type and uid) and
 * plugs into two frameworks. It implements Android Parcelable so it can travel in a Parcel or
 * Bundle, and MultiItemEntity so a multi-type list adapter can pick a row layout from getItemType.
 * Only the seven data fields go through the Parcel; hasOperator is a local flag.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MicroApplyInfo implements Parcelable, MultiItemEntity {
    private String avatar;
    private int experLevel;
    private int gender;
    private String nick;
    private int score;
    private int type;
    private long uid;
    /**
     * 普通的申请上麦的人
     */
    public static final int MICRO_APPLY_NORMAL = 0;
    /**
     * 已经移动到了上麦
     */
    public static final int MICRO_APPLY_CONNECTING = 1;

    /**
     * Not written to the Parcel, so a copy rebuilt by CREATOR always starts with false.
     */
    private boolean hasOperator = false;

    public MicroApplyInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (avatar, experLevel, gender,
     * nick, score, type, uid); changing one side without the other shifts every later value.
     */
    protected MicroApplyInfo(Parcel in) {
        avatar = in.readString();
        experLevel = in.readInt();
        gender = in.readInt();
        nick = in.readString();
        score = in.readInt();
        type = in.readInt();
        uid = in.readLong();
    }

    public static final Creator<MicroApplyInfo> CREATOR = new Creator<MicroApplyInfo>() {
        @Override
        public MicroApplyInfo createFromParcel(Parcel in) {
            return new MicroApplyInfo(in);
        }

        @Override
        public MicroApplyInfo[] newArray(int size) {
            return new MicroApplyInfo[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only type 0 counts as audio; every other value returns false.
     */
    public boolean isAudioType() {
        return type == 0;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public int getItemType() {
        // A score of 0 maps to MICRO_APPLY_CONNECTING (1), and any other score, negative included,
        // maps to MICRO_APPLY_NORMAL (0); for example, score 120 gives 0.
        return score == 0 ? MicroApplyInfo.MICRO_APPLY_CONNECTING : MicroApplyInfo.MICRO_APPLY_NORMAL;
    }

    public String getNick() {
        return nick;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHasOperator() {
        return hasOperator;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasOperator(boolean hasOperator) {
        this.hasOperator = hasOperator;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "MicroApplyInfo{" +
                "avatar='" + avatar + '\'' +
                ", experLevel=" + experLevel +
                ", gender=" + gender +
                ", nick='" + nick + '\'' +
                ", score=" + score +
                ", type=" + type +
                ", uid=" + uid +
                ", hasOperator=" + hasOperator +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor,
        // or the values read back are misaligned.
        dest.writeString(avatar);
        dest.writeInt(experLevel);
        dest.writeInt(gender);
        dest.writeString(nick);
        dest.writeInt(score);
        dest.writeInt(type);
        dest.writeLong(uid);
    }
}
