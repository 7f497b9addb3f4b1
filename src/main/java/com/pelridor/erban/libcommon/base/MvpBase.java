/*
 * Declares an empty class with no fields or methods.
 */
package com.pelridor.erban.libcommon.base;

public class MvpBase {
}
