package com.pelridor.xchat_core.pk;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the PK core (PK started, voted, ended). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IPKCoreClient extends CoreClient, CoreClient2 {
}
