package com.pelridor.xchat_core.player;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IPlayerCore (music playing, paused, stopped, list refreshed). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IPlayerCoreClient extends CoreClient, CoreClient2 {
}
