/*
 * Runs a staged network diagnosis on Android and reports each stage as a DiagnosticStage holding a
 * text result and a key/value map. A single instance, built through getOrCreate, holds system
 * services and an IO scope backed by a SupervisorJob. collectDiagnosticInfo emits stage 0, passes
 * stages 1, 3 and 4 to helper functions and builds stage 2 from device and network facts. It then
 * runs concurrent pings for stage 5 and ends with stage 6. performDiagnosisAsync runs a flow in
 * that scope, hands each stage to a progress callback and reports the collected text and map on
 * the main thread. The ping, public IP, CDN trace and carrier helpers turn caught failures into
 * descriptive strings instead of throwing.
 */
package com.lanvovo.domain.netdiagnostics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import dns.AddressResolver
import ipcheck.IpAddressUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lanvovo.domain.manager.ILogProxy
import com.pelridor.erban.libcommon.utils.NetworkUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 网络诊断工具类
 * 收集网络设备环境信息并进行全面的诊断测试
 * @param context 应用上下文，用于获取系统服务
 * @param logProxy 团队使用的logger，注入log在需求层显示
 * @param cdnTraceUrl 团队cdn的trace链接，例如http://203.0.113.10/cdn-cgi/trace
 * @param pingHosts 默认的ping域名列表
 * @param deviceId 设备ID
 */
