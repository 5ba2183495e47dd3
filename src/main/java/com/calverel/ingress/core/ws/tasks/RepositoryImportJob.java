package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.core.ws.Ingress;

/**
 * A job whose tasks import into the repository behind one {@link Ingress}; see
 * {@link RepositoryImportTask#RepositoryImportTask(RepositoryImportJob)}.
 */
public class RepositoryImportJob extends Job {

	private Ingress repository;

	public RepositoryImportJob(Ingress repository) {
		this.repository = repository;
	}

	/**
	 * @return the {@link Ingress} that this job's tasks import through
	 */
	public Ingress getRepository() {
		return repository;
	}
}
