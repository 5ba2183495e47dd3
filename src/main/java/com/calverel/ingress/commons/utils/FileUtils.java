package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.LogFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.logging.Log;

/**
 * File utilities complementing what's available in Apache Commons.
 */
public final class FileUtils {

	/**
	 * Specifies whether windows is the operating system.
	 */
	public static final boolean IS_WIN = System.getProperty("os.name").startsWith("Win");

	/**
	 * Regular expression defining one or more separators.
	 */
	public static final String GENERAL_SEPARATOR_REGEX = "[\\\\/]+";

	/**
	 * Native system separator.
	 */
	public static final String NATIVE_SEPARATOR = '\\' + File.separator;

	/**
	 * Regular expression defining separator-delimited dots.
	 */
	public static final String NESTED_DOT_REGEX = String.format("%s(\\.%s)+", NATIVE_SEPARATOR, NATIVE_SEPARATOR);

	/**
	 * Regular expression defining one or more non-partitioning UNC separators.
	 */
	public static final String UNC_SEPARATOR_REGEX = "[\\\\]+";

	/**
	 * Regular expression which defines a UNC (Universal Naming Convention) path. This regular expression will
	 * partition the UNC path into two parts and is suitable for use with Pattern. For instance, for the input
	 * \\host\dir\subdir, the output will be [\\host\dir, \subdir].
	 */
	public static final String UNC_PATH_REGEX = "((?:\\\\\\\\|//)[^\\\\/]+[\\\\/][^\\\\/]+)(([\\\\/][^\\\\/]+)*([\\\\/]*))";

	/**
	 * Single quote character in regex-free form.
	 */
	public static final String SINGLE_QUOTE = "'";

	/**
	 * Double quote character in regex-free form.
	 */
	public static final String DOUBLE_QUOTE = "\"";

	private static final Log log = LogFactory.getLogger(FileUtils.class);

	/**
	 * Canonicalizes the specified path using 'File'. If the path is a UNC path, the original path is returned.
	 *
	 * @param path
	 *            The path to canonicalize.
	 * @return The canonicalized path.
	 * @throws IOException
	 *             Issue resolving the canonical path.
	 */
	public static String canonicalizePath(String path) throws IOException {
		// UNC paths are returned exactly as given, without normalizing.
		if (isUncPath(path)) {
			return path;
		}

		String normalizedPath = normalize(path);
		File file = new File(normalizedPath);

		return file.getCanonicalPath();
	}

	/**
	 * Deletes the specified directory recursively, leaving files that can't be deleted. Logs warnings if files can't be
	 * deleted.
	 *
	 * @param dir
	 *            The directory to delete.
	 * @return boolean <b>true</b> if the deletion succeeded or directory didn't exist. Otherwise, return <b>false</b>.
	 */
	public static boolean deleteDirectory(File dir) {
		// A missing path and a regular file both return true without anything being deleted.
		if (dir.exists() && dir.isDirectory()) {

			File[] files = dir.listFiles();

			if (files == null) {
				log.warn("Could not list " + dir.getAbsolutePath());
				return false;
			}

			for (File file : files) {
				if (file.isDirectory()) {
					// The result of the nested call is ignored. A failure inside surfaces when the
					// non-empty parent cannot be deleted below.
					deleteDirectory(file);
				} else if (!file.delete()) {
					// Skip files that can't be deleted.
					log.warn("Could not delete " + file.getAbsolutePath());
				}

			}

			// Attempt to delete the parent directory.
			if (!dir.delete()) {
				log.warn("Could not delete " + dir.getAbsolutePath());
				return false;
			}
		}

		return true;
	}

	/**
	 * Creates a unique file name consisting of <i>prefix</i> followed by a random string, which does not exist in the
	 * specified directory. The <i>length</i> denotes the approximate length of the random string added to
	 * <i>prefix</i>. The length grows as random strings become used up. The initial length must be greater than 0 and
	 * less than 256.
	 *
	 * @param path
	 *            The path to the folder to create the file.
	 * @param prefix
	 *            The prefix for the unique file name.
	 * @param length
	 *            Approximate length of the random part of the file name.
	 * @return The unique file name.
	 * @throws Exception
	 *             Invalid length.
	 */
	public static String generateUniqueName(File path, String prefix, int length) throws Exception {
		String nonExistentFileName = null;
		int maxFileLength = 256;
		int maxRetries = 100;

		// The accepted initial length is 1 to 255.
		if (length <= 0 || length >= maxFileLength) {
			throw new Exception("Invalid boundary conditions when generating unique name");
		}

		if (prefix == null) {
			prefix = "";
		}

		boolean foundUnique = false;
		int retries = 0;
		String filePrefix = prefix;

		while (!foundUnique) {

			String filePostfix = Utils.randomString(length, length + 1);
			nonExistentFileName = filePrefix + filePostfix;
			File fileWithUniqueName = new File(path, nonExistentFileName);

			if (!fileWithUniqueName.exists()) {
				// Our unique file name may be used now.
				foundUnique = true;
			} else {
				// After 100 collisions at one length, the length grows by one and the counter
				// restarts. The loop ends only when a non-existent name is found.
				retries++;

				if (retries >= maxRetries) {
					// We've tried too long to find it.
					retries = 0;
					length++;
				}

			}

		}

		return nonExistentFileName;
	}

