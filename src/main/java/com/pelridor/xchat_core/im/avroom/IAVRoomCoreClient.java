package com.pelridor.xchat_core.im.avroom;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the audio room core (entered, left, room updated). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IAVRoomCoreClient extends CoreClient, CoreClient2 {
}
