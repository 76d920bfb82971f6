package com.belvaren.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: today, month stepping, day stepping, pattern switching and friendly times.
 */
public class CalendarUtil {
	private static final String DAY = "yyyy-MM-dd";

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/** Today in the given pattern. */
	public static String getToday(String pattern) {
		return format(pattern).format(new Date());
	}

	/** The month n months before this one as "yyyy-MM", or "error" when that is not this year. */
	public static String getLastYearMonth(int n) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.add(Calendar.MONTH, -n);
		if (c.get(Calendar.YEAR) != year) {
			return "error";
		}
		return format("yyyy-MM").format(c.getTime());
	}

	/** The "yyyy-MM-dd" date moved by days; the input itself when it does not parse. */
	public static String addDay(String date, int days) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(format(DAY).parse(date));
			c.add(Calendar.DAY_OF_MONTH, days);
			return format(DAY).format(c.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/** "yyyy-MM-dd" as "yyyy年MM月dd日"; the input itself when it does not parse. */
	public static String switchPattern(String date) {
		try {
			return format("yyyy年MM月dd日").format(format(DAY).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * A time (unix seconds, milliseconds, or "yyyy-MM-dd HH:mm:ss") as 刚刚, N分钟前, N小时前, 昨天
	 * HH:mm, or its date for older times; "" when it does not parse.
	 */
	public static String friendlyTime(String time) {
		Date date;
		try {
			if (time.matches("\\d+")) {
				long t = Long.parseLong(time);
				date = new Date(t < 100000000000L ? t * 1000 : t);
			} else {
				date = format("yyyy-MM-dd HH:mm:ss").parse(time);
			}
		} catch (Exception e) {
			return "";
		}
		long diff = System.currentTimeMillis() - date.getTime();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (date.getTime() >= today.getTimeInMillis()) {
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 60 * 60 * 1000L) {
				return diff / (60 * 1000L) + "分钟前";
			}
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (date.getTime() >= today.getTimeInMillis()) {
			return "昨天 " + format("HH:mm").format(date);
		}
		return format(DAY).format(date);
	}
}
