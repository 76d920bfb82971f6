/*
 * Checks CalendarUtil.friendlyTime with plain JUnit. Its inputs are epoch times as digits, in
 * seconds or in milliseconds, and "yyyy-MM-dd HH:mm:ss" text. The cases cover now, minutes, hours,
 * yesterday, older days and text that cannot be read.
 */
package com.belvaren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CalendarUtilTest {
	private static String format(String pattern, long t) {
		// Formats in the default zone the test sets, so the expected strings match what
		// friendlyTime produces.
		return new SimpleDateFormat(pattern).format(new Date(t));
	}

	@Test
	public void friendlyTimeForNowMinutesHoursYesterdayAndOlder() {
		// The default zone is saved so the finally block can restore it for other tests.
		TimeZone saved = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		// A zone in which it is now about 13:00, so the cases below fall on the days they name.
		TimeZone.setDefault(new SimpleTimeZone((int) (13 * 3600000L - now % 86400000L), "test"));
		// The offset is 13 h minus the time since UTC midnight; at 05:00 UTC it is +8 h, and at
		// 20:00 UTC it is -7 h, both giving 13:00 local time.
		try {
			long hour = 3600000L;
			assertEquals("刚刚", CalendarUtil.friendlyTime(String.valueOf(now / 1000)));
			assertEquals("5分钟前", CalendarUtil.friendlyTime(String.valueOf(now - 5 * 60000L)));
			assertEquals("3小时前", CalendarUtil.friendlyTime(format("yyyy-MM-dd HH:mm:ss", now - 3 * hour)));
			// Whole seconds, 24 hours back, must read "昨天" plus that moment's "HH:mm".
			long yesterday = (now - 24 * hour) / 1000;
			assertEquals("昨天 " + format("HH:mm", yesterday * 1000), CalendarUtil.friendlyTime(String.valueOf(yesterday)));
			// Seventy-two hours back shows only the date.
			assertEquals(format("yyyy-MM-dd", now - 72 * hour), CalendarUtil.friendlyTime(String.valueOf(now - 72 * hour)));
			// Text that is not a time gives an empty string.
			assertEquals("", CalendarUtil.friendlyTime("not a time"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
