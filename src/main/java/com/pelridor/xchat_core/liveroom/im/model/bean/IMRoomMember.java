/*
 * Carries one chat-room member's profile, room status and display decorations, such as headwear,
 * car, VIP and charm data. An instance is built empty, copied from a NIM ChatRoomMember, filled by
 * Gson (which reads the annotated charmValue field), or set through setters. It moves between
 * Android components as a Parcelable: writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and only those fields survive the trip. The account is kept as a long
 * but is exposed both as text and as a long.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.user.bean.GuildInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements both Parcelable, for Android Parcel transport, and Serializable, for Java
 * serialization. The two paths are independent, and the Parcel path covers only the fields written
 * in writeToParcel.
 */
public class IMRoomMember implements Parcelable, Serializable {


    private long uid;

    /**
     * Public as well as reachable through getAvatar and setAvatar, so other code can write it
     * without going through the setter.
     */
    public String avatar;
    String halo;
    /**
     * Stored as a number. setAccount parses the text form with NumberFormatUtils.toLong, and
     * getAccount turns it back into text, so a default instance reports its account as "0".
     */
    private long account;
    private long erbanNo;
    private String nick;
    private int gender;
    private String headwear_url;
    private String headwear_name;
    private String car_name;
    /**
     * 座驾
     */
    private String car_url;

    private String mp4Url;
    private int exper_level;
    private int charm_level;
    private long create_time;
    private int age;
    private String province;
    private String city;
    /**
     * Set to 0 by the no-argument constructor and carried in the parcel right after guildInfo.
     */
    private int prettySource;

    /**
     * 是否在线
     */
    private boolean is_online;

    /**
     * 是否被禁言
     * true : 被禁言
     * false: 没有被禁言
     */
    private boolean is_mute;
    /**
     * 是否是房间创建者
     */
    private boolean is_creator;
    /**
     * 是否是新用户
     */
    private boolean is_new_user;


    /**
     * 是否是管理员
     */
    private Boolean is_manager;
    /**
     * 是否是黑名单
     */
    private boolean is_black_list;
    /**
     * 进入房间时间
     */
    private long enter_time;
    /**
     * May hold a negative value as set; getOnlineNum clamps it only when read.
     */
    private int online_num;


    private double kickOutDay;

    private long timestamp;
    private String pointNineImg;
    private String alias;
    private int vipId;
    private String vipName;
    private String vipIcon;
    private String vipMedal;
    private int vipDate;
    /**
     * Starts false here and again in the no-argument constructor; the Parcel constructor
     * overwrites it with the value read from the parcel.
     */
    private boolean isInvisible = false;
    private int gameState;
    private String adminUrl;

    /**
     * Boxed and public, and false from its initializer in every constructor. It is not written to
     * the parcel, so a parcelled copy always holds false.
     */
    public Boolean hasPrettyErbanNo = false;

    private List<String> iconList;

    /**
     * Gson reads either the JSON key charmValue or the key value into this field, and writes it
     * out as charmValue.
     */
    @SerializedName(value = "charmValue", alternate = "value")
    private int charmValue;
    private String charmHatUrl;
    private String project;
    private String exclusiveTitle;
    private int day;
    private int status;
    private int targetPosition;
    private boolean hasVggPic;
    private GuildInfo guildInfo;
    private List<String> iconSvgList;

    public boolean isCustomCar() {
        return customCar;
    }

    public void setCustomCar(boolean customCar) {
        this.customCar = customCar;
    }

    /**
     * Parcelled as a byte just after prettySource, followed by customHeadwear.
     */
    private boolean customCar;

