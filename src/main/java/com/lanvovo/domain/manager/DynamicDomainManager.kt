/*
 * Fetches a domain configuration from a config server over HTTP and publishes the outcome through
 * state flows. A single shared instance is filled in by Builder, which sets credentials, backup
 * IPs and a log proxy, initializes AddressResolver and validates the fields. refreshDomain
 * launches requestDomainConfig on the IO dispatcher. That method picks a target in a fixed
 * fallback order: the system DNS result with a reachable address, then the backup IPs, then
 * resolver IPs cached by ipArr. httpGet sends the credentials as query parameters, patches the
 * response text and parses it with Gson into ApiResponse.
 */
package com.lanvovo.domain.manager

import android.content.Context
import android.util.Log
import dns.AddressResolver
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * It serves as its own CoroutineScope, so coroutines launched in refreshDomain run on
 * Dispatchers.IO as children of job.
 */
class DynamicDomainManager private constructor(): CoroutineScope {
    /**
     * Set to Loading when refreshDomain starts, then to whichever Success or Error
     * requestDomainConfig returns.
     */
    private val _domainResultStateFlow = MutableStateFlow<DomainConfigResult>(DomainConfigResult.Idle)
    val domainResultStateFlow: StateFlow<DomainConfigResult> = _domainResultStateFlow

    /**
     * Stays null until a response whose body code is 200; it is then set together with domainData.
     */
    private val _domainStateFlow: MutableStateFlow<Data?> = MutableStateFlow(null)

    /**
     * cancelChildren stops the running requests but leaves job active, so later refreshDomain
     * calls can still launch.
     */
    fun destroy() {
        job.cancelChildren()
        INSTANCE = null
    }

    private var iLogProxy: ILogProxy? = null

    private var domainData: Data? = null

    /**
     * These three are set through Builder and checked by ensureInitialized; reading one before it
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var appId: String

    private lateinit var psw: String

    private lateinit var version: String

    private val gson = Gson()

    companion object {
        const val TAG = "DomainManager"

        private const val DEFAULT_HOST = "config.vendor.example"

        private const val PROTOCOL = "http"

        private const val PORT = 30561

        private const val ROUTE = "/domain/get"

        // 5 * 60 * 1000 = 300000 ms; ipArr applies it only when useCache is true.
        private const val CACHE_EXPIRATION_MS = 5 * 60 * 1000L

        // Every Builder writes into this one object, so repeated builds overwrite the password and
        // version and append to backupIps.
        val instance: DynamicDomainManager by lazy {
            DynamicDomainManager()
        }

        @Volatile
        private var INSTANCE: DynamicDomainManager? = null
    }

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * requestDomainConfig tries these in list order; duplicates added by addBackupIps are kept.
     */
    private val backupIps = mutableListOf<String>()

    /**
     * Maps a host to a pair of (write time in ms, IP list); ipArr reads and writes it only while
     * holding its lock.
     */
    private val dnsCache = LinkedHashMap<String, Pair<Long, List<String>>>()

    /**
     * Each setter changes the shared singleton at once, before build is called.
     */
    class Builder {
        private val instance: DynamicDomainManager = DynamicDomainManager.instance

        fun setPassword(password: String): Builder {
            if (password.isBlank()) {
                throw IllegalArgumentException("Password cannot be empty")
            }
            instance.psw = password
            return this
        }

        fun setVersion(version: String): Builder {
            if (version.isBlank()) {
                throw IllegalArgumentException("Version cannot be empty")
            }
            instance.version = version
            return this
        }

        fun setLogProxy(logProxy: ILogProxy): Builder {
            instance.iLogProxy = logProxy
            return this
        }

        fun addBackupIps(ips: List<String>): Builder {
            instance.backupIps.addAll(ips)
            return this
        }

        // AddressResolver is initialized before ensureInitialized runs, so it is already set up
        // even when a missing password or version makes build throw.
        fun build(appContext: Context): DynamicDomainManager {
            instance.appId = appContext.packageName
            val logProxy = instance.iLogProxy
                ?: throw IllegalStateException("LogProxy must be set")
            AddressResolver.initialize(appContext, logProxy)
            instance.ensureInitialized()
            return instance
        }
    }

    /**
     * Throws IllegalArgumentException for the first missing field, checked in the order appId,
     * password, version, log proxy.
     */
    fun ensureInitialized() {
        if (!::appId.isInitialized) {
            throw IllegalArgumentException("appId must be set")
        }
        if (!::psw.isInitialized) {
            throw IllegalArgumentException("Password must be set")
        }
        if (!::version.isInitialized) {
            throw IllegalArgumentException("Version must be set")
        }
        if (iLogProxy == null) {
            throw IllegalArgumentException("LogProxy must be set")
        }
    }


