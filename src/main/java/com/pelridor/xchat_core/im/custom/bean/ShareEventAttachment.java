package com.pelridor.xchat_core.im.custom.bean;

/**
 * A shared room event: its picture, title, date and the uid of the room that holds it. Its fields are read from the message data.
 */
public class ShareEventAttachment extends CustomAttachment {

    public ShareEventAttachment(int first, int second) {
        super(first, second);
    }

    public String getPic() {
        return data == null ? null : data.getString("pic");
    }

    public String getTitle() {
        return data == null ? null : data.getString("title");
    }

    public String getDate() {
        return data == null ? null : data.getString("date");
    }

    public String getRoomuid() {
        return data == null ? null : data.getString("roomuid");
    }
}
