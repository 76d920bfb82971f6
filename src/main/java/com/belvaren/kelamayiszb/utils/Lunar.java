package com.belvaren.kelamayiszb.utils;

import static java.lang.Math.sin;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar day of a date: a lunar month starts on the day (Beijing time) that holds the
 * new moon. New moons follow the mean lunation with the periodic terms of the Moon's and Sun's
 * anomalies, the Moon's argument of latitude and the planetary arguments.
 */
public class Lunar {
	private static final String[] NUM = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	/** Days since 1970-01-01 of the date. */
	private long day;

	public Lunar(Calendar cal) {
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
		day = utc.getTimeInMillis() / 86400000L;
	}

	/** Moves to the next day. */
	public void add() {
		day++;
	}

	/** The lunar day, 1 to 30. */
	public int getDay() {
		// new moon number 0 fell on 2000-01-06 (day 10962)
		int k = (int) Math.floor((day - 10962) / 29.530588861);
		while (newMoonDay(k + 1) <= day) {
			k++;
		}
		while (newMoonDay(k) > day) {
			k--;
		}
		return (int) (day - newMoonDay(k)) + 1;
	}

	public String getChinaDayString(int d) {
		if (d == 10) {
			return "初十";
		}
		if (d == 20) {
			return "二十";
		}
		if (d == 30) {
			return "三十";
		}
		String[] tens = { "初", "十", "廿" };
		return tens[d / 10] + NUM[(d - 1) % 10];
	}

	/** The day (since 1970-01-01, Beijing time) of new moon number k. */
	private static long newMoonDay(int k) {
		double t = k / 1236.85, t2 = t * t;
		double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t2 - 0.00000015 * t2 * t + 0.00000000073 * t2 * t2;
		double e = 1 - 0.002516 * t - 0.0000074 * t2;
		double m = rad(2.5534 + 29.1053567 * k - 0.0000014 * t2 - 0.00000011 * t2 * t);
		double mm = rad(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t2 * t - 0.000000058 * t2 * t2);
		double f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t2 * t + 0.000000011 * t2 * t2);
		double o = rad(124.7746 - 1.56375588 * k + 0.0020672 * t2 + 0.00000215 * t2 * t);
		jde += -0.4072 * sin(mm) + 0.17241 * e * sin(m) + 0.01608 * sin(2 * mm) + 0.01039 * sin(2 * f)
				+ 0.00739 * e * sin(mm - m) - 0.00514 * e * sin(mm + m) + 0.00208 * e * e * sin(2 * m)
				- 0.00111 * sin(mm - 2 * f) - 0.00057 * sin(mm + 2 * f) + 0.00056 * e * sin(2 * mm + m)
				- 0.00042 * sin(3 * mm) + 0.00042 * e * sin(m + 2 * f) + 0.00038 * e * sin(m - 2 * f)
				- 0.00024 * e * sin(2 * mm - m) - 0.00017 * sin(o) - 0.00007 * sin(mm + 2 * m)
				+ 0.00004 * sin(2 * mm - 2 * f) + 0.00004 * sin(3 * m) + 0.00003 * sin(mm + m - 2 * f)
				+ 0.00003 * sin(2 * mm + 2 * f) - 0.00003 * sin(mm + m + 2 * f) + 0.00003 * sin(mm - m + 2 * f)
				- 0.00002 * sin(mm - m - 2 * f) - 0.00002 * sin(3 * mm + m) + 0.00002 * sin(4 * mm);
		double[][] planets = { { 299.77, 0.107408, 0.000325 }, { 251.88, 0.016321, 0.000165 }, { 251.83, 26.651886, 0.000164 },
				{ 349.42, 36.412478, 0.000126 }, { 84.66, 18.206239, 0.00011 }, { 141.74, 53.303771, 0.000062 },
				{ 207.14, 2.453732, 0.00006 }, { 154.84, 7.30686, 0.000056 }, { 34.52, 27.261239, 0.000047 },
				{ 207.19, 0.121824, 0.000042 }, { 291.34, 1.844379, 0.00004 }, { 161.72, 24.198154, 0.000037 },
				{ 239.56, 25.513099, 0.000035 }, { 331.55, 3.592518, 0.000023 } };
		for (int i = 0; i < planets.length; i++) {
			double a = planets[i][0] + planets[i][1] * k - (i == 0 ? 0.009173 * t2 : 0);
			jde += planets[i][2] * sin(rad(a));
		}
		// terrestrial to universal time, then to Beijing time (UTC+8)
		double y = k / 12.3685;
		double deltaT = 62.92 + 0.32217 * y + 0.005589 * y * y;
		return (long) Math.floor(jde - deltaT / 86400 + 8 / 24.0 + 0.5) - 2440588;
	}

	private static double rad(double deg) {
		return Math.toRadians(deg % 360);
	}
}
