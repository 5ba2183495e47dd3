/*
 * Collects two kinds of entries, manifest entries and upload files with a parent path and
 * alternate name. In perform it merges both into one map keyed by relative directory plus name,
 * with each value an info map of check-in, version-control, timestamp, property and length fields.
 * The map is serialized, URL-encoded as UTF-8 and sent inline via genericCall to the data
 * controller's "importFiles" method. The decoded response is read as a list of failure strings,
 * and a non-empty list is thrown as a RepositoryImportTaskException that carries them.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.core.ws.DataControllerConstants;
import com.calverel.ingress.core.ws.Ingress;
import com.calverel.ingress.core.ws.types.CoreWsObjectFactory;
import com.calverel.ingress.core.ws.types.Deserializer;
import com.calverel.ingress.core.ws.types.GenericCallRequestStruct;
import com.calverel.ingress.core.ws.types.SoapVariantMapItem;
import com.calverel.ingress.core.ws.types.UploadFile;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Sends a batch of
 * {@link RepositoryImportTask#addInfo(String, UploadFile, String)
 * UploadFile} or {@link RepositoryImportTask#addInfo(ContentManifestEntryData)
 * ContentManifestEntryData} objects to the ingress server for import. The
 * objects are stored in a map which is then serialized and the resulting string
 * is sent to the server.
 */
public class RepositoryImportTask extends Task {

	/**
	 * Holds one upload file with the directory it goes into and the name used for its map key.
	 */
	private class FileEntry {
		private UploadFile data;
		private String parentPath;
		private String altName;

		FileEntry(String parentPath, UploadFile data, String altName) {
			this.parentPath = parentPath;
			this.data = data;
			this.altName = altName;
		}
	}

	/**
	 * Both lists keep duplicates and insertion order. They are filled only by the two addInfo
	 * overloads.
	 */
	private List<ContentManifestEntryData> manifestEntries = new ArrayList<ContentManifestEntryData>();
	private List<FileEntry> fileEntries = new ArrayList<FileEntry>();
	private Ingress ingr;
	private VariantFactory vf = VariantFactory.getVariantFactory();

	public RepositoryImportTask(RepositoryImportJob job) {
		// A null job yields a null ingress, and perform then fails at genericCall.
		this(job, job != null ? job.getRepository() : null);
	}

	/**
	 * The {@link Ingress} on which this task will be performed.
	 * 
	 * @param ingr
	 */
	public RepositoryImportTask(Job job, Ingress ingr) {
		super(job);
		this.ingr = ingr;
		// Marked indeterminate here and again in clone.
		this.setIndeterminate(true);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		RepositoryImportTask task = (RepositoryImportTask) super.clone();
		// The clone gets the same list objects, not copies, so entries added through either task
		// appear in both.
		task.manifestEntries = this.manifestEntries;
		task.fileEntries = this.fileEntries;
		task.vf = this.vf;
		task.setIndeterminate(true);
		return task;
	}

	@Override
	protected Task getTaskForClone() {
		// Created with a null job and this task's ingress, and clone then fills in the shared
		// state.
		return new RepositoryImportTask(null, this.ingr);
	}

	/**
	 * Updates the manifest, serializes and URL-encodes it as UTF-8, sends it
	 * to the ingress server, and parses the result.
	 * 
	 * @throws Exception
	 */
	@Override
	protected void perform() throws Exception {

		Map<String, Variant> map = new HashMap<String, Variant>();
		if (manifestEntries.size() > 0) {
			// Manifest entries go in first and file entries second, so a file entry with the same
			// key replaces a manifest entry.
			updateManifestFromManifest(map);
		}
		if (fileEntries.size() > 0) {
			updateManifestFromFiles(map);
		}
		// Unlike a file upload, the whole map is sent as one URL-encoded string argument.
		String xml = URLEncoder.encode(vf.createVariant(map).serialize(),
				"UTF-8");

		final GenericCallRequestStruct gcreqS = CoreWsObjectFactory
				.createGenericCallRequestStruct(DataControllerConstants.CLASS_NAME,
						"importFiles", xml);

		String response = ingr.genericCall(gcreqS);
		if (response != null) {
			response = URLDecoder.decode(response, "UTF-8");
		}
		Variant vresponse = response != null ? Variant.deserialize(response)
				: null;

		if (vresponse != null) {
			// Any returned strings become the exception's error list, and getMessage appends them
			// one per line after the "import.failures" message.
			List<String> failures = vresponse.getStringList();
			if (failures != null && failures.size() > 0) {
				RepositoryImportTaskException ex = new RepositoryImportTaskException(
						"import.failures");
				ex.setErrors(failures);
				throw ex;
			}
		}

	}

	private void updateManifestFromFiles(Map<String, Variant> map) {
		for (FileEntry entry : fileEntries) {
			Map<String, Variant> info = createInfoMap(entry.parentPath,
					entry.data);
			StringBuffer sb = new StringBuffer(
					createRelativeDirectory(entry.parentPath));
			sb.append("/");
			// Uses altName for the key, while the info map still records the file's own name under
			// "actualName".
			sb.append(entry.altName);
			map.put(sb.toString(), vf.createVariant(info));
		}

	}

