/*
 * Collects manifest entries keyed by their content and any projects, then in executeStage turns
 * them into a variant map, writes it to a temporary file and posts it through a generic web
 * service call to the controller and method a subclass names. Subclasses supply extra arguments,
 * hooks run before and after the call, and the handling of a failed call. The decoded response's
 * "importErrors" and "importWarnings" lists are split on "::" and attached to the matching
 * manifest entries. The ingress field that executeStage calls is set only through setIngress, so
 * setIngress must run first.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.ws.WsClientUtils;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.StagedUpload;
import com.calverel.ingress.commons.xfer.staged.TransferDataUtils;
import com.calverel.ingress.commons.xfer.staged.UploadStage;
import com.calverel.ingress.core.ws.Ingress;
import com.calverel.ingress.core.ws.types.CoreWsObjectFactory;
import com.calverel.ingress.core.ws.types.GenericCallRequestStruct;

import java.io.File;
import java.io.FileWriter;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

/**
 * Sends the manifest file and other file properties to the ingress server and
 * parses the error log that is returned.
 */
public abstract class PostUploadStage extends Stage {

	protected Ingress ingress;
	protected VariantFactory vf = VariantFactory.getVariantFactory();
	/**
	 * Keyed by entry.getContent(), so a second entry with the same content replaces the first.
	 * Server messages are mapped back to entries through this same key.
	 */
	protected Map<String, ContentManifestEntryData> manifestEntries = new HashMap<String, ContentManifestEntryData>();
	/**
	 * Built during construction from getJob(). It holds the projects passed to addProject and
	 * builds the info maps and relative directories used for the manifest.
	 */
	protected TransferDataUtils transferData = new TransferDataUtils(getJob());
	protected WsClientUtils utils = WsClientUtils.getInstance();
	/**
	 * Read from utils for the ingress given to setIngress, and 0 until that call.
	 */
	protected int defaultRequestTimeout;

	protected PostUploadStage(StagedTransfer transfer) {
		// Delegates with indeterminate false, zero items and zero length.
		this(transfer, false, 0, 0);
	}

	public PostUploadStage(StagedTransfer transfer, boolean indeterminate,
			int totalItems, long length) {
		super(transfer, indeterminate, totalItems, length);
	}

	/**
	 * Add a manifest entry.
	 * 
	 * @param entry
	 * @see ContentManifestEntryData
	 */
	public void addEntry(ContentManifestEntryData entry) {
		if (entry == null) {
			throw new NullPointerException("entry is null");
		}
		// put overwrites any earlier entry with the same content key.
		manifestEntries.put(entry.getContent(), entry);
	}

	/**
	 * Add a project.
	 * 
	 * @param project
	 * @see ProjectData
	 */
	public void addProject(ProjectData project) {
		if (project == null) {
			throw new NullPointerException("project is null");
		}
		transferData.addProject(project);
	}

	/**
	 * Set the {@link Ingress} on which methods will be invoked.
	 * 
	 * @param ingress
	 * @see Ingress
	 */
	public void setIngress(Ingress ingress) {
		this.ingress = ingress;
		this.defaultRequestTimeout = utils.getWsRequestTimeout(ingress);
	}

	/**
	 * Subclasses must provide the exception that will be thrown if errors
	 * occur.
	 * 
	 * @return
	 */
	protected abstract RepositoryImportTaskException createException();

