/*
 * Carries two banner lists, current and last, of HomeDataModel.BannerModelInfo, plus an int cover.
 * The getters return the stored list objects themselves, so a caller's change to a returned list
 * shows here, and a list absent from the data stays null.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

public class CPBannerModel implements Serializable {
    private int cover;
    private List<HomeDataModel.BannerModelInfo> current;
    private List<HomeDataModel.BannerModelInfo> last;

    public int getCover() {
        return cover;
    }

    public List<HomeDataModel.BannerModelInfo> getCurrent() {
        return current;
    }

    public List<HomeDataModel.BannerModelInfo> getLast() {
        return last;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public void setCurrent(List<HomeDataModel.BannerModelInfo> current) {
        this.current = current;
    }

    public void setLast(List<HomeDataModel.BannerModelInfo> last) {
        this.last = last;
    }
}
