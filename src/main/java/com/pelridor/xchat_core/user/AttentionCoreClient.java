package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of AttentionCore (attention list fetched). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface AttentionCoreClient extends CoreClient, CoreClient2 {
}
