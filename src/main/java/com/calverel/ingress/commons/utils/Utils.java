package com.calverel.ingress.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Utility class to provide common functionality used across the project.
 * 
 */
public class Utils {

	/**
	 * Shared by every random helper here; java.util.Random is thread-safe, so concurrent callers
	 * draw from one unseeded sequence and results cannot be reproduced.
	 */
	private static Random rand = new Random();

	/**
	 * Returns a random integer between 0 and the bound value.
	 * 
	 * @param bound
	 *            max value to generate
	 * @return random integer between 0 and bound (exclusive - i.e. maximum
	 *         return value is bound - 1)
	 */
	public static int randomInt(int bound) {
		// nextInt throws IllegalArgumentException when bound is zero or negative.
		return rand.nextInt(bound);
	}

	/**
	 * Returns a random boolean.
	 * 
	 * @return Random boolean.
	 */
	public static boolean randomBoolean() {
		return rand.nextBoolean();
	}

	/**
	 * Returns a random lowercase character between a-z.
	 * 
	 * @return Random char
	 */
public static char randomCharLower() {
	char ch = (char) ('a' + rand.nextInt(26));
	return ch;
}

/**
 * Returns a random uppercase character between A-Z.
 * 
 * @return Random char
 */
public static char randomCharUpper() {
	return Character.toUpperCase(randomCharLower());
}

/**
 * Returns a randomly generated string consisting of upper case, lower case and digits. 
 * 
 * @param min
 *            the minimum length of the resulting string
 * @param max
 *            the maximum length of the resulting string 
 * 	@return a randomly generated string up to the specified max length 
 */
	public static String randomString(int min, int max) {
		// The length is min plus 0 to (max - min): min 3 and max 5 give 3, 4 or 5. A max below min
		// makes the bound zero or negative, and randomInt throws.
		StringBuilder buff = new StringBuilder();
		
		// get the resulting length of the string
		int resultingLength = min + randomInt(max - min + 1);
		
		// randomly choose between digits, lower and upper case and randomly choose  chars
		for (int i = 0; i < resultingLength;i++) {
			// Half the characters are digits, a quarter lower case and a quarter upper case, since
			// the second coin is tossed only when the first fails.
			if( randomBoolean() ){
				// append(int) writes the number's decimal text, here a single digit 0 to 9.
				buff.append( randomInt(10) );
			} else if( randomBoolean()) {
				buff.append(randomCharLower());
			} else {
		  	buff.append(randomCharUpper());
		    }
		}
		return buff.toString();
	}

	
	/**
	 * 
	 * Returns a classLoader which delegates to the passed in parentLoader.
	 * 
	 * @param pathToJarFile
	 *            URL path to the jar file
	 * @param parentLoader
	 *            the class loader to be used as the parent
	 * @return a class loader which delegates to the parentLoader
	 */
	public static URLClassLoader getURLClassLoader(URL pathToJarFile,
			ClassLoader parentLoader) {
		// Class lookups go to parentLoader first and only then to the jar.
		URLClassLoader urlClassLoader = URLClassLoader.newInstance(new URL[] {
				pathToJarFile }, parentLoader);
			return urlClassLoader;
	}

	/**
	 * @param actualPath -
	 *            path of the resource
	 * @return - formatted URL path to the resource
	 */
	public static URL pathToURL(String actualPath) {
		actualPath = flipSlashes(actualPath, ">");
		File file = new File(actualPath);

		// toURI resolves a relative path against the working directory and ends with a slash when
		// the path is an existing directory, which URLClassLoader needs to treat it as a directory
		// rather than a jar.
		try {
			return file.toURI().toURL();
		}
		catch (MalformedURLException e) {
			// Callers get null rather than an exception when no URL can be formed.
			return null;
		}
	}

	/**
	 * 
	 * Flip the slashes based on the conversion symbol.
	 * 
	 * @param str1
	 *            the input sequence of characters.
	 * @param dir
	 *            the conversion symbol '&lt;' (slash to back slash '/' to
	 *            '\') or '&gt;' (back slash to slash '\' to '/'); any other
	 *            symbol leaves the sequence unchanged
	 * @return the new sequence with flipped slashes
	 */
	public static String flipSlashes(String str1, String dir) {
		// For any dir other than ">" or "<", cFrom equals cTo, so each match is replaced by itself
		// and the string comes back unchanged. A null str1 or dir throws NullPointerException.
		int cFrom = 32;
		int cTo = 32;
		if (dir.equals(">")) {
			cFrom = 92;
			cTo = 47;
		}
		else if (dir.equals("<")) {
			cFrom = 47;
			cTo = 92;
		}
		char[] buf = new char[str1.length()];
		str1.getChars(0, str1.length(), buf, 0);
		for (int i = 0; i < str1.length(); i++) {
			if (buf[i] == cFrom) {
				buf[i] = (char) cTo;
			}
		}
		return new String(buf);
	}

