/*
 * Formats a byte as two uppercase hex digits; -1 gives FF.
 */
package com.lanvovo.domain.utils

internal val FingerprintByteFormatter: (Byte) -> CharSequence = { b ->
    String.format("%02X", b)
}