	/**
	 * Returns the current working directory.
	 *
	 * @return The current working directory.
	 */
	public static String getCwd() {
		String userDir = System.getProperty("user.dir");
		return userDir;
	}

	/**
	 * Returns the current working directory as a File object.
	 *
	 * @return The current working directory.
	 */
	public static File getCwdAsFile() {
		String cwd = getCwd();
		return new File(cwd);
	}

	/**
	 * Returns the resource component of a UNC path, which does not include the host or share.
	 *
	 * @param uncPath
	 *            The UNC path.
	 * @return The resource component of a UNC path.
	 * @throws IOException
	 *             If UNC is malformed.
	 */
	public static String getResourceUnc(String uncPath) throws IOException {
		uncPath = normalize(uncPath);
		if (!isWellFormedUncPath(uncPath)) {
			throw new IOException();
		}

		String resourceUnc;
		Pattern uncPattern = Pattern.compile(UNC_PATH_REGEX, Pattern.CASE_INSENSITIVE);
		Matcher m = uncPattern.matcher(uncPath);
		// The result is not tested because the check above has already accepted this path;
		// matches() is needed so the groups are populated. For "\\host\dir\subdir", group 2 is
		// "\subdir", and it is empty for "\\host\dir".
		m.matches();
		resourceUnc = m.group(2);

		return resourceUnc;
	}

	/**
	 * Returns the root of a UNC path, made of the host and share components.
	 *
	 * @param uncPath
	 *            The UNC path.
	 * @return The host and share components of a UNC path.
	 * @throws IOException
	 *             If UNC is malformed.
	 */
	public static String getRootUnc(String uncPath) throws IOException {
		uncPath = normalize(uncPath);
		if (!isWellFormedUncPath(uncPath)) {
			throw new IOException();
		}

		String rootUnc;
		Pattern uncPattern = Pattern.compile(UNC_PATH_REGEX, Pattern.CASE_INSENSITIVE);
		Matcher m = uncPattern.matcher(uncPath);
		m.matches();
		// Group 1 is the host and share, e.g. "\\host\dir" for "\\host\dir\subdir".
		rootUnc = m.group(1);

		return rootUnc;
	}

	/**
	 * Performs a regex to determine the UNC path at the end of the string. Only applies on Windows.
	 *
	 * @param path
	 *            The path.
	 * @return The found matching UNC path or an empty string.
	 */
	public static String getUncPath(String path) {
		String match = "";

		// On other systems the result is always the empty string.
		if (FileUtils.IS_WIN) {
			Pattern uncPattern = Pattern.compile(UNC_PATH_REGEX, Pattern.CASE_INSENSITIVE);
			Matcher m = uncPattern.matcher(path);
			if (m.matches()) {
				// UNC path should be the last pattern found in the string.
				for (int groupNum = 0; groupNum < m.groupCount(); ++groupNum) {
					String groupStr = m.group(groupNum);
					if (groupStr != null && path.endsWith(groupStr) && !path.startsWith(groupStr)) {
						match = groupStr;
						break;
					}
				}
			}
		}

		return match;
	}

	/**
	 * Checks if the given path is a UNC path. On non-Windows systems, this always returns <b>false</b>.
	 *
	 * @param path
	 *            The path to test.
	 * @return <b>true</b> if the path qualifies as a UNC path. Otherwise, <b>false</b>.
	 */
	public static boolean isUncPath(String path) {

		if (!IS_WIN) {
			return false;
		}

		// Only the leading pair of separators is tested here; isWellFormedUncPath checks the host
		// and share.
		return path.startsWith("\\\\") || path.startsWith("//");
	}

