package com.pelridor.xchat_core.initial;

import java.io.Serializable;

/**
 * The face configuration in the init answer: the face list as JSON text (version, zipUrl, faces).
 */
public class FaceComponent implements Serializable {
    private String json;
    private int version;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
