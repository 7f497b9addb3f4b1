/*
 * Sealed set of PK modes, each carrying a string code; Type1 is "1".
 */
package com.ixrovio.tmxq.ui.onetoone.pk

sealed class PkMode(val code: String) {

    object Type1 : PkMode("1")

}