class NetworkDiagnosticTool private constructor(
    private val context: Context,
    internal val logProxy: ILogProxy,
    internal val cdnTraceUrl: URL,
    private val pingHosts: List<String>,
    internal val deviceId: String,
) {

    /**
     * Looked up once at construction and kept for the life of the instance.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Only read by getCarrierInfo, and only after READ_PHONE_STATE has been granted.
     */
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Every diagnosis from performDiagnosisAsync is launched here. The SupervisorJob keeps one
     * failed child from cancelling the scope, so later runs can still start until release cancels
     * the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        // 获取公网IP所用的服务列表，依次尝试
        private val defaultPingHosts = listOf(
            "https://checkip.amazonaws.com",
            "https://ifconfig.me/ip",
            "https://ipinfo.io/ip",
        )

        // 单例实例
        @Volatile
        private var instance: NetworkDiagnosticTool? = null

        /**
         * 获取或创建 NetworkDiagnosticTool 实例
         * @param context 应用上下文
         * @param deviceId 设备ID，必填
         * @param logProxy 日志代理实例
         * @param defaultPingHosts Ping域名列表
         * @param privateCdnTraceUrl 业务中使用的CDN trace链接
         */
        fun getOrCreate(
            context: Context,
            deviceId: String,
            logProxy: ILogProxy,
            defaultPingHosts: List<URL>,
            privateCdnTraceUrl: URL,
        ): NetworkDiagnosticTool {
            // Rejects an empty ID before the resolver is initialized or any instance is created.
            if (deviceId.isEmpty()) {
                throw IllegalArgumentException("Device ID cannot be null or empty")
            }
            val hosts = defaultPingHosts.map { it.host }
            // Called on every invocation, before the instance check, not only when the instance is
            // first created.
            AddressResolver.initialize(context, logProxy)
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from both building one.
            // Later calls return the first instance and ignore their own arguments.
            return instance ?: synchronized(this) {
                instance ?: NetworkDiagnosticTool(
                    context.applicationContext,
                    logProxy,
                    privateCdnTraceUrl,
                    hosts,
                    deviceId,
                ).also {
                    instance = it
                }
            }
        }
    }

    /**
     * 诊断数据类
     */
    data class DiagnosticStage(
        val stage: Int,
        val result: String,
        val map: Map<String, String>,
    ) {
        /**
         * An empty companion lets other code declare extension members on
         * DiagnosticStage.Companion.
         */
        companion object
    }

    /**
     * 初始化ISP服务列表
     */
    internal val ispServices: List<IspProvider> = listOf(
        IpapicoIspQueryService(),
        GeojsIspQueryService(),
        IpwhoisIspQueryService(),
        IpinfoIspQueryService(),
        IpsbIspQueryService(),
    )

    /**
     * 获取应用信息
     */
    internal suspend fun getAppInfo(): Pair<String, String> = withContext(Dispatchers.IO) {
        // Any failure, for example the package lookup throwing, yields the pair Unknown App /
        // Unknown Version. A null versionName on its own only replaces the version.
        runCatching {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val appName =
                context.packageManager.getApplicationLabel(context.applicationInfo).toString()
            val versionName = packageInfo.versionName ?: "Unknown"
            Pair(appName, versionName)
        }.getOrDefault(Pair("Unknown App", "Unknown Version"))
    }

    /**
     * 获取运营商信息
     */
    internal suspend fun getCarrierInfo(): String? = withContext(Dispatchers.IO) {
        try {
            // With permission granted, an empty operator name returns null. Without permission, or
            // on an exception, a message string is returned instead of null.
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED

            if (hasPermission) {
                telephonyManager.networkOperatorName.takeIf { it.isNotEmpty() }
            } else {
                logProxy.w("NetworkDiagnosticTool", "READ_PHONE_STATE permission not granted")
                "READ_PHONE_STATE permission not granted"
            }
        } catch (e: Exception) {
            logProxy.e("NetworkDiagnosticTool", "Get carrier info failed", e)
            "Get carrier info failed"
        }
    }

    /**
     * 获取当前时间字符串
     */
    private fun getCurrentTime(): String {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // The time uses the device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return dateFormat.format(Date())
    }

    /**
     * 获取IP版本
     */
    private suspend fun getIpVersion(): String = withContext(Dispatchers.IO) {
        try {
            // The local address the OS picks for a TCP connection to a public DNS host on port 53
            // shows which IP family the default route uses. A connect that takes longer than 3000
            // ms, or any other exception, yields Unknown.
            Socket().use { socket ->
                socket.connect(
                    InetSocketAddress(
                        "dns.google",
                        53
                    ), 3000
                )
                when (socket.localAddress) {
                    is Inet4Address -> "IPv4"
                    is Inet6Address -> "IPv6"
                    else -> "Unknown"
                }
            }
        } catch (e: Exception) {
            logProxy.e("NetworkDiagnosticTool", "connect DNS:dns.google Get IP version failed", e)
            "Unknown"
        }
    }

    /**
     * 查询ISP信息，使用所有ISP服务并解析收集数据
     */
    internal suspend fun getIspInfo(ip: String): IspInfo? = withContext(Dispatchers.IO) {
        getIspInfoBody(ip, this@NetworkDiagnosticTool)
    }

    /**
     * 提取Ping平均延迟
     */
    internal fun parsePingAverage(output: String): Double? {
        // Patterns are tried in order: the Linux rtt line, the min/avg/max line, then the 平均 form.
        // For 'rtt min/avg/max/mdev = 10.1/12.5/15.0/2.0 ms', the first pattern captures 12.5.
        val patterns = arrayOf(
            "rtt.*?=.*?/(.*?)/.*?/.*?ms",
            "min/avg/max\\s*=\\s*[\\d.]+/([\\d.]+)/[\\d.]+",
            "平均 = ([\\d.]+)ms"
        )

        for (pattern in patterns) {
            val regex = Pattern.compile(pattern)
            val matcher = regex.matcher(output)
            if (matcher.find()) {
                // The first pattern that finds a match decides the result. If its capture is not
                // numeric this returns null without trying later patterns.
                return matcher.group(1)?.toDoubleOrNull()
            }
        }
        return null
    }

    /**
     * 解析丢包率
     */
    internal fun parsePacketLoss(output: String): Int? {
        // Takes the integer just before '% packet loss', so '3 packets transmitted, 2 received,
        // 33% packet loss' gives 33. No match returns null.
        val pattern = "(\\d+)% packet loss"
        val regex = Pattern.compile(pattern)
        val matcher = regex.matcher(output)
        return if (matcher.find()) {
            matcher.group(1)?.toIntOrNull()
        } else null
    }

    /**
     * 执行Ping测试
     */
    internal suspend fun performPing(host: String): String? = withContext(Dispatchers.IO) {
        // Only letters, digits, dots and hyphens may reach the command string below, so IPv6
        // literals containing colons are rejected here and return null.
        if (!isValidHost(host)) return@withContext null

        // These holders are passed to PingProbe, and the finally block closes whatever reader and
        // process they hold when the call ends.
        val process = Ref.ObjectRef<Process?>()
        val reader = Ref.ObjectRef<BufferedReader?>()

        try {
            // An unresolvable host throws here and is returned as an exception string. An IPv6
            // result selects ping6.
            val inetAddress = InetAddress.getByName(host)
            val pingCommand = when {
                inetAddress is Inet6Address -> "ping6 -c 3 $host"
                inetAddress is Inet4Address -> "ping -c 3 $host"
                else -> "ping -c 3 $host"
            }

            // Caps the probe at 5000 ms. TimeoutCancellationException is a subclass of Exception,
            // so it must be caught before the general handler to produce the timeout string.
            withTimeout(5000L) {
                PingProbe(pingCommand, process, reader, this@NetworkDiagnosticTool, host)(this)
            }
        } catch (e: TimeoutCancellationException) {
            logProxy.e("NetworkDiagnosticTool", "Ping $host timeout", e)
            "Ping $host timeout"
        } catch (e: Exception) {
            logProxy.e("NetworkDiagnosticTool", "Ping $host exception", e)
            "Ping $host exception: ${e.message}"
        } finally {
            // Runs after success, timeout or error alike, so no opened ping process is left
            // running after the call.
            reader.element?.close()
            process.element?.destroy()
        }
    }

    /**
     * 并发执行Ping测试
     */
    private suspend fun performPingTestsConcurrent(hosts: List<String>): List<String> = withContext(Dispatchers.IO) {
        performPingTestsConcurrentBody(hosts, this@NetworkDiagnosticTool)
    }

    /**
     * 解析域名对应的IP地址
     */
    internal fun resolveHostAddress(host: String): String? {
        return try {
            // Returns the textual form of the first address the resolver gives, or null on any
            // lookup failure.
            InetAddress.getByName(host).hostAddress
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 验证域名是否有效，简单检查一下，兜底用的
     */
    private fun isValidHost(host: String): Boolean {
        val pattern = "^[a-zA-Z0-9.-]+$"
        return host.matches(Regex(pattern))
    }

    /**
     * 收集诊断信息（Flow版本）
     * @param pingHosts 需要 ping 的主机列表
     */
    internal fun collectDiagnosticInfo(pingHosts: List<String>): Flow<DiagnosticStage> = flow {
        emit(DiagnosticStage(0, "Collection Information", emptyMap()))

        // 阶段1
        coroutineScope {
            // coroutineScope waits for any child coroutines started inside it before stage 2 is
            // built, which keeps the stages in order.
            collectStage1(this@flow, this@NetworkDiagnosticTool)
        }

        // 阶段2: 收集系统与设备信息
        val map = mutableMapOf<String, String>()

        map["Device Model"] = "${Build.MANUFACTURER} ${Build.MODEL}"
        map["System Version"] = "${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"
        map["System Language"] = Locale.getDefault().toString()
        // Joins the local time, the long display name of the calendar's zone and the short
        // standard-time name of the default zone with slashes.
        map["Time"] = "${getCurrentTime()}/${Calendar.getInstance().timeZone.displayName}/${
            TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }"
        map["Network Type"] = NetworkUtils.getNetworkType(context).toString()

        // 读取网络代理状态
        map["Network Behind Proxy"] = NetworkUtils.isBehindProxy().toString()
        // 用VPN来判断 网络使用情况
        map["Network Using VPN"] = NetworkUtils.isUsingVpn(context).toString()
        // 网络状态
        map["Network Status"] = if (NetworkUtils.isNetworkConnected(context)) "1" else "0"

        // Each entry becomes 'key: value' on its own line, with a trailing newline. mutableMapOf
        // keeps insertion order, so the lines follow the assignments above.
        val result2 = map.entries.joinToString("\n", postfix = "\n") { (key, value) ->
            "$key: $value"
        }
        emit(DiagnosticStage(2, result2, map))

        // 阶段3
        coroutineScope {
            collectStage3(this@NetworkDiagnosticTool, this@flow)
        }

        // 阶段4
        coroutineScope {
            collectStage4(this@NetworkDiagnosticTool, this@flow)
        }

        // 阶段5: Ping 测试
        val pingResults = performPingTestsConcurrent(pingHosts)
        val mapPing = mutableMapOf<String, String>()
        // Results are matched to pingHosts by position, using this running index.
        var index = 0
        val result = StringBuilder()
        pingResults.forEach { line ->
            val host = pingHosts.getOrNull(index)
            // Keys carry the index, as in 'PING 0[addr]', so repeated hosts still get separate map
            // entries, while the text line shows the host name. A missing host is looked up as an
            // empty name.
            val key = "PING $index[${AddressResolver.getInstance().getAddrByName(host.orEmpty())}]"
            result.appendLine("PING ${pingHosts.getOrNull(index)}[${AddressResolver.getInstance().getAddrByName(host.orEmpty())}]").appendLine(line)
            mapPing[key] = line
            index++
        }
        emit(DiagnosticStage(5, result.toString(), mapPing))

        // 阶段6: 诊断完成
        emit(DiagnosticStage(6, "Diagnosis Complete", emptyMap()))
    }.flowOn(Dispatchers.IO)

    /**
     * 获取 ISP 服务列表
     */
    fun getIspServices(): List<IspProvider> = ispServices

    /**
     * 异步执行完整诊断（回调版本）
     * @param pingHosts 需要 ping 的主机列表
     * @param onProgress 进度回调
     * @param onComplete 完成回调，返回总结果和map
     */
    fun performDiagnosisAsync(
        pingHosts: List<String> = this.pingHosts,
        onProgress: (DiagnosticStage) -> Unit,
        onComplete: (String, Map<String, String>?) -> Unit
    ) {
        // 调用前 先取消上次的结果 一般应该本来就是完成了的
        scope.coroutineContext.cancelChildren()
        scope.launch {
            try {
                // Passed to StageAppender while stages are collected, then to CompletionReporter
                // once the flow finishes.
                val totalResult = StringBuilder()
                val totalMap = mutableMapOf<String, String>()

                // A failing stage ends the flow with a stage -1 carrying the message.
                flow {
                    DiagnosisFlow(this@NetworkDiagnosticTool, pingHosts)(this)
                }.flowOn(Dispatchers.IO).collect(StageAppender(totalResult, totalMap, onProgress))

                // Callbacks run on Dispatchers.Main, so onComplete may touch UI. This needs a main
                // dispatcher to be present.
                withContext(Dispatchers.Main) {
                    CompletionReporter(onComplete, totalResult, totalMap)(this)
                }
            } catch (e: Exception) {
                // Reached by any exception from collecting the flow or from the completion step.
                // onComplete is still called, through FailureReporter.
                logProxy.println(Log.ERROR, "NetworkDiagnosticTool", "Diagnostics failed: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    FailureReporter(onComplete, e)(this)
                }
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // A cancelled scope cannot launch new work, so clearing instance makes the next
        // getOrCreate build a fresh tool.
        scope.cancel()
        instance = null
    }

    /**
     * 获取CDN链接内容
     */
    internal suspend fun fetchCdnTrace(url: URL): String = withContext(Dispatchers.IO) {
        try {
            // Caps the whole fetch at 5000 ms. Timeouts and other failures return a message
            // containing the URL instead of throwing.
            withTimeout(5000L) {
                fetchCdnTraceContent(url, this@NetworkDiagnosticTool)
            }
        } catch (e: TimeoutCancellationException) {
            logProxy.println(Log.WARN, "NetworkDiagnosticTool", "Fetch CDN info timeout", e)
            "Fetch CDN info timeout: $url"
        } catch (e: Exception) {
            logProxy.println(Log.WARN, "NetworkDiagnosticTool", "Fetch CDN info failed", e)
            "Fetch CDN info failed: $url"
        }
    }

    /**
     * 只获取设备公网 IP，依次尝试各个服务
     */
    internal suspend fun fetchPublicIp(): String = withContext(Dispatchers.IO) {
        // This resolves to the companion's list of public-IP endpoints, not the constructor's ping
        // hosts. Each endpoint is tried in order until one returns a valid address.
        for (service in defaultPingHosts) {
            var connection: HttpsURLConnection? = null
            try {
                // The cast to HttpsURLConnection fits the https endpoints in the list. A failed
                // cast would be caught below and the next service tried.
                connection = FirebasePerfUrlConnection.instrument(URL(service).openConnection()) as HttpsURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.setRequestProperty("User-Agent", "AndroidApp/1.0")
                // Non-200 responses, and bodies that are not a bare IPv4 or IPv6 address after
                // trimming, fall through to the next service.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val ip = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }.trim()
                    // 只接受合法的 IPv4 / IPv6 地址
                    if (IpAddressUtils.isIpv4Address(ip) || IpAddressUtils.isIpv6Address(ip)) {
                        logProxy.d("NetworkDiagnosticTool", "Public IP fetched from $service: $ip")
                        return@withContext ip
                    }
                }
            } catch (e: Exception) {
                logProxy.println(Log.ERROR, "NetworkDiagnosticTool", "PublicIp Failed from $service: ${e.message}", e)
            } finally {
                // Runs on every attempt, including the early return after a valid address.
                connection?.disconnect()
            }
        }
        // Reached only when every service failed or returned an invalid body. The message string
        // is returned in place of an address.
        logProxy.w("NetworkDiagnosticTool", "Failed to fetch public IP from all services")
        "Failed to fetch public IP from all services"
    }

}
