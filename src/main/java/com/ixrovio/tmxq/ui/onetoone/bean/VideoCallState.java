/*
 * Call phases whose ordinal values follow their declaration order.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

public enum VideoCallState {
    /**
     * 0未呼叫状态，1呼叫中，2聊天中
     */
    None,Calling,Chatting;

}
