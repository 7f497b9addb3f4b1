package com.pelridor.xchat_core.im.model.bean;

/**
 * A system event for the app's screens (sent on FlowContext "SystemMsg"), e.g. 1: a new visitor.
 */
public class IMSystemEvent {
    private int event;

    public int getEvent() {
        return event;
    }

    public IMSystemEvent setEvent(int event) {
        this.event = event;
        return this;
    }
}
