package com.pelridor.xchat_core.redpacket.bean;

import java.io.Serializable;

/**
 * What an H5 page's shareInfo() answers: the title, text, picture and link to share it with.
 */
public class WebViewInfo implements Serializable {
    private String title;
    private String desc;
    private String imgUrl;
    private String showUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    @Override
    public String toString() {
        return "WebViewInfo{title='" + title + "', desc='" + desc + "', imgUrl='" + imgUrl + "', showUrl='" + showUrl + "'}";
    }
}
