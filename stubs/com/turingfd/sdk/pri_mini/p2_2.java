// Stand-in for Tencent Turing risk-control SDK (classes named as the minified callers use them): a device-token answer: the ticket (a()) and its error code.
package com.turingfd.sdk.pri_mini;

public class p2_2 {
    private final String ticket;
    private final long errorCode;

    p2_2(String ticket, long errorCode) {
        this.ticket = ticket;
        this.errorCode = errorCode;
    }

    public String a() {
        return ticket;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
