package com.pelridor.xchat_core.im.custom.bean;

/**
 * A room PK state change. Its fields are read from and written to the message data.
 */
public class RoomPKAttachment extends CustomAttachment {

    public RoomPKAttachment(int first, int second) {
        super(first, second);
    }

    /** The invitation the message carries: the inviter's public id and guild, read from the data. */
    public DataBean getDataBean() {
        return data == null ? new DataBean() : data.toJavaObject(DataBean.class);
    }

    public static class DataBean {
        private long userNo;
        private String guildName;

        public long getUserNo() {
            return userNo;
        }

        public void setUserNo(long userNo) {
            this.userNo = userNo;
        }

        public String getGuildName() {
            return guildName;
        }

        public void setGuildName(String guildName) {
            this.guildName = guildName;
        }
    }
}
