package com.pelridor.erban.libcommon.base;

/**
 * Declares no fields or methods, so it has only what Object gives.
 */
public class EmptyBase {
}
