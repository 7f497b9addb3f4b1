/*
 * Child row for the expandable list. It reports item type 1, which sets it apart from
 * ExpandableItem headers at type 0. Its text fields are public and also have setters.
 */
package app.media.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }

    public String content;
    public String title;
    public String subtitle;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
