package com.calverel.ingress.commons.xfer.staged;

/**
 * Represents an atomic operation for a Stage to perform. If these actions are
 * idempotent and the Stage is restartable, that's maximal.
 * 
 * 
 */
public interface StagedTransferAction {

	/**
	 * Executes the atomic operation
	 * 
	 * @throws StagedTransferException
	 */
	void execute() throws StagedTransferException;

}
