/*
 * Holds a prop's URL and name, which are fixed at construction, plus an icon that can be set later
 * and that toString leaves out.
 */
package com.ixrovio.tmxq.ui.user.other;

public class UserPropInfo {
    private String url;
    private String propName;
    private String icon;

    /**
     * The icon stays null until setIcon is called.
     */
    public UserPropInfo(String url, String propName) {
        this.url = url;
        this.propName = propName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPropName() {
        return propName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UserPropInfo{" +
                "url='" + url + '\'' +
                ", propName='" + propName + '\'' +
                '}';
    }
}
