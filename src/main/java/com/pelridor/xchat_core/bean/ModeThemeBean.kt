package com.pelridor.xchat_core.bean

/**
 * One room theme (mode) as the theme list endpoint returns it: id, names (plain and Arabic),
 * lock status and the expiry of the current unlock.
 */
data class ModeThemeBean(
    var roomThemeId: Int = 0,
    var roomThemeName: String? = null,
    var roomThemeArName: String? = null,
    var status: Int = 0,
    var expiration: Long = 0
)
