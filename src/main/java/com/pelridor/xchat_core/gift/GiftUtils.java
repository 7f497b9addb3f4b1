/*
 * Declares a final class in the gift package that has no fields or methods.
 */
package com.pelridor.xchat_core.gift;

public final class GiftUtils {
}
