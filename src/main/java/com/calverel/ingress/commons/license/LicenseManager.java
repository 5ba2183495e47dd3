package com.calverel.ingress.commons.license;

import com.calverel.ingress.commons.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * <p>
 * <code>LicenseManager</code> defines methods for simplifying access to the set
 * of features covered under customer license.
 * </p>
 * 
 */
public abstract class LicenseManager {

	/** Connection lost between client and server */
	public static final int CONNECTION_LOST = 0x00000000;

	/** Connection timed out between client and server */
	public static final int CONNECTION_TIMEOUT = 0x00000001;

	/** Connection restored between client and server */
	public static final int CONNECTION_RESTORED = 0x00000002;

	/** System property that enables gateway mode when set */
	public static final String GATEWAY_KEY = "ekm.stc";

	/** Test mode flag */
	private boolean testMode = false;

	/** Singleton instance */
	private static LicenseManager singleton = null;

	/** Collection of acquired features */
	private Map<Integer, Integer> acquired;

	/** Event listeners */
	private List<LicenseManagerEventListener> eventListeners;

	/** Currently configured license framework */
	private static String currentFramework;

	/** Log object */
	protected static Log log = LogFactory.getLogger(LicenseManager.class);

	/**
	 * Constructs license manager
	 */
	protected LicenseManager() {
	}

	/**
	 * Acquires a token of the specified feature.
	 * 
	 * @param feature
	 *            feature to acquire
	 * @return <code>true</code> if acquisition was successful
	 * 
	 * @throws LicenseException
	 *             Exception if process of acquiring license fails
	 */
	public abstract boolean acquire(int feature) throws LicenseException;
	
	/**
	 * Acquires number of token of given name.
	 * @param tokenName the token to acquire
	 * @param amountToAcquire the number of token to acquire
	 * @return <code>null</code> if acquisition was successful. Otherwise,
	 *         string of check-out denied error
	 * @throws LicenseException
	 *             Exception if process of acquiring license fails
	 */
	public abstract String acquire(String tokenName, int amountToAcquire) throws LicenseException;

	/**
	 * Retrieves the license manager for the specified user
	 * 
	 * @param user
	 *            user requiring license
	 * @return the singleton license manager
	 */
	public static final LicenseManager getLicenseManager(LicenseUser user) {
		// Retrieve user defined security framework
		String framework = user.getFrameworkName();
		// Configure framework
		if ((singleton == null) || (!currentFramework.equals(framework))) {
			// The null check comes first, so currentFramework is never read before it is set. If
			// creation throws, the previous singleton and framework stay in place.
			singleton = LicenseManager.getInstance(framework);
			currentFramework = framework;
			singleton.initialize();
			// Gateway mode is enabled whenever the property exists, whatever its value, and only
			// when a manager is created.
			if (System.getProperty(GATEWAY_KEY) != null) {
				singleton.enableGateway();
			}
		}
		// Perform negotiation with user and verify the result
		byte[] result = singleton.negotiate(user);
		// The user's value must match the result byte for byte. On a mismatch the manager is not
		// returned, but it remains the singleton.
		if (!Arrays.equals(user.getValue(), result)) {
			throw new LicenseException(LicenseException.NEGOTIATION_FAILED);
		}
		return singleton;
	}

	/**
	 * Checks for existence of specified feature.
	 * 
	 * @param feature
	 *            feature to acquire
	 * 
	 * @return <code>true</code> if feature exists. Otherwise, <code>false</code>
	 */
	public abstract boolean exists(int feature);

	/**
	 * Returns Academic license information with each field delimited by comma,
	 * or list of empty size when no academic license is available.
	 * 
	 * @return string of academic license information
	 * 
	 * @throws LicenseException
	 *             Exception if process of retrieving license fails
	 */
	public List<String> getAcademicLicenses() throws LicenseException {
		String licenseData = getRawAcademicLicenseData();
		// An empty string is treated like null, so both give an empty list. For example, "a,b"
		// gives [a, b]. The list is fixed-size because it comes from Arrays.asList.
		if ((licenseData != null) && (licenseData.length() == 0)) {
			licenseData = null;
		}
		String[] licenses = new String[0];
		if (licenseData != null) {
			licenses = licenseData.split(",");
		}
		return Arrays.asList(licenses);
	}

	/**
	 * Returns feature acquisition error string.
	 * 
	 * @return error string containing last feature acquisition error
	 */
	public abstract String getError();

	/**
	 * Returns license status of specified tokens.
	 * 
	 * @param feature
	 *            feature to check
	 * @return <code>LicenseStatus</code> contains all information on the
	 *         specified feature
	 */
	public abstract LicenseStatus getLicenseStatus(String feature);

