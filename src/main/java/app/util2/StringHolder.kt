/*
 * Holds one nullable string, exposed read-only as content.
 */
package app.util2

class StringHolder(val content: String?)
