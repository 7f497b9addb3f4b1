// Replacement for VAP (Tencent video animation player, not served): how the clip is fitted into the view.
package com.tencent.qgame.animplayer.util

enum class ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }
