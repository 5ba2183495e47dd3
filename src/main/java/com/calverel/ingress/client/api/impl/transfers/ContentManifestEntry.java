/*
 * Wraps the serializable manifest entry data with client-only details that are kept out of JSON:
 * permissions, a recursion flag, an external resource and a local File. The local File and the
 * inherited content path string mirror each other. Setting the File rewrites content, and reading
 * the File builds it from content when none is set. Properties and dates are converted between the
 * client forms (a Variant map, a Calendar) and the serializable forms (VariantDataMap,
 * XMLGregorianCalendar).
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A content manifest entry, which is used to encapsulate
 * individual content items for uploading.
 *
 */
public class ContentManifestEntry extends ContentManifestEntryData {

    /**
     * The permissions to apply to this content.
     */
    @JsonIgnore
    protected Map<String, Collection<ModelObject>> permissions;

    /**
     * Flag indicating whether to apply permissions recursively.
     */
    @JsonIgnore
    protected boolean permissionsRecursive;

    /**
     * Reference to an external resource object.
     */
    @JsonIgnore
    private ModelObject externalResource;

    /**
     * Local file corresponding to the path name set in the content field.
     */
    @JsonIgnore
    private transient File fileContent;

    /**
     * Copies the fields from the data entry to this object.
     *
     * @param contentEntryData The {@code ContentManifestEntryData} data object.
     */
    public ContentManifestEntry(ContentManifestEntryData contentEntryData){
        // A null source leaves every field at its default, the same as the no-argument
        // constructor.
        if(contentEntryData == null) {
            return;
        }

        addToVersionControl = contentEntryData.isAddToVersionControl();
        alerts = contentEntryData.getAlerts();
        checkin = contentEntryData.isCheckin();
        checkinComments = contentEntryData.getCheckinComments();
        checkout = contentEntryData.isCheckout();
        // Only the path string is copied; fileContent stays null until getFileContent builds it
        // from this path.
        content = contentEntryData.getContent();
        contentCreated = contentEntryData.getContentCreated();
        contentModified = contentEntryData.getContentModified();
        contentType = contentEntryData.getContentType();
        enableLifecycle = contentEntryData.isEnableLifecycle();
        length = contentEntryData.getLength();
        overwrite = contentEntryData.isOverwrite();
        parentPath = contentEntryData.getParentPath();
        // The source's VariantDataMap object itself is assigned, so both entries share it.
        // Permissions, the recursion flag, the external resource and the File are not copied and
        // keep their defaults.
        properties = contentEntryData.getProperties();
        altPath = contentEntryData.getAltPath();
        lock = contentEntryData.isLock();
    }

    public ContentManifestEntry() {
        // default Constructor
    }

    /**
     * Returns the reference to the external resource object.
     *
     * @return the external resource
     */
    public ModelObject getExternalResource() {
        return externalResource;
    }

    /**
     * Returns the entry's contents
     *
     * @return The contents of this entry
     */
    @Override
    public String toString(){
        // Needs content to be set; an entry built without a source has no content until
        // setFileContent or an inherited setter assigns one.
        return content.toString();
    }

    @JsonIgnore
    public Map<String,Variant> getPropertiesMap(){
        // Builds a fresh map on each call, so edits to the result do not reach the entry; pass the
        // map to setProperties to store it. With no properties the result is an empty map, not
        // null.
        Map<String,Variant> newMap = new HashMap<String,Variant>();
        if(properties != null) {
            for(VariantDataMapEntry entry : properties.getEntries()) {
                newMap.put(entry.getKey(), new Variant(entry.getValue()));
            }
        }
        return newMap;
    }

    public void setContentModified(Calendar contentModified) {
        try {
            // The argument must be a GregorianCalendar or the cast throws. If no DatatypeFactory
            // can be created, the previous value stays unchanged.
            this.contentModified = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) contentModified);
        } catch (DatatypeConfigurationException e) {}
    }

    public void setContentCreated(Calendar contentCreated) {
        try {
            this.contentCreated = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) contentCreated);
        } catch (DatatypeConfigurationException e) {}
    }

    public void setProperties(Map<String,Variant> newMap){
        // Replaces the whole property set rather than merging, so keys missing from newMap are
        // dropped. An empty map yields an empty VariantDataMap, not null.
        properties = new VariantDataMap();
        for (Map.Entry<String, Variant> entry : newMap.entrySet()) {
            VariantDataMapEntry newEntry = new VariantDataMapEntry();
            newEntry.setKey(entry.getKey());
            newEntry.setValue(entry.getValue());
            properties.getEntries().add(newEntry);
        }
    }

    public void setFileContent(File content) {
        this.fileContent = content;
        // Stores the absolute form, so a relative File such as a.txt becomes a full path under the
        // working directory.
        this.content = fileContent.getAbsolutePath();
    }

    public File getFileContent() {
        // Built lazily and then cached, so changing content later through an inherited setter does
        // not update a File that was already built here. Content must not be null at this point.
        if(fileContent == null) {
            fileContent = new File(content);
        }

        return fileContent;
    }

    public Map<String, Collection<ModelObject>> getPermissions() {
        return permissions;
    }

    public boolean getPermissionsRecursive() {
        return permissionsRecursive;
    }

    public static XMLGregorianCalendar getCalendar(Calendar cal) {
        XMLGregorianCalendar date = null;
        try {
            // Unlike the two date setters, this reports failure by returning null instead of
            // silently keeping an old value.
            date = DatatypeFactory.newInstance().newXMLGregorianCalendar(
                    (GregorianCalendar) cal);
        } catch (DatatypeConfigurationException e) {
            // Ignore this
            return null;
        }

        return date;
    }

    public void setExternalResource(ModelObject externalResource) {
        this.externalResource = externalResource;
    }

    public void setPermissionsRecursive(boolean permissionsRecursive) {
        this.permissionsRecursive = permissionsRecursive;
    }

    public void setPermissions(
            Map<String, Collection<ModelObject>> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String getTypename() {
        // An explicit type name wins. Otherwise the content type's name is used, and the result is
        // null when neither is set.
        String typeName = super.getTypename();

        // Fall back to the type name of the content type.
        if(typeName == null) {
            ModelSpecData contentTypeSpec = getContentType();

            if(contentTypeSpec != null) {
                typeName = contentTypeSpec.getTypeName();
            }
        }

        return typeName;
    }

}
