/*
 * Three confuse kinds, each tied to a fixed integer code from 1 to 3.
 */
package com.ixrovio.tmxq.ui.onetoone.bean

enum class ConfuseType(val code: Int) {
    NORMAL_CONFUSE(1),
    MATCH_CONFUSE(2),
    RECEIVER_MATCH_CONFUSE(3)
}
