package com.pelridor.xchat_core.gift;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IGiftCore (gift list refreshed, gift sent or received). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IGiftCoreClient extends CoreClient, CoreClient2 {
}
