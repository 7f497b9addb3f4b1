package app.http2

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats wallet balances (coins, diamonds, debris) for display: thousands grouped, at most two
 * decimals, cut rather than rounded up so a balance never shows more than is held.
 */
object GoldFormatter {
    fun format(amount: Double): String {
        val format = DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US))
        format.roundingMode = RoundingMode.DOWN
        return format.format(amount)
    }
}
