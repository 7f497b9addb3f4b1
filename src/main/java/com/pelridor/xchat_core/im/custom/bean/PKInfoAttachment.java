/*
 * Turns the attachment's JSON data into a PK status tree using Gson. Info holds the round's
 * timing, ranks and two competing sides. Each side is an InfoDTO carrying its guild, score and
 * result. TopInfo entries supply the avatar and nick for each side's top and reward lists. getInfo
 * builds the tree from the inherited data on first use and keeps it for later calls.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class PKInfoAttachment extends CustomAttachment {

    /**
     * Holds the parsed tree. Null means nothing has been parsed yet, so setInfo(null) makes the
     * next getInfo parse data again.
     */
    private Info info;

    /**
     * Parses data with Gson on the first call and caches the result. Later calls, and any value
     * given to setInfo, skip parsing, so changes to data after that point are not seen. If the
     * first parse throws, the string is unescaped (StringEscapeUtils.unescapeJava) and parsed again. An exception from
     * that second attempt reaches the caller.
     */
    public Info getInfo() {
        if (info == null) {
            try {
                // fastjson serialises data to text and Gson reads it back. Keys are matched
                // through the @SerializedName values on the fields, or through the field name
                // where no annotation is given.
                info = new Gson().fromJson(data.toJSONString(), Info.class);
            } catch (Exception e) {
                String json = data.toJSONString();
                // unescapeJava replaces Java escape sequences before the retry. For example, \"
                // becomes " and \n becomes a newline.
                json = StringEscapeUtils.unescapeJava(json);
                info = new Gson().fromJson(json, Info.class);
            }
        }
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Builds an instance with -1 for both codes handed to CustomAttachment.
     */
    public PKInfoAttachment() {
        super(-1, -1);
    }

    public PKInfoAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * Gson fills this class by key name. A key missing from the JSON leaves a number at 0 and an
     * object or list at null. Callers must therefore null-check infoA, infoB and rewardList before
     * use.
     */
    public static class Info implements Serializable{
        /**
         * 剩余时间
         */
        @SerializedName("countdown")
        private long countdown;

        /**
         * 结束时间
         */
        @SerializedName("end")
        private long end;

        /**
         * Read from key "giftUrl". It stays null when that key is absent.
         */
        @SerializedName("giftUrl")
        private String giftUrl;

        /**
         * 公会排名
         */
        @SerializedName("guildRank")
        private int guildRank;

        /**
         * pk0对象
         */
        @SerializedName("infoA")
        private InfoDTO infoA;

        /**
         * pk1对象
         */
        @SerializedName("infoB")
        private InfoDTO infoB;

        /**
         * 0没有参加，5正在pk
         */
        @SerializedName("join")
        private int join;

        /**
         * Read from key "pkId" into an int. It is 0 when the key is absent.
         */
        @SerializedName("pkId")
        private int pkId;

        /**
         * 预备时间
         */
        @SerializedName("preTime")
        private long preTime;

        /**
         * 排名 用户与公会一致, 0:未参与 1以上代表有排名
         */
        @SerializedName("rank")
        private int rank;

        /**
         * 奖品列表
         */
        private List<InfoDTO.TopInfo> rewardList;

        /**
         * 开始时间
         */
        @SerializedName("start")
        private long start;

        /**
         * countdown, end, preTime and start are returned as Gson stored them from the JSON, with
         * no conversion of units.
         */
        public long getCountdown() {
            return countdown;
        }

        public long getEnd() {
            return end;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public int getGuildRank() {
            return guildRank;
        }

        /**
         * infoA and infoB are separate InfoDTO objects, one per key. Either one is null if its key
         * is missing.
         */
        public InfoDTO getInfoA() {
            return infoA;
        }

        public InfoDTO getInfoB() {
            return infoB;
        }

        /**
         * Returns the raw join code as received. Gson gives 0 when the key is absent, which is the
         * same value as the "not joined" code in the field comment.
         */
        public int getJoin() {
            return join;
        }

        public int getPkId() {
            return pkId;
        }

        public long getPreTime() {
            return preTime;
        }

        /**
         * The rank is 0 both when the key is absent and when it is sent as 0.
         */
        public int getRank() {
            return rank;
        }

        public List<InfoDTO.TopInfo> getRewardList() {
            return rewardList;
        }

        public long getStart() {
            return start;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setGuildRank(int guildRank) {
            this.guildRank = guildRank;
        }

        public void setInfoA(InfoDTO infoA) {
            this.infoA = infoA;
        }

        public void setInfoB(InfoDTO infoB) {
            this.infoB = infoB;
        }

        public void setJoin(int join) {
            this.join = join;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public void setPreTime(long preTime) {
            this.preTime = preTime;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRewardList(List<InfoDTO.TopInfo> rewardList) {
            this.rewardList = rewardList;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public static class InfoDTO {

            /**
             * The three names cover the values 0, 1 and 2 of the result field below. Because 0 is
             * RESULT_DRAW, a side whose "result" key is absent reads as a draw.
             */
            public static final int RESULT_DRAW = 0;
            public static final int RESULT_WIN = 1;
            public static final int RESULT_LOSE = 2;

            /**
             * avatar
             */
            @SerializedName("avatar")
            private String avatar;

            @SerializedName("giftUrl")
            private String giftUrl;

            /**
             * 公会
             */
            @SerializedName("guildGroup")
            private String guildGroup;

            /**
             * 公会号
             */
            @SerializedName("guildId")
            private String guildId;

            /**
             * 公会名
             */
            @SerializedName("guildName")
            private String guildName;

            /**
             * 公会
             */
            @SerializedName("guildUrl")
            private String guildUrl;

            /**
             * 积分
             */
            @SerializedName("integral")
            private int integral;

            /**
             * 昵称
             */
            @SerializedName("nick")
            private String nick;


            /**
             * Holds the outcome code for this side exactly as sent. No range check is made, so
             * values other than 0, 1 and 2 pass through unchanged.
             */
            @SerializedName("result")
            private int result;

            /**
             * 奖品列表
             */
            @SerializedName("rewardList")
            private List<TopInfo> rewardList;

            /**
             * The room id is stored as an int, while userNo and guildId on this class are strings.
             */
            @SerializedName("roomId")
            private int roomId;

            /**
             * 前三奖品显示
             */
            @SerializedName("top")
            private List<TopInfo> top;


            /**
             * 用户id
             */
            @SerializedName("userNo")
            private String userNo;

            /**
             * value
             */
            @SerializedName("value")
            private float value;

            public String getAvatar() {
                return avatar;
            }

            public String getGiftUrl() {
                return giftUrl;
            }

            public String getGuildGroup() {
                return guildGroup;
            }

            public String getGuildId() {
                return guildId;
            }

            public String getGuildName() {
                return guildName;
            }

            public String getGuildUrl() {
                return guildUrl;
            }

            public int getIntegral() {
                return integral;
            }

            public String getNick() {
                return nick;
            }

            public int getResult() {
                return result;
            }

            public List<TopInfo> getRewardList() {
                return rewardList;
            }

            public int getRoomId() {
                return roomId;
            }

            /**
             * top and rewardList are separate lists of TopInfo, read from keys "top" and
             * "rewardList". Either one is null if its key is absent.
             */
            public List<TopInfo> getTop() {
                return top;
            }

            public String getUserNo() {
                return userNo;
            }

            /**
             * value is a float read from key "value", while integral is a separate int field.
             */
            public float getValue() {
                return value;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGiftUrl(String giftUrl) {
                this.giftUrl = giftUrl;
            }

            public void setGuildGroup(String guildGroup) {
                this.guildGroup = guildGroup;
            }

            public void setGuildId(String guildId) {
                this.guildId = guildId;
            }

            public void setGuildName(String guildName) {
                this.guildName = guildName;
            }

            public void setGuildUrl(String guildUrl) {
                this.guildUrl = guildUrl;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public void setRewardList(List<TopInfo> rewardList) {
                this.rewardList = rewardList;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setTop(List<TopInfo> top) {
                this.top = top;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setValue(float value) {
                this.value = value;
            }

            public class TopInfo implements Serializable {
                private String avatar;
                private String nick;

                public String getAvatar() {
                    return avatar;
                }

                public String getNick() {
                    return nick;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }
            }
        }
    }
}
