package com.ixrovio.tmxq.ui.me.medal

/**
 * One level of a medal (an entry of MedalEntity.titleManagerDOList), or a medal shown as its own
 * single level: its name, art (picture, or svgUrl for an animated one), how it is earned, the owner
 * (uid above 0 when owned), when it expires, and the progress (gross of upgradeCondition).
 */
data class MedalItemBean(
    val name: String?,
    val picture: String?,
    val conditions: String?,
    val uid: Long,
    val svgUrl: String?,
    val endTime: Long,
    val level: Int,
    val gross: Double,
    val upgradeCondition: Double,
    val titleDimension: Int
)
