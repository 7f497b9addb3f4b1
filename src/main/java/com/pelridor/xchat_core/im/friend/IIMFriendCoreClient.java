package com.pelridor.xchat_core.im.friend;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IIMFriendCore (friends and block list changed). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IIMFriendCoreClient extends CoreClient, CoreClient2 {
}