	/**
	 * Returns Raw Academic license data: all academic license tokens
	 * 
	 * @return string representing current academic license data.
	 * @throws LicenseException
	 */
	public abstract String getRawAcademicLicenseData() throws LicenseException;

	/**
	 * Retrieves license information for the given feature.
	 * 
	 * @param feature
	 *            The feature to check
	 * @return raw license status as retrieved from server
	 */
	public abstract String getRawLicenseStatus(int feature);

	/**
	 * Retrieves license information for the given feature.
	 * 
	 * @param feature
	 *            The token to check
	 * @return raw license status as retrieved from server
	 */
	public abstract String getRawLicenseStatus(String feature);

	/**
	 * Returns Raw Site license data: all site license tokens
	 * 
	 * @return string representing current site license data.
	 */
	public abstract String getRawSiteLicenseData();

	/**
	 * Retrieves list of names of features that have site licenses.
	 * 
	 * @param feature
	 *            The feature to check
	 * 
	 * @return list encoding features that have site licenses
	 */
	public abstract Set<String> getSiteLicensed(String feature);

	/**
	 * Retrieves status of specified feature.
	 * 
	 * @param feature
	 *            feature to acquire
	 * @return <code>true</code> if feature is currently held. Otherwise,
	 *         <code>false</code>
	 */
	public abstract boolean isAcquired(int feature);

	/**
	 * Apply license terms from user and return result.
	 * 
	 * @param user
	 *            requester of licensed service
	 * @return negotiation result
	 */
	public abstract byte[] negotiate(LicenseUser user) throws LicenseException;

	/**
	 * Releases current token with feature id provided by <code>feature</code>
	 * parameter.
	 * 
	 * @param feature
	 *            feature to release
	 * @return <code>true</code> if released
	 * 
	 * @throws LicenseException
	 *             Exception if process of releasing license fails
	 */
	public abstract boolean release(int feature) throws LicenseException;
	
	/**
	 * Releases the number of feature token given by amountToRelease.
	 * @param tokenName the token to release
	 * @param amountToRelease the number of token to release
	 * @return True if token is released.
	 * @throws LicenseException Exception if process of releasing license fails
	 */
	public abstract boolean release(String tokenName, int amountToRelease) throws LicenseException;

	/**
	 * Releases all tokens of the specified feature.
	 * 
	 * @param feature
	 *            feature to release all tokens for
	 * @return <code>true</code> if released
	 * 
	 * @throws LicenseException
	 *             Exception if process of releasing license fails
	 */
	public abstract boolean releaseAll(int feature) throws LicenseException;

	/**
	 * Enables or disables test mode.
	 * 
	 * @param testMode
	 *            <code>true</code> to enable test mode
	 */
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * Releases manager resources and unacquired any held tokens.
	 */
	public final void shutdown() {
		// The implementation releases its resources before the singleton is cleared. The next
		// getLicenseManager call then creates and initializes a new manager.
		terminate();
		synchronized (singleton) {
			singleton = null;
		}
	}

	/**
	 * Add license manager to set of observers.
	 * 
	 * @param listener
	 *            license manager to be added to set of observers
	 */
	public void addLicenseManagerEventListener(LicenseManagerEventListener listener) {
		// Duplicates are allowed, so a listener added twice is notified twice, and each remove
		// takes out only one occurrence.
		getLicenseManagerEventListeners().add(listener);
	}

	/**
	 * Remove license manager from set of observers.
	 * 
	 * @param listener
	 *            license manager to be removed to set of observers
	 */
	public void removeLicenseManagerEventListener(LicenseManagerEventListener listener) {
		getLicenseManagerEventListeners().remove(listener);
	}

	/**
	 * List of registered event listeners.
	 * 
	 * @return lazy instantiated list of registered event listeners
	 */
	private List<LicenseManagerEventListener> getLicenseManagerEventListeners() {
		if (eventListeners == null) {
			eventListeners = new ArrayList<LicenseManagerEventListener>();
		}
		return eventListeners;
	}

	/**
	 * Event handler for license manager.
	 * 
	 * @param eventType
	 *            event to handle
	 * @param data
	 *            event data
	 */
	public void handleEvent(int eventType, int data) {
		// Only the three connection codes are handled; any other event type is ignored.
		switch (eventType) {
		case CONNECTION_LOST:
			connectionLost(data);
			break;
		case CONNECTION_TIMEOUT:
			connectionTimedOut();
			break;
		case CONNECTION_RESTORED:
			connectionRestored();
			break;
		default:
			// Noop
		}
	}

