package com.calverel.ingress.commons.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * <code>LicenseStatus</code> defines the current status of the requested
 * feature.
 * </p>
 *
 *
 */
public class LicenseStatus {

	/** Expiration date of the license */
	private Date expirationDate;

	/** Start date of the license */
	private Date startDate;

	/** Number of tokens/licenses currently in use */
	private int count;

	/** Number of tokens/licenses currently available */
	private int available;

	/** Date formatter */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");

	/** Name/id for the license */
	private String name;

	/**
	 * Returns the number of tokens currently available.
	 *
	 * @return number of tokens currently available.
	 */
	public int getAvailable() {
		return available;
	}

	/**
	 * Date on which the license in question expires
	 *
	 * @return expiration <code>Date</code> of the license in question
	 */
	 public Date getExpirationDate() {
			return expirationDate;
	}

	/**
	 * Date on which the license in question starts
	 *
	 * @return start <code>Date</code> of the license in question
	 */
	 public Date getStartDate() {
			return startDate;
	}

	/**
	 * Total number of tokens in use.
	 *
	 * @return number of tokens currently in used
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Returns the name or id of the feature in question.
	 * @return name of the feature in question
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the number of tokens currently available.
	 *
	 * @param available
	 *            number of available tokens
	 */
	public void setAvailable(String available) {
		// Unlike the date setters, this throws NumberFormatException on null or non-numeric input
		// instead of ignoring it. setCount behaves the same way.
		this.available = Integer.parseInt(available);
	}

	/**
	 * Sets the expiration date of the license.
	 *
	 * @param date
	 *            String representation of expiration date for this feature
	 */
	public void setExpirationDate(String date) {
		try {
			// Text that does not match the "yyyy/MM/dd hh:mm:ss" pattern is ignored, so the
			// previous value is kept (null if it was never set). setStartDate behaves the same
			// way.
			this.expirationDate = df.parse(date);
		} catch (ParseException e) {
			// Noop
		}
	}

	/**
	 * Sets the start date of the license.
	 *
	 * @param date
	 *            String representation of start date for this feature
	 */
	 public void setStartDate(String date) {
		 try {
			 this.startDate = df.parse(date);
		 } catch (ParseException e) {
			 // Noop
		 }
	}

	/**
	 * Sets the number of tokens currently in use.
	 *
	 * @param count
	 *            number of tokens currently in use
	 */
	public void setCount(String count) {
		this.count = Integer.parseInt(count);
	}

	/**
	 * Sets the name of the feature in question
	 * @param name name of the feature in question
	 */
	public void setName(String name) {
		this.name = name;
	}
}
