package com.calverel.ingress.commons.license;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Random;

/**
 * <p>
 * <code>SimpleLicenseUser</code> defines a working implementation of a license
 * user.
 * </p>
 * 
 */
public final class SimpleLicenseUser implements LicenseUser {

	/** Terms given to user */
	private byte[] terms;

	/** Digest type used to apply to terms */
	private String digestType;

	/** Digest types to choose from */
	private static final String[] digestTypes = {"MD2", "MD5", "SHA-1", "SHA-256", "SHA-384", "SHA-512"};

	/**
	 * Retrieves the name of the framework used by this user.
	 *
	 * @return name of the framework used by this user
	 */
	public String getFrameworkName() {
		// getLicenseManager uses this name to choose the implementation class.
		return "flex";
	}

	/** {@inheritDoc} */
	public byte[] getTerms() {
		// New terms are created on every call: the decimal digits of a random long, as bytes.
		terms = Long.valueOf((new Random(new Date().getTime())).nextLong()).toString().getBytes();
		return terms;
	}

	/**
	* Retrieves the name of the digest algorithm to be used.
	*
	* @return name of digest algorithm
	*/
	public String getType() {
		Random random = new Random(new Date().getTime());
		// A new algorithm is chosen and stored on every call.
		digestType = digestTypes[random.nextInt(digestTypes.length)];
		return digestType;
	}

	/**
	* Retrieves the hash of the user's terms.
	*
	* @return hash of user's terms using getType() as the algorithm name
	*/
	public byte[] getValue() {
		MessageDigest md = null;
		try {
			// This hashes the terms and algorithm stored by the latest getTerms and getType calls,
			// so both must be called first. An unknown algorithm surfaces as NEGOTIATION_FAILED.
			md = MessageDigest.getInstance(digestType);
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException(LicenseException.NEGOTIATION_FAILED, e);
		}
		md.update(terms);
		return md.digest();
	}
}
