/*
 * Plain mutable holder for a media entry's id, path, name, sort value and remark; the empty
 * constructor leaves every field at its default.
 */
package app.media.entity;

public class MediaItem {
    public MediaItem(int id, String path, String name, int sort, String remark) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.sort = sort;
        this.remark = remark;
    }

    public MediaItem() {
    }

    public String path;
    public int id;
    public String name;
    public int sort;
    public String remark = null;
}
