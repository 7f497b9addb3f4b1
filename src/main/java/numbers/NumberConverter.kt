package numbers

/**
 * Converts floating values to Int, clamping to the Int range (infinities included) and rounding
 * toward zero.
 */
object NumberConverter {
    @JvmStatic
    fun fromDouble(value: Double): Int = when {
        value >= Int.MAX_VALUE -> Int.MAX_VALUE
        value <= Int.MIN_VALUE -> Int.MIN_VALUE
        else -> value.toInt()
    }

    @JvmStatic
    fun fromFloat(value: Float): Int = fromDouble(value.toDouble())
}
