/*
 * Holds one accessor whose return type is a list of RankBannerModel entries.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import com.pelridor.xchat_core.liveroom.im.model.bean.RankBannerModel;

import java.util.ArrayList;

public final class RankBannerProvider {
    public final ArrayList<RankBannerModel> getRankBanners() {
        throw null;
    }

}
