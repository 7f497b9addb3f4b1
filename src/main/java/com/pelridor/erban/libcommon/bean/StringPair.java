/*
 * Holder of two strings, set only through the constructor and read through the two getters, with
 * no setters; either may be null.
 */
package com.pelridor.erban.libcommon.bean;

public class StringPair {

    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
