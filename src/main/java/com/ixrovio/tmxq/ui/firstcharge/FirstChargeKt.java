/*
 * Provides a static attachView hook whose body ignores the given first-charge view.
 */
package com.ixrovio.tmxq.ui.firstcharge;

public final class FirstChargeKt {
    public static void attachView(FirstChargeView firstChargeView){}
}
