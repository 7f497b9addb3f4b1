/*
 * Lists the share platforms, each paired with a lowercase string value.
 */
package com.qualerix.androidx.international.share

internal enum class PlatformName(
    val value: String
) {
    Facebook("facebook"),
    WhatsApp("whatsapp"),
    Line("line")
}
