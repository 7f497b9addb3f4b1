/*
 * Null-safe emptiness checks for CharSequence, plus two methods that both forward unchanged to
 * StringUtils3.limitTextWithHint.
 */
package com.pelridor.erban.libcommon.utils;

public class StringUtils2 {
	/**
	 * Only null or zero length counts as empty; whitespace-only text is not empty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * Cuts text longer than limitLength and marks it as cut, like StringUtils3.limitTextWithHint.
	 */
	public static String limitLength(android.content.Context context, String text, int limitLength) {
		return StringUtils3.limitTextWithHint(context, text, limitLength);
	}

	/**
	 * Identical to limitLength; both pass the same three arguments through.
	 */
	public static String ellipsize(android.content.Context context, String text, int limitLength) {
		return StringUtils3.limitTextWithHint(context, text, limitLength);
	}
}
