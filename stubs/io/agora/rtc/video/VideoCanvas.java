// Stand-in for Agora RTC SDK 3.x: where one user's video is drawn.
package io.agora.rtc.video;

import android.view.View;

/**
 * Holds only the view, render mode, uid, channel id and mirror mode that its constructors set;
 * nothing else happens with them in this stub.
 */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    public static final int RENDER_MODE_ADAPTIVE = 3;
    public static final int RENDER_MODE_FILL = 4;

    public View view;
    public int renderMode;
    public String channelId;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view) {
        this(view, RENDER_MODE_HIDDEN, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    public VideoCanvas(View view, int renderMode, String channelId, int uid) {
        this(view, renderMode, uid);
        this.channelId = channelId;
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this(view, renderMode, uid);
        this.mirrorMode = mirrorMode;
    }
}
