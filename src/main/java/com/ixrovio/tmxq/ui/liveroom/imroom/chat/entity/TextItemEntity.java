/*
 * Child row of ExpandableItemEntity; item type 1 marks it as text content, and each field is set
 * through its setter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextItemEntity implements MultiItemEntity {
    public String subtitle;
    public String content;
    public String title;

    public TextItemEntity() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
