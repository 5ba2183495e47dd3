package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Utility class that builds {@link Variant} maps from content manifest
 * entries and {@link ProjectData} parcels.
 *
 */
public class TransferDataUtils {

    /**
     * When true, createProjectsMap emits each project as an XML string; otherwise it emits a
     * nested Variant map.
     */
    private boolean usingCache;
    private Job job;
    /**
     * Keyed by project name, so adding a second project with the same name replaces the first.
     */
    private Map<String, ProjectData> projects;

    /**
     * Creates an instance.
     *
     * The usingCache flag is assumed to be false.
     *
     * @param job the associated job
     */
    public TransferDataUtils(Job job) {
        // Projects are returned as nested maps unless the two-argument constructor asks for the
        // cache form.
        this(job, false);
    }

    /**
     * Creates an instance.
     *
     * @param job the associated job.
     * @param usingCache indicates whether a cache file is used
     */
    public TransferDataUtils(Job job, boolean usingCache) {
        this.job = job;
        this.usingCache = usingCache;
        this.projects = new HashMap<String, ProjectData>();
    }

    /**
     * Adds the specified project the currently maintained list.
     *
     * @param pdata the {@link ProjectData} to add.
     */
    public void addProject(ProjectData pdata) {
        // A null pdata throws NullPointerException here; a null name is accepted as a HashMap key.
        this.projects.put(pdata.getName(), pdata);
    }

    /**
     * Creates a map representation of the specified item.
     *
     * @param cmdata the item to add to the manifest.
     * @param remotePath the path of the item on the server, or null if unknown.
     * @param vfactory the vfactory for creating {@link Variant}
     *
     * @return a map representation of the {@link ContentManifestEntryData}.
     */
    public Map<String, Variant> createInfoMap(ContentManifestEntryData cmdata, String remotePath, VariantFactory vfactory) {
        // The two date keys, "typename" and "remotePath" are only present when their source is
        // non-null; every other key is always written.
        Map<String, Variant> fieldMap = new HashMap<String, Variant>();

        // comments
        fieldMap.put("checkinComments", vfactory.createVariant(cmdata.getCheckinComments()));

        // dates/times
        XMLGregorianCalendar gcal = cmdata.getContentCreated();
        if (gcal != null) {
            fieldMap.put("contentCreated", vfactory.createVariant(gcal.toGregorianCalendar()));
        }
        gcal = cmdata.getContentModified();
        if (gcal != null) {
            fieldMap.put("contentModified", vfactory.createVariant(gcal.toGregorianCalendar()));
        }
        // parent folder path
        fieldMap.put("parentPath", vfactory.createVariant(cmdata.getParentPath()));
        // Metadata/properties
        fieldMap.put("properties", vfactory.createVariant(getPropertiesMap(cmdata)));
        // set flags
        fieldMap.put("addToVersionControl", vfactory.createVariant(cmdata.isAddToVersionControl()));
        fieldMap.put("checkin", vfactory.createVariant(cmdata.isCheckin()));
        fieldMap.put("checkout", vfactory.createVariant(cmdata.isCheckout()));
        fieldMap.put("overwrite", vfactory.createVariant(cmdata.isOverwrite()));

        // length
        fieldMap.put("length", vfactory.createVariant(cmdata.getLength()));
        // local path
        fieldMap.put("localPath", vfactory.createVariant(cmdata.getContent()));

        // type
        if (cmdata.getTypename() != null) {
            fieldMap.put("typename", vfactory.createVariant(cmdata.getTypename()));
        }

        fieldMap.put("lock", vfactory.createVariant(cmdata.isLock()));

        if (remotePath != null) {
            fieldMap.put("remotePath", vfactory.createVariant(remotePath));
        }

        // Alerts
        fieldMap.put("alerts", vfactory.createVariant(cmdata.getAlerts()));

        // folder flag
        fieldMap.put("folder", vfactory.createVariant(cmdata.isFolder()));

        return fieldMap;
    }

