package language

import android.content.Context
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/**
 * Stores the chosen language code where the language preferences read it back
 * ("userLanguage" in the "internal_share_data" preferences).
 */
object SavedLanguage {
    @JvmStatic
    fun save(languageCode: String) {
        BasicConfig.INSTANCE.appContext.getSharedPreferences("internal_share_data", Context.MODE_PRIVATE)
            .edit().putString("userLanguage", languageCode).apply()
    }
}
