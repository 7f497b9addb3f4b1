package com.pelridor.xchat_core.im.message;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IIMMessageCore (messages received, unread count). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IIMMessageCoreClient extends CoreClient, CoreClient2 {
}
