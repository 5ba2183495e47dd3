package com.calverel.ingress.commons;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives the locale and time zone in which values are shown to the user (used, for example, to
 * format dates). These are the ones of the running JVM.
 */
public class LocaleAndTimeZoneManager {

	private LocaleAndTimeZoneManager() {
	}

	/**
	 * @return the current locale, never null
	 */
	public static Locale getCurrentLocale() {
		return Locale.getDefault();
	}

	/**
	 * @return the current time zone
	 */
	public static TimeZone getCurrentTimeZone() {
		return TimeZone.getDefault();
	}
}
