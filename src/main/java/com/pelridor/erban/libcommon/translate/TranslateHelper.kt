/*
 * Translates text through the Google Cloud Translate client and passes the result to a
 * ResultCallback. It also holds the auto-translate switch. Each translation runs in an RxJava
 * Single, and its Disposable joins one shared CompositeDisposable, so removeTranslate drops every
 * request still pending. The target language is read from LocaleUtils.currentLanguage, which
 * LocaleUtils must already have filled. The auto-translate flag is cached here and backed by
 * AppConfig.
 */
package com.pelridor.erban.libcommon.translate

import com.google.cloud.translate.Translate
import com.google.cloud.translate.TranslateOptions
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.AppConfig
import com.pelridor.erban.libcommon.ext.subscribeOnMain
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.pelridor.erban.libcommon.utils.LocaleUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

object TranslateHelper {
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Built on first use, so the client is created only when the first translation runs.
     */
    private val translateService by lazy {
        TranslateOptions.newBuilder()
            .setApiKey(GOOGLE_API_KEY)
            .build()
            .service
    }
    const val translateStatus = "translateStatus"
    const val translateContent = "translateContent"
    private const val GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY"
    private var autoTranslate = false

    @JvmStatic
    fun translate(steriousText: String, callback: ResultCallback<String>) {
        var currentLanguage = LocaleUtils.currentLanguage
        LogUtil.d("TranslateHelper->", currentLanguage)
        // The app codes tw and hk become zh_tw and zh_hk for the service; any other code, such as
        // ar, is sent unchanged.
        currentLanguage =
            if (currentLanguage == "tw") "zh_tw" else if (currentLanguage == "hk") "zh_hk" else currentLanguage
        compositeDisposable.add(
            Single.create<String> {
                    // The service call blocks until it returns. An exception thrown here ends the
                    // Single with an error, which reaches callback.onFail with code -1 and the
                    // exception message.
                    val result = translateService.translate(
                        steriousText,
                        Translate.TranslateOption.targetLanguage(currentLanguage)
                    )
                    it.onSuccess(result.translatedText)
                    LogUtil.i("TranslateHelper"," onSuccess "+result.translatedText)
                }.subscribeOnMain(
                {
                    callback.onSuccess(it)
                },
                {
                    callback.onFail(-1, it.message)
                    LogUtil.i("TranslateHelper"," onFail->"+it.message)
                }
            )
        )
    }

    @JvmStatic
    fun fakeTranslate(steriousText: String, callback: ResultCallback<String>) {
        compositeDisposable.add(
            Single.create<String> {
                    // Unlike translate, this sends the raw current language with no tw or hk
                    // mapping, and it logs nothing.
                    val result = translateService.translate(
                        steriousText,
                        Translate.TranslateOption.targetLanguage(LocaleUtils.currentLanguage)
                    )
                    it.onSuccess(result.translatedText)
                }.subscribeOnMain(
                {
                    callback.onSuccess(it)
                },
                {
                    callback.onFail(-1, it.message)
                }
            )
        )
    }


    /** Drops the translations still running, as when the chat that asked for them closes. */
    @JvmStatic
    fun removeTranslate() {
        compositeDisposable.clear()
    }

    @JvmStatic
    fun checkClickTranslate(): Boolean {
        // Once true, the flag stays true for the life of the object and AppConfig is not read
        // again; while it is false, every call asks AppConfig.
        if (autoTranslate) {
            return true
        }
        autoTranslate = AppConfig.isAutoTranslateEnabled()
        return autoTranslate
    }

    @JvmStatic
    fun setupAutoTranslate() {
        autoTranslate = true
        AppConfig.enableAutoTranslate()
    }
}
