/*
 * Declares CoreClient as a type but adds no methods of its own.
 */
package com.ixrovio.tmxq.ui.recommad;

import com.pelridor.erban.libcommon.coremanager.CoreClient;

public interface RecommAdClient extends CoreClient {
}
