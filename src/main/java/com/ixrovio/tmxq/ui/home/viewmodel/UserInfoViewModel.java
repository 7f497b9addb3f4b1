/*
 * Extends the call view model with a shared flow that carries user-info service results, wrapped
 * in ServiceResult, to whoever collects it.
 */
package com.ixrovio.tmxq.ui.home.viewmodel;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.onetoone.call.CallViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class UserInfoViewModel extends CallViewModel {

    /**
     * With no replay and no buffer, emitted results reach only current collectors, and emit
     * suspends until each of them has taken the value.
     */
    private final MutableSharedFlow<ServiceResult<UserInfo>> userInfoFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final MutableSharedFlow<ServiceResult<com.pelridor.xchat_core.user.bean.UserInfo>> getUserInfoFlow() {
        return userInfoFlow;
    }
}
