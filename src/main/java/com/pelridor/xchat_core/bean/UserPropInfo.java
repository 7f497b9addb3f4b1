/*
 * Holds display data for one user prop: a prop name, several media URLs (url, vggUrl, picUrl,
 * mp4Url), an int isMp4 flag, and plain and "ArName" name pairs for headwear and car plus
 * giftArName. Every field is private with a plain getter and setter that do no checking, so an
 * instance is built empty and then filled one field at a time.
 */
package com.pelridor.xchat_core.bean;

public class UserPropInfo {

    /**
     * propName : 王者头像框
     */

    private String           url;
    private String           propName;
    /**
     * isMp4 : 0
     */

    private String           vggUrl;
    private String           picUrl;
    private int              isMp4;
    private String           mp4Url;

    /**
     * headwearArName : 阿拉伯 头饰
     * carArName : 阿拉伯 座驾
     * giftArName : 阿拉伯 礼物
     * headwearName : 头饰
     * carName : 座驾
     */

    private String           headwearArName;
    private String           carArName;
    private String           giftArName;
    private String           headwearName;
    private String           carName;

    /**
     * Nothing is set here, so every String field starts as null and isMp4 starts as 0 until a
     * setter is called.
     */
    public UserPropInfo() {
    }

    public String getCarArName() {
        return carArName;
    }

    public String getCarName() {
        return carName;
    }

    public String getGiftArName() {
        return giftArName;
    }

    public String getHeadwearArName() {
        return headwearArName;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    /**
     * Because the field is an int, not a boolean, the getter is getIsMp4 and the bean property is
     * named isMp4; any int can be stored, since setIsMp4 does no checking.
     */
    public int getIsMp4() {
        return isMp4;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPropName() {
        return propName;
    }

    public String getUrl() {
        return url;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setCarArName(String carArName) {
        this.carArName = carArName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setGiftArName(String giftArName) {
        this.giftArName = giftArName;
    }

    public void setHeadwearArName(String headwearArName) {
        this.headwearArName = headwearArName;
    }

    public void setHeadwearName(String headwearName) {
        this.headwearName = headwearName;
    }

    public void setIsMp4(int isMp4) {
        this.isMp4 = isMp4;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public String toString() {
        // Only url and propName are printed, so two instances that differ only in media URLs, the
        // flag or the name fields give the same string.
        return "UserPropInfo{" +
                "url='" + url + '\'' +
                ", propName='" + propName + '\'' +
                '}';
    }
}
