package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity

/**
 * Suspends while collecting startCallFlow; results go to StartCallCollector for this activity.
 */
suspend fun VideoCallBusinessHandler.observeStartCall(activity: FragmentActivity) {
    viewModelOf().startCallFlow.collect(StartCallCollector(this, activity))
}
