// Stand-in for NetEase NIM SDK: a voice message: its file and length in milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void save(JSONObject o) throws JSONException {
        o.put("dur", duration);
    }

    @Override
    protected void load(JSONObject o) {
        duration = o.optLong("dur");
    }
}
