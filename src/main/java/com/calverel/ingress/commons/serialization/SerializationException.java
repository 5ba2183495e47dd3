package com.calverel.ingress.commons.serialization;

import com.calverel.ingress.commons.CommonsException;

/**
 * Exception thrown when xml serialization of an object fails
 */
public class SerializationException extends CommonsException
{
    /**
     * Keep this value unchanged while serialized instances must stay readable by other copies of
     * this class.
     */
    private static final long serialVersionUID = 8784590352178893388L;

    /**
     * Default Constructor
     */
    public
    SerializationException ()
    {
    }

    /**
     * Constructor with string exception message and optional formatting args
     *
     * @param message The message with optional format arguments
     * @param args Optional format arguments
     */
    public
    SerializationException (String message, Object...args)
    {
        // The message and format arguments go to CommonsException unchanged; this class does no
        // formatting of its own.
        super(message, args);
    }

    /**
     * Constructor with string exception message and a wrapped Throwable
     * exception object
     *
     * @param message The exception message
     * @param cause Wrapped Throwable exception object
     */
    public
    SerializationException (String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor with string exception message, wrapped Throwable exception
     * object, and optional format arguments
     *
     * @param message The exception message with optional formatting args
     * @param cause Wrapped Throwable exception object
     * @param args Optional format arguments
     */
    public
    SerializationException (String message, Throwable cause,
                            Object...args)
    {
        super(message, cause, args);
    }

    /**
     * Contructor with a single wrapped Throwable exception object
     *
     * @param cause Wrapped Throwable exception object
     */
    public
    SerializationException (Throwable cause)
    {
        // Only the cause is passed on; no message is given here.
        super(cause);
    }
}
