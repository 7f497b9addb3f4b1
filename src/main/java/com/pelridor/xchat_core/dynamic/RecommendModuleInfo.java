/*
 * Holds one recommended module's id, title and picture URL with plain accessors, and is
 * Serializable so it can be passed whole.
 */
package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A module a voice group recommends (recommendModuleInfoList): its id, title and picture.
 */
public class RecommendModuleInfo implements Serializable {
    /**
     * The id is a long and stays 0 until set.
     */
    private long id;
    private String title;
    private String picUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
