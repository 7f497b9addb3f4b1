/*
 * Suspends while feeding confuseFlow into a MatchedCollector, with no activity filter.
 */
package com.ixrovio.tmxq.ui.onetoone.call

suspend fun VideoCallBusinessHandler.observeMatched() {
    viewModel.confuseFlow.collect(MatchedCollector(this))
}