	/**
	 * Creates the temporary manifest file if there are any entries, sends the
	 * manifest to the ingress server and parses the result if anything is
	 * returned.
	 * 
	 * @throws Exception
	 */
	@Override
	protected void executeStage() throws Exception {
		Map<String, Variant> map = new HashMap<String, Variant>();
		updateManifest(map);
		Map<String, Variant> projects = transferData.createProjectsMap(vf);
		// When there are neither manifest entries nor projects, nothing is sent and no temporary
		// file is created.
		if (map.size() == 0 && projects.size() == 0) {
			return;
		}

		Variant vmap = vf.createVariant(map);
		Variant vprojects = vf.createVariant(projects);
		Map<String, Variant> args = new HashMap<String, Variant>();
		args.put("manifest", vmap);
		args.put("projects", vprojects);

		// Runs after "manifest" and "projects" are stored, so a subclass that puts either key
		// replaces it.
		addAdditionalArgs(args);

		Variant vargs = vf.createVariant(args);

		// The serialized arguments travel as a file attachment wrapped in a DataHandler rather
		// than as an inline string.
		final File tmpFile = File.createTempFile("manifest", ".xml");
		FileWriter out = new FileWriter(tmpFile);
		try {
			vargs.serialize(out);
		} finally {
			// Closing the writer flushes the content before the data source reads the file.
			out.close();
		}

		final GenericCallRequestStruct gcreqS = CoreWsObjectFactory
				.createGenericCallRequestStruct(getController(),
						getControllerMethod(), null, new DataHandler(
								new FileDataSource(tmpFile)));

		String response = null;
		Exception ex = null;

		// The exception is held rather than thrown, so the finally block always deletes the
		// temporary file and runs postServerCall before unhandledException decides what to do.
		try {
			preServerCall(ingress);
			response = ingress.genericCall(gcreqS);
		} catch (Exception e1) {
			ex = e1;
		} finally {
			tmpFile.delete();
			postServerCall(ingress);
		}

		if (ex == null) {
			if (response != null) {
				// The response arrives URL-encoded and is decoded as UTF-8 before deserializing.
				response = URLDecoder.decode(response, "UTF-8");
			}
			Variant vresponse = response != null ? Variant
					.deserialize(response) : null;

			if (vresponse != null) {
				List<String> import_errors = null;
				List<String> import_warnings = null;
				Map<String, Variant> resMap = vresponse.getMap();

				if (resMap != null) {
					Variant import_errorsVar = resMap.get("importErrors");
					// Both keys are read whenever the response is a map. A null list is skipped by
					// the checks below.
					import_errors = import_errorsVar.getStringList();
					Variant import_warningsVar = resMap.get("importWarnings");
					import_warnings = import_warningsVar.getStringList();
				}

				if (import_errors != null && import_errors.size() > 0) {

					for (String import_error : import_errors) {
						log.warn(import_error);
						// Each message has the form "key::text". For example, "doc1::bad type"
						// gives the lookup key "doc1" and the message "bad type".
						String[] split = import_error.split("::");
						addError(
								manifestEntries.get(split[0]),
								new RepositoryImportTaskException(
										RepositoryImportTaskException.IMPORT_FAILURE, split[1]));
					}
				}

				if (import_warnings != null && import_warnings.size() > 0) {
					for (String import_warning : import_warnings) {
						log.warn(import_warning);
						String[] split = import_warning.split("::");
						// Warnings use the same "key::text" form as errors and are attached to the
						// entry found by the part before "::".
						addWarning(manifestEntries.get(split[0]), split[1]);
					}
				}
			}
		} else {
			unhandledException(ex);
		}
	}

	protected abstract void addAdditionalArgs(Map<String, Variant> args);

	protected abstract String getController();

	protected abstract String getControllerMethod();

	protected abstract void preServerCall(Ingress ingr);

	protected abstract void postServerCall(Ingress ingr);

	/**
	 * The default rethrows the captured exception unchanged. Subclasses can override this to
	 * handle or translate it.
	 */
	protected void unhandledException(Exception ex) throws Exception {
		// by default, just rethrow
		throw ex;
	}

	/**
	 * Adds each entry from the manifest into the provided map.
	 * 
	 * @param map
	 */
	protected void updateManifest(Map<String, Variant> map) {
		for (ContentManifestEntryData entry : manifestEntries.values()) {
			// Casts the job to StagedUpload and its upload stage to UploadStage. Both casts fail
			// for any other job or stage type.
			String remotepath = ((UploadStage) ((StagedUpload) getJob())
					.getUploadStage()).getRemotePath(entry);
			Map<String, Variant> info = transferData.createInfoMap(entry,
					remotepath, vf);
			// Key is the relative directory of the parent path, a slash, then element 1 of
			// FileUtils.split on the content.
			StringBuffer sb = new StringBuffer(
					transferData.createRelativeDirectory(entry.getParentPath()));
			sb.append("/");
			sb.append(FileUtils.split(entry.getContent())[1]);
			map.put(sb.toString(), vf.createVariant(info));
		}

	}
}
