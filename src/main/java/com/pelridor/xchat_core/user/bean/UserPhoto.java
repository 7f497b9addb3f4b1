/*
 * A Realm-stored, Serializable photo entry holding an id (pid), a URL and a status. Its getters
 * and setters delegate to the realmGet$/realmSet$ accessors that a proxy can override. equals
 * compares by URL when both photos have one, and otherwise by pid.
 */
package com.pelridor.xchat_core.user.bean;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface;

import java.io.Serializable;

public class UserPhoto extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_UserPhotoRealmProxyInterface {

    private String photoUrl;
    private long pid;
    private int photoStatus;

    public UserPhoto(long pid, String photoUrl) {
        // The proxy context is injected before the realmSet$ calls, which depend on it for managed
        // objects.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid(pid);
        realmSet$photoUrl(photoUrl);
    }

    public UserPhoto() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    public void setPid(long pid) {
        realmSet$pid(pid);
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public long getPid() {
        return realmGet$pid();
    }

    public int getPhotoStatus() {
        return realmGet$photoStatus();
    }

    public void setPhotoStatus(int photoStatus) {
        realmSet$photoStatus(photoStatus);
    }

    /**
     * Identity is URL-first: the pid matters only when at least one URL is empty.
     */
    @Override
    public boolean equals(Object otherObject) {

        if (otherObject == null) return false;
        if (otherObject == this) return true;
        if (!(otherObject instanceof UserPhoto)) return false;

        UserPhoto other = (UserPhoto) otherObject;

        // Example: URLs "" and "a.jpg" with pids 5 and 5 are equal. The same URLs with pids 0 and
        // 0 are not, because a zero pid on the other photo never matches.
        if (TextUtils.isEmpty(other.getPhotoUrl()) || TextUtils.isEmpty(getPhotoUrl())) {
            if (((other.realmGet$pid() == 0) || (other.realmGet$pid() != realmGet$pid()))) {
                return false;
            }
        } else {
            // Both URLs are set here, so the pids are ignored: the same URL with different pids
            // counts as equal.
            if (!other.getPhotoUrl().equals(getPhotoUrl())) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public long realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$pid(long pid) {
        this.pid = pid;
    }

    @Override
    public int realmGet$photoStatus() {
        return photoStatus;
    }

    @Override
    public void realmSet$photoStatus(int photoStatus) {
        this.photoStatus = photoStatus;
    }
}
