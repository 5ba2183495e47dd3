package com.calverel.ingress.commons.event;

import com.calverel.ingress.commons.IngressException;

/**
 * A SubjectNotFoundException is an IngressException that is thrown when an
 * event's subject is requested but that subject has not been registered
 * with the event channel.
 */
public class SubjectNotFoundException extends IngressException {
	// generated
	private static final long serialVersionUID = 5623206801681849432L;

	/**
	 * Create a SubjectNotFoundException for a subject.
	 * 
	 * @param subject the name of the subject
	 */
	public SubjectNotFoundException(String subject) {
		// The subject name becomes the only message argument for the key subject.not.found.error.
		this("subject.not.found.error", subject);
	}
	
	/**
	 * Create a SubjectNotFoundException for a message key with arguments.
	 * 
	 * @param key the message key
	 * @param args message arguments
	 */
	public SubjectNotFoundException(String key, Object... args) {
		// Key and arguments pass unchanged to IngressException.
		super(key, args);
	}

	/**
	 * Create a SubjectNotFoundException for a message key, cause with arguments.
	 * 
	 * @param key the message key
	 * @param cause the originating throwable that caused this exception
	 * @param args message arguments
	 */
	public SubjectNotFoundException(String key, Throwable cause, Object... args) {
		super(key, cause, args);
	}
	
	/**
	 * Create a SubjectNotFoundException for a message key and cause.
	 * 
	 * @param key the message key
	 * @param cause the originating throwable that caused this exception
	 */
	public SubjectNotFoundException(String key, Throwable cause) {
		super(key, cause);
	}
	
	/**
	 * Create a SubjectNotFoundException for a cause.
	 * 
	 * @param cause the originating throwable that caused this exception
	 */
	public SubjectNotFoundException(Throwable cause) {
		// Uses the same message key as the subject constructor, but with no message argument.
		super("subject.not.found.error", cause);
	}

	/**
	 * Get event resource bundle package name.
	 * 
	 * @return "com.calverel.ingress.commons"
	 */
	@Override
	protected String getBundlePackage() {
		// Overrides the package whose resource bundle holds this exception's messages.
		return "com.calverel.ingress.commons";
	}
}