    /**
     * Creates a common relative directory string.
     *
     * Always returns the commonly used form, i.e. no leading 'slash' and
     * internal lead dupes (/delim///) are removed.
     *
     * @param path the path to parse
     *
     * @return the relative directory string.
     */
    public String createRelativeDirectory(String path) {
        // Example: "/a//b/c" splits to ["", "a", "", "b", "c"] and yields "a/b/c". String.split
        // drops trailing empty parts, so "a/b/" yields "a/b", and "/" or "" yields "". The result
        // never has a leading or trailing slash. A null path throws NullPointerException.
        String[] paths = path.split("/");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            if (paths[i].length() > 0) {
                sb.append(paths[i]);
                if (i + 1 < paths.length) {
                    sb.append("/");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Creates a {@link Map} of {@link Variant} from the collected project data.
     *
     * @param vfactory creates the container for the data
     * @throws SerializationException if an error occurs creating XML data.
     *
     * @return a map of {@link Variant}
     */
    public Map<String, Variant> createProjectsMap(VariantFactory vfactory) throws SerializationException {
        Map<String, Variant> projectMap = new HashMap<String, Variant>();
        // The project order follows HashMap iteration and is not defined, but the result is also
        // keyed by name.
        for (ProjectData pdata : this.projects.values()) {
            String projName = pdata.getName();
            // The flag is fixed at construction, so every project in one call uses the same
            // representation.
            if (this.usingCache) {
                String projXml = serializeProjectData(pdata);
                projectMap.put(projName, vfactory.createVariant(projXml));
            } else {
                Map<String, Variant> map = createProjectData(pdata, vfactory);
                projectMap.put(projName, vfactory.createVariant(map));
            }
        }
        return projectMap;
    }

    /**
     * Serializes a project definition as an XML string.
     *
     * @param pdata the associated data
     * @throws SerializationException if a serialization error occurs
     *
     * @return the XML representation of the project
     */
    public String serializeProjectData(ProjectData pdata) throws SerializationException {
        // The factory is cast to this package's ObjectFactory; any other factory type would throw
        // ClassCastException.
        ObjectFactory factory = (ObjectFactory)Serializer.getObjectFactory(ProjectData.class);
        return Serializer.marshal(factory.createProjectData(pdata), ProjectData.class);
    }

    /**
     * Creates a map of the specified metadata.
     *
     * @param cmdata the data to read.
     *
     * @return the created map
     */
    public Map<String, Variant> getPropertiesMap(ContentManifestEntryData cmdata) {
        Map<String, Variant> map = new HashMap<String, Variant>();
        // A null properties block yields an empty map, never null. When keys repeat, the later
        // entry wins.
        if (cmdata.getProperties() != null) {
            for (VariantDataMapEntry entry : cmdata.getProperties().getEntries()) {
                // This builds the Variant directly instead of going through a VariantFactory.
                map.put(entry.getKey(), new Variant(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * Indicates whether this instance has any project data.
     *
     * @return true if defined.
     */
    public boolean hasProjects() {
        // This is true after any addProject call, even one that replaced an existing name.
        return this.projects.size() > 0;
    }

    // creates a map of the project data
    private Map<String, Variant> createProjectData(ProjectData pdata, VariantFactory vfactory) {

        // map for actual data
        Map<String, Variant> projDataMap = new HashMap<String, Variant>();

        // add top-level data
        projDataMap.put("name", vfactory.createVariant(pdata.getName()));
        projDataMap.put("parentPath", vfactory.createVariant(pdata.getParentPath()));
        projDataMap.put("addToVersionControl", vfactory.createVariant(pdata.isAddToVersionControl()));
        projDataMap.put("alerts", vfactory.createVariant(pdata.getAlerts()));
        projDataMap.put("checkin", vfactory.createVariant(pdata.isCheckin()));
        projDataMap.put("checkinComments", vfactory.createVariant(pdata.getCheckinComments()));
        projDataMap.put("checkout", vfactory.createVariant(pdata.isCheckout()));
        projDataMap.put("enableLifecycle", vfactory.createVariant(pdata.isEnableLifecycle()));
        projDataMap.put("overwrite", vfactory.createVariant(pdata.isOverwrite()));
        projDataMap.put("lock", vfactory.createVariant(pdata.isLock()));
        projDataMap.put("description", vfactory.createVariant(pdata.getDescription()));

        // content map keyed by the relative path of each entry
        Map<String, Variant> b64 = new HashMap<String, Variant>();
        // Each entry's info map carries the server path recorded by the job's UploadStage.
        for (ContentManifestEntryData cmedata : pdata.getContent()) {
            // sends map of file details, including path on server
            Map<String, Variant> cmap = createInfoMap(cmedata, ((UploadStage)((StagedUpload)this.job).getUploadStage()).getRemotePath(cmedata), vfactory);
            // The key is the normalized parent plus "/" plus the second part of FileUtils.split on
            // the content path. A parent of "/docs//specs/" gives "docs/specs/" followed by that
            // part. An empty parent gives no leading slash.
            String key = createRelativeDirectory(cmedata.getParentPath());
            StringBuffer sb = new StringBuffer(key);
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(FileUtils.split(cmedata.getContent())[1]);
            // Two entries with the same parent and the same split name produce one key; the later
            // one replaces the earlier.
            b64.put(sb.toString(), vfactory.createVariant(cmap));
        }
        // add content to the project map
        projDataMap.put("content", vfactory.createVariant(b64));

        return projDataMap;
    }
}
