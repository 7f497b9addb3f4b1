package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The end of a quick-mating call as the other side is left: their beans and their paid and free match counts left.
 */
public class QuickMatingFinishBean implements Serializable {
    private int oppPeaNum;
    private int oppLastBuyCount;
    private int oppLastMatchCount;

    public int getOppPeaNum() {
        return oppPeaNum;
    }

    public void setOppPeaNum(int oppPeaNum) {
        this.oppPeaNum = oppPeaNum;
    }

    public int getOppLastBuyCount() {
        return oppLastBuyCount;
    }

    public void setOppLastBuyCount(int oppLastBuyCount) {
        this.oppLastBuyCount = oppLastBuyCount;
    }

    public int getOppLastMatchCount() {
        return oppLastMatchCount;
    }

    public void setOppLastMatchCount(int oppLastMatchCount) {
        this.oppLastMatchCount = oppLastMatchCount;
    }
}