    public boolean isCustomHeadwear() {
        return customHeadwear;
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    private boolean customHeadwear;
    private String headwearFillText;
    private String seatUrl;
    /**
     * The extension map, executorNick, executor, blackDate, gameState, kickOutDay, exclusiveTitle
     * and iconSvgList are not part of writeToParcel. After a parcel round trip they come back as
     * null or zero.
     */
    private Map<String, Object> extension;

    private String executorNick;

    private long executor;

    private long blackDate;

    public String getExclusiveTitle() {
        return exclusiveTitle;
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCharmHatUrl() {
        return charmHatUrl;
    }

    public void setCharmHatUrl(String charmHatUrl) {
        this.charmHatUrl = charmHatUrl;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public String getHalo() {
        return halo;
    }

    public void setHalo(String halo) {
        this.halo = halo;
    }

    public boolean isInvisible() {
        return isInvisible;
    }

    public void setInvisible(boolean invisible) {
        isInvisible = invisible;
    }

    public String getAdminUrl() {
        return adminUrl;
    }

    public void setAdminUrl(String adminUrl) {
        this.adminUrl = adminUrl;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    /**
     * getIsNewUser and isIsNewUser both return the same is_new_user flag. It is written by
     * setIsNewUser and by the Parcel constructor.
     */
    public boolean getIsNewUser() {
        return is_new_user;
    }

    public boolean isIsNewUser() {
        return is_new_user;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipDate() {
        return vipDate;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public String getHeadwearUrl() {
        return this.headwear_url;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwear_url = headwearUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPointNineImg() {
        return pointNineImg;
    }

    public void setPointNineImg(String pointNineImg) {
        this.pointNineImg = pointNineImg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Default state: not invisible, no pretty number and prettySource 0. Every other field keeps
     * Java's zero, false or null, so is_manager starts as null.
     */
    public IMRoomMember() {
        isInvisible = false;
        hasPrettyErbanNo = false;
        prettySource = 0;
    }

    /**
     * Copies only the account, nick, avatar, blacklist flag, mute flag and enter time from the NIM
     * member. Everything else stays at the defaults set by this(), and a null member yields a
     * plain default instance rather than an exception.
     */
    public IMRoomMember(ChatRoomMember member) {
        // Runs the default setup first, so the early return on a null member still leaves the
        // object in its default state.
        this();
        if (member == null) return;

        // The NIM account string becomes a long here, through setAccount and
        // NumberFormatUtils.toLong.
        this.setAccount(member.getAccount());
        this.setNick(member.getNick());
        this.setAvatar(member.getAvatar());
        this.setIsBlackList(member.isInBlackList());
        this.setIsMute(member.isMuted());
        this.setEnterTime(member.getEnterTime());
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public String getExecutorNick() {
        return executorNick;
    }

    public void setExecutorNick(String executorNick) {
        this.executorNick = executorNick;
    }

    public long getExecutor() {
        return executor;
    }

    public void setExecutor(long executor) {
        this.executor = executor;
    }

    public long getBlackDate() {
        return blackDate;
    }

    public void setBlackDate(long blackDate) {
        this.blackDate = blackDate;
    }

    public void setIsNewUser(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Example: an account of 10086 gives "10086", and an account that was never set gives "0",
     * never null or empty.
     */
    public String getAccount() {
        return String.valueOf(this.account);
    }

    public long getLongAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = NumberFormatUtils.toLong(account);
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getSeatUrl() {
        return seatUrl;
    }

    public void setSeatUrl(String seatUrl) {
        this.seatUrl = seatUrl;
    }

    public int getPrettySource() {
        return prettySource;
    }

    public void setPrettySource(int message) {
        this.prettySource = message;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCarUrl() {
        return car_url;
    }

    public void setCarUrl(String car_url) {
        this.car_url = car_url;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public String getHeadwearFillText() {
        return this.headwearFillText;
    }

    public void setHeadwearFillText(String headwearFillText) {
        this.headwearFillText = headwearFillText;
    }

    public String getCarName() {
        return car_name;
    }

    public void setCarName(String car_name) {
        this.car_name = car_name;
    }

    public int getExperLevel() {
        return exper_level;
    }

    public void setExperLevel(int exper_level) {
        this.exper_level = exper_level;
    }

    public int getCharmLevel() {
        return charm_level;
    }

    public void setCharmLevel(int charm_level) {
        this.charm_level = charm_level;
    }


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isIsMute() {
        return is_mute;
    }

    public void setIsMute(boolean is_mute) {
        this.is_mute = is_mute;
    }

    /**
     * A null flag reads as false, so callers always get a non-null Boolean; a stored true or false
     * is returned unchanged.
     */
    public Boolean isManager() {
        return is_manager == null ? false : is_manager;
    }

    public void setIsManager(Boolean is_manager) {
        this.is_manager = is_manager;
    }

    public boolean isIsBlackList() {
        return is_black_list;
    }

    public void setIsBlackList(boolean is_black_list) {
        this.is_black_list = is_black_list;
    }

    public long getEnterTime() {
        return enter_time;
    }

    public void setEnterTime(long enter_time) {
        this.enter_time = enter_time;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    /**
     * Negative counts clamp to zero: a stored -3 reads as 0, and 12 reads as 12. toString and
     * writeToParcel still use the raw stored value.
     */
    public int getOnlineNum() {
        return Math.max(online_num, 0);
    }

    public void setOnlineNum(int online_num) {
        this.online_num = online_num;
    }

    public double getKickOutDay() {
        return kickOutDay;
    }

    public void setKickOutDay(double kickOutDay) {
        this.kickOutDay = kickOutDay;
    }

    public GuildInfo getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(GuildInfo guildInfo) {
        this.guildInfo = guildInfo;
    }

    public List<String> getIconSvgList() {
        return iconSvgList;
    }

    public void setIconSvgList(List<String> iconSvgList) {
        this.iconSvgList = iconSvgList;
    }

    @Override
    public String toString() {
        // Lists a fixed subset of the fields for logging. The icon lists, guild, charm, halo,
        // project, seat and custom-decoration fields are left out.
        return "{" +
                "uid='" + uid + '\'' +
                "avatar='" + avatar + '\'' +
                ", account=" + account +
                ", erbanNo=" + erbanNo +
                ", nick='" + nick + '\'' +
                ", gender=" + gender +
                ", headwear_url='" + headwear_url + '\'' +
                ", headwear_name='" + headwear_name + '\'' +
                ", car_name='" + car_name + '\'' +
                ", car_url='" + car_url + '\'' +
                ", exper_level=" + exper_level +
                ", charm_level=" + charm_level +
                ", create_time=" + create_time +
                ", age=" + age +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", is_online=" + is_online +
                ", is_mute=" + is_mute +
                ", is_creator=" + is_creator +
                ", is_new_user=" + is_new_user +
                ", is_manager=" + is_manager +
                ", is_black_list=" + is_black_list +
                ", enter_time=" + enter_time +
                ", online_num=" + online_num +
                ", timestamp=" + timestamp +
                ", pointNineImg='" + pointNineImg + '\'' +
                ", alias='" + alias + '\'' +
                ", vipId=" + vipId +
                ", vipName='" + vipName + '\'' +
                ", vipIcon='" + vipIcon + '\'' +
                ", vipMedal='" + vipMedal + '\'' +
                ", vipDate=" + vipDate +
                ", isInvisible=" + isInvisible +
                ", adminUrl='" + adminUrl + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    // 写入我们的Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor. Adding,
        // removing or reordering a field on one side without the other shifts every later read and
        // produces a wrong object.
        dest.writeLong(uid);
        dest.writeString(avatar);
        dest.writeLong(account);
        dest.writeLong(erbanNo);
        dest.writeString(nick);
        dest.writeInt(gender);
        dest.writeString(headwear_url);
        dest.writeString(headwear_name);
        dest.writeString(car_name);
        dest.writeString(car_url);
        dest.writeString(mp4Url);
        dest.writeInt(exper_level);
        dest.writeInt(charm_level);
        dest.writeLong(create_time);
        dest.writeInt(age);
        dest.writeString(province);
        dest.writeString(city);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the reads turn it
        // back by testing for a nonzero byte.
        dest.writeByte((byte) (is_online ? 1 : 0));
        dest.writeByte((byte) (is_mute ? 1 : 0));
        dest.writeByte((byte) (is_creator ? 1 : 0));
        dest.writeByte((byte) (is_new_user ? 1 : 0));
        // A null manager flag is written as 0, so it reads back as false rather than null.
        dest.writeByte((byte) (is_manager != null && is_manager ? 1 : 0));
        dest.writeByte((byte) (is_black_list ? 1 : 0));
        dest.writeLong(enter_time);
        dest.writeInt(online_num);
        dest.writeLong(timestamp);
        dest.writeString(pointNineImg);
        dest.writeString(alias);
        dest.writeInt(vipId);
        dest.writeString(vipName);
        dest.writeString(vipIcon);
        dest.writeString(vipMedal);
        dest.writeInt(vipDate);
        dest.writeByte((byte) (isInvisible ? 1 : 0));
        dest.writeString(adminUrl);
        // Pairs with createStringArrayList at the same position in the Parcel constructor.
        dest.writeStringList(iconList);
        dest.writeInt(charmValue);
        dest.writeString(charmHatUrl);
        dest.writeString(halo);
        dest.writeString(project);
        dest.writeInt(day);
        dest.writeInt(status);
        dest.writeInt(targetPosition);
        dest.writeByte((byte) (hasVggPic ? 1 : 0));
        // Uses Java serialization inside the parcel, so GuildInfo must be Serializable; the read
        // side casts the result back to GuildInfo.
        dest.writeSerializable(guildInfo);
        dest.writeInt(prettySource);
        dest.writeByte((byte) (customCar ? 1 : 0));
        dest.writeByte((byte) (customHeadwear ? 1 : 0));
        dest.writeString(headwearFillText);
        dest.writeString(seatUrl);

    }

    /**
     * Mirrors writeToParcel field by field. It does not call this(), but field initializers such
     * as those of isInvisible and hasPrettyErbanNo still run before these reads.
     */
    protected IMRoomMember(Parcel in) {
        uid = in.readLong();
        avatar = in.readString();
        account = in.readLong();
        erbanNo = in.readLong();
        nick = in.readString();
        gender = in.readInt();
        headwear_url = in.readString();
        headwear_name = in.readString();
        car_name = in.readString();
        car_url = in.readString();
        mp4Url = in.readString();
        exper_level = in.readInt();
        charm_level = in.readInt();
        create_time = in.readLong();
        age = in.readInt();
        province = in.readString();
        city = in.readString();
        is_online = in.readByte() != 0;
        is_mute = in.readByte() != 0;
        is_creator = in.readByte() != 0;
        is_new_user = in.readByte() != 0;
        // Restores the manager flag as a non-null Boolean, even when the field was null before
        // writing.
        is_manager = in.readByte() != 0;
        is_black_list = in.readByte() != 0;
        enter_time = in.readLong();
        online_num = in.readInt();
        timestamp = in.readLong();
        pointNineImg = in.readString();
        alias = in.readString();
        vipId = in.readInt();
        vipName = in.readString();
        vipIcon = in.readString();
        vipMedal = in.readString();
        vipDate = in.readInt();
        isInvisible = in.readByte() != 0;
        adminUrl = in.readString();
        iconList = in.createStringArrayList();
        charmValue = in.readInt();
        charmHatUrl = in.readString();
        halo = in.readString();
        project = in.readString();
        day = in.readInt();
        status = in.readInt();
        targetPosition = in.readInt();
        hasVggPic = in.readByte() != 0;
        guildInfo = (GuildInfo) in.readSerializable();
        prettySource = in.readInt();
        customCar = in.readByte() != 0;
        customHeadwear = in.readByte() != 0;
        headwearFillText = in.readString();
        seatUrl = in.readString();
    }

    /**
     * Android uses this factory to rebuild a member, or an array of members, from a parcel.
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<IMRoomMember> CREATOR = new Creator<IMRoomMember>() {
        @Override
        public IMRoomMember createFromParcel(Parcel in) {
            return new IMRoomMember(in);
        }

        @Override
        public IMRoomMember[] newArray(int size) {
            return new IMRoomMember[size];
        }
    };

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Kept only in memory: it is neither parcelled nor shown in toString.
     */
    private long roomId;


    /**
     * Six distinct int codes, 0 to 5, for normal and VIP items, their title entries and their
     * empty entries. They are class constants and do not depend on any member field.
     */
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_VIP = 1;

    public static final int ITEM_NORMAL_TITLE = 2;
    public static final int ITEM_VIP_TITLE = 3;

    public static final int ITEM_VIP_EMPTY = 4;
    public static final int ITEM_NORMAL_EMPTY = 5;

    /**
     * Like roomId, pair_num is neither parcelled nor shown in toString.
     */
    private int pair_num;

    public int getPair_num() {
        return pair_num;
    }

    public void setPair_num(int pair_num) {
        this.pair_num = pair_num;
    }

}
