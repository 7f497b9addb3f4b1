/*
 * Serializable bean for one page of followers: fansList holds the entries and fansNum a count;
 * both are set independently, so fansNum need not equal the list's size.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's followers.
 */
public class FansListInfo implements Serializable {
    /**
     * Null until set; nothing here replaces a missing list with an empty one.
     */
    private List<FansInfo> fansList;
    private int fansNum;

    public List<FansInfo> getFansList() {
        return fansList;
    }

    public void setFansList(List<FansInfo> fansList) {
        this.fansList = fansList;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
