package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A room blind date moved to its next step. Its fields are read from and written to the message data.
 */
public class BlindDateStepAttachment extends CustomAttachment {

    public BlindDateStepAttachment(int first, int second) {
        super(first, second);
    }

    public int getStep() {
        return data == null ? 0 : data.getIntValue("step");
    }

    public void setStep(int step) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("step", step);
    }

    /** The pairing step now open (the blind date's pairOperate). */
    public int getPairOperate() {
        return data == null ? 0 : data.getIntValue("pairOperate");
    }

    /** How long the step lasts. */
    public long getPairTimeLimit() {
        return data == null ? 0 : data.getLongValue("pairTimeLimit");
    }
}
