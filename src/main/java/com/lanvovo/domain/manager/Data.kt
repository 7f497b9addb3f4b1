/*
 * Payload holding domains as a list of string lists.
 */
package com.lanvovo.domain.manager

data class Data(
    val domain: List<List<String>>
)
