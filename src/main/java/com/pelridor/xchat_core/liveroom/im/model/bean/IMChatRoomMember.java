/*
 * Holds one chat room member's profile, level badges, decorations and role flags on top of the NIM
 * SDK's ChatRoomMember, and also serves as a row model for a multi-type list adapter. The stored
 * itemType picks the row kind, but getItemType moves plain rows into the VIP kind when a VIP grade
 * from 1 to 5 is attached. Instances cross process or component boundaries through writeToParcel
 * and the Parcel constructor, which must read fields back in exactly the order they were written.
 * toJson exports only a small subset of the profile.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.io.Serializable;
import java.util.List;

import json.JsonResponse;

/**
 * Row-type constants below are the values MultiItemEntity consumers see through getItemType; the
 * class itself only ever substitutes ITEM_VIP for ITEM_NORMAL.
 */
public class IMChatRoomMember extends ChatRoomMember implements Parcelable ,Serializable,MultiItemEntity{
    /**
     * Zero is also the default of the itemType field, so any member built with the no-arg or
     * Parcel-less path starts as a normal row unless a type is set.
     */
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_VIP = 1;
    /**
     * The title and empty kinds are only assigned through the int constructors or setItemType;
     * getItemType returns them unchanged because VIP promotion is limited to ITEM_NORMAL.
     */
    public static final int ITEM_NORMAL_TITLE = 2;
    public static final int ITEM_VIP_TITLE = 3;
    public static final int ITEM_VIP_EMPTY = 4;
    public static final int ITEM_NORMAL_EMPTY = 5;

    /**
     * Written first to the parcel and read first in the Parcel constructor; its position anchors
     * everything after it.
     */
    private long uid;
    private long erbanNo;
    private int gender;

    private String headwear_url;
    private String headwear_name;
    private String headwear_vgg_url;

    private String car_name;
    private String car_url;

    private String is_new_user_pic;


    private int exper_level;
    private String exper_level_pic;
    private int charm_level;
    private String charm_level_pic;
    private int video_room_exper_level;
    private String video_room_exper_level_pic;

    private long create_time;
    private int age;
    private String province;
    private String city;

    private boolean is_online;
    private boolean is_mute;

    private boolean is_creator;
    private boolean is_new_user;
    private boolean is_manager;
    /**
     * 是不是在黑名单里
     */
    private boolean is_black_list;
    private boolean is_first_charge;
    private String medal_url;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through the parcel
     * as null rather than as an empty list.
     */
    private List<String> wear;
    private long enter_time;
    private int online_num;
    private long timestamp;

    /**
     * Exposed through isDefaultInfo() and setDefaultInfo(), not through names matching the field.
     */
    private boolean isDefaultInfo;
    /**
     * May be null; getItemType checks for null before reading the grade, and writeParcelable
     * accepts null as well.
     */
    private VipDetailInfo vip;
    /**
     * Raw row kind as stored; callers reading through getItemType can see a different value, so
     * compare against this field only via setItemType and the constructors.
     */
    private int itemType;
    /**
     * Set only by the two-argument constructor or setMemberCount; nothing in this class reads it
     * beyond parceling and toString.
     */
    private int memberCount;
    private long terminalTime;
    private String chat_bg_url;
    private int chat_bg_id;
    private boolean customHeadwear;//是否是自定义头饰？
    private boolean customCar;//是否是自定义车驾？
    private String headwearFillText;

    /**
     * Leaves every field at its Java default, so itemType is ITEM_NORMAL and vip is null until
     * set.
     */
    public IMChatRoomMember() {
    }

    /**
     * Builds a JSON object holding just erbanNo, gender and the three picture fields; uid, names,
     * levels and flags are not included, so a reader of this output cannot rebuild a full member
     * from it.
     */
    public JsonResponse toJson() {
        JsonResponse jsonResponse = new JsonResponse();
        jsonResponse.putLong("erbanNo", erbanNo);
        jsonResponse.putInt("gender", gender);
        jsonResponse.putString("exper_level_pic", exper_level_pic);

        jsonResponse.putString("charm_level_pic", charm_level_pic);


        jsonResponse.putString("is_new_user_pic", is_new_user_pic);
        return jsonResponse;
    }

