package com.lanvovo.domain.utils

import android.net.ConnectivityManager

/**
 * Never throws: gives an empty list when no network is active, link properties are missing, or any
 * lookup fails.
 */
fun ConnectivityManager.getDnsServerAddresses(): List<String> {
    return try {
        val network = activeNetwork ?: return emptyList()
        val linkProperties = getLinkProperties(network) ?: return emptyList()
        val dnsServers = linkProperties.dnsServers  // Returns the DNS servers of this link.
        dnsServers
            .mapNotNull { it.hostAddress }  // host address may be @nullable
            .filterNot { it.isNullOrEmpty() }  // host address may be empty
    } catch (e: Exception) {
        // Ignore all exceptions
        emptyList()
    }
}
