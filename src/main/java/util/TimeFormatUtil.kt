package util

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Time texts for the home lists.
 */
object TimeFormatUtil {

    @JvmField
    val formatter = ClockFormatter()

    /**
     * The clock time of a moment (milliseconds), in the device's 12- or 24-hour style.
     */
    class ClockFormatter {
        fun format(context: Context, millis: Long): String =
            DateFormat.getTimeFormat(context).format(Date(millis))
    }
}
