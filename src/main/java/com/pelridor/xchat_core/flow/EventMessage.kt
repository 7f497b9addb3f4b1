/*
 * Carries an integer event key, an optional payload, and a string-keyed map of extra values that
 * is created on the first put.
 */
package com.pelridor.xchat_core.flow

import java.util.HashMap

class EventMessage {
    var key: Int = 0
    var message: Any? = null
    private var messageMap: HashMap<String, Any?>? = null

    constructor(key: Int) {
        this.key = key
    }

    constructor(key: Int = 0, message: Any? = null) {
        this.key = key
        this.message = message
    }

    /**
     * Returns null when nothing has been put yet or the key is absent; the caller chooses T.
     */
    operator fun <T> get(s: String?): T? {
        if (messageMap != null) {
            try {
                return messageMap!![s] as T
            } catch (e: ClassCastException) {
                e.printStackTrace()
                return null
            }

        }
        return null
    }

    /**
     * Putting a repeated key replaces the earlier value.
     */
    fun put(key: String, o: Any?) {
        if (messageMap == null) {
            messageMap = HashMap()
        }
        if (messageMap != null) {
            messageMap!!.put(key, o)
        }
    }

}
