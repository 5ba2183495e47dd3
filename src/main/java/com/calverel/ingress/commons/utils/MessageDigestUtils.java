/*
 * Computes MD5 or SHA digests of files, paths or streams and returns them as raw bytes or
 * lowercase hex text. The path and File overloads open a stream and close it after hashing, while
 * the stream overloads leave closing to the caller. Every overload reaches getMessageDigest, which
 * feeds the stream into the digest in 4096-byte chunks.
 */
package com.calverel.ingress.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

public class MessageDigestUtils {

	public static enum MessageDigestAlgorithm {

		MD5, SHA,

	}

	public static String asString(byte[] mdbytes) {
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < mdbytes.length; i++) {
			// Adding 0x100 forces three hex digits, so dropping the first one keeps any leading
			// zero: byte 0x0a gives 266, then "10a", then "0a".
			sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
		}

		return sb.toString();
	}

	public static MessageDigest getMessageDigest(InputStream is, MessageDigestAlgorithm mda)
			throws IOException {

		try {
			byte[] buffer = new byte[4096];
			// The enum constant's name is used as the algorithm name.
			MessageDigest md = MessageDigest.getInstance(mda.toString());

			// Only the bytes actually read are hashed, so an empty stream yields the digest of
			// empty input.
			for (int read = -1; (read = is.read(buffer)) != -1;) {
				md.update(buffer, 0, read);
			}

			return md;
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}

	}

	public static byte[] getMessageDigestBytes(File f, MessageDigestAlgorithm mda) throws IOException {
		FileInputStream fis = new FileInputStream(f);

		try {
			return getMessageDigestBytes(fis, mda);
		} finally {
			IOUtils.closeQuietly(fis);
		}

	}

	public static byte[] getMessageDigestBytes(InputStream is, MessageDigestAlgorithm mda) throws IOException {
		return getMessageDigest(is, mda).digest();
	}

	public static byte[] getMessageDigestBytes(String filepath, MessageDigestAlgorithm mda) throws IOException {
		return getMessageDigestBytes(new File(filepath), mda);
	}

	public static String getMessageDigestAsString(File f, MessageDigestAlgorithm mda) throws IOException {
		return asString(getMessageDigestBytes(f, mda));
	}

	public static String getMessageDigestAsString(InputStream is, MessageDigestAlgorithm mda) throws IOException {
		return asString(getMessageDigestBytes(is, mda));
	}

	public static String getMessageDigestAsString(String filepath, MessageDigestAlgorithm mda) throws IOException {
		return asString(getMessageDigestBytes(filepath, mda));
	}

}
