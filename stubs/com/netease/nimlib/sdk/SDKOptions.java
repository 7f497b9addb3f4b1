// Stand-in for NetEase NIM SDK: start options of the IM client.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public boolean sessionReadAck;
    public boolean checkManifestConfig;
    public boolean enableBackOffReconnectStrategy;

    public static final SDKOptions DEFAULT = new SDKOptions();
}
