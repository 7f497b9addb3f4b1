/*
 * Maps the top-rank answer in two layers: an envelope of code, message and data, and inside data
 * the week's celebrity gift with the user's sent count, two top lists of users, the top couple and
 * the hall-of-honour avatars. Both top lists share one nested user type of uid, nick and avatar.
 * All fields are plain and filled through setters or a JSON mapper, and nothing is checked or
 * defaulted beyond Java's own zero and null.
 */
package com.pelridor.xchat_core.bean;

import java.util.List;

/**
 * The weekly activity tops shown at the head of the room gift panel, as the top-rank endpoint
 * answers them: code 200 with data, or another code and a message.
 */
public class MultiActivityRankBean {

    /**
     * Only 200 means data is to be read; on other codes message holds the reason and data may be
     * left unset.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The celebrity gift of the week and how many of it the user has sent; giftId 0 means none.
         */
        private long giftId;
        /**
         * Image address of the celebrity gift; stays null when the answer has none.
         */
        private String giftUrl;
        private int sentCount;
        /**
         * Both top lists are null until set and this class does not fix their length, so a view
         * must not assume three entries.
         */
        private List<WeeklyStarTop3Bean> superSenderTop3;
        private List<WeeklyStarTop3Bean> weeklyStarTop3;
        /**
         * Null when the answer carries no couple, so the view has to check it before reading the
         * two avatars.
         */
        private CpTop1Bean cpTop1;
        /**
         * Avatar addresses of the hall of honour, best first.
         */
        private List<String> hallOfHonorTop3;

        public long getGiftId() {
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public int getSentCount() {
            return sentCount;
        }

        public void setSentCount(int sentCount) {
            this.sentCount = sentCount;
        }

        public List<WeeklyStarTop3Bean> getSuperSenderTop3() {
            return superSenderTop3;
        }

        public void setSuperSenderTop3(List<WeeklyStarTop3Bean> superSenderTop3) {
            this.superSenderTop3 = superSenderTop3;
        }

        public List<WeeklyStarTop3Bean> getWeeklyStarTop3() {
            return weeklyStarTop3;
        }

        public void setWeeklyStarTop3(List<WeeklyStarTop3Bean> weeklyStarTop3) {
            this.weeklyStarTop3 = weeklyStarTop3;
        }

        public CpTop1Bean getCpTop1() {
            return cpTop1;
        }

        public void setCpTop1(CpTop1Bean cpTop1) {
            this.cpTop1 = cpTop1;
        }

        public List<String> getHallOfHonorTop3() {
            return hallOfHonorTop3;
        }

        public void setHallOfHonorTop3(List<String> hallOfHonorTop3) {
            this.hallOfHonorTop3 = hallOfHonorTop3;
        }

        /**
         * Used for both the super-sender and the weekly-star lists; uid is 0 when the answer
         * leaves it out.
         */
        public static class WeeklyStarTop3Bean {
            private long uid;
            private String nick;
            private String avatar;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * The top couple of the week.
         */
        public static class CpTop1Bean {
            /**
             * Avatar addresses of the two partners, kept as given; which side each one belongs on
             * comes from the answer.
             */
            private String leftAvatar;
            private String rightAvatar;

            public String getLeftAvatar() {
                return leftAvatar;
            }

            public void setLeftAvatar(String leftAvatar) {
                this.leftAvatar = leftAvatar;
            }

            public String getRightAvatar() {
                return rightAvatar;
            }

            public void setRightAvatar(String rightAvatar) {
                this.rightAvatar = rightAvatar;
            }
        }
    }
}
