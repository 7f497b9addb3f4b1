package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of VersionsCore (configuration and sensitive words fetched). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface VersionsCoreClient extends CoreClient, CoreClient2 {
}
