/*
 * Read-only holder for a ranking list plus two long values, now and countdown. There are no
 * setters, so callers of these methods can only read its state.
 */
package app.room.info;

import java.util.List;

public class RankInfo {
    private List<RankItemInfo> rankVoList;
    private long now;
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public long getNow() {
        return now;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never assigned.
     */
    public List<RankItemInfo> getRankVoList() {
        return rankVoList;
    }

    @Override
    public String toString() {
        return "RankInfo{" +
                "rankVoList=" + rankVoList +
                ", now=" + now +
                ", countdown=" + countdown +
                '}';
    }
}
