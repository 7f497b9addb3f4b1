/*
 * Holds a nickname together with a position and a time value.
 */
package com.ixrovio.tmxq.ui

class NicknameEntry(
    val position: Int,
    val time: Long,
    val nickname: String
)
