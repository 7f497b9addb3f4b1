/*
 * Three panel kinds, each carrying a fixed int code: Sticker 0, Beauty 1, Filter 2.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

public enum BeautyType {
    Sticker(0),
    Beauty(1),
    Filter(2);

    private final int value;

    BeautyType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
