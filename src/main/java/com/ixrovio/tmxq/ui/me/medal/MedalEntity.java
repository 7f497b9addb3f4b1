/*
 * Serializable holder for one medal, filled through setters and read by the medal adapters for
 * display. It also carries one view-state flag, canWear, which the adapter writes back on each
 * bind. Three accessors differ from plain getters: getPicture prefers the SVGA url to the plain
 * picture, getTitleId falls back to id when titleId is 0, and getShadow/setShadow read and write
 * shadowPicture.
 */
package com.ixrovio.tmxq.ui.me.medal;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MedalEntity implements Serializable {

    private String conditions;
    private long createTime;
    private long endTime;
    private String name;
    private String picture;
    private long startTime;
    /**
     * Zero means unset, in which case getTitleId returns id instead; that returned value is what
     * the adapters compare against slot ids.
     */
    private int titleId;
    /**
     * The adapters treat a uid above zero as a medal the user holds, drawn in color and eligible
     * for the wear button; zero or less is drawn grayscale and cannot be added to a slot.
     */
    private long uid;
    /**
     * Set by the medal adapter on every bind or refresh; it is view state, not medal data.
     */
    private boolean canWear;
    private int id;
    /**
     * Set to true by the medal adapter each time it draws the images for this item.
     */
    private boolean isLoad;
    private String shadowPicture;

    private int level;

    private int lightLevel;

    private int parentId;

    private double gross;

    private double upgradeCondition;

    private int titleDimension;

    private boolean isUpgradeable;

    /**
     * When non-empty, this url takes precedence in getPicture and is played as an SVGA animation
     * for held medals and in wear slots.
     */
    private String svgUrl;

    private String arabicName;

    private List<MedalItemBean> titleManagerDOList;

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public List<MedalItemBean> getTitleManagerDOList() {
        return titleManagerDOList;
    }

    public void setTitleManagerDOList(List<MedalItemBean> titleManagerDOList) {
        this.titleManagerDOList = titleManagerDOList;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    public double getGross() {
        return gross;
    }

    public void setGross(double gross) {
        this.gross = gross;
    }

    public double getUpgradeCondition() {
        return upgradeCondition;
    }

    public void setUpgradeCondition(double upgradeCondition) {
        this.upgradeCondition = upgradeCondition;
    }

    public boolean isUpgradeable() {
        return isUpgradeable;
    }

    public void setUpgradeable(boolean upgradeable) {
        isUpgradeable = upgradeable;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns shadowPicture; the accessor names differ from the field name.
     */
    public String getShadow() {
        return shadowPicture;
    }

    public void setShadow(String shadow) {
        this.shadowPicture = shadow;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TextUtils.isEmpty treats null as empty. Example: svgUrl null and picture "p" yield "p";
     * svgUrl "s" yields "s" whatever picture holds.
     */
    public String getPicture() {
        if(!TextUtils.isEmpty(svgUrl)){
            return svgUrl;
        }else {
            return picture;
        }
    }

    /**
     * Returns the raw picture field without the SVGA fallback; it is used where a static image is
     * needed, such as the grayscale tile and the slot thumbnails.
     */
    public String getPictures(){
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Example: titleId 0 with id 42 yields 42, and titleId 7 yields 7 regardless of id; with both
     * zero the result is 0.
     */
    public int getTitleId() {
        if (titleId == 0){
            return id;
        }
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isCanWear() {
        return canWear;
    }

    public void setCanWear(boolean canWear) {
        this.canWear = canWear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleDimension() {
        return titleDimension;
    }

    public void setTitleDimension(int titleDimension) {
        this.titleDimension = titleDimension;
    }

    @Override
    public String toString() {
        // Prints the raw picture and titleId fields rather than the getPicture and getTitleId
        // results with their fallbacks.
        return "MedalEntity{" +
                "conditions='" + conditions + '\'' +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", startTime=" + startTime +
                ", titleId=" + titleId +
                ", uid=" + uid +
                ", id=" + id +
                ", svgUrl='" + svgUrl + '\'' +
                ", canWear=" + canWear +
                ", isLoad=" + isLoad +
                ", shadowPicture='" + shadowPicture + '\'' +
                ", level=" + level +
                ", lightLevel=" + lightLevel +
                ", parentId=" + parentId +
                ", gross=" + gross +
                ", upgradeCondition=" + upgradeCondition +
                ", titleDimension=" + titleDimension +
                ", isUpgradeable=" + isUpgradeable +
                ", titleManagerDOList=" + titleManagerDOList +
                '}';
    }
}
