/*
 * Stores ten string values, type1 to type10, as a Realm model that is also Serializable, with no
 * logic beyond access. Each public getter and setter calls the matching realmGet$ or realmSet$
 * method, and those are the only methods that touch the fields. A Realm proxy subclass can
 * therefore redirect every read and write to stored data. toString builds its text from the same
 * realmGet$ accessors.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_GuideStatusRealmProxyInterface;

import java.io.Serializable;

public class GuideStatus extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_GuideStatusRealmProxyInterface {
    /**
     * Each slot is an independent nullable String; nothing here checks or relates their contents,
     * and a slot that was never set reads as null.
     */
    private String type1;
    private String type2;
    private String type3;
    private String type4;
    private String type5;
    private String type6;
    private String type7;
    private String type8;
    private String type9;
    private String type10;

    public GuideStatus() {
        // When this object is a Realm proxy, its object context is injected before any accessor
        // can be used; for a plain instance the check fails and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters are ordered by name as text, which is why getType10 follows getType1; each returns
     * its realmGet$ value unchanged.
     */
    public String getType1() {
        return realmGet$type1();
    }

    public String getType10() {
        return realmGet$type10();
    }

    public String getType2() {
        return realmGet$type2();
    }

    public String getType3() {
        return realmGet$type3();
    }

    public String getType4() {
        return realmGet$type4();
    }

    public String getType5() {
        return realmGet$type5();
    }

    public String getType6() {
        return realmGet$type6();
    }

    public String getType7() {
        return realmGet$type7();
    }

    public String getType8() {
        return realmGet$type8();
    }

    public String getType9() {
        return realmGet$type9();
    }

    /**
     * Setters accept any value, including null, and store it through realmSet$ without checking
     * it.
     */
    public void setType1(String type1) {
        this.realmSet$type1(type1);
    }

    public void setType10(String type10) {
        this.realmSet$type10(type10);
    }

    public void setType2(String type2) {
        this.realmSet$type2(type2);
    }

    public void setType3(String type3) {
        this.realmSet$type3(type3);
    }

    public void setType4(String type4) {
        this.realmSet$type4(type4);
    }

    public void setType5(String type5) {
        this.realmSet$type5(type5);
    }

    public void setType6(String type6) {
        this.realmSet$type6(type6);
    }

    public void setType7(String type7) {
        this.realmSet$type7(type7);
    }

    public void setType8(String type8) {
        this.realmSet$type8(type8);
    }

    public void setType9(String type9) {
        this.realmSet$type9(type9);
    }

    @Override
    public String toString() {
        // Reads through realmGet$ rather than the fields so a proxy's stored values appear,
        // producing text such as GuideStatus{type1='a', type2='null', ...}, where a null slot
        // prints as the word null.
        return "GuideStatus{" +
                "type1='" + realmGet$type1() + '\'' +
                ", type2='" + realmGet$type2() + '\'' +
                ", type3='" + realmGet$type3() + '\'' +
                ", type4='" + realmGet$type4() + '\'' +
                ", type5='" + realmGet$type5() + '\'' +
                ", type6='" + realmGet$type6() + '\'' +
                ", type7='" + realmGet$type7() + '\'' +
                ", type8='" + realmGet$type8() + '\'' +
                ", type9='" + realmGet$type9() + '\'' +
                '}';
    }

    /**
     * Plain field readers; a Realm proxy overrides these to reach its stored row instead of these
     * fields.
     */
    @Override
    public String realmGet$type1() {
        return type1;
    }

    @Override
    public String realmGet$type10() {
        return type10;
    }

    @Override
    public String realmGet$type2() {
        return type2;
    }

    @Override
    public String realmGet$type3() {
        return type3;
    }

    @Override
    public String realmGet$type4() {
        return type4;
    }

    @Override
    public String realmGet$type5() {
        return type5;
    }

    @Override
    public String realmGet$type6() {
        return type6;
    }

    @Override
    public String realmGet$type7() {
        return type7;
    }

    @Override
    public String realmGet$type8() {
        return type8;
    }

    @Override
    public String realmGet$type9() {
        return type9;
    }

    /**
     * Field writers that pair with the readers above; they are the only code in the class that
     * assigns the fields.
     */
    @Override
    public void realmSet$type1(String value) {
        type1 = value;
    }

    @Override
    public void realmSet$type10(String value) {
        type10 = value;
    }

    @Override
    public void realmSet$type2(String value) {
        type2 = value;
    }

    @Override
    public void realmSet$type3(String value) {
        type3 = value;
    }

    @Override
    public void realmSet$type4(String value) {
        type4 = value;
    }

    @Override
    public void realmSet$type5(String value) {
        type5 = value;
    }

    @Override
    public void realmSet$type6(String value) {
        type6 = value;
    }

    @Override
    public void realmSet$type7(String value) {
        type7 = value;
    }

    @Override
    public void realmSet$type8(String value) {
        type8 = value;
    }

    @Override
    public void realmSet$type9(String value) {
        type9 = value;
    }
}
