/*
 * Renders each countdown value emitted by the matching-success flow into the dialog's countDown
 * text, formatted through the start_after_second string resource.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import com.ixrovio.tmxq.R
import app.binding.MatchingSuccessDialogBinding
import kotlinx.coroutines.flow.FlowCollector

internal class CountDownCollector(
    private val dialog: MatchingSuccessDialog,
    private val binding: MatchingSuccessDialogBinding
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        binding.countDown.text = dialog.getString(R.string.start_after_second, value.toString())
    }
}
