/*
 * Suspending extension that calls firstHandler, secondHandler, thirdHandler, then firstHandler
 * again, in that order.
 */
package com.pelridor.erban.libcommon.im.test

import android.os.Message

internal suspend fun MessageCreate.sendMsg() {
    firstHandler()
    Message().what = 3
    secondHandler()
    Message().what = 3
    thirdHandler()
    Message().what = 3
    firstHandler()
}
