/*
 * Parses a date string with a caller-supplied pattern and returns null when parsing fails.
 */
package com.telratix.app.android.vip.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** 按 pattern 解析，失败返回 null */
	public static Date getDateFromString(String date, String pattern) {
		try {
			// A new formatter on each call means threads never share SimpleDateFormat state.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

}
