/*
 * Suspends while feeding rejectFlow into a RejectCollector bound to the given activity.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity

suspend fun VideoCallBusinessHandler.observeReject(activity: FragmentActivity) {
    viewModel.rejectFlow.collect(RejectCollector(this, activity))
}
