/*
 * Serializable holder for a single matched user id.
 */
package com.ixrovio.tmxq.ui.home.match.info;

import java.io.Serializable;

/**
 * 匹配用户返回信息类
 */
public class MatchTargetInfo implements Serializable {

    private long matchUid;

    public long getMatchUid() {
        return matchUid;
    }

    public void setMatchUid(long matchUid) {
        this.matchUid = matchUid;
    }

}
