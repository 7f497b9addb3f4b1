package com.ixrovio.tmxq.ui.find.bean;

import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover page's data: the quick-match state (0 = closed, with the time it opens), the hot
 * rooms and the countries to filter them by.
 */
public class FindEnitity implements Serializable {

    private int userMatchState;
    private String openTime;
    private List<FindHotRoomEnitity> radioRoomList;
    public ArrayList<CountryInfo> countryList;

    public int getUserMatchState() {
        return userMatchState;
    }

    public void setUserMatchState(int userMatchState) {
        this.userMatchState = userMatchState;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public List<FindHotRoomEnitity> getRadioRoomList() {
        return radioRoomList;
    }

    public void setRadioRoomList(List<FindHotRoomEnitity> radioRoomList) {
        this.radioRoomList = radioRoomList;
    }
}
