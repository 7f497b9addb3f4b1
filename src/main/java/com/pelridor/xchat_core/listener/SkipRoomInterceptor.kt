/*
 * A one-method hook given a room id, an integer type and a nullable tag id.
 */
package com.pelridor.xchat_core.listener

interface SkipRoomInterceptor {
    fun intercept(roomId: Long, type: Int, tagId: String?)
}
