package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * One banner of the main screen's event popup (HomeBanDialog): its picture and where a tap leads.
 * homeSkipType 2 opens the room whose id is homeSkipUri (of roomType), 3 opens homeSkipUri as a web page.
 */
public class MainBanBean implements Serializable {

    private String homePic;
    private int homeSkipType;
    private String homeSkipUri;
    private int roomType;

    public String getHomePic() {
        return homePic;
    }

    public void setHomePic(String homePic) {
        this.homePic = homePic;
    }

    public int getHomeSkipType() {
        return homeSkipType;
    }

    public void setHomeSkipType(int homeSkipType) {
        this.homeSkipType = homeSkipType;
    }

    public String getHomeSkipUri() {
        return homeSkipUri;
    }

    public void setHomeSkipUri(String homeSkipUri) {
        this.homeSkipUri = homeSkipUri;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
