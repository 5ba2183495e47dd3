package com.calverel.ingress.core.ws;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;

import org.apache.commons.io.IOUtils;

/**
 * Web-service common and constant definitions.
 * 
 */
public class Common {

	/**
	 * Separator between IDs in file attachments. This separator is used internally and must never be exposed via the
	 * API, i.e. no resource paths, or file names shall be visible outside of the application domain. The resources are
	 * published using a non-semantic representation of their paths so as to prevent any ambiguity or clash with
	 * semantic/logical paths. It is also used when creating attachment IDs of mapped files.
	 */
	public static final String ATTACHMENT_SEPARATOR = "__";

	/**
	 * The character sequence embedded in EKM special attachments. This avoids clashes with any attachment names used by
	 * OA datastores.
	 */
	public static final String EKM_ATTACHMENT_TAG = "01EKM01";

	/** The prefix used for most EKM special attachments. */
	public static final String EKM_ATTACHMENT_PREFIX = EKM_ATTACHMENT_TAG + ATTACHMENT_SEPARATOR;

	/** The separator for EKM special attachments. */
	public static final String EKM_ATTACHMENT_SEPARATOR = ATTACHMENT_SEPARATOR + EKM_ATTACHMENT_PREFIX;

	/** The workspace configuration attachment name. */
	public static final String ATTACHMENT_NAME_WORKSPACE_CONFIG = "WORKSPACECFG";

	/** The prefix used for the workspace configuration attachment. */
	public static final String ATTACHMENT_PREFIX_WORKSPACE_CONFIG = EKM_ATTACHMENT_PREFIX + ATTACHMENT_NAME_WORKSPACE_CONFIG
			+ ATTACHMENT_SEPARATOR;

	/** The workspace units attachment name. */
	public static final String ATTACHMENT_NAME_WORKSPACE_UNITS = "WORKSPACEUNITS";

	/** The prefix used for the workspace units attachment. */
	public static final String ATTACHMENT_PREFIX_WORKSPACE_UNITS = EKM_ATTACHMENT_PREFIX + ATTACHMENT_NAME_WORKSPACE_UNITS
			+ ATTACHMENT_SEPARATOR;

	// execution

	/** Script language BSH. */
	public static final String EXEC_SCRIPT_STRUCT_LANG_BSH = "bsh";

	/** Script language python. */
	public static final String EXEC_SCRIPT_STRUCT_LANG_PYTHON = "py";

	// comparison reports

	/** Refers to ALL content in the report. */
	public static final String COMPARISON_REPORT_CONTENTS_ALL_CONTENT = "allContent";

	/** Refers to ONLY DIFFERENT content in the report. */
	public static final String COMPARISON_REPORT_CONTENTS_DIFF_CONTENT = "diffContent";

	/** Refers to ALL properties in the report. */
	public static final String COMPARISON_REPORT_CONTENTS_ALL_PROPERTIES = "allProperties";

	/** Refers to ONLY DIFFERENT properties in the report. */
	public static final String COMPARISON_REPORT_CONTENTS_DIFF_PROPERTIES = "diffProperties";

	// basic reports

	/** Refers to details of simulations in the system. */
	public static final String BASIC_REPORT_TYPE_SIMULATION_DETAILS_REPORT = "SimulationDetailsReport";

	/** Refers to the comparison between two versions of a dataset. */
	public static final String BASIC_REPORT_TYPE_COMPARISON_REPORT = "ComparisonReport";

	/** HTML format for basic report. */
	public static final String BASIC_REPORT_FORMAT_HTML = "html";

	/** PDF format for basic report. */
	public static final String BASIC_REPORT_FORMAT_PDF = "pdf";

	/** XLS format for basic report. */
	public static final String BASIC_REPORT_FORMAT_XLS = "xls";

	/** XML format for basic report. */
	public static final String BASIC_REPORT_FORMAT_XML = "xml";

	/**
	 * Determines if the specified attachment name refers to a special EKM attachment that is defined by this server.
	 * 
	 * @param attachmentName
	 *            The attachment name to test.
	 * @return Returns <code>true</code> if the attachment name is recognized as an EKM special attachment.
	 */
	public static boolean isSpecialAttachment(String attachmentName) {

		// Throws NullPointerException on a null name. A name matches when it starts with
		// EKM_ATTACHMENT_TAG followed by "__".
		return (attachmentName.startsWith(EKM_ATTACHMENT_PREFIX));
	}

