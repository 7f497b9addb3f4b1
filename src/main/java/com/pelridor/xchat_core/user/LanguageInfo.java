/*
 * Holds one row of a language list that a multi-type adapter shows either as a section title or as
 * a selectable language entry, chosen by the item type. Instances can travel through a Parcel, and
 * the writer and both readers use the same field order, so a change to one must be mirrored in the
 * others.
 */
package com.pelridor.xchat_core.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LanguageInfo implements Parcelable, MultiItemEntity {
    /**
     * Item type codes returned to the adapter, separating title rows from language rows.
     */
    public static final int ITEM_TYPE_TITLE= 1001;
    public static final int ITEM_TYPE_LANGUAGE= 1002;
    /**
     * New instances default to a language row, so title rows must set their type explicitly.
     */
    private int itemType = ITEM_TYPE_LANGUAGE;

    private String title;
    private String language;
    private String name;
    private boolean isSelect;
    private String firstLanguage;
    private String secondLanguage;

    public LanguageInfo() {
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Refills an existing instance in the exact order writeToParcel used; reading out of order
     * would shift every later field.
     */
    public void readFromParcel(Parcel in) {
        itemType = in.readInt();
        title = in.readString();
        language = in.readString();
        name = in.readString();
        isSelect = in.readByte() != 0;
        firstLanguage = in.readString();
        secondLanguage = in.readString();
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(title);
        dest.writeString(language);
        dest.writeString(name);
        // The flag is stored as a byte, 1 for true and 0 for false; readers treat any non-zero
        // byte as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(firstLanguage);
        dest.writeString(secondLanguage);
    }

    protected LanguageInfo(Parcel in) {
        itemType = in.readInt();
        title = in.readString();
        language = in.readString();
        name = in.readString();
        isSelect = in.readByte() != 0;
        firstLanguage = in.readString();
        secondLanguage = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<LanguageInfo> CREATOR = new Creator<LanguageInfo>() {
        @Override
        public LanguageInfo createFromParcel(Parcel in) {
            return new LanguageInfo(in);
        }

        @Override
        public LanguageInfo[] newArray(int size) {
            return new LanguageInfo[size];
        }
    };
}
