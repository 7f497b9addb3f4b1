/*
 * Describes the highlight frame for a list's first place. It holds four rectangle edges, the list
 * period type, a title position and a streak flag. The edges come from the four-argument
 * constructor or from individual setters; the other fields are set only through setters.
 */
package com.pelridor.xchat_core.bean;

/**
 * 类的功能：榜单首位 框框的数据，以及：连续获得的数据
 */
public class RankTopperBean {
    /**
     * 0:周榜，1：月榜，2：总榜，3：房间本场榜
     */
    private int dateType;
    /**
     * 便于title的显示：0,1,2,3
     */
    private int position;

    /**
     * The rectangle edges. Nothing checks that left is at most right or that top is at most
     * bottom, so callers must supply a consistent rectangle.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private boolean chartTopperStreak;

    public boolean isChartTopperStreak() {
        return chartTopperStreak;
    }

    public void setChartTopperStreak(boolean chartTopperStreak) {
        this.chartTopperStreak = chartTopperStreak;
    }

    /**
     * Sets only the edges; dateType, position and the streak flag keep their defaults of 0, 0 and
     * false until their setters run.
     */
    public RankTopperBean(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Leaves every field at its default, so all four edges read 0 until set and dateType reads 0.
     */
    public RankTopperBean() {
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
