/*
 * A closed set of request states, so a `when` over them can be exhaustive without an else branch.
 */
package com.lanvovo.domain.manager

sealed class DomainConfigResult {
    data object Idle : DomainConfigResult()     // 还没开始
    data object Loading : DomainConfigResult()  // 正在请求
    data class Success(val data: Data) : DomainConfigResult() // 请求成功
    data class Error(val message: String) : DomainConfigResult() // 请求失败
}
