/*
 * Null-safe emptiness checks: isEmpty accepts only length zero, while isBlank also treats
 * whitespace-only text such as "  " as empty.
 */
package com.telratix.app.android.vip.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

}
