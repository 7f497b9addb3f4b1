/*
 * Looks up one user in a coroutine and emits the wrapped ServiceResult to userInfoFlow.
 */
package com.ixrovio.tmxq.ui.home.viewmodel

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.onetoone.call.HomeServiceViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class SearchViewModel : HomeServiceViewModel() {

    /**
     * With no replay or buffer, an emission reaches only collectors active at that moment.
     * Collection must start before loadUserInfo is called.
     */
    val userInfoFlow = MutableSharedFlow<ServiceResult<UserInfo>>()

    fun loadUserInfo(queryUid: Long) {
        launch {
            val params = getCommonParams()
            // The queried uid is sent under the key erbanNo.
            params["erbanNo"] = queryUid
            val requestResult = requestResult(false) {
                homeService.getUserById(params)
            }
            userInfoFlow.emit(requestResult)
        }
    }

}
