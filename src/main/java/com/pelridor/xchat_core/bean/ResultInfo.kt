/*
 * A serializable holder for a nullable download URL and a result string, both defaulting to empty.
 */
package com.pelridor.xchat_core.bean

import java.io.Serializable

data class ResultInfo(var downloadUrl: String? = "",
                      var result: String? = ""
) : Serializable
