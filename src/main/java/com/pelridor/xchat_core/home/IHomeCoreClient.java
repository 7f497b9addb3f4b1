package com.pelridor.xchat_core.home;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IHomeCore (home tabs, tab data, feedback). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IHomeCoreClient extends CoreClient, CoreClient2 {
}
