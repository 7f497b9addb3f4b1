package com.lanvovo.domain.netdiagnostics

/**
 * ISP 信息：一个公网IP的运营商、ASN与地区，source 为给出结果的查询服务
 */
data class IspInfo(
    val ip: String,
    val isp: String,
    val asn: String,
    val country: String,
    val region: String,
    val city: String,
    val source: String,
)
