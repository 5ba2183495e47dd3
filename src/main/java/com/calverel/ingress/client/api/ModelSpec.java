package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.serializable.Searchable;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A representation of an object's type.
 */
public interface ModelSpec {

    public static final String DESCRIPTION_PROPERTY = "description";

    /**
     * Every action name except LIFECYCLE_ACTION has a PermissionAction with the same string.
     * PermissionAction.fromString returns null for "lifecycle".
     */
    public static final String ACCESS_ACTION = "access";
    public static final String CHECKOUT_ACTION = "checkout";
    public static final String CREATE_ACTION = "create";
    public static final String DELETE_ACTION = "delete";
    public static final String MODIFY_ACTION = "modify";
    public static final String DOWNLOAD_ACTION = "download";
    public static final String LIFECYCLE_ACTION = "lifecycle";
    public static final String FULL_CONTROL_ACTION = "fullControl";

    public static final String CHECKED_OUT_BY_PROPERTY = "checkedOutBy";
    public static final String CHECKIN_POLICY_PROPERTY = "checkinPolicy";

    public static final String LOCKING_ENABLED_OPTION = "lockingEnabled";

    /**
     * The name of the attribute whose value specifies a unique ID used by the version manager to
     * map objects in the EKM database to objects in an external system.
     */
    public static final String ATTRIBUTE_VERSIONED_OBJECT_IDENTIFIER = "__vm-voi__";

    /**
     * The name of the attribute which lets an application specify whether or not to run
     * DataManager.checkin on all modified downloaded objects following a download using
     * Download.extractAll.
     */
    public static final String CHECKIN_AFTER_EXTRACT = "__checkinAfterExtract__";

    /**
     * The name of the attribute which lets an application specify a checkin comment when running
     * DataManager.checkin on all modified downloaded objects following a download using
     * Download.extractAll.
     */
    public static final String CHECKIN_AFTER_EXTRACT_COMMENT = "__checkinAfterExtractComment__";

    public static final String CHECKIN_DISABLED_OPTION = "checkinDisabled";

    public static final String CHECKIN_ENABLED_OPTION = "checkinEnabled";
    /**
     * Follows the double-underscore naming of the other after-extract attribute names above.
     */
    public static final String CHECKOUT_AFTER_EXTRACT = "__checkoutAfterExtract__";
    public static final String CONTENT_MODIFICATION_TIME_PROPERTY = "contentModificationTime";
    public static final String LENGTH_PROPERTY = "length";

    public static final String MODIFICATION_TIME_PROPERTY = "modificationTime";

    public static final String MODIFIED_BY_PROPERTY = "modifiedBy";

    public static final String DEFAULT_TYPENAME = "Model";

    public static final String TAGS_CATEGORY = "User Specified Properties";

    public static final String CREATION_TIME_PROPERTY = "creationTime";

    public static final String CREATOR_PROPERTY = "creator";

    public static final String SPEC_TYPE_MIXIN = "mixin";

    /**
     * This is the separator the absolute path constants in DataManager use.
     */
    public static final String PATH_SEPARATOR = "/";

    public static final String HIDDEN_CATEGORY = "Hidden Properties";
    public static final String ICON_ATTRIBUTE = "icon";

    public static final String CONTENT_TYPE_PROPERTY = "contentType";

    public static final String VERSIONING_ENABLED_OPTION = "versioningEnabled";

    public static final String FOLDER_TYPE = "Folder";

    /**
     * ModelSpecUtils.isFileType tests for this name, either as the type itself or among its super
     * types.
     */
    public static final String FILE_TYPE = "File";

    /**
     * Return this type's base type.
     *
     * @return this type's base type
     */
    public String getBaseTypeName();

    /**
     * Returns this object's label.
     *
     * @return this type's label
     */
    public String getLabel();

    /**
     * Returns the value of the specified attribute.
     *
     * @param attributeName name of the spec's attribute
     * @return the attribute's value
     * @throws DataException if the attribute is not found
     */
    public String getTypeAttributeValue(String attributeName) throws DataException;

    /**
     * Returns this object's type name.
     *
     * @return This type's name
     */
    public String getTypeName();

    /**
     * Returns the spec property names.
     *
     * @return a set of property names
     */
    public Set<String> getProperties();

    /**
     * Returns this type's property specifications. The map key is the name of the property while
     * the value is the actual property specification.
     *
     * @return Map of property names to their property specification
     */
    public Map<String, PropertySpec> getPropertySpecs();

    public List<String> getRequiredChildren();

    public Searchable getSearchable();

    /**
     * Indicates whether this spec is in beta.
     *
     * @return Whether this spec is in beta.
     */
    public boolean isBeta();

    /**
     * Indicates whether this spec represents a mixin.
     *
     * @return Whether this spec represents a mixin.
     */
    public boolean isMixin();

    /**
     * Indicates whether this spec is internal to the EKM Server.
     *
     * @return Whether this spec is internal to the EKM Server.
     */
    public boolean isInternal();
}
