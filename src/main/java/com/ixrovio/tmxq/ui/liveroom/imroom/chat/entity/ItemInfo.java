/*
 * Plain holder for a title, content, sort order and an optional detail that defaults to null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity;

public class ItemInfo {
    public String title;
    public String content;
    public int order;
    public String detail = null;

    public ItemInfo() {
    }

    public ItemInfo(int type, String content, String title, int order, String detail) {
        this.title = title;
        this.content = content;
        this.order = order;
        this.detail = detail;
    }

}
