// Stand-in for NetEase NIM UIKit: what the app does when a chat row is tapped (avatar, room link, system notice).
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    default void onAvatarLongClicked(Context context, IMMessage message) {
    }

    default void onGoRoom(Context context, int roomUid) {
    }

    default void onGoSysNoticeClicked(Context context, IMMessage message) {
    }
}
