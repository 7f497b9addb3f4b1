/*
 * A Realm-stored, Serializable holder for a user's rank label values: type, top, month and
 * isGlobal. Each public getter and setter delegates to the matching realmGet$/realmSet$ accessor,
 * so values come from the database when a Realm proxy manages the object and from the plain fields
 * otherwise. No defaults are set, so the ints start at 0 and month starts as null.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_UserRankLabelBeanRealmProxyInterface;

import java.io.Serializable;

public class UserRankLabelBean extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_UserRankLabelBeanRealmProxyInterface {
    private int type;
    private int top;
    private String month;
    private int isGlobal;

    public UserRankLabelBean() {
        // Attaches the Realm object context when this instance is a generated proxy; it does
        // nothing for a plain instance.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getTop() {
        return realmGet$top();
    }

    public void setTop(int top) {
        realmSet$top(top);
    }

    public String getMonth() {
        return realmGet$month();
    }

    public void setMonth(String month) {
        realmSet$month(month);
    }

    public int getIsGlobal() {
        return realmGet$isGlobal();
    }

    public void setIsGlobal(int isGlobal) {
        realmSet$isGlobal(isGlobal);
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public int realmGet$top() {
        return top;
    }

    @Override
    public void realmSet$top(int top) {
        this.top = top;
    }

    @Override
    public String realmGet$month() {
        return month;
    }

    @Override
    public void realmSet$month(String month) {
        this.month = month;
    }

    @Override
    public int realmGet$isGlobal() {
        return isGlobal;
    }

    @Override
    public void realmSet$isGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }
}