	/**
	 * Builds the same fields as the manifest-entry overload plus "actualName". The two timestamps
	 * are added only when set, and "typename" only when not null.
	 */
	private Map<String, Variant> createInfoMap(String parentPath, UploadFile data) {
		Map<String, Variant> info = new HashMap<String, Variant>();
		info.put("checkinComments",
				vf.createVariant(data.getCheckinComment()));
		XMLGregorianCalendar xmlcal = data.getContentCreationTime();
		if (xmlcal != null) {
			info.put("contentCreated",
					vf.createVariant(xmlcal.toGregorianCalendar()));
		}
		xmlcal = data.getContentModTime();
		if (xmlcal != null) {
			info.put("contentModified",
					vf.createVariant(xmlcal.toGregorianCalendar()));
		}
		info.put("parentPath", vf.createVariant(parentPath));
		info.put("properties", vf.createVariant(getPropertiesMap(data)));
		info.put("addToVersionControl",
				vf.createVariant(data.isAddToVersionControl()));
		info.put("checkin", vf.createVariant(data.isCheckin()));
		info.put("checkout", vf.createVariant(data.isCheckout()));
		info.put("overwrite", vf.createVariant(data.isOverwrite()));
		info.put("actualName", vf.createVariant(data.getName()));
		info.put("length", vf.createVariant(data.getSize()));
		if (data.getTypeName() != null) {
			info.put("typename", vf.createVariant(data.getTypeName()));
		}
		return info;
	}

	private Map<String, Variant> getPropertiesMap(UploadFile data) {
		Map<String, Variant> properties = new HashMap<String, Variant>();
		if (data.getProperties() != null) {
			// Keys come from the SOAP items, and each value is converted by
			// Deserializer.getVariant. A null property holder gives an empty map.
			for (SoapVariantMapItem item : data.getProperties().getItem()) {
				properties.put(item.getKey(),
						Deserializer.getVariant(item.getItem()));
			}
		}
		return properties;
	}

	private void updateManifestFromManifest(Map<String, Variant> map) {
		for (ContentManifestEntryData entry : manifestEntries) {
			Map<String, Variant> info = createInfoMap(entry);
			StringBuffer sb = new StringBuffer(
					createRelativeDirectory(entry.getParentPath()));
			sb.append("/");
			sb.append(FileUtils.split(entry.getContent())[1]);

			map.put(sb.toString(), vf.createVariant(info));
		}

	}

	/**
	 * Drops empty path segments. "/a/b/c" splits to "", "a", "b", "c" and yields "a/b/c". "a//b"
	 * yields "a/" then "b", giving "a/b". Trailing slashes vanish because String.split discards
	 * trailing empty strings. An empty path yields "", so the caller's key starts with "/". A null
	 * path throws NullPointerException.
	 */
	protected String createRelativeDirectory(String parentPath) {
		String[] parts = parentPath.split("/");
		StringBuffer dir = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				dir.append(parts[i]);
				if (i + 1 < parts.length) {
					dir.append("/");
				}
			}
		}
		return dir.toString();
	}

	private Map<String, Variant> createInfoMap(ContentManifestEntryData entry) {
		Map<String, Variant> info = new HashMap<String, Variant>();
		info.put("checkinComments",
				vf.createVariant(entry.getCheckinComments()));
		XMLGregorianCalendar xmlcal = entry.getContentCreated();
		if (xmlcal != null) {
			info.put("contentCreated",
					vf.createVariant(xmlcal.toGregorianCalendar()));
		}
		xmlcal = entry.getContentModified();
		if (xmlcal != null) {
			info.put("contentModified",
					vf.createVariant(xmlcal.toGregorianCalendar()));
		}
		info.put("parentPath", vf.createVariant(entry.getParentPath()));
		info.put("properties", vf.createVariant(getPropertiesMap(entry)));
		info.put("addToVersionControl",
				vf.createVariant(entry.isAddToVersionControl()));
		info.put("checkin", vf.createVariant(entry.isCheckin()));
		info.put("checkout", vf.createVariant(entry.isCheckout()));
		info.put("overwrite", vf.createVariant(entry.isOverwrite()));
		// Takes the length from the entry. This overload adds no "actualName".
		info.put("length", vf.createVariant(entry.getLength()));
		if (entry.getTypename() != null) {
			info.put("typename", vf.createVariant(entry.getTypename()));
		}
		return info;
	}

	/**
	 * Given a generic {@link ContentManifestEntryData} object, this method is
	 * used to store it in this object.
	 * 
	 * @param data
	 */
	public void addInfo(ContentManifestEntryData data) {
		// No null check is done, so a null entry fails only later, inside perform.
		manifestEntries.add(data);
	}

	private Map<String, Variant> getPropertiesMap(ContentManifestEntryData data) {
		Map<String, Variant> properties = new HashMap<String, Variant>();
		if (data.getProperties() != null) {
			for (VariantDataMapEntry entry : data.getProperties().getEntries()) {
				// Each raw value is wrapped in a new Variant, and a null property holder gives an
				// empty map.
				properties.put(entry.getKey(), new Variant(entry.getValue()));
			}
		}
		return properties;
	}

	/**
	 * Given a {@link UploadFile} object and the parent path of the file, this
	 * method is used to store it in this object.
	 * 
	 * @param parentPath
	 * @param data
	 * @param altName
	 */
	public void addInfo(String parentPath, UploadFile data, String altName) {
		// The altName given here becomes the file's name in the manifest key.
		fileEntries.add(new FileEntry(parentPath, data, altName));
	}

}
