/*
 * Joins both core client interfaces into one type that adds no members.
 */
package com.ixrovio.tmxq.ui.launch.guide;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

public interface NoviceGuideCallback extends CoreClient, CoreClient2 {
}
