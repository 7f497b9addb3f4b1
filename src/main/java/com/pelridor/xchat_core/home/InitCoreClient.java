/*
 * Declares, as a constant, the method name onInitHomeTabsResult for clients of home-tab
 * initialization results.
 */
package com.pelridor.xchat_core.home;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * <p> 初始化配置 </p>
 *
 */
public interface InitCoreClient extends CoreClient2 {

    String METHOD_ON_INIT_HOME_TABS_RESULT = "onInitHomeTabsResult";
}
