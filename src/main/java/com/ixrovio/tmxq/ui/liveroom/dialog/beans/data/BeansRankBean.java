package com.ixrovio.tmxq.ui.liveroom.dialog.beans.data;

import java.io.Serializable;
import java.util.List;

/**
 * The planting-beans leaderboard of one type, as the rank endpoint answers it: the ranked users in
 * order, best first.
 */
public class BeansRankBean implements Serializable {

    private List<RanksBean> ranks;

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBean> ranks) {
        this.ranks = ranks;
    }

    /** No one is ranked yet. */
    public boolean isEmpty() {
        return ranks == null || ranks.isEmpty();
    }

    /** One ranked user: who, and the score the rank is ordered by. */
    public static class RanksBean implements Serializable {
        private long uid;
        private String nick;
        private String avatar;
        private long score;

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

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }
}
