/*
 * Every emission on the confuse flow, including null, triggers the start-confuse callback if a
 * listener is set.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.xchat_core.bean.MatchInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MatchedCollector(
    private val handler: VideoCallBusinessHandler,
) : FlowCollector<MatchInfo?> {

    override suspend fun emit(value: MatchInfo?) {
        handler.startConfuseListener?.onStartConfuse()
    }
}
