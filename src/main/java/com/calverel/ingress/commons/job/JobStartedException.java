package com.calverel.ingress.commons.job;

/**
 *
 * JobStartedException results when running a job that has already
 * been run.
 *
 *
 */
public class JobStartedException extends JobException {

	/**
	 * Fixed serialization id; keep it unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -5100372842558492009L;
}
