/*
 * Carries one topic as a Serializable bean and also as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, and the CREATOR is what Android calls to rebuild
 * the object from a Parcel.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A moments topic (a debate of two sides): its title and text, heat, the two sides' titles, texts and
 * votes, the side the user chose (isSelect), whether the vote is open, and its moments. itemType
 * picks the list row (0: topic).
 */
public class DynamicTopicInfo implements Serializable, Parcelable, MultiItemEntity {
    private long id;
    /**
     * Returned by getItemType to pick the list row; left unset it is 0, the topic row.
     */
    private int itemType;
    private String title;
    private String headPic;
    private String content;
    private long hot;
    private String lTitle;
    private String rTitle;
    private String lContent;
    private String rcontent;
    /**
     * The vote counts of the two sides are ints, kept apart from the side titles and texts above.
     */
    private int lNumber;
    private int rNumber;
    /**
     * isSelect is an int, not a boolean, and is passed through unchanged; this class gives its
     * values no meaning.
     */
    private int isSelect;
    private boolean openPk;
    /**
     * The moments list is parcelled with DynamicItemInfo.CREATOR, so that type has to be
     * Parcelable for this class to round-trip.
     */
    private List<DynamicItemInfo> moments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public String getLTitle() {
        return lTitle;
    }

    public void setLTitle(String lTitle) {
        this.lTitle = lTitle;
    }

    public String getRTitle() {
        return rTitle;
    }

    public void setRTitle(String rTitle) {
        this.rTitle = rTitle;
    }

    public String getLContent() {
        return lContent;
    }

    public void setLContent(String lContent) {
        this.lContent = lContent;
    }

    public String getRcontent() {
        return rcontent;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public int getLNumber() {
        return lNumber;
    }

    public void setLNumber(int lNumber) {
        this.lNumber = lNumber;
    }

    public int getRNumber() {
        return rNumber;
    }

    public void setRNumber(int rNumber) {
        this.rNumber = rNumber;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isOpenPk() {
        return openPk;
    }

    public void setOpenPk(boolean openPk) {
        this.openPk = openPk;
    }

    public List<DynamicItemInfo> getMoments() {
        return moments;
    }

    public void setMoments(List<DynamicItemInfo> moments) {
        this.moments = moments;
    }

    /**
     * Leaves every field at its default (0, null, false) for setters or a deserializer to fill.
     */
    public DynamicTopicInfo() {
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel writes them. A
     * field added to one method and not at the same place in the other shifts every later read.
     */
    protected DynamicTopicInfo(Parcel in) {
        id = in.readLong();
        itemType = in.readInt();
        title = in.readString();
        headPic = in.readString();
        content = in.readString();
        hot = in.readLong();
        lTitle = in.readString();
        rTitle = in.readString();
        lContent = in.readString();
        rcontent = in.readString();
        lNumber = in.readInt();
        rNumber = in.readInt();
        isSelect = in.readInt();
        // The byte written below is 1 or 0, and any nonzero byte reads back as true.
        openPk = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        moments = in.createTypedArrayList(DynamicItemInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(itemType);
        dest.writeString(title);
        dest.writeString(headPic);
        dest.writeString(content);
        dest.writeLong(hot);
        dest.writeString(lTitle);
        dest.writeString(rTitle);
        dest.writeString(lContent);
        dest.writeString(rcontent);
        dest.writeInt(lNumber);
        dest.writeInt(rNumber);
        dest.writeInt(isSelect);
        // The flag takes one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (openPk ? 1 : 0));
        // Each moment is written through its own writeToParcel, after a count the reader uses to
        // size the list.
        dest.writeTypedList(moments);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcel looks this field up by name to rebuild topics; it has to stay public, static and
     * named CREATOR.
     */
    public static final Creator<DynamicTopicInfo> CREATOR = new Creator<DynamicTopicInfo>() {
        @Override
        public DynamicTopicInfo createFromParcel(Parcel in) {
            return new DynamicTopicInfo(in);
        }

        @Override
        public DynamicTopicInfo[] newArray(int size) {
            // Gives an array of the asked size with every slot null.
            return new DynamicTopicInfo[size];
        }
    };
}
