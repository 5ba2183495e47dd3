package com.calverel.ingress.client.api;

/**
 * An exception thrown due to failed data operations.
 */
public class DataException extends EkmException {

	/**
	 * Kept fixed so that serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 2154634202039110392L;

	/**
	 * Causes of data-related exceptions.
	 */
	public static enum Reason {

		/** The failed data operations. */
		ADD_TO_VC_FAILED("add.to.vc.failed"),

		ADVANCED_QUERY_FAILED("advanced.query.failed"),

		CHECKIN_FAILED("checkin.failed"),

		CHECKOUT_FAILED("checkout.failed"),

		CREATE_OBJECT_FAILED("create.object.failed"),

		DELETE_OBJECT_FAILED("delete.object.failed"),

		DOWNLOAD_FAILED("download.failed"),

		/** An invalid name was set for a data item. */
		INVALID_NAME("invalid.name"),

		QUERY_FAILED("query.failed"),

		QUERY_CACHE_FAILED("query.cache.failed"),

		REMOVE_FROM_VC_FAILED("remove.from.vc.failed"),

		UNDO_CHECKOUT_FAILED("undo.checkout.failed"),

		UPDATE_OBJECT_FAILED("update.object.failed"),

		UPLOAD_FAILED("upload.failed"),

		/**
		 * The key differs from the constant name: DATA_MANAGER_NULL yields
		 * "data.manager.not.initialized".
		 */
		DATA_MANAGER_NULL("data.manager.not.initialized"),

		/**
		 * Same key string as ConnectionException.Reason.SERVER_ERROR, so the key alone does not
		 * tell the two apart.
		 */
		SERVER_ERROR("server.error"),

		MOVE_OBJECT_FAILED("move.object.failed"),
        
		IMPORT_FAILED("import.failed");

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
	 * Creates a new instance of the <b>DataException</b> class.
	 * 
	 * @param ex The exception that was thrown.
	 */
	public DataException(Exception ex) {
		super(ex);
	}
	
	/**
	 * Creates a new instance of the <b>DataException</b> class.
	 * 
	 * @param reason The root cause of the exception.
	 */
	public DataException(Reason reason) {
		// The dotted key, not the enum, is passed to the superclass. A null reason throws
		// NullPointerException.
		super(reason.toString());
	}

	/**
	 * Creates a new instance of the <b>DataException</b> class.
	 * 
	 * @param reason     The root cause of the exception.
	 * @param ex         The exception that was thrown.
	 * @param properties String-object pairs to be used as parameters for
	 *                   fixing the exception.
	 */
	public DataException(Reason reason, Exception ex, Object... properties) {
		super(reason.toString(), ex, properties);
	}
}