	/**
	 * Returns <b>true</b> if the UNC path points to a host and share. Otherwise, <b>false</b> is returned.
	 *
	 * @param uncPath
	 *            The path to test for UNC-ness including the server and share.
	 *
	 * @return <b>true</b> if the UNC path points to a host and share. Otherwise, <b>false</b> is returned.
	 */
	public static boolean isWellFormedUncPath(String uncPath) {
		uncPath = normalize(uncPath);
		String patternString = UNC_PATH_REGEX;
		Pattern uncPattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
		Matcher m = uncPattern.matcher(uncPath);
		boolean validUnc = m.matches();
		return validUnc;
	}

	/**
	 * Determines whether a directory is writable. This method attempts to write a test file to the directory. NOTE: It
	 * is possible for files to be created here and never be deleted. These files are deleted with a best effort.
	 *
	 * @param dir
	 *            The directory to test.
	 * @return <b>true</b> if it is. Otherwise, <b>false</b>.
	 */
	public static boolean isWritableDirWithWriteTest(String dir) {
		// The test file to write.
		File testFileObj = null;

		// The result of the test.
		boolean status = false;

		try {
			File dirObj = new File(dir);

			if (!dirObj.isDirectory()) {
				// The directory cannot be tested.
				return status;
			}

			int testFileNameLen = 3;
			// A fresh name avoids touching an existing file. createNewFile would return false for
			// it and the finally block would delete it. The random part starts at three
			// characters.
			String testFileName = generateUniqueName(dirObj, "testFile.", testFileNameLen);
			String testFilePath = join(dir, testFileName);

			testFileObj = new File(testFilePath);

			// The test file was successfully created.
			status = testFileObj.createNewFile();

		} catch (Exception e) {
			// Any failure, including a name that cannot be generated, reports the directory as not
			// writable.
			status = false;
		} finally {

			// Attempt to clean up the test file after the test.
			if (testFileObj != null) {
				// Runs on every exit from the try once a File object exists, including when
				// createNewFile returned false. deleteQuietly does not throw for a missing file.
				org.apache.commons.io.FileUtils.deleteQuietly(testFileObj);
			}
		}

		return status;
	}

	/**
	 * Checks if this process can write to the file or directory specified by this path name, including the parent
	 * directories. Note: isWritablePath("") will always return <b>false</b>.
	 *
	 * @param path
	 *            The path to check.
	 * @return <b>true</b> if it can. Otherwise, <b>false</b>.
	 */
	public static boolean isWritablePath(String path) {

		// Describes the status.
		boolean status = false;

		// Check exceptions where regular file objects can't be used to
		// determine writability.
		if (isUncPath(path)) {
			// For UNC paths only the host-and-share shape is checked; no write is attempted.
			status = isWellFormedUncPath(path);
			return status;
		}

		// File object will work as expected.
		path = normalize(path);
		File pathObj = new File(path);

		if (pathObj.exists()) {
			// Return the path's status.
			status = pathObj.canWrite();
			return status;
		}

		// The path did not exist, so check the parent tree. split() should
		// never return null elements.
		String parentPath = split(path)[0];

		// An empty base means there is no parent left to inspect. Otherwise the recursion walks up
		// until an existing ancestor answers: for "/a/b/c" with only "/a" present it tests "/a/b",
		// then "/a".
		if (parentPath.equals("")) {
			return false;
		}

		// Re-check the parent tree, but use existing logic.
		status = isWritablePath(parentPath);

		return status;
	}

	/**
	 * Joins all input arguments with the specified path.
	 *
	 * @param elements
	 *            The elements to the path.
	 * @return The resulting path.
	 */
	public static String join(String... elements) {

		StringBuffer result = new StringBuffer();

		boolean foundDrive = false;

		for (String curNextElem : elements) {

			// Normalize the argument.
			curNextElem = normalize(curNextElem);

			// A drive element is a colon at index 1 with at most three characters, such as "C:" or
			// "C:\". It replaces everything joined so far.
			boolean isDrive = IS_WIN && curNextElem.indexOf(':') == 1 && (curNextElem.length() <= 3);

			if (isDrive) {
				// This is a drive letter. Subsequent calls should not
				// have an the preceding File.separator, otherwise this call
				// will be ignored.
				foundDrive = true;
				result = new StringBuffer(curNextElem.substring(0, curNextElem.length()));
				continue;
			}

			boolean startsWithSep = curNextElem.startsWith(File.separator);

			// An element with a leading separator restarts the result, e.g. join("a", "/b", "c")
			// gives "/b/c". After a drive it is appended instead, so join("C:", "\dir") gives
			// "C:\dir".
			if (startsWithSep && !foundDrive) {
				// This argument looks like an absolute path, so "root"
				// the result to end with the argument.
				result = new StringBuffer(curNextElem);
				continue;
			}

			// Add the next element "as-is".
			int curLength = result.length();

			if (curLength > 0) {
				char lastChar = result.charAt(curLength - 1);

				// No separator is added after a colon, so join("C:", "x") gives the drive-relative
				// "C:x".
				if (lastChar != File.separatorChar && lastChar != ':') {
					// Separate this path element from the next one
					result.append(File.separatorChar);
				}

			}

			result.append(curNextElem);

		}

		return result.toString();
	}

