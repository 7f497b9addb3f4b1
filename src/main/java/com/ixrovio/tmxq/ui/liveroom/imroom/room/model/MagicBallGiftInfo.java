package com.ixrovio.tmxq.ui.liveroom.imroom.room.model;

/**
 * One prize of a magic ball level (listDetonatingGifts): its place in the detail dialog (type), the
 * gift picture, its animation (SVGA or MP4) and its worth in gold coins.
 */
public class MagicBallGiftInfo {

    private int type;
    private String detonatingGiftUrl;
    private String vggUrl;
    private String mp4Url;
    private int isMp4;
    private long goldCoin;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetonatingGiftUrl() {
        return detonatingGiftUrl;
    }

    public void setDetonatingGiftUrl(String detonatingGiftUrl) {
        this.detonatingGiftUrl = detonatingGiftUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public int getIsMp4() {
        return isMp4;
    }

    public void setIsMp4(int isMp4) {
        this.isMp4 = isMp4;
    }

    public long getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(long goldCoin) {
        this.goldCoin = goldCoin;
    }
}
