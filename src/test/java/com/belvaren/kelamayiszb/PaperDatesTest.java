/*
 * Plain JUnit checks of the Lunar converter and the CalendarUtil date helpers against known dates.
 * Lunar takes a GregorianCalendar, so months are passed zero-based, and getChinaDayString turns a
 * lunar day into its Chinese name.
 */
package com.belvaren.kelamayiszb;

import static org.junit.Assert.assertEquals;

import com.belvaren.kelamayiszb.utils.Lunar;
import com.belvaren.utils.CalendarUtil;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;

public class PaperDatesTest {
	private static String lunar(int y, int m, int d) {
		// Converts a 1-based month into the 0-based month that GregorianCalendar expects.
		Lunar l = new Lunar(new GregorianCalendar(y, m - 1, d));
		return l.getChinaDayString(l.getDay());
	}

	@Test
	public void lunarDaysFollowTheNewMoons() {
		// Spring Festivals (2024's new moon fell on Feb 9 by UTC, Feb 10 in Beijing) and a Mid-Autumn day
		assertEquals("初一", lunar(2024, 2, 10));
		assertEquals("初一", lunar(2025, 1, 29));
		assertEquals("初一", lunar(2020, 1, 25));
		assertEquals("十五", lunar(2024, 9, 17));
		// a 30-day month before 2024's festival, a 29-day one before 2025's; add() runs across them
		Lunar l = new Lunar(new GregorianCalendar(2024, 1, 8));
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 3; i++, l.add()) {
			days.append(l.getChinaDayString(l.getDay())).append(' ');
		}
		assertEquals("廿九 三十 初一 ", days.toString());
		assertEquals("廿九", lunar(2025, 1, 28));
		assertEquals("初十", lunar(2025, 2, 7));
		assertEquals("二十", lunar(2025, 2, 17));
		assertEquals("廿一", lunar(2025, 2, 18));
	}

	@Test
	public void calendarHelpersStepDaysAndMonthsWithinTheYear() {
		assertEquals("2024-02-29", CalendarUtil.addDay("2024-02-28", 1));
		assertEquals("2024-12-31", CalendarUtil.addDay("2025-01-01", -1));
		assertEquals("2024年03月07日", CalendarUtil.switchPattern("2024-03-07"));
		assertEquals(LocalDate.now().toString(), CalendarUtil.getToday("yyyy-MM-dd"));
		for (int n = 1; n <= 12; n++) {
			// getLastYearMonth(n) must give the yyyy-MM of n months back while that stays within
			// the current year, and "error" once it crosses into the previous year; in March, for
			// example, n=2 gives January and n=3 gives "error".
			LocalDate back = LocalDate.now().minusMonths(n);
			assertEquals(back.getYear() == LocalDate.now().getYear() ? back.format(DateTimeFormatter.ofPattern("yyyy-MM")) : "error",
					CalendarUtil.getLastYearMonth(n));
		}
	}
}
