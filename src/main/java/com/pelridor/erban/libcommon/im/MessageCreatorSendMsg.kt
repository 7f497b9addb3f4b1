/*
 * Suspending extension on MessageCreator that invokes handler twice in sequence.
 */
package com.pelridor.erban.libcommon.im

import android.os.Message

internal suspend fun MessageCreator.sendMsg() {
    handler()
    Message()
    handler()
}
