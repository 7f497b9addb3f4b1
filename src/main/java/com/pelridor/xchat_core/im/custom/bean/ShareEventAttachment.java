package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A shared room event (type 54): its picture, title, date and the uid of the room that holds it. Its fields are
 * read from the message data and written back into it when the share is sent.
 */
public class ShareEventAttachment extends CustomAttachment {

    private String pic;
    private String title;
    private String date;
    private String roomuid;

    public ShareEventAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        pic = data.getString("pic");
        title = data.getString("title");
        date = data.getString("date");
        roomuid = data.getString("roomuid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("pic", pic);
        object.put("title", title);
        object.put("date", date);
        object.put("roomuid", roomuid);
        return object;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRoomuid() {
        return roomuid;
    }

    public void setRoomuid(String roomuid) {
        this.roomuid = roomuid;
    }
}
