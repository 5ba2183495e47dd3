package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.TempFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends StagedTransfer and is the superclass for all uploads.
 * 
 */
public abstract class StagedUpload extends StagedTransfer {

	// List of Project instances
	protected List<ProjectData> projects;

	protected StagedUpload() {
		this(null, null);
	}

	protected StagedUpload(String server, String servletPath) {
		super(server, servletPath);

		// The trailing space separates this prefix from the timestamp that run() appends.
		setTransferId("Upload ");
	}

	/**
	 * Staged uploads will not be automatically stopped and expunged when the
	 * job repository has freeJobCount() == 0
	 */
	@Override
	public boolean canExit() {
		return false;
	}

	@Override
	public List<ProjectData> getProjects() {
		if (projects == null) {
			projects = new ArrayList<ProjectData>();
		}

		return projects;
	}

	@Override
	public List<Stage> getStages() {
		List<Stage> stages = super.getStages();
		// Stages are built once, only before the job starts and only while none have been added.
		// The order is the optional folder creation stage, then the upload stage, then any
		// additional stages.
		if (!isStarted() && stages.size() == 0) {
			try {
				Stage fcs = getFolderCreationStage();
				if (fcs != null) {
					addStage(fcs);
				}
				addStage(getUploadStage());

				if (getAdditionalStages() != null) {
					for (Stage stage : getAdditionalStages()) {
						addStage(stage);
					}
				}

				stages = super.getStages();

			} catch (JobStartedException e) {
				// Can't happen.
			}
		}

		return stages;
	}

	public void setFolderCreationStageName(String stageName) {
		if (getFolderCreationStage() != null) {
			getFolderCreationStage().setName(stageName);
		}
	}

	@Override
	public void setProjects(List<ProjectData> aProjectList) {
		projects = aProjectList;
	}

	public void setUploadStageName(String stageName) {
		getUploadStage().setName(stageName);
	}

	/**
	 * Takes a list of stage names and applies them to the corresponding
	 * additional stage objects for this StagedUpload If the number of stages
	 * and stageNames does not match, an {@link IndexOutOfBoundsException}
	 * may be thrown.
	 * 
	 * @param aStageNameList
	 */
	public void setAdditionalStageNames(List<String> aStageNameList) {
		List<Stage> additionalStages = getAdditionalStages();

		// Loops over the stages, so the name list must have at least as many entries as there are
		// additional stages.
		for (int stageIndex = 0; stageIndex < additionalStages.size(); stageIndex++) {
			additionalStages.get(stageIndex).setName(
					aStageNameList.get(stageIndex));
		}
	}

	protected abstract List<Stage> getAdditionalStages();

	protected abstract Stage getFolderCreationStage();

	public abstract Stage getUploadStage();

	public void invalidateSession() {

	}

	protected void doCleanup(CleanupStage cleanupStage, File targetDirectory,
			String status) {
		// Does nothing unless the job was stopped or its status is ABEND.
		if (isStopped() || ABEND == getStatus()) {
			log.debug(status + " terminated. Cleaning up files.");

			cleanupStage.start();

			// wait for the cleanup stage to finish
			try {
				// Waits for the cleanup stage before the session is invalidated and the directory
				// removed. An interrupt ends the wait early, and the directory is left for later removal.
				cleanupStage.join();
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				if (targetDirectory != null) {
					TempFileManager.scheduleForRemoval(targetDirectory);
				}
				return;
			}

			invalidateSession();

			// remove temp directory
			if (targetDirectory != null) {
				if (!FileUtils.deleteDirectory(targetDirectory)) {
					// A directory that cannot be deleted now is handed to TempFileManager for
					// later removal.
					TempFileManager.scheduleForRemoval(targetDirectory);

				} else {
					log.debug(status + " Deleted "
							+ targetDirectory.getAbsolutePath());
				}
			}
		}
	}

}
