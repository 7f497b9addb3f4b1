/*
 * Holds one country record as a Realm model that is also Serializable: an id, a name in three
 * variants, a code, a short form, an icon, a language number, a type and a hot flag. Each public
 * getter and setter forwards to a matching realmGet$ or realmSet$ method, and only those methods
 * touch the fields. A Realm proxy subclass can therefore override them to read and write stored
 * values, while a plain instance just uses its own fields. getCountryNameByLanguage is the only
 * method that makes a decision: it picks the Arabic or the default name from the server language
 * code.
 */
package com.pelridor.xchat_core.user.bean;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.LanguageUtils2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_CountryInfoRealmProxyInterface;

import java.io.Serializable;

public class CountryInfo extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_CountryInfoRealmProxyInterface {
    private int countryId;
    private String countryName;
    /**
     * 阿拉伯国家名
     */
    private String countryNameAr;
    /**
     * 中文国家名
     */
    private String countryNameCn;
    /**
     * 国家码
     */
    private String countryCode;

    private String countryShort;

    private String countryIcon;

    private int countryLanguage;

    private int type;

    private boolean hotCountry;

    public CountryInfo() {
        // When this object is a Realm proxy, its object context is injected here, before any
        // accessor can run; for a plain instance the check is false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public String getCountryIcon() {
        return realmGet$countryIcon();
    }

    public int getCountryId() {
        return realmGet$countryId();
    }

    public int getCountryLanguage() {
        return realmGet$countryLanguage();
    }

    public String getCountryName() {
        return realmGet$countryName();
    }

    public String getCountryNameAr() {
        return realmGet$countryNameAr();
    }


    public String getCountryNameByLanguage(Context ctx) {
        // Returns countryNameAr only when the server language code equals "ar". Any other code,
        // such as "en", falls to the default branch and returns countryName, and countryNameCn is
        // never chosen here. A switch on a String throws NullPointerException for null, so the
        // helper must return a non-null code.
        String language = LanguageUtils2.getServerLanguageCode(ctx);

        switch (language) {
            case "ar":
                return realmGet$countryNameAr();
            default:
                return realmGet$countryName();
        }
    }


    public String getCountryNameCn() {
        return realmGet$countryNameCn();
    }

    public String getCountryShort() {
        return realmGet$countryShort();
    }

    public int getType() {
        return realmGet$type();
    }

    public boolean isHotCountry() {
        return realmGet$hotCountry();
    }

    public void setCountryCode(String countryCode) {
        this.realmSet$countryCode(countryCode);
    }

    public void setCountryIcon(String countryIcon) {
        this.realmSet$countryIcon(countryIcon);
    }

    public void setCountryId(int countryId) {
        this.realmSet$countryId(countryId);
    }

    public void setCountryLanguage(int countryLanguage) {
        this.realmSet$countryLanguage(countryLanguage);
    }

    public void setCountryName(String countryName) {
        this.realmSet$countryName(countryName);
    }

    public void setCountryNameAr(String countryNameAr) {
        this.realmSet$countryNameAr(countryNameAr);
    }

    public void setCountryNameCn(String countryNameCn) {
        this.realmSet$countryNameCn(countryNameCn);
    }

    public void setCountryShort(String countryShort) {
        this.realmSet$countryShort(countryShort);
    }

    public void setHotCountry(boolean hotCountry) {
        this.realmSet$hotCountry(hotCountry);
    }

    public void setType(int type) {
        this.realmSet$type(type);
    }


    @Override
    public String toString() {
        // Reads every value through realmGet$ rather than the fields, so a proxy prints its stored
        // data, giving text such as CountryInfo{countryId=1, countryName='X', ...} with unset
        // strings shown as null.
        return "CountryInfo{" +
                "countryId=" + realmGet$countryId() +
                ", countryName='" + realmGet$countryName() + '\'' +
                ", countryNameAr='" + realmGet$countryNameAr() + '\'' +
                ", countryNameCn='" + realmGet$countryNameCn() + '\'' +
                ", countryCode='" + realmGet$countryCode() + '\'' +
                ", countryShort='" + realmGet$countryShort() + '\'' +
                ", countryIcon='" + realmGet$countryIcon() + '\'' +
                ", countryLanguage=" + realmGet$countryLanguage() +
                ", type=" + realmGet$type() +
                '}';
    }


    /**
     * On an unmanaged instance these read and write only this object's fields, so a realmSet$ call
     * here changes nothing in a database until the object is handed to Realm.
     */
    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$countryIcon() {
        return countryIcon;
    }

    @Override
    public int realmGet$countryId() {
        return countryId;
    }

    @Override
    public int realmGet$countryLanguage() {
        return countryLanguage;
    }

    @Override
    public String realmGet$countryName() {
        return countryName;
    }

    @Override
    public String realmGet$countryNameAr() {
        return countryNameAr;
    }

    @Override
    public String realmGet$countryNameCn() {
        return countryNameCn;
    }

    @Override
    public String realmGet$countryShort() {
        return countryShort;
    }

    @Override
    public boolean realmGet$hotCountry() {
        return hotCountry;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$countryCode(String value) {
        countryCode = value;
    }

    @Override
    public void realmSet$countryIcon(String value) {
        countryIcon = value;
    }

    @Override
    public void realmSet$countryId(int value) {
        countryId = value;
    }

    @Override
    public void realmSet$countryLanguage(int value) {
        countryLanguage = value;
    }

    @Override
    public void realmSet$countryName(String value) {
        countryName = value;
    }

    @Override
    public void realmSet$countryNameAr(String value) {
        countryNameAr = value;
    }

    @Override
    public void realmSet$countryNameCn(String value) {
        countryNameCn = value;
    }

    @Override
    public void realmSet$countryShort(String value) {
        countryShort = value;
    }

    @Override
    public void realmSet$hotCountry(boolean value) {
        hotCountry = value;
    }

    @Override
    public void realmSet$type(int value) {
        type = value;
    }
}
