/*
 * Holds one block-list record as a Realm model with thirteen fields, among them adminId, blockIp,
 * blockStartTime, blockEndTime, deviceId, erbanNo and uid. Every public getter and setter forwards
 * to the realmGet$ or realmSet$ method of the same field, and only those methods touch the fields.
 * On a plain instance they read and write the fields directly. A Realm proxy subclass can override
 * them, so callers make the same public calls whichever kind of object they hold.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.com_pelridor_xchat_core_user_bean_BlockListBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class BlockListBean extends RealmObject implements Serializable,com_pelridor_xchat_core_user_bean_BlockListBeanRealmProxyInterface{

    /**
     * The fields stay private and are read only through the realmGet$ methods. A plain instance
     * starts with Java defaults, so int and long fields read 0 and String fields read null until
     * set.
     */
    private int adminId;
    private String blockDesc;
    /**
     * blockStartTime and blockEndTime are longs while blockMinute is an int. No code here derives
     * one from the others or checks that they agree, so each has to be set on its own.
     */
    private long blockEndTime;
    /**
     * blockIp, deviceId and phone are free-form Strings with no format check here; null is
     * accepted and stored as given.
     */
    private String blockIp;
    private int blockMinute;
    private long blockStartTime;
    private int blockStatus;
    private int blockType;
    private long createTime;
    private String deviceId;
    /**
     * erbanNo and uid are separate int fields, and setting one never changes the other.
     */
    private int erbanNo;
    private String phone;
    private int uid;

    /**
     * For an instance created with new, the instanceof check fails and nothing else runs, so every
     * field keeps its default.
     */
    public BlockListBean() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public accessors hold no logic of their own. Any change to how a value is stored belongs
     * in the matching realmGet$ or realmSet$ method, because that is the method an overriding
     * subclass replaces.
     */
    public int getAdminId() {
        return realmGet$adminId();
    }

    public void setAdminId(int adminId) {
        realmSet$adminId(adminId);
    }

    public String getBlockDesc() {
        return realmGet$blockDesc();
    }

    public void setBlockDesc(String blockDesc) {
        realmSet$blockDesc(blockDesc);
    }

    public long getBlockEndTime() {
        return realmGet$blockEndTime();
    }

    public void setBlockEndTime(long blockEndTime) {
        realmSet$blockEndTime(blockEndTime);
    }

    public String getBlockIp() {
        return realmGet$blockIp();
    }

    public void setBlockIp(String blockIp) {
        realmSet$blockIp(blockIp);
    }

    public int getBlockMinute() {
        return realmGet$blockMinute();
    }

    public void setBlockMinute(int blockMinute) {
        realmSet$blockMinute(blockMinute);
    }

    public long getBlockStartTime() {
        return realmGet$blockStartTime();
    }

    public void setBlockStartTime(long blockStartTime) {
        realmSet$blockStartTime(blockStartTime);
    }

    public int getBlockStatus() {
        return realmGet$blockStatus();
    }

    public void setBlockStatus(int blockStatus) {
        realmSet$blockStatus(blockStatus);
    }

    public int getBlockType() {
        return realmGet$blockType();
    }

    public void setBlockType(int blockType) {
        realmSet$blockType(blockType);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public int getErbanNo() {
        return realmGet$erbanNo();
    }

    public void setErbanNo(int erbanNo) {
        realmSet$erbanNo(erbanNo);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public int getUid() {
        return realmGet$uid();
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    /**
     * These backing accessors are plain field reads and writes. Code that reads a field directly
     * instead of calling them would skip any override a subclass supplies.
     */
    @Override
    public int realmGet$adminId() {
        return adminId;
    }

    @Override
    public void realmSet$adminId(int adminId) {
        this.adminId = adminId;
    }

    @Override
    public String realmGet$blockDesc() {
        return blockDesc;
    }

    @Override
    public void realmSet$blockDesc(String blockDesc) {
        this.blockDesc = blockDesc;
    }

    @Override
    public long realmGet$blockEndTime() {
        return blockEndTime;
    }

    @Override
    public void realmSet$blockEndTime(long blockEndTime) {
        this.blockEndTime = blockEndTime;
    }

    @Override
    public String realmGet$blockIp() {
        return blockIp;
    }

    @Override
    public void realmSet$blockIp(String blockIp) {
        this.blockIp = blockIp;
    }

    @Override
    public int realmGet$blockMinute() {
        return blockMinute;
    }

    @Override
    public void realmSet$blockMinute(int blockMinute) {
        this.blockMinute = blockMinute;
    }

    @Override
    public long realmGet$blockStartTime() {
        return blockStartTime;
    }

    @Override
    public void realmSet$blockStartTime(long blockStartTime) {
        this.blockStartTime = blockStartTime;
    }

    @Override
    public int realmGet$blockStatus() {
        return blockStatus;
    }

    @Override
    public void realmSet$blockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    @Override
    public int realmGet$blockType() {
        return blockType;
    }

    @Override
    public void realmSet$blockType(int blockType) {
        this.blockType = blockType;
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
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int realmGet$erbanNo() {
        return erbanNo;
    }

    @Override
    public void realmSet$erbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public int realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(int uid) {
        this.uid = uid;
    }
}
