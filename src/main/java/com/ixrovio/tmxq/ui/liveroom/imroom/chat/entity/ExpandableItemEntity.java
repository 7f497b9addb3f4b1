/*
 * Header row for an expandable list whose children are TextItemEntity rows; item type 0 separates
 * headers from child rows.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableItemEntity extends AbstractExpandableItem<TextItemEntity> implements MultiItemEntity {
    public String title;
    public String summary;


    ///标题类型
    @Override
    public int getItemType() {
        return 0;
    }

    public ExpandableItemEntity(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }


    @Override
    public int getLevel() {
        return 1;
    }

}