	/**
	 * This method has the same function as the normal join() method, but preserves the initial UNC root that defines
	 * the share that the join is being performed upon. In cases where initial elements[] start with the 'file.separator'
	 * string, then the resultant join will drop the initial root and start from the current UNC path - typically
	 * "\\host\root".
	 *
	 * @param currUncPath
	 *            The current UNC path.
	 * @param elements
	 *            The elements to join.
	 * @return String The joined path.
	 */
	public static String joinUnc(String currUncPath, String... elements) {
		String normalizedRelPath = join(elements);

		// Without this, the second join would treat the leading separator as absolute and discard
		// the UNC root. joinUnc("\\host\share", "\dir") gives "\\host\share\dir".
		if (normalizedRelPath.startsWith(File.separator)) {
			normalizedRelPath = normalizedRelPath.substring(1);
		}

		String joinedPath = join(currUncPath, normalizedRelPath);

		return joinedPath;
	}

	/**
	 * Normalize the argument using the native File.seperator. This method will collapse any number of successive
	 * separator (\ or /) characters to a single one and will attempt to convert to the native separator (according to
	 * File.separator). Self-referencing paths will be removed (./), as well as nested self-references (a/./b). UNC paths
	 * are supported if conditions are right.
	 *
	 * @param unNormalized
	 *            The un-normalized path name.
	 * @return The normalized path name.
	 */
	public static String normalize(String unNormalized) {
		// Null passes through, and mkdirs and mkdirsOpenPermissions test for null only after
		// calling this.
		if (unNormalized == null) {
			return null;
		}

		StringBuilder result = new StringBuilder();
		String source;

		// Check if this a UNC path. If it is, do all the work to maintain them
		// on systems that support such paths. NOTE: There should not be any
		// sepcial consideration for UNC paths on Linux.
		if (isUncPath(unNormalized)) {
			// Strips the leading pair and any further separators. The NATIVE_SEPARATOR appended
			// below is two backslashes on Windows, so exactly one UNC prefix survives, e.g.
			// "//host//share" becomes "\\host\share". isUncPath is only true on Windows, so other
			// systems never get here.
			Pattern uncRtPattern = Pattern.compile("(?:\\\\\\\\|//)(?:[\\\\/]*)?(.*)");
			Matcher m = uncRtPattern.matcher(unNormalized);

			m.matches();

			// Snip the leading clutter.
			source = m.group(1);

			// Append the UNC separator.
			result.append(NATIVE_SEPARATOR);
		} else {
			// No UNC was detected. Proceed as normal.
			source = unNormalized;

		}

		// NATIVE_SEPARATOR is a backslash followed by the native separator, so it works both as a
		// regex and as a replacement that yields one native separator. Runs of either separator
		// collapse to one, e.g. on Windows "a//b/\c" becomes "a\b\c".
		String partialPath = source.replaceAll(GENERAL_SEPARATOR_REGEX, NATIVE_SEPARATOR);

		String dotSlash = "." + File.separator;
		// The exact inputs "./" and "../" reduce to "." and "..". A leading "./" is cut by two
		// characters because the separator is one character after the collapse above.
		if (partialPath.equals(dotSlash)) {
			// Special case of the current directory.
			return ".";
		} else if (partialPath.equals(".." + File.separator)) {
			// Special case of the parent directory.
			return "..";
		} else if (partialPath.startsWith("." + File.separator)) {
			// Clean up the special case.
			partialPath = partialPath.substring(2);
		}

		// Drops separator-delimited "." segments, e.g. "a\.\.\b" becomes "a\b". A trailing "\."
		// and ".." segments are left as they are, since the pattern needs a separator after the
		// dot.
		String normalizedPath = partialPath.replaceAll(NESTED_DOT_REGEX, NATIVE_SEPARATOR);

		result.append(normalizedPath.toString());
		return result.toString();
	}

