/*
 * Five ISP lookup services share one HTTP path in JsonIspQueryService. The IP is URL-encoded into
 * the service's URL format, fetched with 5-second timeouts, and the JSON body is passed to the
 * subclass's parse. Subclasses map each service's own field names onto IspInfo, and several add an
 * "AS" prefix to bare ASN numbers. Every failure ends as null rather than an exception, so a
 * caller can move on to another provider.
 */
package com.lanvovo.domain.netdiagnostics

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 通过 HTTPS GET 查询一个返回 JSON 的 ISP 服务；非 200、解析失败或没有运营商名时返回 null
 */
abstract class JsonIspQueryService(
    override val name: String,
    private val urlFormat: String,
) : IspProvider {

    protected abstract fun parse(ip: String, json: JSONObject): IspInfo?

    override fun fetchIspInfo(ip: String): IspInfo? {
        var connection: HttpURLConnection? = null
        return try {
            // The encoded IP replaces %s; URLEncoder escapes IPv6 colons, so "2001:db8::1" becomes
            // "2001%3Adb8%3A%3A1".
            val url = URL(urlFormat.format(URLEncoder.encode(ip, "UTF-8")))
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.setRequestProperty("User-Agent", "AndroidApp/1.0")
            // This return still runs the finally block, so the connection is disconnected.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            // A parsed result with an empty isp counts as no answer and becomes null.
            parse(ip, JSONObject(body))?.takeIf { it.isp.isNotEmpty() }
        } catch (e: Exception) {
            // A bad URL, IO errors, timeouts and malformed JSON (JSONException) all end here as
            // null.
            null
        } finally {
            connection?.disconnect()
        }
    }

    /** "AS15169 Google LLC" -> ("AS15169", "Google LLC") */
    protected fun splitAsOrg(org: String): Pair<String, String> {
        // The string is split only at the first space. "Google LLC" has no AS prefix and gives
        // ("", "Google LLC"); "AS15169" alone is one part and gives ("", "AS15169").
        val parts = org.trim().split(" ", limit = 2)
        return if (parts.size == 2 && parts[0].startsWith("AS")) Pair(parts[0], parts[1]) else Pair("", org.trim())
    }
}

class IpapicoIspQueryService : JsonIspQueryService("ipapi.co", "https://ipapi.co/%s/json/") {
    override fun parse(ip: String, json: JSONObject): IspInfo? {
        // A body whose error flag is true means the service found nothing.
        if (json.optBoolean("error")) return null
        return IspInfo(
            ip = json.optString("ip", ip),
            isp = json.optString("org"),
            asn = json.optString("asn"),
            country = json.optString("country_name"),
            region = json.optString("region"),
            city = json.optString("city"),
            source = name,
        )
    }
}

class GeojsIspQueryService : JsonIspQueryService("geojs.io", "https://get.geojs.io/v1/ip/geo/%s.json") {
    override fun parse(ip: String, json: JSONObject): IspInfo? {
        val asn = json.optString("asn")
        return IspInfo(
            ip = json.optString("ip", ip),
            isp = json.optString("organization_name"),
            asn = if (asn.isEmpty() || asn.startsWith("AS")) asn else "AS$asn",
            country = json.optString("country"),
            region = json.optString("region"),
            city = json.optString("city"),
            source = name,
        )
    }
}

class IpwhoisIspQueryService : JsonIspQueryService("ipwho.is", "https://ipwho.is/%s") {
    override fun parse(ip: String, json: JSONObject): IspInfo? {
        // success defaults to true, so a body without the flag is still parsed; a missing
        // connection object yields null.
        if (!json.optBoolean("success", true)) return null
        val connection = json.optJSONObject("connection") ?: return null
        val asn = connection.optString("asn")
        return IspInfo(
            ip = json.optString("ip", ip),
            isp = connection.optString("isp").ifEmpty { connection.optString("org") },
            asn = if (asn.isEmpty()) "" else "AS$asn",
            country = json.optString("country"),
            region = json.optString("region"),
            city = json.optString("city"),
            source = name,
        )
    }
}

class IpinfoIspQueryService : JsonIspQueryService("ipinfo.io", "https://ipinfo.io/%s/json") {
    override fun parse(ip: String, json: JSONObject): IspInfo? {
        // ipinfo.io puts the ASN and the name in one org string, and splitAsOrg separates them.
        val (asn, isp) = splitAsOrg(json.optString("org"))
        return IspInfo(
            ip = json.optString("ip", ip),
            isp = isp,
            asn = asn,
            country = json.optString("country"),
            region = json.optString("region"),
            city = json.optString("city"),
            source = name,
        )
    }
}

class IpsbIspQueryService : JsonIspQueryService("ip.sb", "https://api.ip.sb/geoip/%s") {
    override fun parse(ip: String, json: JSONObject): IspInfo? {
        val asn = json.optString("asn")
        return IspInfo(
            ip = json.optString("ip", ip),
            isp = json.optString("isp").ifEmpty { json.optString("asn_organization") },
            asn = if (asn.isEmpty()) "" else "AS$asn",
            country = json.optString("country"),
            region = json.optString("region"),
            city = json.optString("city"),
            source = name,
        )
    }
}
