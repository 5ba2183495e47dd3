package com.calverel.ingress.core.model;

import com.calverel.ingress.core.CoreException;

/**
 * Exception thrown when operations on model objects result in violation of referential integrity. In such a case, the
 * exception is thrown and the operation is aborted. Typically, when a model object is deleted and one or more of its
 * children have "multiple" direct parents, an exception is thrown. The system requires that object have one and only
 * one parent.
 * 
 */
public class ReferentialIntegrityException extends CoreException {

	/** Constant serial version ID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public ReferentialIntegrityException() {

		// This class does not override getBundlePackage, so this key resolves against the bundle
		// of the core package.
		super("referentialIntegrity");
	}
}
