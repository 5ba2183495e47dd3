package com.calverel.ingress.client.api;

/**
 * An exception thrown due to connection issues.
 */
public class ConnectionException extends EkmException {

	/**
	 * Kept fixed so that serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 3584270144809518484L;

    /**
	 * Causes of connection exceptions.
	 */
	public static enum Reason {

		/** The connection was not found. */
		NOT_FOUND("connection.not.found"),

		/** Failed to establish the connection. */
		OPEN_FAILED("open.failed"),

		/** The server responded with an error. */
		SERVER_ERROR("server.error"),
        
		INVALID_SERVER_VERSION("invalid.server.version");


		/**
		 * toString returns this dotted key, e.g. OPEN_FAILED gives "open.failed". The constructors
		 * pass the key, not the enum, to the superclass.
		 */
		private String reason;


		private Reason(String reason) {
			this.reason = reason;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String toString() {
			return reason;
		}
	}


    /**
     * The name of the workspace associated with the exception.
     */
    private String workspace;


    /**
	 * Creates a new instance of the <b>ConnectionException</b> class.
	 * 
	 * @param reason The root cause of the exception.
	 */
	public ConnectionException(Reason reason) {
		super(reason.toString());
	}

	/**
	 * Creates a new instance of the <b>ConnectionException</b> class.
	 * 
	 * @param reason     The root cause of the exception.
	 * @param ex         The exception that was thrown.
	 * @param properties String-object pairs to be used as parameters for
	 *                   fixing the exception.
	 */
	public ConnectionException(Reason reason, Exception ex, Object... properties) {
		super(reason.toString(), ex, properties);
	}

	/**
	 * Creates a new instance of the <b>ConnectionException</b> class.
	 * 
	 * @param reason     The root cause of the exception.
	 * @param properties String-object pairs to be used as parameters for
	 *                   fixing the exception.
	 */
	public ConnectionException(Reason reason, Object... properties) {
		super(reason.toString(), properties);
	}


    /**
     * No constructor sets the workspace, so it stays null until setWorkspace is called.
     */
    public String getWorkspace() {
        return workspace;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }
}
