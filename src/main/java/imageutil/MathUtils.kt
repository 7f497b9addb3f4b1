/*
 * Small number helpers: maxInt returns the larger int, and the converters turn NaN into 0 before
 * calling NumberConverter.
 */
package imageutil

import numbers.NumberConverter

object MathUtils {
    @JvmStatic
    fun maxInt(a: Int, b: Int): Int {
        return if (a <= b) b else a
    }

    @JvmStatic
    fun doubleToInt(d: Double): Int {
        return if (d.isNaN()) 0 else NumberConverter.fromDouble(d)
    }

    @JvmStatic
    fun floatToInt(f: Float): Int {
        return if (f.isNaN()) 0 else NumberConverter.fromFloat(f)
    }
}
