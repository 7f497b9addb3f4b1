package com.pelridor.xchat_core.withdraw;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IWithdrawCore (withdraw list, exchange results). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IWithdrawCoreClient extends CoreClient, CoreClient2 {
}
