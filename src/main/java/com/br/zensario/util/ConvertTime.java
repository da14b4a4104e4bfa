/*
 * Formats a seconds-based Unix timestamp, given as text, as a local date-time.
 */
package com.br.zensario.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 */
public class ConvertTime {

	/** 秒数的时间戳转为 "yyyy-MM-dd HH:mm:ss" */
	public static String converttime1(String time) {
		long seconds = Long.parseLong(time.trim());
		// Date takes milliseconds, hence the multiplication by 1000.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}
}