	/**
	 * Determines if the specified special attachment name, with the EKM prefix removed, starts with the given
	 * attachment name.
	 * 
	 * @param specialAttachmentName
	 *            The full special attachment name to test.
	 * @param attachmentName
	 *            The attachment name expected after the EKM prefix.
	 * @return Returns <code>true</code> if it is a special attachment of the given name.
	 */
	public static boolean isThisSpecialAttachment(String specialAttachmentName, String attachmentName) {

		if (!isSpecialAttachment(specialAttachmentName)) {

			return (false);
		}

		// replaceFirst takes a regex. This works only while EKM_ATTACHMENT_PREFIX contains no
		// regex metacharacters. The check above guarantees the first match is at position 0.
		return (specialAttachmentName.replaceFirst(EKM_ATTACHMENT_PREFIX, "").startsWith(attachmentName));
	}

	/**
	 * Creates downloadable file invoke path.
	 * 
	 * @param uuid
	 *            The required value of object uuid.
	 * @param path
	 *            The required file path.
	 * @return File invoke path.
	 */
	public static String createDownloadPath(String uuid, String path) {

		// For example, uuid "abc" and path "d/f.txt" give "abc" + "__" + EKM_ATTACHMENT_TAG + "__"
		// + "d/f.txt".
		return (uuid + EKM_ATTACHMENT_SEPARATOR + path);
	}

	/**
	 * Gets uuid from download path.
	 * 
	 * @param downloadPath
	 *            The required path value.
	 * @return String Attachment path.
	 */
	public static String getUuidFromDownloadPath(String downloadPath) {

		// Group 1 holds the text before the separator.
		return (getFieldFromDownloadPath(downloadPath, 1));
	}

	/**
	 * Gets path from download path.
	 * 
	 * @param downloadPath
	 *            The required path value.
	 * @return String Attachment path.
	 */
	public static String getPathFromDownloadPath(String downloadPath) {

		// Group 3 holds the text after the separator.
		return (getFieldFromDownloadPath(downloadPath, 3));
	}

	/**
	 * Gets field from download path.
	 * 
	 * @param downloadPath
	 *            The required path value.
	 * @param pattern
	 *            The group index of the field to extract.
	 * @return String Attachment path.
	 */
	private static String getFieldFromDownloadPath(String downloadPath, int pattern) {

		// When the separator is absent, the result is "", not null.
		String fieldValue = "";

		// Groups are: 1 = before, 2 = separator, 3 = after. The greedy first group splits at the
		// last occurrence of the separator, and "." stops at line breaks.
		Pattern attachmentIdPattern = Pattern.compile("(.*)(" + EKM_ATTACHMENT_SEPARATOR + ")(.*)");
		Matcher attachmentIdMatcher = attachmentIdPattern.matcher(downloadPath);

		if (attachmentIdMatcher.find()) {
			fieldValue = attachmentIdMatcher.group(pattern);
		}

		return (fieldValue);
	}

	/**
	 * Writes inbound attachment to file.
	 * 
	 * @param attachment
	 *            The required attachment.
	 * @param destFile
	 *            The required destination.
	 * @throws IOException
	 *             When IO problems.
	 */
	public static void streamInboundAttachmentToFile(DataHandler attachment, File destFile) throws IOException {

		// Opening the stream creates or truncates destFile before any attachment data is read.
		InputStream is = attachment.getInputStream();
		FileOutputStream outputStream = null;

		try {

			outputStream = new FileOutputStream(destFile);

			// copyLarge copies in chunks and counts in a long, so attachments over 2 GB are
			// supported.
			IOUtils.copyLarge(is, outputStream);

		} finally {

			// closeQuietly ignores close errors, so only failures during the copy reach the
			// caller.
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(outputStream);
		}
	}

	/**
	 * Writes inbound attachment to buffer.
	 * 
	 * @param attachment
	 *            The required attachment.
	 * @return {@link ByteArrayOutputStream} The file contents streamed to buffer.
	 * @throws IOException
	 *             When IO problems.
	 */
	public static ByteArrayOutputStream streamInboundAttachmentToBuffer(DataHandler attachment) throws IOException {

		// The whole attachment is held in memory.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream is = attachment.getInputStream();

		try {

			IOUtils.copyLarge(is, baos);

		} finally {

			IOUtils.closeQuietly(is);
			// Closing a ByteArrayOutputStream has no effect, so the returned buffer stays
			// readable.
			IOUtils.closeQuietly(baos);
		}

		return (baos);
	}
}
