package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean;

import java.util.List;

/**
 * A room game leaderboard of one cost type (coins or beans): the ranked players, best first, and
 * the prizes the top places win.
 */
public final class GameRankInfo {
    private List<RankItem> rank;
    private List<GiftItem> gift;

    public List<RankItem> getRank() {
        return rank;
    }

    public void setRank(List<RankItem> rank) {
        this.rank = rank;
    }

    public List<GiftItem> getGift() {
        return gift;
    }

    public void setGift(List<GiftItem> gift) {
        this.gift = gift;
    }

    /** One ranked player and the amount the rank is ordered by. */
    public static final class RankItem {
        private long uid;
        private String nick;
        private String avatar;
        private long total;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    /** One prize of the leaderboard: a gift (or a mount) and how many days or pieces it gives. */
    public static final class GiftItem {
        private String giftName;
        private String giftUrl;
        private int dayOrNum;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public int getDayOrNum() {
            return dayOrNum;
        }

        public void setDayOrNum(int dayOrNum) {
            this.dayOrNum = dayOrNum;
        }
    }
}
