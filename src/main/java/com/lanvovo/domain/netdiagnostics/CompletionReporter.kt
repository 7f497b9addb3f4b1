/*
 * Hands the accumulated result text and the merged key-value map to the completion callback once
 * diagnostics finish.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.CoroutineScope

class CompletionReporter(
    private val onComplete: (String, Map<String, String>?) -> Unit,
    private val fullResult: StringBuilder,
    private val fullMap: Map<String, String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onComplete(fullResult.toString(), fullMap)
    }
}
