/*
 * Declares an empty class with no members or behavior.
 */
package com.pelridor.erban.libcommon

class MessageCreate
