package com.pelridor.xchat_core.praise;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IPraiseCore (follow and unfollow results). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IPraiseClient extends CoreClient, CoreClient2 {
}
