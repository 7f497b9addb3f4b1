package com.pelridor.erban.libcommon.utils;

public class StringUtils2 {
	public static boolean isEmpty(CharSequence str) {
		// Whitespace-only strings are not empty here.
		return str == null || str.length() == 0;
	}
}
