package com.pelridor.xchat_core.share;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the share core (share succeeded, failed or cancelled). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IShareCoreClient extends CoreClient, CoreClient2 {
}