    /**
     * The resolver call runs inside the lock, so concurrent callers for any host wait for each
     * other. A null answer becomes an empty list, which is still cached with the current time.
     */
    fun ipArr(host: String, useCache: Boolean = false): List<String> {
        synchronized(dnsCache) {
            val currentTime = System.currentTimeMillis()

            if (useCache) {
                val cachedData = dnsCache[host]
                // An entry written at time t is a hit at t+299999 and a miss at t+300000.
                if (cachedData != null && (currentTime - cachedData.first) < CACHE_EXPIRATION_MS) {
                    iLogProxy?.println(Log.DEBUG, TAG, "DNS cache hit for host: $host (useCache=true), IPs: ${cachedData.second}", null)
                    return cachedData.second
                }else{
                    iLogProxy?.println(Log.DEBUG, TAG, "DNS cache miss/expired for host: $host (useCache=true), refreshing...", null)
                }
            } else {
                iLogProxy?.println(Log.DEBUG, TAG, "Forcing DNS refresh for host: $host (useCache=false)", null)
            }

            val addr = AddressResolver.getInstance().getAddrByName(host)
            val ipArray = addr?.split(";".toRegex())
                ?.filter { ip -> ip != "0" }
                .orEmpty()

            dnsCache[host] = Pair(currentTime, ipArray)
            iLogProxy?.println(Log.DEBUG, TAG, "DNS cache updated for host: $host, IPs: $ipArray", null)

            return ipArray
        }
    }

    /**
     * Null, empty input or any exception from resolving or probing yields false; timeout is in
     * milliseconds.
     */
    fun isReachable(ip: String?, timeout: Int = 3000): Boolean {
        return try {
            if (ip != null && ip.isNotEmpty()) {
                val inetAddress = InetAddress.getByName(ip)
                inetAddress.isReachable(timeout)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Addresses are probed one after another, each with isReachable's default 3000 ms, so a lookup
     * returning three dead addresses can block for about nine seconds. Any lookup failure is
     * logged and treated as no addresses.
     */
    fun lookupAndCheck(hostname: String): List<InetAddress> {
        val reachableIps = mutableListOf<InetAddress>()
        val allIps = try {
            InetAddress.getAllByName(hostname).map {
                iLogProxy?.println(Log.DEBUG, TAG, "lookup: ${it.hostAddress}", null)
                it
            }
        } catch (e: NullPointerException) {
            iLogProxy?.println(Log.ERROR, TAG, "Broken system behavior for DNS lookup of $hostname", e)
            emptyList()
        } catch (e: UnknownHostException) {
            iLogProxy?.println(Log.ERROR, TAG, "Broken system behavior for DNS lookup of $hostname", e)
            emptyList()
        } catch (e: Exception) {
            iLogProxy?.println(Log.ERROR, TAG, "Broken system behavior for DNS lookup of $hostname", e)
            emptyList()
        }
        for (ip in allIps) {
            if (ip != null) {
                if (isReachable(ip.hostAddress)) {
                    iLogProxy?.println(Log.DEBUG, TAG, "IP is reachable: ${ip.hostAddress}", null)
                    reachableIps.add(ip)
                } else {
                    iLogProxy?.println(Log.DEBUG, TAG, "IP is not reachable: ${ip.hostAddress}", null)
                }
            }
        }

        return reachableIps
    }

    /**
     * Loading is set on the caller's thread before the launch. Overlapping calls each launch a
     * request, and whichever finishes last sets the final value.
     */
    fun refreshDomain() {
        _domainResultStateFlow.value = DomainConfigResult.Loading

        launch {
            try {
                val result = requestDomainConfig()
                _domainResultStateFlow.value = result
            } catch (e: Exception) {
                iLogProxy?.println(Log.ERROR, TAG, "Failed to refresh domain", e)
                _domainResultStateFlow.value = DomainConfigResult.Error("Failed to refresh domain: ${e.message}")
            }
        }
    }

    /**
     * host may be a hostname or an IP literal taken from backupIps or ipArr.
     */
    private fun fetchDomainConfig(host: String): ApiResponse? {
        val url = URL(PROTOCOL, host, PORT, ROUTE)
        iLogProxy?.println(Log.DEBUG, TAG, "fetchDomainConfig: $url", null)
        val params = mapOf(
            "app" to appId,
            "psw" to psw,
            "version" to version
        )
        return httpGet(url.toString(), params)
    }

    /**
     * Returns a parsed ApiResponse only for HTTP 200. Other status codes, unknown hosts, I/O
     * errors and parse errors are logged and give null, and the connection is always disconnected
     * in finally.
     */
    private fun httpGet(url: String, params: Map<String, String>): ApiResponse? {
        var connection: HttpURLConnection? = null
        try {
            val urlWithParams = StringBuilder(url)
            // Only values are URL-encoded, e.g. a psw of "a b&c" is sent as a+b%26c.
            val queryParams = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }

            val finalUrl = URL("$urlWithParams?$queryParams")
            // 查询参数包含密码，日志中只记录不带参数的地址
            iLogProxy?.println(Log.INFO, TAG, "httpGet request URL: $url", null)

            connection = (finalUrl.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Os", "Android")
                // The Host header names the config host even when host is an IP literal.
                setRequestProperty("Host", "config.vendor.example")
                connectTimeout = 5000
                readTimeout = 5000
            }

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                var responseText = inputStream.use { stream ->
                    BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
                        reader.readText()
                    }
                }

                // 修复服务器返回的格式问题
                responseText = responseText
                    .replace("\\\"", "\"")         // 替换转义字符
                    .replace("\"[", "[")           // 修复数组起始格式
                    .replace("]\"", "]")           // 修复数组结束格式

                iLogProxy?.println(Log.DEBUG, TAG, "httpGet response raw JSON: $responseText", null)
                // Malformed JSON makes Gson throw, which the generic catch below turns into a null
                // result.
                return gson.fromJson(responseText, ApiResponse::class.java)
            } else {
                iLogProxy?.println(Log.ERROR, TAG, "HTTP-GET request failed, response code: ${connection.responseCode}, error: ${connection.errorStream?.bufferedReader()?.readText()}", null)
            }
        } catch (e: UnknownHostException) {
            iLogProxy?.println(Log.ERROR, TAG, e.message.toString(), e)
        } catch (e: Exception) {
            iLogProxy?.println(Log.ERROR, TAG, "HTTP-GET request failed: ${e.message}", e)
        } finally {
            connection?.disconnect()
        }
        return null
    }

