/*
 * Serializable data holder for one app theme: colors and image references for the bottom bar, its
 * four tab icons and the title bar, plus an id, a name and begin and end timestamps. It has only
 * private fields with public getter and setter pairs and no other logic, so any checking of
 * colors, URLs or time ranges must be done by whoever fills or reads it.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import java.io.Serializable;

/**
 * Implementing Serializable means every field added here must itself be serializable, or
 * serializing an instance fails at runtime.
 */
public class AppThemeConfigDTO implements Serializable {

    private String bottomLineColor;//底部线条颜色
    private String bottomsUploadInput;//底导栏背景图片
    /**
     * Primitive long, so an unset value reads back as 0 rather than null.
     */
    private long createTime;//创建时间(时间戳)
    /**
     * In each icon pair below, the Left field holds the selected image and the Right field the
     * unselected one, according to their field comments.
     */
    private String discoveriesIconLeftUploadInput;//发现图标选中图片
    private String discoveriesIconRightUploadInput;//发现图标未选中图片

    private String familyIconLeftUploadInput;//家族图标选中图片
    private String familyIconRightUploadInput;//家族图标未选中图片

    /**
     * Primitive int, so a theme whose id was never set reports 0.
     */
    private int id;//主题ID
    private String messagesIconLeftUploadInput;//消息图标选中图片
    private String messagesIconRightUploadInput;//消息图标未选中图片

    private String myIconLeftUploadInput;//我的图标选中图片
    private String myIconRightUploadInput;//我的图标未选中图片

    /**
     * The begin and end times are stored as given; nothing here checks that begin comes before
     * end.
     */
    private long themeBeginTime;//活动开始时间(时间戳)
    private String themeConfig;//主按钮颜色
    private long themeEndTime;//活动结束时间(时间戳)
    private String themeName;//主题名称

    /**
     * Primitive int with no comment, defaulting to 0 until its setter runs.
     */
    private int themeShore;

    /**
     * The accessors follow JavaBean naming, so each property name matches its field name exactly;
     * renaming a field without its getter and setter breaks that match.
     */
    public String getBottomLineColor() {
        return bottomLineColor;
    }

    /**
     * Setters store whatever they receive, including null or an empty string, with no copying or
     * checks.
     */
    public void setBottomLineColor(String bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public String getBottomsUploadInput() {
        return bottomsUploadInput;
    }

    public void setBottomsUploadInput(String bottomsUploadInput) {
        this.bottomsUploadInput = bottomsUploadInput;
    }

    /**
     * Returns the stored timestamp, or 0 if it was never set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDiscoveriesIconLeftUploadInput() {
        return discoveriesIconLeftUploadInput;
    }

    public void setDiscoveriesIconLeftUploadInput(String discoveriesIconLeftUploadInput) {
        this.discoveriesIconLeftUploadInput = discoveriesIconLeftUploadInput;
    }

    public String getDiscoveriesIconRightUploadInput() {
        return discoveriesIconRightUploadInput;
    }

    public void setDiscoveriesIconRightUploadInput(String discoveriesIconRightUploadInput) {
        this.discoveriesIconRightUploadInput = discoveriesIconRightUploadInput;
    }

    public String getFamilyIconLeftUploadInput() {
        return familyIconLeftUploadInput;
    }

    public void setFamilyIconLeftUploadInput(String familyIconLeftUploadInput) {
        this.familyIconLeftUploadInput = familyIconLeftUploadInput;
    }

    public String getFamilyIconRightUploadInput() {
        return familyIconRightUploadInput;
    }

    public void setFamilyIconRightUploadInput(String familyIconRightUploadInput) {
        this.familyIconRightUploadInput = familyIconRightUploadInput;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessagesIconLeftUploadInput() {
        return messagesIconLeftUploadInput;
    }

    public void setMessagesIconLeftUploadInput(String messagesIconLeftUploadInput) {
        this.messagesIconLeftUploadInput = messagesIconLeftUploadInput;
    }

    public String getMessagesIconRightUploadInput() {
        return messagesIconRightUploadInput;
    }

    public void setMessagesIconRightUploadInput(String messagesIconRightUploadInput) {
        this.messagesIconRightUploadInput = messagesIconRightUploadInput;
    }

    public String getMyIconLeftUploadInput() {
        return myIconLeftUploadInput;
    }

    public void setMyIconLeftUploadInput(String myIconLeftUploadInput) {
        this.myIconLeftUploadInput = myIconLeftUploadInput;
    }

    public String getMyIconRightUploadInput() {
        return myIconRightUploadInput;
    }

    public void setMyIconRightUploadInput(String myIconRightUploadInput) {
        this.myIconRightUploadInput = myIconRightUploadInput;
    }

    /**
     * The begin and end accessors pass raw long values through unchanged, so their unit is
     * whatever the writer used.
     */
    public long getThemeBeginTime() {
        return themeBeginTime;
    }

    public void setThemeBeginTime(long themeBeginTime) {
        this.themeBeginTime = themeBeginTime;
    }

    public String getThemeConfig() {
        return themeConfig;
    }

    public void setThemeConfig(String themeConfig) {
        this.themeConfig = themeConfig;
    }

    public long getThemeEndTime() {
        return themeEndTime;
    }

    public void setThemeEndTime(long themeEndTime) {
        this.themeEndTime = themeEndTime;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Returns 0 when the field was never set.
     */
    public int getThemeShore() {
        return themeShore;
    }

    public void setThemeShore(int themeShore) {
        this.themeShore = themeShore;
    }

    /**
     * Returns 0 when the field was never set.
     */
    public int getThemeStatus() {
        return themeStatus;
    }

    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }

    public String getTitleBarColor() {
        return titleBarColor;
    }

    public void setTitleBarColor(String titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

    public String getTitleThreeUploadInput() {
        return titleThreeUploadInput;
    }

    public void setTitleThreeUploadInput(String titleThreeUploadInput) {
        this.titleThreeUploadInput = titleThreeUploadInput;
    }

    public String getTitleTwoUploadInput() {
        return titleTwoUploadInput;
    }

    public void setTitleTwoUploadInput(String titleTwoUploadInput) {
        this.titleTwoUploadInput = titleTwoUploadInput;
    }

    public String getTitleUploadInput() {
        return titleUploadInput;
    }

    public void setTitleUploadInput(String titleUploadInput) {
        this.titleUploadInput = titleUploadInput;
    }

    /**
     * Declared after the accessors but still an ordinary instance field; declaration order has no
     * effect on how the accessors use it.
     */
    private int themeStatus;

    /**
     * The three title bar images below are numbered first, second and third in their field
     * comments.
     */
    private String titleBarColor;//标题栏颜色
    private String titleThreeUploadInput;//标题栏背景第三张
    private String titleTwoUploadInput;//标题栏背景第二张
    private String titleUploadInput;//标题栏背景第一张
}
