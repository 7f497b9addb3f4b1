/*
 * Holds the data of the guide's newcomer task page as plain getters and setters. Three nested
 * types describe its parts: Now for the newcomer under guidance, NewUser for each one waiting, and
 * HistoryBindUser for each past binding. No field is checked or given a default, so now and the
 * two lists stay null until they are set.
 */
package com.ixrovio.tmxq.ui.home.guide;

import com.pelridor.erban.libcommon.bean.NewComerTaskInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 新人引导任务页数据：正在引导的新人、在线等待引导的新人、已绑定的历史记录及绑定总数
 */
public class NewComerGuideTaskInfo implements Serializable {

    /** The newcomer being guided now, with the tasks of the guidance; null when there is none. */
    private Now now;
    /** Newcomers online and waiting for a guide. */
    private List<NewUser> newUserList;
    /** The page of newcomers this guide has bound before. */
    private List<HistoryBindUser> list;
    /** How many newcomers this guide has bound in all. */
    private int tolBind;

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    public List<NewUser> getNewUserList() {
        return newUserList;
    }

    public void setNewUserList(List<NewUser> newUserList) {
        this.newUserList = newUserList;
    }

    /**
     * Despite its plain name, this returns the history page, not newUserList.
     */
    public List<HistoryBindUser> getList() {
        return list;
    }

    public void setList(List<HistoryBindUser> list) {
        this.list = list;
    }

    public int getTolBind() {
        return tolBind;
    }

    public void setTolBind(int tolBind) {
        this.tolBind = tolBind;
    }

    /**
     * Extends NewComerTaskInfo, adding the uid and nick of the newcomer whose tasks it carries.
     */
    public static class Now extends NewComerTaskInfo {
        private long uid;
        private String nick;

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
    }

    /**
     * Has the same identity fields as HistoryBindUser, but holds the registration time where that
     * type holds the end of guidance.
     */
    public static class NewUser implements Serializable {
        private long uid;
        private String nick;
        private String avatar;
        /** Registration time, in milliseconds. */
        private long createTime;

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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * A past binding. endTime is in milliseconds, like NewUser's createTime, so the two can be
     * compared directly with System.currentTimeMillis.
     */
    public static class HistoryBindUser implements Serializable {
        private long uid;
        private String nick;
        private String avatar;
        /** When the guidance of this newcomer ended, in milliseconds. */
        private long endTime;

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

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
