/*
 * Serializable data holder pairing an image id, name, game id and room type.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog

import java.io.Serializable

data class GameModel(val imgId:Int, val name:String, val gameId:Long, val roomType:Int): Serializable {

}
