/*
 * Declares an empty final class in the gift package that holds no members.
 */
package com.pelridor.xchat_core.gift;

public final class GiftConstants {
}
