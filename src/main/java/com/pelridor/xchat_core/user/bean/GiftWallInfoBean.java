/*
 * Holds a gift-wall summary as a Realm model: a score, plus rank, gift count and next-level
 * fields. Public getters and setters forward to realmGet$ and realmSet$ methods, which alone touch
 * the fields. The raw score and its level come from different getters. getExper returns the stored
 * score, while getScore turns it into a level from 0 to 7, so a value passed to setScore is not
 * what getScore returns.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_GiftWallInfoBeanRealmProxyInterface;

import java.io.Serializable;

public class GiftWallInfoBean extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_GiftWallInfoBeanRealmProxyInterface {
    private int score;
    private String nextLevelName;
    private int rank;
    private int nextLevelMin;
    private int hasGiftNum;
    private int toNext;
    private int bigGiftTitle;

    public GiftWallInfoBean() {
        // When this object is a Realm proxy, its object context is injected before any accessor
        // runs; for a plain instance this is skipped.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getBigGiftTitle() {
        return realmGet$bigGiftTitle();
    }

    /**
     * Returns the raw stored score, the same number setScore wrote; use this, not getScore, when
     * the number itself is needed.
     */
    public int getExper() {
        return realmGet$score();
    }

    public int getHasGiftNum() {
        return realmGet$hasGiftNum();
    }

    public int getNextLevelMin() {
        return realmGet$nextLevelMin();
    }

    public String getNextLevelName() {
        return realmGet$nextLevelName();
    }

    public int getRank() {
        return realmGet$rank();
    }

    /**
     * Maps the raw score to a level from 0 to 7.
     */
    public int getScore() {
        // The ranges are tested in ascending order and meet without gaps, so exactly one branch
        // matches any int. For example, 2000 fails the first three tests and falls in 1750 to
        // 3349, giving 3. Any negative score returns 0 from this first test.
        if (realmGet$score() < 50) {
            return 0;
        }
        if (realmGet$score() >= 50 && realmGet$score() <= 499) {
            return 1;
        }
        if (realmGet$score() >= 500 && realmGet$score() <= 1749) {
            return 2;
        }
        if (realmGet$score() >= 1750 && realmGet$score() <= 3349) {
            return 3;
        }
        if (realmGet$score() >= 3350 && realmGet$score() <= 7149) {
            return 4;
        }


        if (realmGet$score() >= 7150 && realmGet$score() <= 14349) {
            return 5;
        }
        if (realmGet$score() >= 14350 && realmGet$score() <= 28749) {
            return 6;
        }

        // Every score from 28750 up, however large, caps at level 7.
        if (realmGet$score() >= 28750) {
            return 7;
        }
        return realmGet$score();
    }

    public int getToNext() {
        return realmGet$toNext();
    }

    public void setBigGiftTitle(int bigGiftTitle) {
        this.realmSet$bigGiftTitle(bigGiftTitle);
    }

    public void setHasGiftNum(int hasGiftNum) {
        this.realmSet$hasGiftNum(hasGiftNum);
    }

    public void setNextLevelMin(int nextLevelMin) {
        this.realmSet$nextLevelMin(nextLevelMin);
    }

    public void setNextLevelName(String nextLevelName) {
        this.realmSet$nextLevelName(nextLevelName);
    }

    public void setRank(int rank) {
        this.realmSet$rank(rank);
    }

    /**
     * Stores the raw score; read it back with getExper, because getScore returns the derived level
     * instead.
     */
    public void setScore(int score) {
        this.realmSet$score(score);
    }

    public void setToNext(int toNext) {
        this.realmSet$toNext(toNext);
    }

    @Override
    public int realmGet$bigGiftTitle() {
        return bigGiftTitle;
    }

    @Override
    public int realmGet$hasGiftNum() {
        return hasGiftNum;
    }

    @Override
    public int realmGet$nextLevelMin() {
        return nextLevelMin;
    }

    @Override
    public String realmGet$nextLevelName() {
        return nextLevelName;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    /**
     * Both getExper and getScore read the score through this method, so a proxy override feeds
     * both of them.
     */
    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public int realmGet$toNext() {
        return toNext;
    }

    @Override
    public void realmSet$bigGiftTitle(int value) {
        bigGiftTitle = value;
    }

    @Override
    public void realmSet$hasGiftNum(int value) {
        hasGiftNum = value;
    }

    @Override
    public void realmSet$nextLevelMin(int value) {
        nextLevelMin = value;
    }

    @Override
    public void realmSet$nextLevelName(String value) {
        nextLevelName = value;
    }

    @Override
    public void realmSet$rank(int value) {
        rank = value;
    }

    @Override
    public void realmSet$score(int value) {
        score = value;
    }

    @Override
    public void realmSet$toNext(int value) {
        toNext = value;
    }
}