	/**
	 * Checks whether the given path is composed of characters which are illegal as file names on either MS Windows or
	 * POSIX systems.
	 *
	 * NOTE: The ":" character is only allowed as a drive designation in the first component on MS Windows.
	 *
	 * @param path
	 *            The path to check.
	 * @return <b>true</b> if the string contains one or more illegal characters. Otherwise, <b>false</b>.
	 */
	public static boolean pathContainsIllegalCharacters(String path) {
		final Pattern ejsPattern = Pattern.compile(".*[<>:\\\"\\/|\\?\\*;]+.*");
		final Pattern uncPattern = Pattern.compile(".*[<>\\\"\\/|\\?\\*;]+.*");
		final Pattern delimPattern = Pattern.compile(":");
		Pattern p = null; // The actual pattern to use.
		// splitAll normalizes first, and normalize turns both "/" and "\" into the native
		// separator, so tokens never hold either.
		String[] tokens = splitAll(path);
		int j = 0;

		for (String token : tokens) {
			// Only the first token on Windows may hold ":", and at most one, as in "C:". A ":" in
			// any other token makes the path illegal.
			if (FileUtils.IS_WIN && j == 0) {
				// The first token in Windows can have a drive separator.
				p = uncPattern;
			} else {
				p = ejsPattern;
			}

			Matcher m = p.matcher(token);

			if (m.matches()) {
				// One or more illegal characters were found.
				return true;
			}

			if (FileUtils.IS_WIN && j == 0) {
				// Windows allows at most one ":" in the first token.
				Matcher d = delimPattern.matcher(token);
				int count = 0;

				while (d.find()) {
					++count;
				}

				if (count > 1) {
					// Too many colons for Windows.
					return true;
				}

			}

			++j;
		}

		return false;
	}

