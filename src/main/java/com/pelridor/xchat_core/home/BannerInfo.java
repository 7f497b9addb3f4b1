package com.pelridor.xchat_core.home;

import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.Serializable;

/**
 * A banner or activity of the home and activity center: picture, names in English and Arabic,
 * where a tap leads (skipType, skipUri) and the activity tab it shows under.
 */
public class BannerInfo implements Serializable {
    private int bannerId;
    private String bannerName;
    private String bannerArName;
    private String bannerPic;
    private int skipType;
    private String skipUri;
    private String activityTab;
    private String activityArTab;
    /** 1: a recent activity, more: a long-term one, 0 or less: no type shown. */
    private int showTitleType;

    private static boolean arabic() {
        return BasicConfig.INSTANCE.getAppContext() != null && LanguageUtils2.isArabic(BasicConfig.INSTANCE.getAppContext());
    }

    /** The name in the user's language. */
    public String getDisplayBannerName() {
        return arabic() && bannerArName != null && !bannerArName.isEmpty() ? bannerArName : bannerName;
    }

    /** The activity tab in the user's language. */
    public String getDisplayActivityTab() {
        return arabic() && activityArTab != null && !activityArTab.isEmpty() ? activityArTab : activityTab;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerArName() {
        return bannerArName;
    }

    public void setBannerArName(String bannerArName) {
        this.bannerArName = bannerArName;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public String getActivityTab() {
        return activityTab;
    }

    public void setActivityTab(String activityTab) {
        this.activityTab = activityTab;
    }

    public String getActivityArTab() {
        return activityArTab;
    }

    public void setActivityArTab(String activityArTab) {
        this.activityArTab = activityArTab;
    }

    public int getShowTitleType() {
        return showTitleType;
    }

    public void setShowTitleType(int showTitleType) {
        this.showTitleType = showTitleType;
    }
}
