package com.pelridor.xchat_core.im.login;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the IM sign-in (signed in, kicked out, re-sign-in). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IIMLoginClient extends CoreClient, CoreClient2 {
}
