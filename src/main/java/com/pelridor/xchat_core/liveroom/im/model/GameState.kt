/*
 * Defines the game states, ordered from exit through ready to playing.
 */
package com.pelridor.xchat_core.liveroom.im.model

enum class GameState {
    EXIT, NOT_READY, READY, PLAYING
}
