/*
 * Models a ranking response: a status code, a message and a data block. The data block holds a
 * countdown, the current user's rank entry and a list of top entries. All fields are public and
 * also have accessors, so they can be set either directly or through setters.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.util.List;

public class RankBean {
    public int code;
    public String message;
    /**
     * Stays null unless a value is assigned, so callers must check it before reading the rank or
     * top list.
     */
    public DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        public int countdown;
        public RankDTO rank;
        /**
         * Null until set; an empty list and a missing list are different cases for callers.
         */
        public List<TopDTO> top;

        public int getCountdown() {
            return countdown;
        }

        public RankDTO getRank() {
            return rank;
        }

        public List<TopDTO> getTop() {
            return top;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setRank(RankDTO rank) {
            this.rank = rank;
        }

        public void setTop(List<TopDTO> top) {
            this.top = top;
        }

        /**
         * Many fields are typed Object, so they have no fixed type here and callers must check and
         * cast any value before using it.
         */
        public static class RankDTO {
            public Object extra;
            public Object userRecord;
            public double total;
            public Object fans;
            public Object winAvatar;
            public Object horseRaceLampList;
            public Object isEnd;
            public Object addTime;
            /**
             * Held as int, so an identifier above Integer.MAX_VALUE (2147483647) cannot be stored
             * in this field.
             */
            public int uid;
            public int userNo;
            public Object charmLevel;
            public String avatar;
            public Object vipName;
            public int gender;
            public Object lastList;
            public Object endTime;
            public Object vipId;
            public String nick;
            public Object experLevel;
            public int ranking;
            public Object vipIcon;
            public Object vipMedal;
            /**
             * The element type is unknown, so items come back as Object and must be cast.
             */
            public List<?> rankList;
        }

        public static class TopDTO {
            public int erbanNo;
            public String giftId;
            public String nick;
            public String avatar;
        }
    }
}
