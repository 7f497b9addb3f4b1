// Stand-in for NetEase NIM SDK: an attachment that is a local file (image, audio, ...).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;
    protected String displayName;
    protected String extension;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathForSave() {
        return path;
    }

    /**
     * This stub gives the file's own path here, whereas the SDK gives the path of a separate
     * thumbnail file.
     */
    public String getThumbPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected void save(JSONObject o) throws JSONException {
    }

    protected void load(JSONObject o) {
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject o = new JSONObject();
            o.put("path", path);
            o.put("size", size);
            o.put("url", url != null ? url : (path != null ? "file://" + path : null));
            o.put("name", displayName);
            o.put("ext", extension);
            save(o);
            return o.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Reads back what toJson wrote (used when a message reaches its receiver). */
    public void fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            path = o.optString("path", null);
            size = o.optLong("size");
            url = o.optString("url", null);
            displayName = o.optString("name", null);
            extension = o.optString("ext", null);
            load(o);
        } catch (JSONException ignored) {
        }
    }
}
