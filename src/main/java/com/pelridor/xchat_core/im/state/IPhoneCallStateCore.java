package com.pelridor.xchat_core.im.state;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Watches the phone's call state and tells IPhoneCallStateClient when a call starts or ends.
 */
public interface IPhoneCallStateCore extends CoreService {

    PhoneCallStateCoreImpl.PhoneCallStateEnum getPhoneCallState();
}
