/*
 * An empty final class with no fields, methods or behavior.
 */
package com.ixrovio.tmxq;

public final class AppPlaceholder {
}
