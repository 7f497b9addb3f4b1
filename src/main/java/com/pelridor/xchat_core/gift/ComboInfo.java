/*
 * A mutable holder for three values given to the constructor and replaceable one by one through
 * setters, with no check that the range start stays at or below its end.
 */
package com.pelridor.xchat_core.gift;

/**
 * The combo a sender keeps per target: its id and the count range of the last send.
 */
public class ComboInfo {
    private int comboRangStart;
    private int comboRangEnd;
    private long comboId;

    /**
     * Arguments come as start, end, id. Start and end are both int, so passing them swapped
     * compiles silently and stores an inverted range.
     */
    public ComboInfo(int comboRangStart, int comboRangEnd, long comboId) {
        this.comboRangStart = comboRangStart;
        this.comboRangEnd = comboRangEnd;
        this.comboId = comboId;
    }

    public int getComboRangStart() {
        return comboRangStart;
    }

    public void setComboRangStart(int comboRangStart) {
        this.comboRangStart = comboRangStart;
    }

    public int getComboRangEnd() {
        return comboRangEnd;
    }

    public void setComboRangEnd(int comboRangEnd) {
        this.comboRangEnd = comboRangEnd;
    }

    public long getComboId() {
        return comboId;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }
}
