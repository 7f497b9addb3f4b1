/*
 * Holds level and experience values for one uid, mapped from JSON by Gson through the
 * @SerializedName keys, with one getter that reshapes its value before returning it. Each
 * annotation string is the JSON key for its field, so the Java field can be renamed freely but
 * changing the string changes which key fills it.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;

import java.io.Serializable;

public class WealthLevelInfo implements Serializable {

    /**
     * avatar : string
     * experience : 当前经验
     * leftExperience : 距离下集经验
     * leftGoldNum : 剩余升级金币 相差多少金币
     * level : 当前等级
     * levelName : 等级名称
     * levelPercent : 等级进度
     * levelPic : 当前等级图片
     * needMax : 升级到下一等级 所需经验
     * needMin : 当前等级最低经验,用来计算 经验进度条的全程
     */


    @SerializedName("avatar")
    private String avatar;
    /**
     * experience is a double, leftExperience, leftGoldNum and levelPercent are float, and needMax
     * and needMin are long, so mixing them in arithmetic needs care with widening and precision.
     */
    @SerializedName("experience")
    private double experience;
    @SerializedName("leftExperience")
    private float leftExperience;
    @SerializedName("leftGoldNum")
    private float leftGoldNum;
    @SerializedName("level")
    private int level;
    @SerializedName("levelName")
    private String levelName;
    @SerializedName("levelPercent")
    private float levelPercent;
    @SerializedName("levelPic")
    private String levelPic;
    @SerializedName("needMax")
    private long needMax;
    @SerializedName("needMin")
    private long needMin;
    /**
     * uid is an int here, so a value outside int range cannot be held.
     */
    @SerializedName("uid")
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public double getExperience() {
        return experience;
    }

    /**
     * Formats the stored float to text with NumberFormatUtils.formatFloat and parses it back, so
     * the result is whatever that string parses to, not the raw field; if the string is not a
     * plain float, Float.parseFloat throws NumberFormatException. Gson reads and writes the field
     * directly, so its output keeps the raw value.
     */
    public float getLeftExperience() {
        return Float.parseFloat(NumberFormatUtils.formatFloat(leftExperience));
    }

    public float getLeftGoldNum() {
        return leftGoldNum;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public float getLevelPercent() {
        return levelPercent;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public long getNeedMax() {
        return needMax;
    }

    public long getNeedMin() {
        return needMin;
    }

    public int getUid() {
        return uid;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExperience(double experience) {
        this.experience = experience;
    }

    /**
     * Stores the raw value; only the getter applies the formatting, so a set followed by a get may
     * return a different float.
     */
    public void setLeftExperience(float leftExperience) {
        this.leftExperience = leftExperience;
    }

    public void setLeftGoldNum(float leftGoldNum) {
        this.leftGoldNum = leftGoldNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelPercent(float levelPercent) {
        this.levelPercent = levelPercent;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public void setNeedMax(long needMax) {
        this.needMax = needMax;
    }

    public void setNeedMin(long needMin) {
        this.needMin = needMin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
