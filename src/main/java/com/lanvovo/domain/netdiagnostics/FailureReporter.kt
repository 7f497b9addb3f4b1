/*
 * Reports a failed diagnostic run to the completion callback with the exception message and a null
 * map.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.CoroutineScope

class FailureReporter(
    private val onComplete: (String, Map<String, String>?) -> Unit,
    private val e: Exception,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onComplete("Diagnostics failed: ${e.message}", null)
    }
}
