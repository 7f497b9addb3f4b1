/*
 * Header row for an expandable list adapter, with a title, a tag and SectionItem children; it
 * reports item type 0 and level 1.
 */
package app.media.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableItem extends AbstractExpandableItem<SectionItem> implements MultiItemEntity {
    public ExpandableItem(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String title;
    public String tag;

    @Override
    public int getLevel() {
        return 1;
    }
}