	/**
	 * Handle connection lost between client and server.
	 * 
	 * @param data
	 *            event data
	 */
	private void connectionLost(int data) {
		log.warn("Connection to license server lost");
		for (LicenseManagerEventListener listener : getLicenseManagerEventListeners()) {
			listener.connectionLost(data);
		}
	}

	/**
	 * Handle connection timed out between client and server.
	 */
	private void connectionTimedOut() {
		log.error("Connection to license server timed out");
		for (LicenseManagerEventListener listener : getLicenseManagerEventListeners()) {
			listener.connectionTimedOut();
		}
	}

	/**
	 * Handle connection restored between client and server.
	 */
	private void connectionRestored() {
		log.info("Connection to license server restored");
		for (LicenseManagerEventListener listener : getLicenseManagerEventListeners()) {
			listener.connectionRestored();
		}
	}

	/**
	 * Decrements the count for the number of times features has been acquired.
	 * 
	 * @param feature
	 *            feature to release
	 */
	protected final void decrementAcquired(int feature) {
		// Unknown features are ignored and the count never goes below zero. For example, 1 becomes
		// 0, and 0 stays 0.
		if ((acquired != null) && acquired.containsKey(feature)) {
			int currentValue = acquired.get(feature) - 1;
			// Silently ignore underflow
			acquired.put(feature, (currentValue >= 0 ? currentValue : 0));
		}
	}

	/**
	 * Enables gateway mode for license acquisition.
	 */
	protected abstract void enableGateway();

	/**
	 * Retrieves count for the number of times that specified feature was
	 * acquired.
	 * 
	 * @param feature
	 *            feature to acquire
	 * @return count for the number of times that specified feature was acquired
	 */
	protected final int getAcquiredCount(int feature) {
		// A feature that was never acquired reports 0.
		int count = 0;
		if ((acquired != null) && acquired.containsKey(feature)) {
			count = acquired.get(feature);
		}
		return count;
	}

	/**
	 * Creates the license manager implementation for the supplied framework.
	 * 
	 * @param framework
	 *            name of the license framework
	 * @return license manager implementing <code>framework</code>
	 */
	private static LicenseManager getInstance(String framework) {
		LicenseManager manager = null;
		// Create the name of the underlying implementation
		Class clazz = LicenseManager.class;
		// The class name is package + "." + framework + ".LicenseManager" + the capitalized
		// framework. For example, "flex" gives <package>.flex.LicenseManagerFlex. Only the suffix
		// is case-normalized, so the package segment keeps the name's case.
		StringBuffer buffer = new StringBuffer(clazz.getPackage().getName());
		buffer.append('.');
		buffer.append(framework);
		buffer.append('.');
		buffer.append(clazz.getSimpleName());
		// An empty framework name throws StringIndexOutOfBoundsException here, before the try, so
		// it is not wrapped in a LicenseException.
		buffer.append(framework.substring(0, 1).toUpperCase());
		buffer.append(framework.substring(1).toLowerCase());
		// Retrieve the underlying implementation
		try {
			// The implementation needs a public no-argument constructor. Any failure is rethrown
			// as CREATE_MGR_FAILED with the framework name as argument.
			manager = (LicenseManager) Class.forName(buffer.toString()).newInstance();
			log.info("Using " + framework + " license manager");
		} catch (Throwable t) {
			log.warn("Failed to create " + framework + " license manager", t);
			throw new LicenseException(LicenseException.CREATE_MGR_FAILED, t, framework);
		}
		return manager;
	}

	/**
	 * Increments the count for the number of times feature has been acquired.
	 * If needed, allocates the internal map.
	 * 
	 * @param feature
	 *            feature to acquire
	 */
	protected final void incrementAcquired(int feature) {
		if (acquired == null) {
			// The map is allocated on the first acquisition, which is why the readers check it for
			// null.
			acquired = new Hashtable<Integer, Integer>();
		}
		int currentValue = 0;
		if (acquired.containsKey(feature)) {
			currentValue = acquired.get(feature);
			currentValue++;
		} else {
			currentValue++;
		}
		// The first acquisition stores 1, and each later one adds 1.
		acquired.put(feature, currentValue);
	}

	/**
	 * Initializes service manager for usage.
	 */
	protected abstract void initialize();

	/**
	 * Test mode indicator.
	 * 
	 * @return <code>true</code> when test mode is enabled. Otherwise,
	 *         <code>false</code>
	 */
	protected boolean isTestMode() {
		return testMode;
	}

	/**
	 * Releases manager resources and unacquired any held tokens.
	 */
	protected abstract void terminate();
}
