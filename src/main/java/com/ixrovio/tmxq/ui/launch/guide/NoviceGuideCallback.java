package com.ixrovio.tmxq.ui.launch.guide;

import com.pelridor.erban.libcommon.coremanager.CoreClient;

/**
 * NoviceGuideDialog names the listener method as a string, so implementers must use that exact
 * name.
 */
public interface NoviceGuideCallback extends CoreClient {
}
