/*
 * Holds translation state as mutable process-wide fields. It also exposes two read-only views of
 * the persisted "autoTranslate" key in KvStore, which are re-read on every access.
 */
package com.pelridor.erban.libcommon

import com.pelridor.erban.libcommon.utils.KvStore

object TranslateConfig {
    @JvmStatic
    var translateEnabled = true

    @JvmStatic
    var targetLanguage = ""

    @JvmStatic
    var pendingCount = 0

    @JvmStatic
    var translating = false

    var autoTranslateFlag = false

    val isAutoTranslate: Boolean
        get() = KvStore.getBoolOrDefault("autoTranslate", true)

    val hasAutoTranslateSetting: Boolean
        get() = KvStore.getBool("autoTranslate")
}
