package com.calverel.ingress.servo;

import com.calverel.ingress.commons.utils.MessageUtils;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;

/**
 * Holds one shared instance, replaced whenever a different locale is requested.
 */
public class ServoLocalizer {
	private static List<Locale> supportedLocales;
	private Locale locale;
	private static Locale toUse;
	private static ServoLocalizer localizer;
	private String defaultPkg = "com.calverel.ingress.servo";

	protected ServoLocalizer(Locale locale) {
		this.locale = locale;
	}

	public static ServoLocalizer getInstance() {
		return getInstance(toUse);

	}

	public static ServoLocalizer getInstance(Locale toUse) {
		// A caller asking for another locale replaces the instance every other caller gets.
		if (localizer == null || !Objects.equals(localizer.getLocale(), toUse)) {
			localizer = new ServoLocalizer(toUse);
		}
		return localizer;
	}

	public static ServoLocalizer getInstance(String language) {

		return getInstance(MessageUtils.convertToLocale(language));
	}

	public Locale getLocale() {
		return this.locale;
	}

	/**
	 * Get the localized message
	 * 
	 * @param key the message key
	 * @param replaceArgs values to insert into the message
	 * @return the message, or "???key???" if it is missing
	 */
	public String getString(String key, Object... replaceArgs) {
		// The bundle base name comes out as com.calverel.ingress.servo.messages.
		StringBuffer val = new StringBuffer(defaultPkg);
		val.append(".messages");
		String msg = "???" + key + "???";
		try {
			msg = MessageUtils.getString(val.toString(), locale, key,
					replaceArgs);
		} catch (MissingResourceException e) {
			// keep the placeholder message
		}
		return msg;
	}

	public static List<Locale> getSupportedLocales() {
		// Built once, on first call. The JVM default locale is appended if absent, so the list
		// always contains it.
		if (supportedLocales == null) {
			String messages = "com.calverel.ingress.servo"
					+ "."
					+ "messages";
			supportedLocales = MessageUtils.getSupportedLocales(messages);

			Locale defaultLocale = Locale.getDefault();

			if (!supportedLocales.contains(defaultLocale)) {

				supportedLocales.add(defaultLocale);
			}

		}
		return supportedLocales;

	}
}
