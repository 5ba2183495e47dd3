/*
 * Signals that a text value could not be turned into a variant of the requested type; the
 * constructor takes one Cause constant and hands only its key string to the superclass, so callers
 * tell failures apart by that key rather than by free text.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class VariantParseException extends CommonsException {
// ------------------------------------------------------------------------
// CONSTANTS
// ------------------------------------------------------------------------

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

// ------------------------------------------------------------------------
// CLASS CONSTRUCTOR AND INITIALIZATION 
// ------------------------------------------------------------------------

	public VariantParseException(final Cause pMessage) {
		// A null Cause fails here with a NullPointerException, since its key is read before the
		// superclass runs.
		super(pMessage.key);
	}

// ------------------------------------------------------------------------
// EMBEDDED CLASSES 
// ------------------------------------------------------------------------

	public static enum Cause {
		INVALID_INTEGER("variantParse.invalidInteger"),
		INVALID_REAL("variantParse.invalidReal"),
		INVALID_REFERENCE("variantParse.invalidReference"),
		INVALID_DATE("variantParse.invalidDate"),
		INVALID_TYPE("variantParse.invalidType");

		/**
		 * The key is fixed per constant when the enum loads, so each cause always yields the same
		 * message key.
		 */
		public final String key;

		Cause(final String key) {
			this.key = key;
		}
	}
}
