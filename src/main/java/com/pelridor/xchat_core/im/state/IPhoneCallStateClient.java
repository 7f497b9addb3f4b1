package com.pelridor.xchat_core.im.state;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Phone call state events (a call starts or ends while in a room). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IPhoneCallStateClient extends CoreClient, CoreClient2 {
}
