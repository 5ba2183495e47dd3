package com.calverel.ingress.commons.license;

/**
 * <p>
 * <code>LicenseUser</code> defines expected behaviour of a user of security
 * services.
 * </p>
 * 
 */
public interface LicenseUser {

	/** EKM user */
	public static final int EKM_USER = 0x00000002;

	/** EKM shared */
	public static final int EKM_SHARED = 2;

	/** EKM desktop product type */
	public static final int EKM_DESKTOP = 0x00000005;

	/** EKM analyst product type */
	public static final int EKM_ANALYST = 5;

	/** EKM abaqus */
	public static final int EKM_CAE_ABAQUS = 0x00000006;

	/** EKM product nastran */
	public static final int EKM_CAE_NASTRAN = 0x00000007;

	/** EKM datalink user */
	public static final int EKM_DATALINK_USER = 0x00000008;

	/** EKM datalink named user */
	public static final int EKM_DATALINK_NAMED_USER = 0x00000009;

	/** EKM datalink server */
	public static final int EKM_DATALINK_SERVER = 0x0000000A;

	/** EKM MD license */
	public static final int EKM_MD = 0x0000000E;

	/** EKM basic license */
	public static final int EKM_BASIC = 0x0000000F;

	/**
	 * Retrieves the type of user.
	 * 
	 * @return type of user
	 */
	 String getType();

	/**
	 * Retrieves the name of framework implemented by this user.
	 * 
	 * @return name of framework implemented by this user
	 */
	 String getFrameworkName();

	/**
	 * Retrieves current value by user.
	 * 
	 * @return value computed by user from its terms
	 */
	 byte[] getValue();

	/**
	 * Retrieves terms of user.
	 * 
	 * @return terms of user
	 */
	 byte[] getTerms();
}
