/*
 * Suspends while agreeErrorFlow is collected, so it needs its own coroutine.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity

suspend fun VideoCallBusinessHandler.observeAgreeErrors(activity: FragmentActivity) {
    viewModelOf().agreeErrorFlow.collect(AgreeErrorCollector(activity, this))
}
