/*
 * Describes one item of a room's function grid: a title resolved from a string resource, an icon
 * resource, an integer type and an optional preferences key for a "new" red dot. The factories
 * read the app context from BasicConfig, so it must be set up before they run. When a key is
 * given, the item starts as new while the value stored under that key is still 0. markRead stores
 * 1 there, so items created later for the same key start as not new.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelridor.erban.libcommon.utils.PrefsUtil;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

public class RoomFuncItemInfo {

    // item types of the room's game grid (10 and 11 are the lucky bag and the lottery)
    public static final int FUNC_TYPE_SEAT = 1;
    public static final int FUNC_TYPE_FRUIT = 2;
    public static final int FUNC_TYPE_FERRIS = 3;
    public static final int FUNC_TYPE_CRAZY = 4;
    public static final int FUNC_TYPE_SEED = 5;
    public static final int FUNC_TYPE_FISH = 6;
    public static final int FUNC_TYPE_SLOT = 7;
    public static final int FUNC_TYPE_AIRCRAFT = 8;
    public static final int FUNC_TYPE_BEJEWELED = 9;

    private String title;
    @DrawableRes
    private int iconId;

    private boolean isNew;

    private String spKey;

    /**
     * Meant to hold one of the FUNC_TYPE constants, though create accepts any int.
     */
    private int type;

    /**
     * 创建不带Sp key的对象
     *
     * @param strResId 标题资源
     * @param iconId   图标资源
     * @param type     type
     * @return RoomFuncItemInfo
     */
    public static RoomFuncItemInfo of(@StringRes int strResId, @DrawableRes int iconId, int type) {
        return create(strResId, iconId, type, "");
    }

    /**
     * 创建对象
     *
     * @param strResId 标题资源
     * @param iconId   图标资源
     * @param type     type
     * @param spKey    红点标记的Sp key
     * @return RoomFuncItemInfo
     */
    public static RoomFuncItemInfo create(@StringRes int strResId, @DrawableRes int iconId,
                                          int type, String spKey) {
        RoomFuncItemInfo RoomFuncItemInfo = new RoomFuncItemInfo();
        RoomFuncItemInfo.setTitle(BasicConfig.INSTANCE.getAppContext().getResources().getString(strResId));
        // With no key, isNew keeps Java's default false and markRead writes nothing.
        if (!StringUtils2.isEmpty(spKey)) {
            // The stored value is cast to int, so the key must hold an int; 0, also passed as the
            // fallback, means unread. For example, a key never marked gives isNew true, and one
            // already set to 1 by markRead gives false.
            RoomFuncItemInfo.setNew(0 == (int) PrefsUtil.get(BasicConfig.INSTANCE.getAppContext(),
                    spKey, 0));
        }

        RoomFuncItemInfo.setIconId(iconId);
        // The key is kept so markRead later writes to the same entry that was read here.
        RoomFuncItemInfo.setSpKey(spKey);
        RoomFuncItemInfo.setType(type);
        return RoomFuncItemInfo;
    }

    /**
     * 标记红点已阅读
     * 1表示阅读
     */
    public void markRead() {
        // Only the stored flag changes; this object's isNew stays as it was, and only items
        // created later see the read state.
        if (!StringUtils2.isEmpty(spKey)) {
            PrefsUtil.put(BasicConfig.INSTANCE.getAppContext(),
                    spKey, 1);
        }
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RoomFuncItemInfo{" +
                "title='" + title + '\'' +
                ", iconId=" + iconId +
                ", isNew=" + isNew +
                ", type=" + type +
                ", spKey='" + spKey + '\'' +
                '}';
    }
}
