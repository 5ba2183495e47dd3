/*
 * Asks the server to create a repository file from an upload already placed on FTP. perform
 * resolves the destination path on the server and picks the model type: the explicitly set model,
 * or else the upload's own type name. It packs the upload's settings into a
 * CreateFileFromFTPStruct and sends it with createFileFromFTP. Connection and request timeouts are
 * raised to three hours for these calls and restored in finally, even on failure.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.ws.WsClientUtils;
import com.calverel.ingress.core.ws.Ingress;
import com.calverel.ingress.core.ws.types.CoreWsObjectFactory;
import com.calverel.ingress.core.ws.types.CreateFileFromFTPStruct;
import com.calverel.ingress.core.ws.types.SoapModelObject;
import com.calverel.ingress.core.ws.types.UploadFile;

public class ImportObjectIntoRepositoryTask extends SoapCreateTask {
	private UploadFile	file;
	private String		dest;
	private String		ftpFilename;

	public ImportObjectIntoRepositoryTask(Job job, UploadFile file, String dest, Ingress ingr) {
		// The FTP filename defaults to the upload's own name.
		this(job, file, file.getName(), dest, ingr);
	}

	public ImportObjectIntoRepositoryTask(Job job, UploadFile file, String ftpFilename, String dest, Ingress ingr) {
		super(job, ingr);
		this.dest = dest;
		this.file = file;
		this.ftpFilename = ftpFilename;
		this.setName("Importing " + file.getName() + " into repository");
		this.setLength(file.getSize());
		this.setIndeterminate(true);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// After the inherited clone, the model and property map are set on the copy again through
		// their setters.
		ImportObjectIntoRepositoryTask clone = (ImportObjectIntoRepositoryTask) super.clone();
		clone.setModel(model);
		clone.setProperties(propertyMap);
		return clone;
	}

	@Override
	protected void perform() throws Exception {
		SoapModelObject parentObject = null;
		WsClientUtils utils = WsClientUtils.getInstance();
		int defaultConnectionTimeout = utils.getWsConnectionTimeout(ingr);
		int defaultRequestTimeout = utils.getWsRequestTimeout(ingr);
		String model;
		utils.setWsConnectionTimeout(ingr, 3 * 3600 * 1000);
		utils.setWsRequestTimeout(ingr, 3 * 3600 * 1000);
		try {
			// A missing destination fails with IMPORT_FAILED. Its arguments are the task name, the
			// simple name of ObjectNotFoundException, the destination path and an empty string.
			if ((parentObject = ingr.findByPath(dest)) == null)
				throw new ImportObjectException(ImportObjectException.IMPORT_FAILED, getName(), ObjectNotFoundException.class.getSimpleName(), dest, "");

			model = null;
			if (this.model != null)
				model = this.model;
			else {
				// fall back to the type defined by the file itself
				model = file.getTypeName();
			}
			// The parent's path is taken from the object the server returned, not from the dest
			// string. All other fields come from the upload.
			CreateFileFromFTPStruct d = CoreWsObjectFactory.createCreateFileFromFTPStruct(ftpFilename, file.getName(), parentObject.getPath(), model,
					file.getProperties(), file.isAddToVersionControl(), file.isCheckin(), file.getCheckinComment(), file.isCheckout(), file.isEnableLifecycle(),
					file.isOverwrite(), file.isPermissionsRecursive(), file.getAlerts(), file.getPermissions(), file.getContentModTime(),
					file.getContentCreationTime());
			ingr.createFileFromFTP(d);
		} finally {
			utils.setWsConnectionTimeout(ingr, defaultConnectionTimeout);
			utils.setWsRequestTimeout(ingr, defaultRequestTimeout);
		}
	}

	@Override
	protected Task getTaskForClone() {
		// The copy is built with the four-argument constructor, so its FTP filename is the
		// upload's name, not any different ftpFilename this task was given.
		return new ImportObjectIntoRepositoryTask(null, file, dest, ingr);
	}
}
