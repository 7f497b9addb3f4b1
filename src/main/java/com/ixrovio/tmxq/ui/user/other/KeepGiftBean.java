/*
 * Holds a gift-collection record: the owner's avatar, nickname, counts and score, plus two
 * groupings of gifts, one lit and one unlit. Both groupings use the same nested type, which splits
 * gifts into five lists named by category, each holding GiftBean records. Every class here
 * implements Serializable, so a whole instance, nested lists included, can go through Java
 * serialization, for example as a Serializable Intent extra. Field names mirror the keys in the
 * sample JSON above.
 */
package com.ixrovio.tmxq.ui.user.other;

import java.io.Serializable;
import java.util.List;

public class KeepGiftBean implements Serializable {
    /**
     * avatar : string
     * hasGiftNum : 0
     * lightGift : {"Aristocracy":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"CP":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"Friendship":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"General":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"Honor":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}]}
     * nick : string
     * score : 0
     * toNext : 0
     * unLightGift : {"Aristocracy":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"CP":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"Friendship":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"General":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}],"Honor":[{"giftId":0,"giftName":"string","giftType":0,"number":0,"picUrl":"string"}]}
     */

    private String avatar;
    /**
     * Primitive counters default to 0 when never set, so a missing value and a real zero read the
     * same.
     */
    private int hasGiftNum;
    /**
     * Lit and unlit gifts share the UnLightGiftBean type, and only the field tells them apart.
     * Both stay null until set.
     */
    private UnLightGiftBean lightGift;
    private String nick;
    private int score;
    private int toNext;
    private UnLightGiftBean unLightGift;

    public String getAvatar() {
        return avatar;
    }

    public int getHasGiftNum() {
        return hasGiftNum;
    }

    public UnLightGiftBean getLightGift() {
        return lightGift;
    }

    public String getNick() {
        return nick;
    }

    public int getScore() {
        return score;
    }

    public int getToNext() {
        return toNext;
    }

    public UnLightGiftBean getUnLightGift() {
        return unLightGift;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHasGiftNum(int hasGiftNum) {
        this.hasGiftNum = hasGiftNum;
    }

    public void setLightGift(UnLightGiftBean lightGift) {
        this.lightGift = lightGift;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToNext(int toNext) {
        this.toNext = toNext;
    }

    public void setUnLightGift(UnLightGiftBean unLightGift) {
        this.unLightGift = unLightGift;
    }

    /**
     * Groups gifts by category, one list per category key. Field names keep the upper-case keys of
     * the sample JSON. Any list that is never set stays null, so check it before iterating.
     */
    public static class UnLightGiftBean implements Serializable {
        private List<GiftBean> Aristocracy;
        private List<GiftBean> CP;
        private List<GiftBean> Friendship;
        private List<GiftBean> General;
        private List<GiftBean> Honor;

        public List<GiftBean> getAristocracy() {
            // Returns the stored list itself, not a copy, so edits by the caller change this bean.
            return Aristocracy;
        }

        /**
         * The accessor pair for CP is named getCp/setCp, while the field keeps the upper-case
         * name.
         */
        public List<GiftBean> getCp() {
            return CP;
        }

        public List<GiftBean> getFriendship() {
            return Friendship;
        }

        public List<GiftBean> getGeneral() {
            return General;
        }

        public List<GiftBean> getHonor() {
            return Honor;
        }

        public void setAristocracy(List<GiftBean> aristocracy) {
            // The parameter differs from the field only in case, so this assignment reaches the
            // field without a this qualifier.
            Aristocracy = aristocracy;
        }

        public void setCp(List<GiftBean> CP) {
            this.CP = CP;
        }

        public void setFriendship(List<GiftBean> friendship) {
            Friendship = friendship;
        }

        public void setGeneral(List<GiftBean> general) {
            General = general;
        }

        public void setHonor(List<GiftBean> honor) {
            Honor = honor;
        }

        /**
         * One gift entry: id and type as ints, a display name, a count and a picture URL. It must
         * stay Serializable, or serializing the enclosing bean with a non-empty list would throw
         * NotSerializableException.
         */
        public static class GiftBean implements Serializable {
            /**
             * giftId : 0
             * giftName : string
             * giftType : 0
             * number : 0
             * picUrl : string
             */

            private int giftId;
            private String giftName;
            private int giftType;
            private int number;
            private String picUrl;

            public int getGiftId() {
                return giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public int getGiftType() {
                return giftType;
            }

            /**
             * Returns 0 when the entry was never given a count.
             */
            public int getNumber() {
                return number;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setGiftId(int giftId) {
                this.giftId = giftId;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public void setGiftType(int giftType) {
                this.giftType = giftType;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
