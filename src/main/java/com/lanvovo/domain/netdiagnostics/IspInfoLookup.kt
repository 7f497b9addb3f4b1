/*
 * Looks up ISP details for a public IP by trying the tool's services in order and returning the
 * first non-null answer.
 */
package com.lanvovo.domain.netdiagnostics

import kotlinx.coroutines.CoroutineScope

class IspInfoLookup(
    private val publicIp: String?,
    private val tool: NetworkDiagnosticTool,
) {
    suspend operator fun invoke(scope: CoroutineScope): IspInfo? {
        val ip = publicIp.orEmpty()
        // A null or empty IP skips every lookup.
        if (ip.isEmpty()) return null
        for (service in tool.ispServices) {
            val info = service.fetchIspInfo(ip)
            if (info != null) return info
        }
        return null
    }
}
