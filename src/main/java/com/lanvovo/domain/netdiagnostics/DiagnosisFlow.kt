package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.flow.FlowCollector

class DiagnosisFlow(
    private val tool: NetworkDiagnosticTool,
    private val pingHosts: List<String>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
    ) {
        try {
            tool.collectDiagnosticInfo(pingHosts).collect(
                StageCollector(collector)
            )
        } catch (e: Exception) {
            tool.logProxy.println(6, "NetworkDiagnosticTool", "Diagnostics failed", e)
            collector.emit(
                NetworkDiagnosticTool.DiagnosticStage(
                    result = "Diagnostics failed: ${e.message}",
                    map = emptyMap(),
                    stage = -1,
                )
            )
        }
    }
}
