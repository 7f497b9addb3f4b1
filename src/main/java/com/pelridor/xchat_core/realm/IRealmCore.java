/*
 * Marker service interface for the Realm core that adds no methods of its own.
 */
package com.pelridor.xchat_core.realm;

import com.pelridor.erban.libcommon.coremanager.CoreService;

public interface IRealmCore extends CoreService {
}