    @Override
    public String toString() {
        // Lists most fields declared here but leaves out uid, customHeadwear, customCar and
        // headwearFillText, and prints no state inherited from ChatRoomMember.
        return "IMChatRoomMember{" +
                ", erbanNo=" + erbanNo +
                ", gender=" + gender +
                ", headwear_url='" + headwear_url + '\'' +
                ", headwear_name='" + headwear_name + '\'' +
                ", headwear_vgg_url='" + headwear_vgg_url + '\'' +
                ", car_name='" + car_name + '\'' +
                ", car_url='" + car_url + '\'' +
                ", is_new_user_pic='" + is_new_user_pic + '\'' +
                ", exper_level=" + exper_level +
                ", exper_level_pic='" + exper_level_pic + '\'' +
                ", charm_level=" + charm_level +
                ", charm_level_pic='" + charm_level_pic + '\'' +
                ", video_room_exper_level=" + video_room_exper_level +
                ", video_room_exper_level_pic='" + video_room_exper_level_pic + '\'' +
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
                ", is_first_charge=" + is_first_charge +
                ", medal_url='" + medal_url + '\'' +
                ", wear=" + wear +
                ", enter_time=" + enter_time +
                ", online_num=" + online_num +
                ", timestamp=" + timestamp +
                ", isDefaultInfo=" + isDefaultInfo +
                ", vip=" + vip +
                ", itemType=" + itemType +
                ", memberCount=" + memberCount +
                ", terminalTime=" + terminalTime +
                ", chat_bg_url='" + chat_bg_url + '\'' +
                ", chat_bg_id=" + chat_bg_id +
                '}';
    }


