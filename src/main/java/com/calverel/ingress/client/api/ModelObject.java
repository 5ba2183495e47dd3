package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.CheckinStatus;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.model.PropertyNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.properties.PropertySpec;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/**
 * A filesystem-like representation of an entity stored in the database.
 */
public interface ModelObject {

    /**
     * Returns the base type name (one of the super types of this object). Returns null if this
     * represents the base type, such as a Folder.
     *
     * @return the base type name for this object
     */
    public String getBaseTypeName();

    /**
     * Returns the check in status for this object. CheckinStatus is not supported by all model
     * objects.
     *
     * @return the check in status for this object. CheckinStatus is not supported by all model
     *     objects.
     */
    public CheckinStatus getCheckinStatus();

    /**
     * Returns the child with the given name.
     *
     * @param name The child object's name.
     * @return The {@link ModelObject} representing the child.
     */
    public ModelObject getChild(String name);

    /**
     * Returns this object's children.
     *
     * @return A map from a child's name to its object.
     */
    public Map<String, ModelObject> getChildren();

    public Set<String> getChildNames();

    /**
     * Changes made through the setters below reach the server only when this manager's
     * updateModelObject is called with this object.
     */
    public DataManager getDataManager();

    /**
     * Returns a description of this object.
     *
     * @return This object's description.
     */
    public String getDescription();

    /**
     * Returns this object's name as displayed in the EKM client UI. Corresponds to the
     * displayNames property.
     *
     * @return This object's name as displayed in the Workbench UI.
     */
    public String getDisplayName();

    /**
     * Returns the global ID (URI) for this object.
     *
     * @return this object's URI
     */
    public String getID();

    /**
     * Returns the modification time of a model object.
     *
     * @return modificationTime
     */
    public Calendar getModificationTime();

    /**
     * Returns the ID of the user who last modified this object.
     *
     * @return This object's last modifier.
     */
    public String getModifiedBy();

    /**
     * Returns this object's name.
     *
     * @return This object's name.
     */
    public String getName();

    /**
     * Returns this object's parent model object.
     *
     * @return This object's parent in the object hierarchy.
     */
    public ModelObject getParent() throws DataException;

    /**
     * Returns this object's parent's path.
     *
     * @return This object's parent's path in the object hierarchy.
     */
    public String getParentPath();

    /**
     * Returns this object's full path.
     *
     * @return This object's full path.
     */
    public String getPath();

    /**
     * Returns this object's properties. The map key corresponds to the property name while the
     * value maps to the actual java property.
     *
     * @return The properties for this object.
     */
    public Map<String, Variant> getProperties();

    /**
     * Returns this value of this object's property specified by the given name.
     *
     * @param propName name of the property
     * @return The value of the property.
     */
    public Variant getProperty(String propName);

    /**
     * Returns this property's specification.
     *
     * @param propName name of the property
     * @return the property specification
     */
    public PropertySpec getPropertySpec(String propName) throws PropertyNotFoundException;

    /**
     * Returns this object's specification.
     *
     * @return The specification for the EDB record.
     */
    public ModelSpec getSpec();

    /**
     * Returns this object's type name.
     *
     * @return This object's type name.
     */
    public String getTypeName();

    /**
     * Returns this object's view name.
     *
     * @return This object's view name.
     */
    public String getViewName();

    /**
     * Returns this object's view path.
     *
     * @return This object's view path.
     */
    public String getViewPath();

    public boolean hasChild(String name);

    /**
     * Returns true if the user permission allows performing the requested action on this object.
     *
     * @param action Requested action to be performed.
     * @return True if the requested action can be performed.
     */
    public boolean hasPermission(String action);

    public boolean isCheckedIn();

    public boolean isCheckedOut();

    public boolean isFolder();

    /**
     * Indicates whether this object is internal to the EKM Server.
     *
     * @return Whether this object is internal to the EKM Server.
     */
    public boolean isInternal();

    public boolean isLocked();

    /**
     * Returns true if this object is under version control.
     *
     * @return true if this object is under version control
     */
    public boolean isUnderVersionControl();

    public void removeProperty(String propName);

    /**
     * Sets a description of this object. Use {@link DataManager#updateModelObject(ModelObject)}
     * change to take effect.
     *
     * @param description A description of this object.
     */
    public void setDescription(String description);

    /**
     * Sets this value of this object's property specified by the given name. Use {@link
     * DataManager#updateModelObject(ModelObject)} to persist change to the server.
     *
     * @param name name of the property
     * @param value The value of the property.
     */
    public void setProperty(String name, Variant value) throws EkmException;

    /**
     * Set a user property value. Overwrites existing value. Property will be created if it doesn't
     * already exist. Use {@link DataManager#updateModelObject(ModelObject)} to persist change to
     * the server.
     *
     * @param namespace namespace of the property
     * @param name name of the property
     * @param value the value of the property
     * @throws InvalidNameException if the name is invalid
     */
    public void setUserProperty(String namespace, String name, Variant value)
            throws InvalidNameException;
}