    /**
     * A null response from the first branch is not retried through the backup IPs or the resolver.
     * Each later branch is reached only when every earlier condition failed.
     */
    private fun requestDomainConfig(): DomainConfigResult {
        return try {
            val response = when {
                lookupAndCheck(DEFAULT_HOST).isNotEmpty() -> fetchDomainConfig(DEFAULT_HOST)
                backupIps.any { isReachable(it) } -> {
                    // The list is probed again from the start, so the chosen IP is pinged a second
                    // time.
                    val reachableBackupIp = backupIps.first { isReachable(it) }
                    val response1 = fetchDomainConfig(reachableBackupIp)
                    response1 ?: run {
                        // With useCache set, an IP cached by an earlier run less than five minutes
                        // ago is reused without asking the resolver.
                        val defaultHostDnsIp = ipArr(DEFAULT_HOST, true)
                        val firstIp = defaultHostDnsIp.firstOrNull()
                        firstIp?.let {
                            fetchDomainConfig(it)
                        } ?: return DomainConfigResult.Error("HTTP-DNS no available IPs found for $DEFAULT_HOST")
                    }
                }
                else -> {
                    // useCache defaults to false, so this forces a fresh lookup and refreshes the
                    // cache entry.
                    val defaultHostDnsIp = ipArr(DEFAULT_HOST)
                    // An empty list or an empty first entry leads to a null response and the "No
                    // response from server" error.
                    if (!defaultHostDnsIp.firstOrNull().isNullOrEmpty()) {
                        // 使用 ipArr(DEFAULT_HOST, true) 获取缓存的 DNS
                        val firstIp = ipArr(DEFAULT_HOST, true).firstOrNull()
                        if (firstIp != null) {
                            fetchDomainConfig(firstIp)
                        } else {
                            return DomainConfigResult.Error("No available IPs found for $DEFAULT_HOST")
                        }
                    } else {
                        null
                    }
                }
            }

            // Success needs both HTTP 200 from httpGet and code 200 in the body; any other body
            // code becomes an Error that carries the server message.
            if (response != null) {
                if (response.code == 200) {
                    domainData = response.data
                    _domainStateFlow.value = response.data
                    DomainConfigResult.Success(response.data)
                } else {
                    DomainConfigResult.Error("Failed to obtain domain configuration: ${response.message}, Error code: ${response.code}")
                }
            } else {
                DomainConfigResult.Error("Failed to obtain domain configuration: No response from server")
            }
        } catch (e: Exception) {
            // This keeps exceptions from lookups or fetching inside the Error result, so
            // refreshDomain's own catch is reached only by failures outside this method.
            iLogProxy?.println(Log.ERROR, TAG, "Exception occurred while requesting domain configuration", e)
            DomainConfigResult.Error("Exception occurred while obtaining domain configuration: ${e.message}")
        }
    }


}
