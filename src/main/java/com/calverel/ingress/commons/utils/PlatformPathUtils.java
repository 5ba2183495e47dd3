package com.calverel.ingress.commons.utils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The platform path utils class provides methods for manipulating paths in the
 * different supported operating systems. The target operating system and its
 * separator are held in static state, so only one target operating system is
 * handled at a time.
 */
public class PlatformPathUtils {

    /**
     * This state is static and shared by all threads. Until setTargetOS is called, separators
     * follow the host while targetIsWindows is false, so drive-letter and UNC handling stay off.
     */
    private static String targetOS;
    private static boolean targetIsWindows;
    private static String dirSeparator = File.separator;
    private static char dirSeparatorChar = File.separatorChar;
    /**
     * This is a replaceAll replacement string, where a backslash escapes the next character; it
     * yields one literal separator.
     */
    private static String NATIVE_SEPARATOR = "\\" + File.separator;
    private static String NESTED_DOT_REGEX =
        String.format("%s(\\.%s)+", NATIVE_SEPARATOR, NATIVE_SEPARATOR);

    public static final String WINDOWS_OS = "windows";
    public static final String UNIX_OS = "unix";
    public static final String WINDOWS_SEPARATOR = "\\";
    public static final String UNIX_SEPARATOR = "/";
    public static final String GENERAL_SEPARATOR_REGEX = "[\\\\/]+";

    /**
     * Set the target OS based on the target-specific path separator found in the
     * path.
     * 
     * @param path the path name
     */
    public static void setTargetOSFromPath(String path) {
        if (path != null) {
            if (path.contains(WINDOWS_SEPARATOR)) {
                setTargetOS(WINDOWS_OS);
            } else {
                setTargetOS(UNIX_OS);
            }
        }
    }

    /**
     * @return the platform currently under path manipulation
     */
    public static String getTargetOS() {
        return targetOS;
    }

    /**
     * Set the target OS to the current operating system.
     */
    public static void setTargetOSToCurrentOS() {
        String winStartsWith = "Win";

        // Any os.name starting with "Win" counts as Windows.
        String p = System.getProperty("os.name").startsWith(winStartsWith) ? WINDOWS_OS : UNIX_OS;
        setTargetOS(p);
    }

    /**
     * Set the target OS by its string name
     * 
     * @param targetOS the string name of the platform
     */
    public static void setTargetOS(String targetOS) {
        PlatformPathUtils.targetOS = targetOS;

        if (PlatformPathUtils.targetOS != null) {
            // Any non-null name other than "unix" is treated as Windows. A null name leaves the
            // previous separators in place.
            targetIsWindows = !PlatformPathUtils.targetOS.equals(UNIX_OS);

            dirSeparator = (targetIsWindows ? WINDOWS_SEPARATOR : UNIX_SEPARATOR);
            dirSeparatorChar = dirSeparator.charAt(0);

            NATIVE_SEPARATOR = "\\" + dirSeparator;
            NESTED_DOT_REGEX =
                String.format("%s(\\.%s)+", NATIVE_SEPARATOR, NATIVE_SEPARATOR);
        }

    }

    /**
     * Join path segments in a platform-independent way.
     * 
     * @param parts the list of path segments
     * @return the result of joining the list of segments
     */
    public static String join(String... parts) {
        StringBuffer result = new StringBuffer();

        // After a drive letter, a segment starting with a separator is appended instead of
        // restarting the path. For example, on Windows join("C:", "\\data", "x") gives
        // "C:\data\x".
        boolean considerants = false;
        for (String c : parts) {
            // A null segment throws NullPointerException on the next line.
            c = normalize(c);
            if (targetIsWindows && c.indexOf(':') == 1 && c.length() <= 3) {
                // Drive letter on Windows
                considerants = true;
                result = new StringBuffer(c.substring(0, c.length()));
            } else if (c.startsWith(dirSeparator) && !considerants) {
                // Without a drive letter, an absolute segment discards everything before it; on
                // Unix, join("a", "/b") gives "/b".
                result = new StringBuffer(c);
            } else {
                int len = result.length();
                if (len > 0) {
                    char lastChar = result.charAt(len - 1);
                    if (lastChar != dirSeparatorChar && lastChar != ':') {
                        result.append(dirSeparatorChar);
                    }
                }
                result.append(c);
            }
        }

        return result.toString();
    }

    public static boolean isUncPath(String path) {
        if (!targetIsWindows) {
            return false;
        }
        // Checked on the raw path, before separators are normalized.
        return path.startsWith("\\\\");
    }

    /**
     * Normalize a path for the target platform. All separators are replaced by
     * the target separator, a leading current-dir marker is removed and nested
     * current-dir segments are collapsed. On Windows an initial double separator
     * is taken as a <i>UNC</i> prefix and kept.
     * 
     * @param path path to normalize per the target arch
     * @return normalized path
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }

        String remainder;
        StringBuilder result = new StringBuilder();

        if (isUncPath(path)) {
            // Backslashes beyond the first two are dropped, so three leading backslashes before
            // "srv" leave exactly two.
            Matcher m = Pattern.compile("\\\\\\\\(?:\\\\*)?(.*)").matcher(path);
            m.matches();
            remainder = m.group(1);
            result.append("\\\\");
        } else {
            remainder = path;
        }

        // Runs of mixed separators collapse to one; on Unix, "a//b\\c" becomes "a/b/c".
        remainder = remainder.replaceAll(GENERAL_SEPARATOR_REGEX, NATIVE_SEPARATOR);

        // Remove current-dir marker, both naked and attached

        if (remainder.equals("." + dirSeparator)) {
            return ".";
        } else if (remainder.equals(".." + dirSeparator)) {
            return "..";
        } else if (remainder.startsWith("." + dirSeparator)) {
            // This removes two characters, the same length as "." plus the separator on both
            // targets.
            remainder = remainder.substring("./".length());
        }

        // Collapse nested current-dir segments

        result.append(remainder.replaceAll(NESTED_DOT_REGEX, NATIVE_SEPARATOR).toString());

        return result.toString();
    }

}
