package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The end of a quick-mating call, as the other side's message tells it: the receiver's pea
 * balance and remaining free and bought match counts after the call.
 */
public class QuickMatingFinishBean implements Serializable {
    private int recordId;
    private int oppPeaNum;
    private int oppLastMatchCount;
    private int oppLastBuyCount;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getOppPeaNum() {
        return oppPeaNum;
    }

    public void setOppPeaNum(int oppPeaNum) {
        this.oppPeaNum = oppPeaNum;
    }

    public int getOppLastMatchCount() {
        return oppLastMatchCount;
    }

    public void setOppLastMatchCount(int oppLastMatchCount) {
        this.oppLastMatchCount = oppLastMatchCount;
    }

    public int getOppLastBuyCount() {
        return oppLastBuyCount;
    }

    public void setOppLastBuyCount(int oppLastBuyCount) {
        this.oppLastBuyCount = oppLastBuyCount;
    }
}
