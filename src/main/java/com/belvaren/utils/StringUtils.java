package com.belvaren.utils;

/**
 * String checks.
 */
public class StringUtils {
	/** True for null and for text that is only white space. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
