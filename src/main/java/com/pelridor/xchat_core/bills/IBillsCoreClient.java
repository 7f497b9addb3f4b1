package com.pelridor.xchat_core.bills;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the bills core (income, expense and call records). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IBillsCoreClient extends CoreClient, CoreClient2 {
}
