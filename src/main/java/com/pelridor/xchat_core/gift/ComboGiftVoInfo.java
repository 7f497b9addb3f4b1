/*
 * Holds the display data for one combo gift animation: sender and gift ids, nickname, avatar, gift
 * image and text, plus a first-in, first-out queue of combo ranges waiting to be shown. Producers
 * append ranges with addComboRangToLast, and consumers read the head with getFirstComboRang or
 * take it with removeFirstComboRang.
 */
package com.pelridor.xchat_core.gift;

import com.qualerix.library_utils.log.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class ComboGiftVoInfo {
    public ComboGiftVoInfo() {

    }
    private final String TAG = ComboGiftVoInfo.class.getSimpleName();

    private long uid;
    private long gid;
    /**
     * Stays 0 when the object is built with the three-argument constructor, which sets only uid,
     * gid and nick.
     */
    private long comboId = 0;
    private String giftUrl;
    private String nick;
    private int outputGold;
    private String avatar;
    private String itemComboId;

    private int proportion;
    private CharSequence content;
    private long senderUid;
    /**
     * Unbounded queue, so put never waits for space, and peek and poll return null when it is
     * empty.
     */
    private LinkedBlockingQueue<ComboRang> comboRangs = new LinkedBlockingQueue<ComboRang>();
    private boolean isAllMicCombo = false;

    /**
     * A null range throws in the log line, the catch swallows it and nothing is queued. An
     * interrupt during put is likewise only printed.
     */
    public synchronized void addComboRangToLast(ComboRang comboRang) {
        try {
            LogUtil.d("addComboRangToLast comboRang.start:"+comboRang.comboRangStart+" comboRang.end:"+comboRang.comboRangEnd + " itemComboId:"+itemComboId);
            comboRangs.put(comboRang);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public long getComboId() {
        return comboId;
    }

    public CharSequence getContent() {
        return content;
    }

    /**
     * Returns the oldest range without removing it, or null if none is queued.
     */
    public ComboRang getFirstComboRang() {
        return comboRangs.peek();
    }

    public long getGid() {
        return gid;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getItemComboId() {
        return itemComboId;
    }

    public String getNick() {
        return nick;
    }

    public int getOutputGold() {
        return outputGold;
    }

    public int getProportion() {
        return proportion;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAllMicCombo() {
        return isAllMicCombo;
    }

    /**
     * Takes the oldest range off the queue, or returns null when it is empty. Pairing it with
     * getFirstComboRang consumes ranges in arrival order.
     */
    public ComboRang removeFirstComboRang() {
        return comboRangs.poll();
    }

    public void setAllMicCombo(boolean allMicCombo) {
        isAllMicCombo = allMicCombo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setItemComboId(String itemComboId) {
        this.itemComboId = itemComboId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOutputGold(int outputGold) {
        this.outputGold = outputGold;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public ComboGiftVoInfo(long uid, long gid, String nick){
        this.uid = uid;
        this.gid = gid;
        this.nick = nick;
    }
}
