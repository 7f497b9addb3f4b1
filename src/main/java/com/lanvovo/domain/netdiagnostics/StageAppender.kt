/*
 * Collects diagnostic stages by appending each result line to a shared builder and merging its map
 * entries. It then reports the stage to the progress callback on the main dispatcher.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class StageAppender(
    private val builder: StringBuilder,
    private val map: MutableMap<String, String>,
    private val onProgress: (NetworkDiagnosticTool.DiagnosticStage) -> Unit,
) : FlowCollector<NetworkDiagnosticTool.DiagnosticStage> {
    override suspend fun emit(value: NetworkDiagnosticTool.DiagnosticStage) {
        builder.append(value.result).append("\n")
        // Later stages overwrite earlier values for the same key.
        map.putAll(value.map)
        withContext(Dispatchers.Main) {
            onProgress(value)
        }
    }
}
