package com.pelridor.xchat_core.room;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IRoomCore (user room fetched, room entered or left, create-room tap). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IRoomCoreClient extends CoreClient, CoreClient2 {
}
