package com.pelridor.xchat_core.im.sysmsg;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the sysmsg core. Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface ISysMsgCoreClient extends CoreClient, CoreClient2 {
}
