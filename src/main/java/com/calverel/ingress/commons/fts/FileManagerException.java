package com.calverel.ingress.commons.fts;

import com.calverel.ingress.commons.CommonsException;

import java.io.OutputStream;

/**
 * Exception thrown when a file system function of a FileManager fails.
 */
public class FileManagerException extends CommonsException
{
    private static final long serialVersionUID = 3280062854554853680L;

    // exception types/keys
    public static final String MKDIR_FAILED = "fm.mkdir.failed";
    public static final String FILE_NOT_FOUND = "fm.file.not.found";
    public static final String FILE_ALREADY_EXISTS = "fm.file.already.exists";
    public static final String INVALID_ACTION = "fm.invalid.action";
    public static final String NOT_AUTHORIZED = "fm.not.authorized";
    public static final String SESSION_EXPIRED = "fm.session.expired";
    public static final String CHECKSUM_ERROR = "fm.checksum.error";
    public static final String MOVE_FAILED = "fm.move.failed";
    /**
     * Kept private, so callers can build this type only through the createUnhandledException
     * factories.
     */
    private static final String UNHANDLED_EXCEPTION = "fm.unhandled.exception";
    public static final String STATUS_CODE = "fm.status.code";
    public static final String NOT_CONFIGURED = "fm.not.configured";
    public static final String INVALID_ON_CLIENT = "fm.invalid.on.client";
    public static final String ERROR_RUNNING_PROGRAM = "fm.error.running.program";

	// OutputStream object for transferbytesto inprogress. Can be null
    private OutputStream outputStream;

    /**
    * Constructor.
    */
    public FileManagerException()
    {
        super();
    }

    /**
     * Constructor.
     * 
     * @param type FileManagerException type.
     */
    public FileManagerException(String type)
    {
        super(type);
    }

    /**
     * Constructor.
     * 
     * @param rootCause The root cause exception.
     */
    public FileManagerException(Throwable rootCause)
    {
        super(rootCause);
    }

    /**
     * Constructor.
     * 
     * @param type FileManagerException type.
     * @param rootCause The root cause exception.
     */ 
    public FileManagerException(String type, Throwable rootCause)
    {
        super(type, rootCause);
    }

    /**
     * Constructor.
     * 
     * @param type FileManagerException type.
     * @param rootCause The root cause exception.
     * @param arguments The arguments.
     */
    public FileManagerException(String type, Throwable rootCause, Object ... arguments)
    {
        super(type, rootCause, arguments);
    }

    /**
     * Constructor.
     * 
     * @param type FileManagerException type
     * @param arguments The arguments.
     */
    public FileManagerException(String type, Object ... arguments)
    {
        super(type, arguments);
    }

    /**
     * Returns the unfinished outputStream, used to transfer bytes in progress.
     */
    public OutputStream getOutputStream()
    {
        return outputStream;
    }
    
	public void setOutputStream(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	/**
	 * Creates an unhandled exception for the root cause.
	 */
	public static FileManagerException createUnhandledException(Throwable ex)
	{
		// The message-based factory takes no Throwable, so the cause is attached afterwards with
		// initCause.
		FileManagerException exception = createUnhandledException("");
		exception.initCause(ex);
		return exception;
	}

	/**
	 * This method is used to create an unhandled exception for the status
	 * code returned.
	 */
	public static FileManagerException createUnhandledException(int statusCode)
	{
	    return createUnhandledException(statusCode, null);
	}
	
	/**
	 * This method is used to create an unhandled exception for the status
	 * code returned.
	 */
	public static FileManagerException createUnhandledException(
			int statusCode, String extraInfo)
	{
		// A throwaway STATUS_CODE exception is built only to reuse its message text. For status
		// 500 with extraInfo "timeout", the detail becomes that message followed by ". timeout".
		StringBuilder detailedMessage = new StringBuilder(
				new FileManagerException(STATUS_CODE, statusCode).getMessage());

		if (extraInfo != null)
		{
			detailedMessage.append(". ");
			detailedMessage.append(extraInfo);
		}
		return createUnhandledException(detailedMessage.toString());
	}

    /**
     * This method is used to create an unhandled exception from a detailed message.
     */
    public static FileManagerException createUnhandledException(String detailedMessage)
    {
        // Two Strings resolve to the (String, Object...) constructor, so the detail string becomes
        // the single argument of the unhandled type.
        return new FileManagerException(UNHANDLED_EXCEPTION, detailedMessage);
    }
}
