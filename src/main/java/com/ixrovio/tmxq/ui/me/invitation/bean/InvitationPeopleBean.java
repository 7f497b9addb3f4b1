/*
 * Holds one response of the invitation record or reward requests: two counts and the page's
 * records. Each record is a nested RecordListBean with plain getters and setters and no logic.
 */
package com.ixrovio.tmxq.ui.me.invitation.bean;

import java.util.List;

/**
 * One page of invitation records or of invitation rewards for a month: today's and the total count,
 * and the records of the page.
 */
public class InvitationPeopleBean {

    /**
     * Number of users invited today.
     */
    private int invitationUserNumDay;
    /**
     * Number of users invited overall.
     */
    private int allInvitationUserNum;
    /**
     * Records of this page; stays null when the response sets none, and the getter hands out this
     * list itself.
     */
    private List<RecordListBean> invitationUserRecordList;

    public int getInvitationUserNumDay() {
        return invitationUserNumDay;
    }

    public void setInvitationUserNumDay(int invitationUserNumDay) {
        this.invitationUserNumDay = invitationUserNumDay;
    }

    public int getAllInvitationUserNum() {
        return allInvitationUserNum;
    }

    public void setAllInvitationUserNum(int allInvitationUserNum) {
        this.allInvitationUserNum = allInvitationUserNum;
    }

    public List<RecordListBean> getInvitationUserRecordList() {
        return invitationUserRecordList;
    }

    public void setInvitationUserRecordList(List<RecordListBean> invitationUserRecordList) {
        this.invitationUserRecordList = invitationUserRecordList;
    }

    /**
     * One invited user: who was invited, when, and the gold it earned.
     */
    public static class RecordListBean {

        private String avatar;
        private String nick;
        /**
         * Identifies the invited user alongside nick and avatar.
         */
        private long passiveErbanNo;
        /**
         * Time of the invitation, kept as a long in the response's own unit.
         */
        private long createTime;
        private long awardGold;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public long getPassiveErbanNo() {
            return passiveErbanNo;
        }

        public void setPassiveErbanNo(long passiveErbanNo) {
            this.passiveErbanNo = passiveErbanNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getAwardGold() {
            return awardGold;
        }

        public void setAwardGold(long awardGold) {
            this.awardGold = awardGold;
        }
    }
}
