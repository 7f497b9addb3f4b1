/*
 * A final class with no members, state or behavior.
 */
package com.pelridor.erban.libcommon.utils;

final public class ReservedUtils {
}
