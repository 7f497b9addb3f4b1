/*
 * Shared mutable switch and host used to redirect outgoing requests.
 */
package app.http

/**
 * 用于切换请求域名
 */
object BaseUrlConfig {

  var enabled: Boolean = false

  var baseUrl: String = "www.app-host.example"
}
