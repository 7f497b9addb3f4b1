/*
 * Forwards events and user properties from the EventCollector interface to Firebase Analytics,
 * fetching the FirebaseAnalytics instance from the app context held by BasicConfig on every call.
 */
package com.ixrovio.tmxq.analytics2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelridor.erban.libcommon.analytics.EventCollector
import com.pelridor.erban.libcommon.utils.config.BasicConfig

class AnalyticsTracker : EventCollector {
    private fun createBundle(): Bundle {
        val bundle = Bundle()
        return bundle
    }

    override fun logEvent(key: String, value: Bundle) {
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext).logEvent(key, value)
    }

    override fun setUserSex(male: String) {
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext)
            .setUserProperty("sex", male)
    }

    override fun setUserUid(uid: String) {
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext).setUserProperty("uid", uid)
    }

    /**
     * Wraps the string in a fresh Bundle whose only entry uses the event key as its parameter
     * name, so logEvent("share", "qq") logs event share with parameter share=qq.
     */
    override fun logEvent(key: String, value: String) {
        val bundle: Bundle = createBundle()
        bundle.putString(key, value)
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext).logEvent(key, bundle)
    }
}
