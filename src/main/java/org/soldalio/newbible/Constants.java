package org.soldalio.newbible;

import java.util.Locale;

import org.soldalio.newbible.model.FontTypeface;

/**
 * App-wide constants; the timeout is in milliseconds, 3 days = 3*24*60*60*1000 = 259,200,000 ms.
 */
public final class Constants {

	/**
	 * Global locale that will be used for all time based formatters.
	 */
	public static final Locale TIME_LOCALE = Locale.getDefault();

	/**
	 * Default font typeface
	 */
	public static final FontTypeface FONT_TYPE_DEFAULT = FontTypeface.SANS;

	/**
	 * Time for disable ads from purchasing
	 */
	public static final Long AD_DISABLE_ADS_TIMEOUT = (long) 3 * 24 * 60 * 60 * 1000;

	/**
	 * List of ad publisher ids
	 */
	public static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};
}
