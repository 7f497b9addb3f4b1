/*
 * Suspends while feeding matchFlow into a MatchCollector bound to the given activity.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity

suspend fun VideoCallBusinessHandler.observeMatch(activity: FragmentActivity) {
    viewModel.matchFlow.collect(MatchCollector(activity, this))
}
