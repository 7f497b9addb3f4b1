package com.pelridor.xchat_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer with the room activities' top lists shown in the gift panel: the celebrity gift progress
 * (gift, its picture and how many were sent of 15), the top super senders, the week's stars and the top CP.
 */
public class MultiActivityRankBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int giftId;
        private String giftUrl;
        private int sentCount;
        private List<WeeklyStarTop3Bean> superSenderTop3;
        private List<WeeklyStarTop3Bean> weeklyStarTop3;
        private CpTop1Bean cpTop1;
        /** Faces (urls) of the hall of honour's top three. */
        private List<String> hallOfHonorTop3;

        public int getGiftId() {
            return giftId;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public int getSentCount() {
            return sentCount;
        }

        public List<WeeklyStarTop3Bean> getSuperSenderTop3() {
            return superSenderTop3;
        }

        public List<WeeklyStarTop3Bean> getWeeklyStarTop3() {
            return weeklyStarTop3;
        }

        public CpTop1Bean getCpTop1() {
            return cpTop1;
        }

        public List<String> getHallOfHonorTop3() {
            return hallOfHonorTop3;
        }

        /** One of a top three: the user's face. */
        public static class WeeklyStarTop3Bean implements Serializable {
            private long uid;
            private String avatar;

            public long getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /** The top couple: the two faces. */
        public static class CpTop1Bean implements Serializable {
            private String leftAvatar;
            private String rightAvatar;

            public String getLeftAvatar() {
                return leftAvatar;
            }

            public String getRightAvatar() {
                return rightAvatar;
            }
        }
    }
}