	/**
	 * Returns the specified number of indents (four spaces each) for output
	 * formatting.
	 * 
	 * @param num
	 *            - number of indents to return.
	 * @return - the string of spaces
	 */
	public static String getIndent(int num) {
		// A num of zero or less gives ""; 3 gives 12 spaces.
		String indent = "    ";
		String ret = "";
		for (int i = 0; i < num; i++) {
			ret += indent;
		}
		return ret;
	}

	/**
	 * Returns the MD5 Hash of the specified string.
	 * <p>
	 * This method adds padding to make the hash string always 32 characters in
	 * length.
	 * 
	 * @param str
	 *            - the string to digest
	 * @return the MD5 String has as a 32 character string
	 * @throws NoSuchAlgorithmException
	 *             if this algorithm is unrecognized
	 */
	public static String getMD5Hash(String str) throws NoSuchAlgorithmException {
		MessageDigest md;

		md = MessageDigest.getInstance("MD5");
		md.reset();
		// getBytes() uses the platform default charset, so a string with non-ASCII characters
		// hashes differently when that default differs.
		md.update(str.getBytes());
		byte[] digest = md.digest();
		// Signum 1 reads the digest as unsigned, so a set high bit never gives a minus sign.
		BigInteger bigIntHash = new BigInteger(1, digest);
		// toString(16) drops leading zeros: a digest whose first byte is 0x0a prints as 31
		// characters, and the loop restores the 32 that 16 bytes need.
		String hash = bigIntHash.toString(16);
		while (hash.length() < 32) { // pad the string to 32 characters
			hash = "0" + hash;
		}

		return hash;
	}
	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss aaa</code>
	 * 
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStamp() {
		// The cast picks the TimeZone overload; a bare null would match both the Date and TimeZone
		// overloads and not compile.
		return getPrettyTimeStamp((java.util.TimeZone) null);
	}

	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss aaa</code>
	 * 
	 * @param date
	 *            - date to format
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStamp(java.util.Date date) {
		return getPrettyTimeStamp(date, null);
	}

	/**
	 * Returns a properly formatted timestamp in which spaces have been replaced
	 * with the underscore character. This timestamp consists of the following
	 * pattern:
	 * <p>
	 * <code>dd_MMM_yyyy_hh.mm.ss_aaa</code>
	 * 
	 * @param date
	 *            - the date to format
	 * @return String - the "pretty" time stamp with no spaces, just underscores
	 */
	public static String getPrettyTimeStampNoSpaces(java.util.Date date) {
		return getPrettyTimeStampNoSpaces(date, null);
	}

	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss.SSS aaa</code>
	 * 
	 * @param date
	 *            - date to format
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStampInMilliSeconds(java.util.Date date) {
		return getPrettyTimeStampInMilliSeconds(date, null);
	}

	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss aaa</code>
	 * 
	 * @param tz
	 *            - timezone to format. The current <code>Date</code> will be
	 *            used.
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStamp(java.util.TimeZone tz) {
		return getPrettyTimeStamp(new java.util.Date(), tz);
	}

	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss aaa</code>
	 * 
	 * @param date
	 *            - date to format
	 * @param tz
	 *            - timezone to format
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStamp(java.util.Date date,
			java.util.TimeZone tz) {

		// A new formatter per call, since SimpleDateFormat is not thread-safe. hh is the 12-hour
		// clock (01 to 12), so aaa is needed to tell morning from afternoon; MMM and aaa follow
		// the default locale. A null tz keeps the JVM default time zone.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"dd MMM yyyy - hh.mm.ss aaa");
		if (tz != null) {
			sdf.setTimeZone(tz);
		}

		return sdf.format(date);
	}

	/**
	 * Returns a properly formatted timestamp in which spaces have been replaced
	 * with the underscore character. This timestamp consists of the following
	 * pattern:
	 * <p>
	 * <code>dd_MMM_yyyy_hh.mm.ss_aaa</code>
	 * 
	 * @param date
	 *            - the date to format
	 * @param tz
	 *            - timezone to format
	 * @return String - the "pretty" time stamp with no spaces, just underscores
	 */
	public static String getPrettyTimeStampNoSpaces(java.util.Date date,
			java.util.TimeZone tz) {

		// Besides the underscores, this pattern drops the " - " that the other two patterns keep.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"dd_MMM_yyyy_hh.mm.ss_aaa");
		if (tz != null) {
			sdf.setTimeZone(tz);
		}

		return sdf.format(date);
	}

	/**
	 * Returns a properly formatted timestamp -
	 * <code>dd MMM yyyy - hh.mm.ss.SSS aaa</code>
	 * 
	 * @param date
	 *            - date to format
	 * @param tz
	 *            - timezone to format
	 * @return String - the "pretty" timestamp
	 */
	public static String getPrettyTimeStampInMilliSeconds(java.util.Date date,
			java.util.TimeZone tz) {

		// SSS adds milliseconds as three digits, 000 to 999.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"dd MMM yyyy - hh.mm.ss.SSS aaa");
		if (tz != null) {
			sdf.setTimeZone(tz);
		}

		return sdf.format(date);
	}

