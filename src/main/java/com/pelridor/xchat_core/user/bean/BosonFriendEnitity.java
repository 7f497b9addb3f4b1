/*
 * Stores one friend entry as a Realm model: nick, avatar, uid and fUid, level data, room state and
 * type, VIP fields, and a recorded time also kept as day, hour and minute. Each public accessor
 * delegates to a realmGet$ or realmSet$ method that reads or writes the private field, and a Realm
 * proxy subclass can override those methods. No method here computes anything; every value is
 * stored exactly as passed and returned unchanged.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.com_pelridor_xchat_core_user_bean_BosonFriendEnitityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class BosonFriendEnitity extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_BosonFriendEnitityRealmProxyInterface {
    /**
     * The field keeps the name isInvisible, and the realmGet$isInvisible and realmSet$isInvisible
     * pair mirror it. The public pair drops the prefix as isInvisible() and setInvisible(). On a
     * new plain instance it reads false.
     */
    private boolean isInvisible;
    private String nick;
    private String avatar;
    /**
     * uid and fUid are both longs and are kept apart; setting one never updates the other.
     */
    private long uid;
    private String levelIcon;
    private String titlePic;
    private long createTime;
    /**
     * recordTime is one long, while the day, hour and minute fields below are separate ints.
     * Nothing here converts between them, so changing recordTime leaves those three as they were.
     */
    private long recordTime;
    /** 今日记录时间-天 */
    private int day;
    /** 今日记录时间-小时 */
    private int hour;
    /** 今日记录时间-分钟 */
    private int minute;
    private long fUid;
    /**
     * level is an int, while levelIcon and levelName are Strings. No code ties them together, so
     * each is set on its own.
     */
    private int level;
    /** 用户状态 */
    private int roomState;
    /** 房间类型 */
    private int roomType;
    /** 豪华会员id */
    private int vipId;
    /** 豪华会员到期时间 */
    private int vipDate;
    /**
     * id is an int, while uid and fUid are longs; the three are independent fields.
     */
    private int id;
    private String levelName;

    /**
     * A plain new instance is not a RealmObjectProxy, so the constructor returns without doing
     * anything and all fields keep their defaults: 0, false or null.
     */
    public BosonFriendEnitity() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * isInvisible() follows the boolean getter pattern instead of a get prefix, and setInvisible
     * is its setter.
     */
    public boolean isInvisible() {
        return realmGet$isInvisible();
    }

    public void setInvisible(boolean invisible) {
        realmSet$isInvisible(invisible);
    }

    public String getNick() {
        return realmGet$nick();
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public String getLevelIcon() {
        return realmGet$levelIcon();
    }

    public void setLevelIcon(String levelIcon) {
        realmSet$levelIcon(levelIcon);
    }

    public String getTitlePic() {
        return realmGet$titlePic();
    }

    public void setTitlePic(String titlePic) {
        realmSet$titlePic(titlePic);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public long getRecordTime() {
        return realmGet$recordTime();
    }

    public void setRecordTime(long recordTime) {
        realmSet$recordTime(recordTime);
    }

    public int getDay() {
        return realmGet$day();
    }

    public void setDay(int day) {
        realmSet$day(day);
    }

    public int getHour() {
        return realmGet$hour();
    }

    public void setHour(int hour) {
        realmSet$hour(hour);
    }

    public int getMinute() {
        return realmGet$minute();
    }

    public void setMinute(int minute) {
        realmSet$minute(minute);
    }

    /**
     * getfUid and setfUid keep the lowercase f right after get and set, matching the field name
     * fUid exactly.
     */
    public long getfUid() {
        return realmGet$fUid();
    }

    public void setfUid(long fUid) {
        realmSet$fUid(fUid);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public int getRoomState() {
        return realmGet$roomState();
    }

    public void setRoomState(int roomState) {
        realmSet$roomState(roomState);
    }

    public int getRoomType() {
        return realmGet$roomType();
    }

    public void setRoomType(int roomType) {
        realmSet$roomType(roomType);
    }

    public int getVipId() {
        return realmGet$vipId();
    }

    public void setVipId(int vipId) {
        realmSet$vipId(vipId);
    }

    /**
     * vipDate is stored as an int, unlike the long createTime and recordTime fields, so values
     * passed in must fit in an int.
     */
    public int getVipDate() {
        return realmGet$vipDate();
    }

    public void setVipDate(int vipDate) {
        realmSet$vipDate(vipDate);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public void setLevelName(String levelName) {
        realmSet$levelName(levelName);
    }

    /**
     * These backing accessors are plain field reads and writes on a plain instance. Only they
     * touch the fields, so reading a field directly would skip any override.
     */
    @Override
    public boolean realmGet$isInvisible() {
        return isInvisible;
    }

    @Override
    public void realmSet$isInvisible(boolean invisible) {
        isInvisible = invisible;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$levelIcon() {
        return levelIcon;
    }

    @Override
    public void realmSet$levelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    @Override
    public String realmGet$titlePic() {
        return titlePic;
    }

    @Override
    public void realmSet$titlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long realmGet$recordTime() {
        return recordTime;
    }

    @Override
    public void realmSet$recordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public void realmSet$hour(int hour) {
        this.hour = hour;
    }

    @Override
    public int realmGet$minute() {
        return minute;
    }

    @Override
    public void realmSet$minute(int minute) {
        this.minute = minute;
    }

    @Override
    public long realmGet$fUid() {
        return fUid;
    }

    @Override
    public void realmSet$fUid(long fUid) {
        this.fUid = fUid;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public int realmGet$roomState() {
        return roomState;
    }

    @Override
    public void realmSet$roomState(int roomState) {
        this.roomState = roomState;
    }

    @Override
    public int realmGet$roomType() {
        return roomType;
    }

    @Override
    public void realmSet$roomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public int realmGet$vipId() {
        return vipId;
    }

    @Override
    public void realmSet$vipId(int vipId) {
        this.vipId = vipId;
    }

    @Override
    public int realmGet$vipDate() {
        return vipDate;
    }

    /**
     * The argument is named vipEndTime but is stored in vipDate, so getVipDate returns exactly the
     * int that was passed here.
     */
    @Override
    public void realmSet$vipDate(int vipEndTime) {
        this.vipDate = vipEndTime;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

}
