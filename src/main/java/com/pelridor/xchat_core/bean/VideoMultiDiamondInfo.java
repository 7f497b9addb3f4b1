/*
 * Carries a uid, a diamond total held as a double, and a list of ContributeInfo senders.
 * transformDiamondNum turns the total into a whole-number string.
 */
package com.pelridor.xchat_core.bean;

import java.math.BigDecimal;
import java.util.List;

public class VideoMultiDiamondInfo {
    private long uid;
    private double diamondNum;
    private List<ContributeInfo> senders;

    public double getDiamondNum() {
        return diamondNum;
    }

    public List<ContributeInfo> getSenders() {
        return senders;
    }

    public long getUid() {
        return uid;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setSenders(List<ContributeInfo> senders) {
        this.senders = senders;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "VideoMultiDiamondInfo{" +
                "uid=" + uid +
                ", diamondNum=" + diamondNum +
                ", senders=" + senders +
                '}';
    }

    /**
     * new BigDecimal(double) takes the exact binary value of diamondNum, and setScale(0,
     * ROUND_DOWN) then cuts toward zero: 12.9 gives "12" and -3.7 gives "-3". With scale 0 the
     * string never uses exponent notation. A NaN or infinite diamondNum makes the constructor
     * throw NumberFormatException.
     */
    public String transformDiamondNum(){
        BigDecimal num = new BigDecimal(diamondNum);
        num = num.setScale(0, BigDecimal.ROUND_DOWN);
        return num + "";
    }
}
