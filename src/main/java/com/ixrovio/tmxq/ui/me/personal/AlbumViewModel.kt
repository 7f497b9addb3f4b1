/*
 * Sends a new avatar URL for the current uid to the resetAvatar API and publishes the response on
 * resultFlow for the screen to collect.
 */
package com.ixrovio.tmxq.ui.me.personal

import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import kotlinx.coroutines.flow.MutableSharedFlow

class AlbumViewModel : PersonalViewModel() {
    /**
     * With no replay, only collectors active at emit time receive a result.
     */
    val resultFlow = MutableSharedFlow<ServiceResult<Any>>()
    val loginUser: UserInfo? = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
    var avatarUrl = ""

    fun updateAvatar(avatar: String) {
        launch {
            // Recorded before the request, so it holds the new URL even when the request fails.
            avatarUrl = avatar
            val params = getCommonParams()
            params["resetUid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            params["avatar"] = avatar
            val result = request(true) { api.resetAvatar(params) }
            resultFlow.emit(result)
        }
    }
}
