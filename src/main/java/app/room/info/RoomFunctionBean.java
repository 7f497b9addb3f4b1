/*
 * Mutable description of one entry in a room's function menu: which function it is, its title, an
 * image resource id, and an unread count with a flag for showing a tag.
 * RoomFunctionBuilder.buildFunctionBean creates one per function and fills it through the setters.
 * Readers then use the getters to draw the entry.
 */
package app.room.info;

import com.ixrovio.tmxq.ui.onetoone.bean.RoomFunctionEnum;

public class RoomFunctionBean {

    /**
     * Starts as ROOM_QUIT, so a bean whose type is never set reports the quit function.
     */
    private RoomFunctionEnum functionType = RoomFunctionEnum.ROOM_QUIT;
    private String title;
    /**
     * Holds a resource id and stays 0 when no branch of the builder sets it, for example
     * ROOM_SPEAK without server room info.
     */
    private int imgRes;
    private String imgUrl;
    /**
     * The builder sets this true only for private chat when the unread count is above zero.
     */
    private boolean tagEnable;
    private int unreadCount;

    public RoomFunctionEnum getFunctionType() {
        return functionType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isTagEnable() {
        return tagEnable;
    }

    public void setFunctionType(RoomFunctionEnum functionType) {
        this.functionType = functionType;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTagEnable(boolean tagEnable) {
        this.tagEnable = tagEnable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Leaves out unreadCount, so two beans that differ only in their count print the same.
     */
    @Override
    public String toString() {
        return "RoomFunctionBean{" +
                "functionType=" + functionType +
                ", title='" + title + '\'' +
                ", imgRes=" + imgRes +
                ", imgUrl='" + imgUrl + '\'' +
                ", tagEnable=" + tagEnable +
                '}';
    }
}
