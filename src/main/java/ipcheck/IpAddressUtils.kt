/*
 * Checks whether text is a dotted-quad IPv4 address or a colon-separated IPv6 address, and the
 * IPv6 check reuses the IPv4 one for a trailing embedded IPv4 part.
 */
package ipcheck

/**
 * Checks for textual IP addresses.
 */
object IpAddressUtils {
    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    @JvmStatic
    fun isIpv4Address(text: String): Boolean = IPV4.matches(text)

    /** Hex groups with ':' (and at most one "::"), optionally ending in an IPv4 part. */
    @JvmStatic
    fun isIpv6Address(text: String): Boolean {
        if (!text.contains(':') || text.count { it == ':' } > 7) return false
        if (text.indexOf("::") != text.lastIndexOf("::")) return false
        val parts = text.split(':')
        // An IPv4 tail fills two 16-bit groups: it is counted once as a non-empty part and once
        // more here.
        val groups = parts.count { it.isNotEmpty() } + if (isIpv4Address(parts.last())) 1 else 0
        if (if (text.contains("::")) groups > 7 else groups != 8) return false
        return parts.withIndex().all { (i, part) ->
            part.isEmpty() || part.length <= 4 && part.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' } || i == parts.lastIndex && isIpv4Address(part)
        }
    }
}
