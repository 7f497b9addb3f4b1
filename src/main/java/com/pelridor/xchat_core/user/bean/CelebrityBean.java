/*
 * Holds one entry as a Realm model with gifId, level, medalUrl, originScore, picUrl, rank, score
 * and url. Each public accessor forwards to a realmGet$ or realmSet$ method that reads or writes
 * the private field, and a Realm proxy subclass may override those methods. Nothing is computed
 * here.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_CelebrityBeanRealmProxyInterface;
import io.realm.RealmObject;

import java.io.Serializable;

public class CelebrityBean extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_CelebrityBeanRealmProxyInterface {
    private int gifId;
    /** 等级 */
    private int level;
    /** 勋章图片 */
    private String medalUrl;
    /**
     * originScore is an int while score is a String. The class never converts one into the other,
     * so the two can disagree.
     */
    private int originScore;
    /**
     * picUrl, medalUrl and url are separate Strings with no format check; each reads null until
     * set.
     */
    private String picUrl;
    /** 排名 */
    private int rank;
    /** 分数 */
    private String score;
    private String url;

    /**
     * For a plain new instance the check fails, so the ints read 0 and the Strings read null.
     */
    public CelebrityBean() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getGifId() {
        return realmGet$gifId();
    }

    public void setGifId(int gifId) {
        realmSet$gifId(gifId);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public String getMedalUrl() {
        return realmGet$medalUrl();
    }

    public void setMedalUrl(String medalUrl) {
        realmSet$medalUrl(medalUrl);
    }

    public int getOriginScore() {
        return realmGet$originScore();
    }

    public void setOriginScore(int originScore) {
        realmSet$originScore(originScore);
    }

    public String getPicUrl() {
        return realmGet$picUrl();
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    public int getRank() {
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    /**
     * getScore returns the String as stored, so a caller that needs a number must parse it; for
     * example, "1,200" would make Integer.parseInt throw NumberFormatException.
     */
    public String getScore() {
        return realmGet$score();
    }

    public void setScore(String score) {
        realmSet$score(score);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * These backing accessors are plain field reads and writes, and only they touch the fields, so
     * any override reaches every public getter and setter.
     */
    @Override
    public int realmGet$gifId() {
        return gifId;
    }

    @Override
    public void realmSet$gifId(int gifId) {
        this.gifId = gifId;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public String realmGet$medalUrl() {
        return medalUrl;
    }

    @Override
    public void realmSet$medalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    @Override
    public int realmGet$originScore() {
        return originScore;
    }

    @Override
    public void realmSet$originScore(int originScore) {
        this.originScore = originScore;
    }

    @Override
    public String realmGet$picUrl() {
        return picUrl;
    }

    @Override
    public void realmSet$picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public String realmGet$score() {
        return score;
    }

    @Override
    public void realmSet$score(String score) {
        this.score = score;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
