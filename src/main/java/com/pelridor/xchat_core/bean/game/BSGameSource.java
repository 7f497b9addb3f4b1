package com.pelridor.xchat_core.bean.game;

import java.io.Serializable;

/**
 * A game package the client configuration lists for download: where the zip is, and the module, module id and
 * version that name its folder on the device.
 */
public class BSGameSource implements Serializable {
    private String url;
    private String module;
    private String moduleId;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getModule() {
        return module;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getVersion() {
        return version;
    }
}
