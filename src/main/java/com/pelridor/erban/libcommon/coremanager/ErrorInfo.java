/*
 * Plain mutable carrier pairing an error message with its optional cause.
 */
package com.pelridor.erban.libcommon.coremanager;

public class ErrorInfo {
    /**
     * 错误信息
     */
    public String message;
    /**
     * 错误抛出信息
    */
    public Throwable throwable;
}
