/*
 * Forwards EventCollector calls to Firebase Analytics, fetching the FirebaseAnalytics instance
 * from the app context on every call; gender and user id are stored as the user properties "sex"
 * and "uid".
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import analytics.collector.EventCollector

class FirebaseEventTracker : EventCollector {
    override fun logEvent3(eventName: String, params: Bundle) {
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext).logEvent(eventName, params)
    }

    override fun setGender(gender: String) {
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext)
                .setUserProperty("sex", gender)
    }

    override fun setUserId(userId: String) =
            FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext)
                    .setUserProperty("uid", userId)

    /**
     * Logs an event named by the key, whose bundle holds the single entry key to value; no user
     * property is set.
     */
    override fun setUserProperty2(key: String, value: String) {
        val params = createBundle()
        params.putString(key, value)
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.appContext).logEvent(key, params)
    }

    private fun createBundle(): Bundle = Bundle()

}
