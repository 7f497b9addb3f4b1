/*
 * Mutable holder for one room function entry: its RoomFunctionEnum type, title, image resource and
 * a tag flag, each set through a setter and read back through a getter.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

public class RoomFunctionBean {

    /**
     * Defaults to ROOM_QUIT, so a bean whose type is never set reports ROOM_QUIT rather than null.
     */
    private RoomFunctionEnum functionType = RoomFunctionEnum.ROOM_QUIT;
    private String title;
    /**
     * A drawable resource id; it stays 0 until setImgRes is called.
     */
    private int imgRes;
    private String imgUrl;
    private boolean tagEnable;

    public RoomFunctionEnum getFunctionType() {
        return functionType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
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
