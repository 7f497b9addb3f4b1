package app.game.bridge

import com.pelridor.erban.libcommon.base.MvpView

interface GameCallback: MvpView  {

    fun onResult(callback: String)

    fun onCallback(result: String?)

}