    /**
     * Creates a member whose row kind is fixed by the caller; all profile fields stay at defaults,
     * so an ITEM_NORMAL passed here still renders as normal because vip is null.
     */
    public IMChatRoomMember(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Same as the single-argument form but also records a count, with every profile field left at
     * its default.
     */
    public IMChatRoomMember(int itemType, int memberCount) {
        this.itemType = itemType;
        this.memberCount = memberCount;
    }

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadwear_url() {
        return headwear_url;
    }

    public void setHeadwear_url(String headwear_url) {
        this.headwear_url = headwear_url;
    }

    public String getHeadwear_name() {
        return headwear_name;
    }

    public void setHeadwear_name(String headwear_name) {
        this.headwear_name = headwear_name;
    }

    public String getHeadwear_vgg_url() {
        return headwear_vgg_url;
    }

    public void setHeadwear_vgg_url(String headwear_vgg_url) {
        this.headwear_vgg_url = headwear_vgg_url;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_url() {
        return car_url;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public String getIs_new_user_pic() {
        return is_new_user_pic;
    }

    public void setIs_new_user_pic(String is_new_user_pic) {
        this.is_new_user_pic = is_new_user_pic;
    }

    public int getExper_level() {
        return exper_level;
    }

    public void setExper_level(int exper_level) {
        this.exper_level = exper_level;
    }

    public String getExper_level_pic() {
        return exper_level_pic;
    }

    public void setExper_level_pic(String exper_level_pic) {
        this.exper_level_pic = exper_level_pic;
    }

    public int getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(int charm_level) {
        this.charm_level = charm_level;
    }

    public String getCharm_level_pic() {
        return charm_level_pic;
    }

    public void setCharm_level_pic(String charm_level_pic) {
        this.charm_level_pic = charm_level_pic;
    }

    public int getVideo_room_exper_level() {
        return video_room_exper_level;
    }

    public void setVideo_room_exper_level(int video_room_exper_level) {
        this.video_room_exper_level = video_room_exper_level;
    }

    public String getVideo_room_exper_level_pic() {
        return video_room_exper_level_pic;
    }

    public void setVideo_room_exper_level_pic(String video_room_exper_level_pic) {
        this.video_room_exper_level_pic = video_room_exper_level_pic;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Boolean accessors keep the field name after the is prefix, giving names such as isIs_online;
     * renaming them changes the public API that other code calls.
     */
    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean isIs_mute() {
        return is_mute;
    }

    public void setIs_mute(boolean is_mute) {
        this.is_mute = is_mute;
    }

    public boolean isIs_creator() {
        return is_creator;
    }

    public void setIs_creator(boolean is_creator) {
        this.is_creator = is_creator;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public boolean isIs_black_list() {
        return is_black_list;
    }

    public void setIs_black_list(boolean is_black_list) {
        this.is_black_list = is_black_list;
    }

    public boolean isIs_first_charge() {
        return is_first_charge;
    }

    public void setIs_first_charge(boolean is_first_charge) {
        this.is_first_charge = is_first_charge;
    }

    public String getMedal_url() {
        return medal_url;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public List<String> getWear() {
        return wear;
    }

    public void setWear(List<String> wear) {
        this.wear = wear;
    }

    public long getEnter_time() {
        return enter_time;
    }

    public void setEnter_time(long enter_time) {
        this.enter_time = enter_time;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Reads the isDefaultInfo field; paired with setDefaultInfo below rather than a setter named
     * after the field.
     */
    public boolean isDefaultInfo() {
        return isDefaultInfo;
    }

    public void setDefaultInfo(boolean defaultInfo) {
        isDefaultInfo = defaultInfo;
    }

    public VipDetailInfo getVip() {
        return vip;
    }

    public void setVip(VipDetailInfo vip) {
        this.vip = vip;
    }


    /**
     * Worked cases: itemType 0 with vip grade 3 returns 1; itemType 0 with grade 0 or 6, or with
     * vip null, returns 0; itemType 2 with grade 3 still returns 2.
     */
    @Override
    public int getItemType() {
        // Starts from the stored value into a local so reading the type never writes back to
        // itemType; a later setVip therefore changes what this returns.
        int type = itemType;
        // Members with a VIP grade of 1..5 are shown in the VIP section unless a type was set explicitly
        if (itemType == ITEM_NORMAL && vip != null && vip.getVipGrade() >= 1 && vip.getVipGrade() <= 5) {
            type = ITEM_VIP;
        }
        return type;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Stores the raw kind; setting ITEM_NORMAL here still leaves VIP promotion active in
     * getItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getTerminalTime() {
        return terminalTime;
    }

    public void setTerminalTime(long terminalTime) {
        this.terminalTime = terminalTime;
    }

    public String getChat_bg_url() {
        return chat_bg_url;
    }

    public void setChat_bg_url(String chat_bg_url) {
        this.chat_bg_url = chat_bg_url;
    }

    /**
     * Returns the same field as getChat_bg_url, so both accessors always agree.
     */
    public String getChatBgUrl() {
        return this.chat_bg_url;
    }

    public int getChat_bg_id() {
        return chat_bg_id;
    }

    public void setChat_bg_id(int chat_bg_id) {
        this.chat_bg_id = chat_bg_id;
    }

    public boolean isCustomHeadwear() {
        return customHeadwear;
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    public boolean isCustomCar() {
        return customCar;
    }

    public void setCustomCar(boolean customCar) {
        this.customCar = customCar;
    }

    public String getHeadwearFillText() {
        return headwearFillText;
    }

    public void setHeadwearFillText(String headwearFillText) {
        this.headwearFillText = headwearFillText;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields declared in this class, in a fixed sequence that the Parcel
     * constructor mirrors; inserting, removing or reordering a write without the matching read
     * shifts every later field and misreads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeLong(this.erbanNo);
        dest.writeInt(this.gender);
        dest.writeString(this.headwear_url);
        dest.writeString(this.headwear_name);
        dest.writeString(this.headwear_vgg_url);
        dest.writeString(this.car_name);
        dest.writeString(this.car_url);
        dest.writeString(this.is_new_user_pic);
        dest.writeInt(this.exper_level);
        dest.writeString(this.exper_level_pic);
        dest.writeInt(this.charm_level);
        dest.writeString(this.charm_level_pic);
        dest.writeInt(this.video_room_exper_level);
        dest.writeString(this.video_room_exper_level_pic);
        dest.writeLong(this.create_time);
        dest.writeInt(this.age);
        dest.writeString(this.province);
        dest.writeString(this.city);
        // Each boolean is stored as a single byte, 1 for true and 0 for false, and read back as
        // true for any nonzero byte.
        dest.writeByte(this.is_online ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_mute ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_creator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_new_user ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_manager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_black_list ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_first_charge ? (byte) 1 : (byte) 0);
        dest.writeString(this.medal_url);
        // A null list is recorded as null so the reader can restore null instead of an empty list.
        dest.writeStringList(this.wear);
        dest.writeLong(this.enter_time);
        dest.writeInt(this.online_num);
        dest.writeLong(this.timestamp);
        dest.writeByte(this.isDefaultInfo ? (byte) 1 : (byte) 0);
        // Stores the VipDetailInfo class name with its content so the reader can recreate it; a
        // null vip is written as null and read back as null.
        dest.writeParcelable(this.vip, flags);
        // The raw field is written, not getItemType, so VIP promotion is recomputed from vip after
        // unparceling instead of being frozen into the stored type.
        dest.writeInt(this.itemType);
        dest.writeInt(this.memberCount);
        dest.writeLong(this.terminalTime);
        dest.writeString(this.chat_bg_url);
        dest.writeInt(this.chat_bg_id);
        dest.writeByte(this.customHeadwear ? (byte) 1 : (byte) 0);
        dest.writeByte(this.customCar ? (byte) 1 : (byte) 0);
        // Last field in the stream; a new field added after it must also be read after
        // headwearFillText in the Parcel constructor.
        dest.writeString(this.headwearFillText);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them; state inherited from
     * ChatRoomMember is not read here, so it comes back with whatever the superclass constructor
     * leaves.
     */
    protected IMChatRoomMember(Parcel in) {
        this.uid = in.readLong();
        this.erbanNo = in.readLong();
        this.gender = in.readInt();
        this.headwear_url = in.readString();
        this.headwear_name = in.readString();
        this.headwear_vgg_url = in.readString();
        this.car_name = in.readString();
        this.car_url = in.readString();
        this.is_new_user_pic = in.readString();
        this.exper_level = in.readInt();
        this.exper_level_pic = in.readString();
        this.charm_level = in.readInt();
        this.charm_level_pic = in.readString();
        this.video_room_exper_level = in.readInt();
        this.video_room_exper_level_pic = in.readString();
        this.create_time = in.readLong();
        this.age = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.is_online = in.readByte() != 0;
        this.is_mute = in.readByte() != 0;
        this.is_creator = in.readByte() != 0;
        this.is_new_user = in.readByte() != 0;
        this.is_manager = in.readByte() != 0;
        this.is_black_list = in.readByte() != 0;
        this.is_first_charge = in.readByte() != 0;
        this.medal_url = in.readString();
        // Returns null when null was written, matching the null handling in writeStringList.
        this.wear = in.createStringArrayList();
        this.enter_time = in.readLong();
        this.online_num = in.readInt();
        this.timestamp = in.readLong();
        this.isDefaultInfo = in.readByte() != 0;
        // Uses VipDetailInfo's class loader so the stored class name resolves to that type when
        // the parcel is read in another component.
        this.vip = in.readParcelable(VipDetailInfo.class.getClassLoader());
        this.itemType = in.readInt();
        this.memberCount = in.readInt();
        this.terminalTime = in.readLong();
        this.chat_bg_url = in.readString();
        this.chat_bg_id = in.readInt();
        this.customHeadwear = in.readByte() != 0;
        this.customCar = in.readByte() != 0;
        this.headwearFillText = in.readString();
    }

    /**
     * The Parcelable framework locates this public static field by name to rebuild members, so it
     * must keep the name CREATOR.
     */
    public static final Creator<IMChatRoomMember> CREATOR = new Creator<IMChatRoomMember>() {
        @Override
        public IMChatRoomMember createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the parcel from its current read
            // position.
            return new IMChatRoomMember(source);
        }

        @Override
        public IMChatRoomMember[] newArray(int size) {
            return new IMChatRoomMember[size];
        }
    };
}
