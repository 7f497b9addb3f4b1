/*
 * Serializable state of a PK between this room and another room, holding each side's id, score,
 * diamond total and sender list, plus the duration and result. The two conversion methods turn
 * either the score pair or the diamond pair into this room's share of a 100-point bar. They always
 * return a value from 2 to 98, and return 50 when the two values are equal or when neither side is
 * positive.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import com.pelridor.xchat_core.bean.ContributeInfo;

import java.io.Serializable;
import java.util.List;

public class PkValueInfo implements Serializable {
    private static final float PROGRESS_PERCENT = 100f;
    private static final double PROGRESS_ZERO = 0;
    /**
     * These bounds keep the result off 0 and 100, so a side that has any share shows at least 2
     * and never more than 98.
     */
    private static final byte PROGRESS_MIN = 2;
    private static final byte PROGRESS_MAX = 98;
    private static final byte PROGRESS_MIDDLE = 50;

    //基本数据
    private int durationSecond;
    private long roomId;
    private long score;//分数
    private long otherRoomId;
    private long otherScore;//分数

    private List<ContributeInfo> roomSenders;
    private List<ContributeInfo> otherRoomSenders;
    private double diamondNum;
    private double otherDiamondNum;

    private int pkResult;

    /**
     * Diamond version. For example, 30 vs 70 gives ceil(30.0) = 30, and 1 vs 199 gives ceil(0.5) =
     * 1, which is raised to 2. 0 vs 10 returns 2 directly, and 10 vs 0 returns 98.
     */
    public int conversionNewPercentage(){
        if((diamondNum <= PROGRESS_ZERO) && (otherDiamondNum <= PROGRESS_ZERO)){
            return PROGRESS_MIDDLE;
        }else if(diamondNum == otherDiamondNum){
            return PROGRESS_MIDDLE;
        }else if(diamondNum == PROGRESS_ZERO){
            return PROGRESS_MIN;
        }else if(otherDiamondNum == PROGRESS_ZERO){
            return PROGRESS_MAX;
        }else {
            double num = (double) PROGRESS_PERCENT * diamondNum / (diamondNum + otherDiamondNum);
            // Rounding up moves any fractional share toward this room, so 33.3 becomes 34.
            int percent = (int) (Math.ceil(num));
            if (percent <= PROGRESS_MIN){
                percent = PROGRESS_MIN;
            }else if(percent >= PROGRESS_MAX){
                percent = PROGRESS_MAX;
            }
            return percent;

        }
    }
    /**
     * Same rule applied to the long scores, computed in float. For example, 1 vs 2 gives 100f / 3
     * = 33.33, which rounds up to 34, and 3 vs 1 gives 75.
     */
    public int conversionPercentage(){
        if((score <= 0) && (otherScore <= 0)){
            return PROGRESS_MIDDLE;
        }else if(score == otherScore){
            return PROGRESS_MIDDLE;
        }else if(score == 0){
            return PROGRESS_MIN;
        }else if(otherScore == 0){
            return PROGRESS_MAX;
        }else {
            // Multiplying by the float constant first makes the division a float division, so the
            // result is not truncated as a long division would be.
            float num = (score * PROGRESS_PERCENT / (score + otherScore));
            int percent = (int) (Math.ceil(num));
            if (percent <= PROGRESS_MIN){
                percent = PROGRESS_MIN;
            }else if(percent >= PROGRESS_MAX){
                percent = PROGRESS_MAX;
            }
            return percent;

        }
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public double getOtherDiamondNum() {
        return otherDiamondNum;
    }

    public long getOtherRoomId() {
        return otherRoomId;
    }

    public List<ContributeInfo> getOtherRoomSenders() {
        return otherRoomSenders;
    }

    public long getOtherScore() {
        return otherScore;
    }

    public int getPkResult() {
        return pkResult;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<ContributeInfo> getRoomSenders() {
        return roomSenders;
    }

    public long getScore() {
        return score;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setOtherDiamondNum(double otherDiamondNum) {
        this.otherDiamondNum = otherDiamondNum;
    }

    public void setOtherRoomId(long otherRoomId) {
        this.otherRoomId = otherRoomId;
    }

    public void setOtherRoomSenders(List<ContributeInfo> otherRoomSenders) {
        this.otherRoomSenders = otherRoomSenders;
    }

    public void setOtherScore(long otherScore) {
        this.otherScore = otherScore;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomSenders(List<ContributeInfo> roomSenders) {
        this.roomSenders = roomSenders;
    }

    public void setScore(long score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "PkValueInfo{" +
                "durationSecond=" + durationSecond +
                ", roomId=" + roomId +
                ", score=" + score +
                ", otherRoomId=" + otherRoomId +
                ", otherScore=" + otherScore +
                ", roomSenders=" + roomSenders +
                ", otherRoomSenders=" + otherRoomSenders +
                ", diamondNum=" + diamondNum +
                ", otherDiamondNum=" + otherDiamondNum +
                ", pkResult=" + pkResult +
                '}';
    }
}
