/*
 * Declares an empty singleton object with no members or state.
 */
package com.pelridor.xchat_core.manager.svg

object SVGAParserManager
