/*
 * Holds one stack location (class, file, method and line number) as a plain value with generated
 * equality and copy.
 */
package com.qualerix.library_utils.log

data class LogPrintStackBean(val className: String?,   // 完整类名
                             val fileName: String?,     // 文件类名
                             val methodName:String?,    // 函数名称
                             val lineNumber: Int)       // 行号
