/*
 * MVP view contract that receives a result code and an optional message.
 */
package app.game.bridge

import com.pelridor.erban.libcommon.base.MvpView

interface GameCallback: MvpView  {

    fun onResult(code: String)

    fun onCallback(msg: String?)

}