	/**
	 * Converts a list of <code>String</code>s into a single <code>String</code>
	 * object.
	 * <p>
	 * An example of calling this method is:
	 * <code>listToString( myListOfStrings, ", " )</code>
	 * 
	 * @param list
	 *            - delimited list of <code>String</code>s
	 * @param delimiter
	 *            - string delineating characters
	 * @return String - the string representation of the list
	 */
	public static String listToString(final List<String> list,
			final String delimiter) {
		// A null list returns null; an empty list returns "".
		String result = null;

		if (list != null) {
			final StringBuffer buff = new StringBuffer();
			final Iterator<String> i = list.iterator();
			while (i.hasNext()) {
				// The delimiter goes only between elements. A null element or null delimiter is
				// appended as the text "null".
				buff.append((String) i.next());
				if (i.hasNext()) {
					buff.append(delimiter);
				}
			}
			result = buff.toString();
		}

		return result;
	}

	/**
	 * Serializes an exception.
	 * 
	 * @param exec
	 *            - the exception to serialize
	 * @return String - array of strings. Element 0 is the one line text
	 *         representation of the exception. Element 1 contains the
	 *         stacktrace as a string.
	 */
	public static String[] serializeException(Throwable exec) {
		// convert stack trace to string
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		exec.printStackTrace(new PrintStream(baos));

		// The limit of 2 splits only at the first line break, so a message that itself spans lines
		// leaves its remainder at the start of element 1. The trace ends with a line break, so
		// element 1 exists even with no frames, as "". A null exec throws NullPointerException.
		String stackTrace = new String(baos.toByteArray(), Charset.defaultCharset());

		// split the first line from the info
		return stackTrace.split(System.getProperty("line.separator"), 2);
	}

	/**
	 * Breaks up the property names values based on the case of the characters
	 * so that UI renders a pretty label, without actually knowing the label.
	 * The first character is capitalized and a space is inserted wherever a
	 * lower case character is followed by an upper case one.
	 * 
	 * <p/>
	 * Also note that properties can also contain special characters that change
	 * the way the label text looks.
	 * <ul>
	 * <li>An underscore is replaced by a space and the following character is
	 * capitalized</li>
	 * <li>An asterisk (*) is surrounded by spaces and the following character
	 * is capitalized</li>
	 * </ul>
	 * <p/>
	 * Values shorter than two characters, or values that cannot be processed,
	 * are returned unchanged.
	 * 
	 * @param value
	 *            the property value used to define its label. Typically, the
	 *            property key if no other information is available.
	 * 
	 * @return the reformatted string upon which the label will be based.
	 */
	public static String getReadableLabel(String value) {

		// A null value throws inside the try and is caught, so null comes back as null, as does
		// any value the loop cannot handle.
		try {

			// Check if length is less than 2
			// doesn't lend it self to modification
			int origLength = value.length();
			// This also lets the first pass read two characters without a bounds check.
			if (origLength < 2) {
				return value;
			}

			// capitalize the first character
			String capitalized = value.substring(0, 1).toUpperCase()
					+ value.substring(1);

			// now, read char by char and add spaces
			// where we see case change
			StringBuffer buff = new StringBuffer();
			buff.append(capitalized);

			// length follows the buffer as spaces are inserted, and the loop stops at length - 1,
			// so next at idx + 1 always exists; an underscore or asterisk in the last position is
			// never rewritten.
			int length = origLength;
			char curr, next;
			int idx = 0;

			do {
				curr = buff.charAt(idx);
				next = buff.charAt(idx + 1);

				// Worked on "fooBar": capitalizing gives "FooBar", and at the pair 'o','B' a space
				// goes in before 'B', giving "Foo Bar".
				if (Character.isLowerCase(curr) && Character.isUpperCase(next)) {
					buff.insert(idx + 1, " ");
					// Moving idx onto the inserted space, plus the increment at the loop end,
					// makes the next pass start at the upper-case letter.
					++idx; // to account for inserted space
					++length;
				}

				// replace underscores with a space
				if (curr == '_') {
					// next was read before any change, so "max_size" becomes "Max Size"; a leading
					// underscore is replaced too, as "_a" becomes " A".
					buff.setCharAt(idx, ' ');
					buff.setCharAt(idx + 1, Character.toUpperCase(next));
				}

				// surround asterisk with spaces
				if (curr == '*') {
					// Worked on "a*b": capitalizing gives "A*b", then a space goes in before the
					// asterisk, another after it, and the next letter is upper-cased, giving "A *
					// B" with idx left on that letter.
					buff.insert(idx++, " ");
					buff.insert(++idx, " ");
					buff.setCharAt(++idx, Character.toUpperCase(next));
					length += 2;
				}

				++idx;

			} while (idx < (length - 1));

			return buff.toString();
		}
		catch (Exception e) {
			return value;
		}
	}

}
