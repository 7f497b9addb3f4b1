package com.pelridor.xchat_core.im.sysmsg;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * System messages: messages the server sends to the user (official notices).
 */
public interface ISysMsgCore extends CoreService {

    void registSystemMessageObserver(boolean register);
}
