/*
 * Suspends while feeding callStartFlow into a StartCallCollector bound to the given activity.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity

suspend fun VideoCallBusinessHandler.observeStartCall(activity: FragmentActivity) {
    viewModel.callStartFlow.collect(StartCallCollector(this, activity))
}
