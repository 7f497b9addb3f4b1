// Replacement for VAP (Tencent video animation player, not served): what is known of the clip being played.
package com.tencent.qgame.animplayer

class AnimConfig {
    var width = 0
    var height = 0
    var fps = 20
    var totalFrames = 0
    var videoWidth = 0
    var videoHeight = 0
    var isMix = false
}
