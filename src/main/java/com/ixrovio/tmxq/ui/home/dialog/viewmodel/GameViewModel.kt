/*
 * Fetches the game room list for the logged-in user and publishes the wrapped HTTP result through
 * LiveData, so observers render whatever the latest call returned.
 */
package com.ixrovio.tmxq.ui.home.dialog.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.home.dialog.GameDialog

class GameViewModel : HomeViewModel() {
    val gameRooms = MutableLiveData<HttpModel<List<GameDialog.GameResponse>>>()
    fun loadGameRooms() {
        launch {
            // Falls back to uid 0 when the user core or its cached login info is absent, so the
            // request is still sent.
            val uid = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.uid ?: 0L
            gameRooms.value = request2 { service.listPeaGame(uid) }
        }
    }
}
