/*
 * A named service that looks up ISP details for an IP address.
 */
package com.lanvovo.domain.netdiagnostics

/**
 * ISP 查询服务：按公网IP查询运营商信息，查不到或失败时返回 null
 */
interface IspProvider {
    val name: String

    fun fetchIspInfo(ip: String): IspInfo?
}
