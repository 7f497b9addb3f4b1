/*
 * A Realm-stored, Gson-deserialized medal record. Every public getter and setter goes through the
 * realmGet$/realmSet$ accessors, so a Realm proxy subclass can read and write the database instead
 * of the plain fields. getAlias prefers svgUrl over alias when svgUrl is non-empty. compareTo uses
 * getAlias to sort medals with an image ahead of medals without one.
 */
package com.pelridor.xchat_core.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_MedalBeanRealmProxyInterface;

import java.io.Serializable;

public class MedalBean extends RealmObject implements Serializable, Comparable, com_pelridor_xchat_core_user_bean_MedalBeanRealmProxyInterface {
    private String conditions;
    /**
     * Gson fills this field from either the "alias" or the "picture" JSON key.
     */
    @SerializedName(value = "alias", alternate = "picture")
    private String alias;
    private int aliasId;
    private String aliasName;
    private long aliasExpireTime;
    private String parentId;
    private String svgUrl;

    public MedalBean() {
        // A proxy instance must attach its Realm object context before any realmSet$ call below,
        // so this check has to run first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // parentId starts as "" rather than null on a new object.
        realmSet$parentId("");
    }

    public String getConditions() {
        return realmGet$conditions();
    }

    public void setConditions(String conditions) {
        realmSet$conditions(conditions);
    }

    /**
     * Example: svgUrl "" and alias "m.png" returns "m.png"; svgUrl "m.svg" returns "m.svg"
     * whatever alias holds.
     */
    public String getAlias() {
        if (!TextUtils.isEmpty(realmGet$svgUrl())) {
            return realmGet$svgUrl();
        }
        return realmGet$alias();
    }

    public void setAlias(String alias) {
        realmSet$alias(alias);
    }

    public int getAliasId() {
        return realmGet$aliasId();
    }

    public void setAliasId(int aliasId) {
        realmSet$aliasId(aliasId);
    }

    public String getAliasName() {
        return realmGet$aliasName();
    }

    public void setAliasName(String aliasName) {
        realmSet$aliasName(aliasName);
    }

    public long getAliasExpireTime() {
        return realmGet$aliasExpireTime();
    }

    public void setAliasExpireTime(long aliasExpireTime) {
        realmSet$aliasExpireTime(aliasExpireTime);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    /**
     * Returns the raw alias field and skips the svgUrl preference that getAlias applies.
     */
    public String getPicture() {
        return realmGet$alias();
    }

    public String getSvgUrl() {
        return realmGet$svgUrl();
    }

    public void setSvgUrl(String svgUrl) {
        realmSet$svgUrl(svgUrl);
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((MedalBean) o);
    }

    /**
     * Sorts medals whose getAlias is empty after those with one (this empty, other "x" gives 1).
     * Two medals of the same kind compare as 0, so a stable sort keeps their original order.
     */
    public int compareTo(MedalBean aliasBean) {
        if (TextUtils.isEmpty(getAlias()) && !TextUtils.isEmpty(aliasBean.getAlias())) {
            return 1;
        } else if (TextUtils.isEmpty(getAlias()) && TextUtils.isEmpty(aliasBean.getAlias())) {
            return 0;
        } else if (!TextUtils.isEmpty(getAlias()) && !TextUtils.isEmpty(aliasBean.getAlias())) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String realmGet$conditions() {
        return conditions;
    }

    @Override
    public void realmSet$conditions(String conditions) {
        this.conditions = conditions;
    }

    @Override
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public int realmGet$aliasId() {
        return aliasId;
    }

    @Override
    public void realmSet$aliasId(int aliasId) {
        this.aliasId = aliasId;
    }

    @Override
    public String realmGet$aliasName() {
        return aliasName;
    }

    @Override
    public void realmSet$aliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @Override
    public long realmGet$aliasExpireTime() {
        return aliasExpireTime;
    }

    @Override
    public void realmSet$aliasExpireTime(long aliasExpireTime) {
        this.aliasExpireTime = aliasExpireTime;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String realmGet$svgUrl() {
        return svgUrl;
    }

    @Override
    public void realmSet$svgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }
}
