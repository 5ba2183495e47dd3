package com.calverel.ingress.commons.license;

/**
 * <p>
 * <code>LicenseManagerEventListener</code> defines license manager event
 * operations.
 * </p>
 *
 */
public interface LicenseManagerEventListener {

	/**
	 * Handle connection lost between client and server.
	 *
	 * @param data
	 * 			  event data
	 */
	void connectionLost(int data);

	/**
	 * Handle connection timed out between client and server.
	 */
	void connectionTimedOut();

	/**
	 * Handle connection restored between client and server.
	 */
	void connectionRestored();
}
