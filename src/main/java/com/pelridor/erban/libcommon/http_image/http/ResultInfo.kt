/*
 * Mutable, Serializable pair of nullable download URL and result strings.
 */
package com.pelridor.erban.libcommon.http_image.http

import java.io.Serializable

data class ResultInfo(var downloadUrl: String? = "",
                      var result: String? = ""
) : Serializable
