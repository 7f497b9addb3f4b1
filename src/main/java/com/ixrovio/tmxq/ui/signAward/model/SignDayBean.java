/*
 * Holds the sign-in state that SignDayPresenter.requestSignInfo receives as the data of a
 * successful response and passes to the view: whether the user has signed in, the sign-in day
 * count, and a list of ProptBean entries. Both classes implement Serializable, so instances can
 * travel in Intent extras or Bundles.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;
import java.util.List;

public class SignDayBean implements Serializable {

    private boolean signIn;
    private int signDay;
    private List<ProptBean> promptSignVoList;

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public List<ProptBean> getPromptSignVoList() {
        return promptSignVoList;
    }

    public void setPromptSignVoList(List<ProptBean> promptSignVoList) {
        this.promptSignVoList = promptSignVoList;
    }

    /**
     * One entry of promptSignVoList, carrying a nick, a uid, a time and a gold amount; its getters
     * and setters only store and return these fields.
     */
    public static class ProptBean implements Serializable {

        private String nick;
        private int uid;
        private long time;
        private int gold;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
