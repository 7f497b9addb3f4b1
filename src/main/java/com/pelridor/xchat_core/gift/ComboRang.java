package com.pelridor.xchat_core.gift;

/**
 * One step of a combo gift's count: the count rises from comboRangStart to comboRangEnd.
 */
public class ComboRang {
    public int comboRangStart;
    public int comboRangEnd;

    public ComboRang(int comboRangStart, int comboRangEnd) {
        this.comboRangStart = comboRangStart;
        this.comboRangEnd = comboRangEnd;
    }

    public int getComboRangStart() {
        return comboRangStart;
    }

    public int getComboRangEnd() {
        return comboRangEnd;
    }
}
