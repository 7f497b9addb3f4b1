/*
 * Forwards each received stage unchanged to the wrapped downstream collector. DiagnosisFlow uses
 * it to pass tool stages on to its caller.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.flow.FlowCollector

class StageCollector(
    private val downstream: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
) : FlowCollector<NetworkDiagnosticTool.DiagnosticStage> {
    override suspend fun emit(value: NetworkDiagnosticTool.DiagnosticStage) {
        downstream.emit(value)
    }
}
