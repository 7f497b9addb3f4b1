package logging

import com.qualerix.library_utils.log.LogUtil

/**
 * Debug log line under a tag.
 */
object Logger2 {
    fun log(tag: String, msg: String) {
        LogUtil.d(tag, msg)
    }
}
