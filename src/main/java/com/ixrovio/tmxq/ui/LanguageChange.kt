/*
 * Pairs a previous and a current language string in one immutable value.
 */
package com.ixrovio.tmxq.ui

class LanguageChange (
    val lastLanguage:String,
    val currLanguage:String
)
