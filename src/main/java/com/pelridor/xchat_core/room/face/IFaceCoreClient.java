package com.pelridor.xchat_core.room.face;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IFaceCore (faces received, face list refreshed). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IFaceCoreClient extends CoreClient, CoreClient2 {
}
