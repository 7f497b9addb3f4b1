/*
 * Response envelope: status code, message and a Data payload.
 */
package com.lanvovo.domain.manager

data class ApiResponse(
    val code: Int,
    val data: Data,
    val message: String
)
