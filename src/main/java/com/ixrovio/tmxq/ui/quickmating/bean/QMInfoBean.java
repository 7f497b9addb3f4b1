package com.ixrovio.tmxq.ui.quickmating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's quick-mating state (getQMInfo): pea balance, free and bought matches left, whether
 * matching is open now, the rules and chat topics, and the match settings (open hours and prices).
 */
public class QMInfoBean implements Serializable {
    private int peaNum;
    private int userFreeMatchCount;
    private int userBuyMatchCount;
    /** 1 while matching is open, 0 outside the open hours. */
    private int isOpen;
    private List<String> ruleList;
    private List<String> topicList;
    private UserMatchConfig userMatchConfig;

    public int getPeaNum() {
        return peaNum;
    }

    public void setPeaNum(int peaNum) {
        this.peaNum = peaNum;
    }

    public int getUserFreeMatchCount() {
        return userFreeMatchCount;
    }

    public void setUserFreeMatchCount(int userFreeMatchCount) {
        this.userFreeMatchCount = userFreeMatchCount;
    }

    public int getUserBuyMatchCount() {
        return userBuyMatchCount;
    }

    public void setUserBuyMatchCount(int userBuyMatchCount) {
        this.userBuyMatchCount = userBuyMatchCount;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    public List<String> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<String> topicList) {
        this.topicList = topicList;
    }

    public UserMatchConfig getUserMatchConfig() {
        return userMatchConfig;
    }

    public void setUserMatchConfig(UserMatchConfig userMatchConfig) {
        this.userMatchConfig = userMatchConfig;
    }

    /**
     * Match settings: the daily open and close times, the pea price of a bought match and how
     * many may be bought, and the price and length (seconds) of a renewal.
     */
    public static class UserMatchConfig implements Serializable {
        private String openTime;
        private String closeTime;
        private int buyCostPea;
        private int maxBuyCount;
        private int renewCostPea;
        private int renewTime;

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public int getBuyCostPea() {
            return buyCostPea;
        }

        public void setBuyCostPea(int buyCostPea) {
            this.buyCostPea = buyCostPea;
        }

        public int getMaxBuyCount() {
            return maxBuyCount;
        }

        public void setMaxBuyCount(int maxBuyCount) {
            this.maxBuyCount = maxBuyCount;
        }

        public int getRenewCostPea() {
            return renewCostPea;
        }

        public void setRenewCostPea(int renewCostPea) {
            this.renewCostPea = renewCostPea;
        }

        public int getRenewTime() {
            return renewTime;
        }

        public void setRenewTime(int renewTime) {
            this.renewTime = renewTime;
        }
    }
}
