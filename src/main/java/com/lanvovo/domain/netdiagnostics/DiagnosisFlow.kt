/*
 * Runs the tool's diagnostic flow for the given ping hosts and forwards each stage to the supplied
 * collector. If the run throws, it is logged and turned into one final failure stage.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class DiagnosisFlow(
    private val tool: NetworkDiagnosticTool,
    private val pingHosts: List<String>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
    ) {
        tool.collectDiagnosticInfo(pingHosts).catch { e ->
            if (e !is Exception) throw e
            tool.logProxy.println(6, "NetworkDiagnosticTool", "Diagnostics failed", e)
            // Stage -1 marks this failure entry.
            collector.emit(
                NetworkDiagnosticTool.DiagnosticStage(
                    result = "Diagnostics failed: ${e.message}",
                    map = emptyMap(),
                    stage = -1,
                )
            )
        }.collect(
            StageCollector(collector)
        )
    }
}
