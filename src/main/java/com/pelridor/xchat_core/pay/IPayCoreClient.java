package com.pelridor.xchat_core.pay;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IPayCore (wallet and charge results). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IPayCoreClient extends CoreClient, CoreClient2 {
}
