package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper

import android.content.Context
import app.stats.GameNameResolver
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.LocaleUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.user.IUserCore

class GameHelper {
    /**
     * Read once when the helper is built, so a later change to BasicConfig.isDebug is not seen.
     */
    val debugMode: Boolean = BasicConfig.isDebug
    val gameNames = GameNameResolver()
    var gameKey = ""
    /**
     * Same id as the game_ppp entry in GameListDialog.
     */
    var gameId = 1461227817776713818L
    var credentials: AppIdProvider.AppCredentials? = null
    /** The game's room and settings. */
    val kSudMGCfg = GameConfig()

    /**
     * roomID is the room the game is played in; pauseEnabled lets the game pause with the screen;
     * jsonString is the game config answered to the engine (an empty object keeps its defaults).
     */
    class GameConfig {
        var roomID: String = ""
        var pauseEnabled: Boolean = true
        val jsonString: String
            get() = "{}"
    }

    /**
     * Every match overwrites result, so the last matching check wins and Vietnamese beats all
     * others. With no match the result stays "en-US".
     */
    fun getLocale(): String {
        var result = "en-US"
        if (LocaleUtils.isArabic(BasicConfig.INSTANCE.application)) {
            result = "ar-SA" //表示阿拉伯
        }
        //印尼在vi之前
        if (LocaleUtils.isIndonesian(BasicConfig.INSTANCE.application)) {
            result = "id-ID" //表示印尼
        }
        //西班牙在vi之前
        if (LocaleUtils.isSpanish(BasicConfig.INSTANCE.application)) {
            result = "es-ES" //表示西班牙
        }
        //葡语在vi之前
        if (LocaleUtils.isPortuguese(BasicConfig.INSTANCE.application)) {
            result = "pt-PT" //表示葡语
        }
        //法语在vi之前
        if (LocaleUtils.isFrench(BasicConfig.INSTANCE.application)) {
            result = "fr-FR" //表示法语
        }
        //土耳其在vi之前
        if (LocaleUtils.isTurkish(BasicConfig.INSTANCE.application)) {
            result = "tr-TR" //表示土耳其
        }
        //印地在vi之前
        if (LocaleUtils.isHindi(BasicConfig.INSTANCE.application)) {
            result = "hi-IN" //表示印地
        }
        if (LocaleUtils.isVietnamese(BasicConfig.INSTANCE.application)) {
            result = "vi" //越南
        }
        return result
    }

    /**
     * Gives an empty string rather than null when no login user is cached; the same holds for
     * getCurrentUserErbanNo.
     */
    fun getCurrentUserId(): String{
        val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return ""
        return userInfo.uid.toString()
    }

    fun getCurrentUserErbanNo(): String {
        val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return ""
        return userInfo.erbanNo.toString()
    }

    companion object {
        fun getGameName(context: Context, gameId: Long): String {
            return GameNameResolver.getGameName(context, gameId)
        }
    }
}