	/**
	 * Delete the specified directory by deleting all the files and sub-directories contained within it first.
	 *
	 * @param dir
	 *            Directory to be removed.
	 */
	public static void removeDirectory(File dir) {
		// Unlike deleteDirectory, failures here are silent and nothing is reported.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();

			if (files == null) {
				files = new File[0];
			}

			for (File file : files) {
				if (file.isDirectory()) {
					removeDirectory(file);
				} else {
					file.delete();
				}

			}

			dir.delete();
		}

	}

	/**
	 * Sets the current working directory.
	 *
	 * @param basePath
	 *            The new current working directory.
	 */
	public static void setCwd(String basePath) {
		// Only the system property changes; getCwd and getCwdAsFile read it back.
		System.setProperty("user.dir", basePath);
	}

	/**
	 * Splits a path into its base and tail. The tail is separated by the last separator. If no separator is found, the
	 * base is default as the empty string (or a drive letter on Windows). If the path ends with a separator, the tail
	 * is default as the empty string.
	 *
	 * @param path
	 *            The path to split.
	 * @return A two-element array containing the split result.
	 */
	public static String[] split(String path) {

		String[] result = { "", "" };
		String uPath = normalize(path);

		// Without any separator, Windows splits off a drive ("C:foo" gives ["C:", "foo"]) and
		// other systems return ["", path].
		if (uPath.indexOf(File.separator) < 0) {

			if (IS_WIN) {
				// Split the drive component.
				result = splitDrive(uPath);
			} else {
				result[1] = uPath;
			}

		} else if (uPath.endsWith(File.separator)) {
			result[0] = uPath.substring(0, uPath.length() - 1);

			// When the base left after removing the trailing separator is just the drive, the
			// separator is put back so the root stays a root: "C:\" splits to ["C:\", ""], not
			// ["C:", ""].
			if (IS_WIN) {
				String[] top = splitDrive(uPath);

				if (top[0].equals(result[0])) {
					result[0] += File.separator;
				}

			}

		} else {
			path = uPath;
			String[] drParts = splitDrive(uPath);
			String drive = drParts[0];
			boolean hasDrive = drive.length() > 0;

			if (hasDrive) {
				// Other methods require the path sans drive designation.
				path = normalize(drParts[1]);
			}

			// Check for leading separators of absolute and UNC paths.
			String path0 = path.substring(0, 1);
			String path1 = path.substring(1, 2);
			String uPath0 = normalize(path0);
			String uPath1 = normalize(path1);

			// Example on Windows: "C:\a\b" gives drive "C:", components ["", "a", "b"], tail "b"
			// and base "C:" + "\" + "a" = "C:\a".
			String[] comps = splitAll(path);
			String[] headComps = new String[comps.length - 1];

			// Copy all but the last element into an array.
			System.arraycopy(comps, 0, headComps, 0, headComps.length);

			// Get the tail.
			result[1] = comps[comps.length - 1];

			StringBuffer baseBuff = new StringBuffer();

			if (hasDrive) {
				baseBuff.append(drive);
			}

			if (uPath0.equals(File.separator)) {
				baseBuff.append(uPath0);
			}

			// splitAll yields empty leading elements for leading separators and join drops them,
			// so the base must restore them: one separator for an absolute path, two for a UNC
			// path. For "\\host\share\x" the head joins to "host\share" and the base becomes
			// "\\host\share".
			if (uPath0.equals(File.separator) && uPath1.equals(File.separator)) {
				baseBuff.append(uPath1);
			}

			// Assemble the base.
			baseBuff.append(join(headComps));
			result[0] = baseBuff.toString();

		}

		return result;
	}

	/**
	 * Splits the specified path into all path components.
	 *
	 * @param path
	 *            The path to split.
	 * @return The components of the path.
	 */
	public static String[] splitAll(String path) {
		path = normalize(path);
		// The pattern is an escaped separator, so this is a literal split. A leading separator
		// gives an empty first element and trailing separators give none, e.g. "/a/b/" becomes
		// ["", "a", "b"].
		return path.split(NATIVE_SEPARATOR);
	}

	/**
	 * Splits the path into a drive and the remainder of the path. Windows supports split() and splitExt() for paths
	 * with a drive colon, but that behavior is inconsistent and undocumented for POSIX systems. Thus, drive paths are
	 * split out in order to call POSIX methods.
	 *
	 * @param path
	 *            The path to split.
	 * @return A two-element array containing only the drive and the portion of the path after the drive.
	 *
	 */
	public static String[] splitDrive(String path) {
		String[] result = { "", "" };

		if ((path.length() > 1) && (path.charAt(1) == ':')) {
			result[0] = path.substring(0, 2);
			result[1] = path.substring(2);
		} else {
			result[1] = path;
		}

		return result;
	}

	/**
	 * Splits the normalized path at its last '.' into the part before it and the extension starting with the '.'. If
	 * no '.' is found in the last component or the path ends with a separator, the second element of the result array
	 * has a length of 0.
	 *
	 * @param path
	 *            The path to split.
	 * @return The result of splitting the path with the first element being the path component; the second element is
	 *         the extension.
	 */
	public static String[] splitExt(String path) {
		String uPath = normalize(path);
		String[] result = { "", "" };

		// Example: "a/b.tar.gz" gives ["a/b.tar", ".gz"], with native separators.
		int extPos = uPath.lastIndexOf('.');

		// Check if an extension was found and the path does not end with
		// a separator.
		if (extPos < 0 || extPos < uPath.lastIndexOf(File.separator) || uPath.endsWith(File.separator)) {
			// No extension found or the trailing path has no file component.
			result[0] = uPath;
		} else {
			result[0] = uPath.substring(0, extPos);
			result[1] = uPath.substring(extPos, uPath.length());
		}

		return result;

	}

	/**
	 * Returns the root (host and share) and the resource component of a UNC path.
	 *
	 * @param uncPath
	 *            The UNC path.
	 * @return The root of a UNC path and its resource component
	 * @throws IOException
	 *             If UNC is malformed.
	 */
	public static String[] splitUnc(String uncPath) throws IOException {
		uncPath = normalize(uncPath);
		if (!isWellFormedUncPath(uncPath)) {
			throw new IOException();
		}

		String rootUnc;
		String resourceUnc;
		// Both calls normalize and validate again. The result is [root, resource], e.g.
		// ["\\host\dir", "\subdir"].
		rootUnc = getRootUnc(uncPath);
		resourceUnc = getResourceUnc(uncPath);
		String[] tokens = { rootUnc, resourceUnc };
		return tokens;
	}

	/**
	 * Returns <b>true</b> if the given path matches any of the patterns.
	 *
	 * @param path
	 *            to test. Currently only relative paths are supported
	 * @param patterns
	 *            list containing Ant-like wildcard patterns to match the path against
	 */
	public static boolean pathMatches(String path, List<String> patterns) {
		boolean match = false;
		if (patterns != null) {

			for (String pattern : patterns) {
				// The second form lets a pattern naming a directory also match paths inside it,
				// e.g. "build" matches "build/x.txt". Matching ignores case. A null list matches
				// nothing.
				if (FilenameUtils.wildcardMatch(path, pattern, IOCase.INSENSITIVE)
						|| FilenameUtils.wildcardMatch(path, pattern + "/*", IOCase.INSENSITIVE)) {
					match = true;
					break;
				}
			}
		}

		return match;
	}

	/**
	 * Returns <b>true</b> if the given path matches any of the patterns in the exclude list.
	 *
	 * @param path
	 *            to test. Currently only relative paths are supported.
	 * @param excludeList
	 *            list containing Ant-like wildcard patterns to match the path against
	 */
	public static boolean isExcluded(String path, List<String> excludeList) {
		boolean isExcluded = false;

		if (excludeList != null && !excludeList.isEmpty()) {
			if (pathMatches(path, excludeList)) {
				isExcluded = true;
			}
		}

		return isExcluded;
	}

	/**
	 * Recursively open all full permissions on files in directory tree. Currently, use only the most lenient settings.
	 *
	 * @param fileToOpen
	 *            file to have new permission settings. If it is a directory, the entire subtree is recursively opened.
	 */
	public static void recursivelyOpenPermissions(File fileToOpen) {
		if (fileToOpen == null) {
			return;
		}

		if (!fileToOpen.exists()) {
			return;
		}

		// The directory is opened before it is listed, so listing can succeed on a directory that
		// was not readable before.
		openPermissions(fileToOpen);

		if (fileToOpen.isDirectory()) {
			File[] files = fileToOpen.listFiles();

			// listFiles returns null when the directory cannot be read; its contents are then
			// skipped.
			if (files != null) {
				for (File f : files) {
					recursivelyOpenPermissions(f);
				}

			}

		}

	}

	private static void openPermissions(File pathToOpen) {
		log.debug("Opening full permissions for: " + pathToOpen.getPath());

		// ownerOnly false asks for the permission for all users. Failures are only logged at debug
		// level.
		if (!pathToOpen.setReadable(true, false)) {
			log.debug("Failed to set full read access for " + pathToOpen.getPath());
		}

		if (!pathToOpen.setWritable(true, false)) {
			log.debug("Failed to set full write access for " + pathToOpen.getPath());
		}

		if (!pathToOpen.setExecutable(true, false)) {
			log.debug("Failed to set full execute access for " + pathToOpen.getPath());
		}

	}

	/**
	 * Returns the part of the path after the last occurrence of the separator. If the separator is not found, or is
	 * null or empty, the whole path is returned.
	 *
	 * @param path
	 *            The path from which to extract the base name
	 * @param separator
	 *            string used to separate the base name from the rest of the path
	 *
	 * @return path with directory prefix removed
	 */
	public static String getBaseName(String path, String separator) {
		if (path == null) {
			return null;
		}

		if (separator == null || separator.length() == 0) {
			return path;
		}

		int dex = path.lastIndexOf(separator);
		// With no occurrence, dex is -1 and the whole path is returned. getBaseName("a/b/c.txt",
		// "/") gives "c.txt".
		return path.substring(dex == -1 ? 0 : dex + 1);
	}

	/**
	 * Creates a directory (including any necessary but non-existent parent directories).
	 *
	 * @param directory to be created, normalized to platform's native separator characters
	 * @return <code>true</code> if the directory exists or was created; <code>false</code> otherwise
	 *
	 * @see File#mkdirs()
	 */
	public static boolean mkdirs(String directory) {
		// Normalized before the null check because normalize passes null through.
		directory = normalize(directory);

		if (directory == null) {
			return false;
		}

		log.debug("mkdirs NORMPATH = " + directory);
		File rc = new File(directory);

		// Any existing path, directory or not, counts as success.
		return rc.exists() || rc.mkdirs();
	}

	/**
	 * Creates a directory (including any necessary but non-existent parent directories) and gives read/write/execute
	 * permission to all users on each created directory.
	 *
	 * @param path to be created, normalized to the native separator (as defined by File.separator)
	 * @return <code>true</code> if and only if the directory was created; <code>false</code> otherwise
	 *
	 */
	public static boolean mkdirsOpenPermissions(String path) {
		boolean status = false;

		path = normalize(path);

		if (path != null) {
			status = mkdirsOpenPermissions(new File(path));
		}

		return status;
	}

	/**
	 * Create folder and open permissions for created directory. Also, recursively open permissions for parents, if
	 * created.
	 *
	 * @param path
	 *            to be created
	 *
	 * @return <code>true</code> if the named directory was created. Otherwise returns <code>false</code>.
	 */
	public static boolean mkdirsOpenPermissions(File path) {

		if (path == null) {
			return false;
		}

		// False here means "not created by this call", even though the path exists.
		if (path.exists()) {
			return false;
		}

		// Only directories created by this call get their permissions opened; existing parents are
		// left unchanged.
		if (path.mkdir()) {
			openPermissions(path);
			return true;
		}

		File cpath;

		try {
			// A relative name like "x" has no parent File, so the canonical form is used to reach
			// the real parent directory.
			cpath = path.getCanonicalFile();
		} catch (IOException ioe) {
			return false;
		}

		File parent = cpath.getParentFile();

		// The parent is created and opened recursively, or must already exist. Because an existing
		// path returns false above, the exists() check keeps that case from failing.
		if (parent != null && (mkdirsOpenPermissions(parent) || parent.exists()) && cpath.mkdir()) {
			openPermissions(cpath);
			return true;
		}

		return false;
	}

	/**
	 * Checks if a String contains a substring surrounded by single or double quotes.
	 *
	 * @param str
	 *            The String argument to test for a substring surrounded by single or double quotes.
	 * @return boolean <b>true</b> if there is a substring surrounded by single or double quotes, <b>false</b>
	 *         otherwise.
	 */
	public static boolean containsQuotedString(String str) {
		Pattern quoteTestPattern;
		// At least one non-quote character must sit between the quotes, so a bare pair of quotes
		// does not count. The quote characters need no escaping in a regex.
		quoteTestPattern = Pattern.compile(DOUBLE_QUOTE + "[^" + DOUBLE_QUOTE + "]" + "+" + DOUBLE_QUOTE);

		Matcher matcher = quoteTestPattern.matcher(str);
		boolean result = matcher.find();
		if (result == true) {
			return true;
		}

		quoteTestPattern = Pattern.compile(SINGLE_QUOTE + "[^" + SINGLE_QUOTE + "]" + "+" + SINGLE_QUOTE);

		matcher = quoteTestPattern.matcher(str);
		result = matcher.find();
		return result;
	}

	/**
	 * Checks if the String str has single or double quotes at the beginning and end.
	 *
	 * @param str
	 *            String to check
	 * @return <b>true</b> if a string is quoted. Otherwise, <b>false</b>.
	 */
	public static boolean isQuoted(String str) {
		return ((str.startsWith(SINGLE_QUOTE)) && (str.endsWith(SINGLE_QUOTE)))
				|| ((str.startsWith(DOUBLE_QUOTE)) && (str.endsWith(DOUBLE_QUOTE)));
	}

	/**
	 * Returns the quotedString (surrounded by quotes), unless quotedString already contains quotes. If quotedString
	 * already contains quotes, quotedString is returned unchanged.
	 *
	 *
	 * @param quotedString
	 *            The String to quote.
	 *
	 * @return String quotedString surrounded by double quotes, unless quotedString already contains quotes. If
	 *         quotedString already contains quotes, quotedString is returned unchanged.
	 *
	 */
	public static String quoteString(String quotedString) {
		return quoteString(quotedString, true);
	}

	/**
	 * Returns the quotedString (surrounded by quotes), unless quotedString already contains quotes. If quotedString
	 * already contains quotes, quotedString is returned unchanged.
	 *
	 *
	 * @param quotedString
	 *            The String to quote.
	 * @param checkExistingQuotes
	 *            If existing quotes should be checked.
	 * @return String quotedString surrounded by double quotes, unless quotedString already contains quotes. If
	 *         quotedString already contains quotes, quotedString is returned unchanged.
	 */
	public static String quoteString(String quotedString, boolean checkExistingQuotes) {
		String retVal;
		// Any quoted substring counts, not only quotes at both ends, so a "b" c is returned
		// unchanged.
		if ((checkExistingQuotes == true) && (containsQuotedString(quotedString) == true)) {
			retVal = quotedString;
		} else {
			retVal = DOUBLE_QUOTE + quotedString + DOUBLE_QUOTE;
		}

		return retVal;
	}

	/**
	 * Verify that the given path starts with the given path subset, ignoring case. Both of the paths given must be
	 * absolute in order to get meaningful results.
	 *
	 * @param path
	 *            The path to check against.
	 * @param pathSubset
	 *            The path subset which should be a subdirectory.
	 * @return <b>true</b> if the path is within parent path. Otherwise, <b>false</b>.
	 */
	public static boolean pathStartsWith(String path, String pathSubset) {
		// Both sides are lowercased and normalized so case and separator style do not matter. The
		// test is a plain string prefix, not a per-component match.
		String fixedInputPath = normalize(path.toLowerCase());
		String fixedFiltersPath = normalize(pathSubset.toLowerCase());
		return fixedInputPath.startsWith(fixedFiltersPath);
	}

}
