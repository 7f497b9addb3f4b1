// Stand-in for Agora RTC SDK 3.x: what the engine is created with.
package io.agora.rtc;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig;
    public int mAreaCode;

    public static class LogConfig {
        public String filePath;
        public int fileSize;
        public int level;
    }
}
