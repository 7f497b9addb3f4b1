/*
 * Shared Boolean constants, where the default value is the same object as the false value.
 */
package com.pelridor.erban.libcommon;

public final class BoolConstants {
    public static final Boolean falseValue = false;
    
    public static final Boolean defaultValue = falseValue;
}
