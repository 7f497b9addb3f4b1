/*
 * Builds network diagnostic stages and emits each one to the collector as a DiagnosticStage that
 * holds its number, its text and the ordered map the text was made from. Stage 1 reports app name,
 * version and device id. Stage 3 fetches the carrier at the same time as the public IP, classifies
 * the IP and looks up its ISP. Stage 4 resolves the CDN trace host while the trace downloads.
 * Every stage's text comes from stageText, so the order in which keys go into the map is the order
 * of the printed lines. The remaining functions take the tool as a parameter and hold the ISP
 * lookup, concurrent ping and CDN trace download.
 */
package com.lanvovo.domain.netdiagnostics

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import dns.AddressResolver
import ipcheck.IpAddressUtils
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector

/**
 * 各诊断阶段的收集逻辑；每个阶段的文本与阶段2一致，每行 "key: value"，以换行结尾
 */
private fun stageText(map: Map<String, String>): String =
    map.entries.joinToString("\n", postfix = "\n") { (key, value) -> "$key: $value" }

/**
 * 阶段1: 应用信息与设备ID
 */
internal suspend fun collectStage1(
    collector: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
    tool: NetworkDiagnosticTool,
) {
    val (appName, appVersion) = tool.getAppInfo()
    // linkedMapOf keeps insertion order, so the text lists App Name, App Version and DeviceId in
    // that order.
    val map = linkedMapOf(
        "App Name" to appName,
        "App Version" to appVersion,
        "DeviceId" to tool.deviceId,
    )
    collector.emit(NetworkDiagnosticTool.DiagnosticStage(1, stageText(map), map))
}

/**
 * 阶段3: 公网IP、IP版本、运营商与ISP信息；运营商与公网IP并发获取
 */
internal suspend fun CoroutineScope.collectStage3(
    tool: NetworkDiagnosticTool,
    collector: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
) {
    // The carrier lookup starts in a child coroutine before the public IP fetch, so both run at
    // once; it is awaited only when the map is filled.
    val carrier = async { tool.getCarrierInfo() }
    val publicIp = tool.fetchPublicIp()
    // fetchPublicIp returns a message instead of an address when every service fails; only a real
    // address is looked up. The IP version is read from the public address's form.
    val ipVersion = when {
        IpAddressUtils.isIpv4Address(publicIp) -> "IPv4"
        IpAddressUtils.isIpv6Address(publicIp) -> "IPv6"
        else -> "Unknown"
    }
    val isp = if (ipVersion != "Unknown") tool.getIspInfo(publicIp) else null

    val map = linkedMapOf<String, String>()
    map["Public IP"] = publicIp
    map["IP Version"] = ipVersion
    // A null carrier is shown as "Unknown".
    map["Carrier"] = carrier.await() ?: "Unknown"
    if (isp != null) {
        map["ISP"] = isp.isp
        map["ASN"] = isp.asn
        // Empty parts are dropped before joining: country "Germany", region "" and city "Berlin"
        // give "Germany, Berlin", and three empty parts give an empty value.
        map["IP Location"] = listOf(isp.country, isp.region, isp.city).filter { it.isNotEmpty() }.joinToString(", ")
        map["ISP Source"] = isp.source
    } else {
        map["ISP"] = "Unknown"
    }
    collector.emit(NetworkDiagnosticTool.DiagnosticStage(3, stageText(map), map))
}

/**
 * 阶段4: CDN trace 内容与CDN域名解析
 */
internal suspend fun CoroutineScope.collectStage4(
    tool: NetworkDiagnosticTool,
    collector: FlowCollector<NetworkDiagnosticTool.DiagnosticStage>,
) {
    val host = tool.cdnTraceUrl.host
    // The host is resolved while the trace downloads, and the result is shown after the host as
    // "host[result]".
    val address = async { AddressResolver.getInstance().getAddrByName(host) }
    // Trimming removes the trace's own trailing newline, so it ends with the single newline that
    // stageText adds.
    val trace = tool.fetchCdnTrace(tool.cdnTraceUrl).trim()
    val map = linkedMapOf(
        "CDN Host" to "$host[${address.await()}]",
        "CDN Trace" to trace,
    )
    collector.emit(NetworkDiagnosticTool.DiagnosticStage(4, stageText(map), map))
}

/**
 * 查询ISP信息：依次尝试各ISP服务
 */
internal suspend fun CoroutineScope.getIspInfoBody(ip: String, tool: NetworkDiagnosticTool): IspInfo? =
    IspInfoLookup(ip, tool)(this)

/**
 * 并发 ping 各主机，结果与 hosts 顺序一致；非法主机给出说明文字
 */
internal suspend fun CoroutineScope.performPingTestsConcurrentBody(
    hosts: List<String>,
    tool: NetworkDiagnosticTool,
): List<String> =
    hosts.map { host -> async { tool.performPing(host) ?: "Ping $host skipped: invalid host" } }.awaitAll()

/**
 * 读取CDN trace链接的内容；非 200 时抛出，由 fetchCdnTrace 转成说明文字
 */
internal fun CoroutineScope.fetchCdnTraceContent(url: URL, tool: NetworkDiagnosticTool): String {
    // The connection is wrapped for Firebase Performance monitoring, and the cast assumes an http
    // or https URL.
    val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    try {
        connection.requestMethod = "GET"
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.setRequestProperty("User-Agent", "AndroidApp/1.0")
        // Reading responseCode sends the request; any code other than exactly 200, including other
        // 2xx codes, is thrown to the caller.
        val code = connection.responseCode
        if (code != 200) {
            throw IllegalStateException("HTTP $code")
        }
        val text = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        tool.logProxy.d("NetworkDiagnosticTool", "CDN trace fetched from $url")
        return text
    } finally {
        // Runs on success and when an exception is thrown, so the connection is always released.
        connection.disconnect()
    }
}
