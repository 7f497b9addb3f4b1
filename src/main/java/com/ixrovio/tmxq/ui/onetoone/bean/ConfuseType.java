/*
 * Three room kinds, each tied to a fixed integer code from 1 to 3 that getCode returns.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

public enum ConfuseType {
    /**
     * 普通娱乐场
     */
    NORMAL_CONFUSE(1),
    /**
     * 主播匹配娱乐场
     */
    MATCH_CONFUSE(2),
    /**
     * 观众匹配娱乐场
     */
    RECEIVER_MATCH_CONFUSE(3);
    private final int code;
    ConfuseType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
