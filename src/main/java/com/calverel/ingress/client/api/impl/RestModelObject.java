/*
 * Wraps a server-side object's serialized data as a client ModelObject and derives check-in and
 * lock state from its properties. Children, properties and dynamic properties (name to category,
 * plus view name and path) live in maps built lazily on first access. The source is either the
 * serialized maps inherited from ModelObjectData or, when those are absent, a copy fetched once
 * through the connection's DataManager and cached in initObj. Edits go into the live maps, and
 * prepareForUpdate copies them back into the serialized maps. Check-in and lock state come from
 * the checkinPolicy and checkedOutBy properties compared with the connection's user.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.ModelSpec;
import com.calverel.ingress.client.api.ModelSpecUtils;
import com.calverel.ingress.commons.model.CheckinStatus;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.utils.NameValidator;
import com.calverel.ingress.commons.model.PropertyNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.serializable.MapData;
import com.calverel.ingress.commons.serializable.MapDataEntry;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.ReferenceData;
import com.calverel.ingress.commons.serializable.ReferenceDataBasicType;
import com.calverel.ingress.commons.serializable.ReferenceDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.utils.FileUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link RestModelObject} is an implementation of the {@link ModelObject} API
 * that represents a managed object.
 */
public class RestModelObject extends ModelObjectData implements ModelObject {

	/**
	 * Key in dynamicProperties for the display name; getDisplayName returns it as stored, while
	 * getViewName falls back to getName when it is absent.
	 */
	private static String VIEW_NAME = "__viewName__";
	/**
	 * Key in dynamicProperties for the view path; getViewPath falls back to getPath when it is
	 * absent.
	 */
	private static String VIEW_PATH = "__viewPath__";

	/**
	 * Property name to category name (setUserProperty stores the category here), plus the view
	 * name and path entries; null until first built.
	 */
	@JsonIgnore
	private Map<String,String> dynamicProperties;
	/**
	 * Live property values, null until first access; prepareForUpdate writes these back into
	 * propertiesMap.
	 */
	@JsonIgnore
	private Map<String,Variant> properties;
	@JsonIgnore
	private VariantFactory vf = VariantFactory.getVariantFactory();
	/**
	 * Child name to child object; when built from childDataMap each child holds only reference
	 * data.
	 */
	@JsonIgnore
	private Map<String, ModelObject> children;
	@JsonIgnore
	private RestConnectionImpl conn;
	/**
	 * Cached after the first successful getParent lookup.
	 */
	@JsonIgnore
	private ModelObject parent;
	/**
	 * Resolved once from the type name and cached, so a later change of type name is not
	 * reflected.
	 */
	@JsonIgnore
	private ModelSpec spec;
	/**
	 * Full copy of this object fetched from the server by whichever lazy initializer runs first,
	 * then reused by the others so they fetch at most once between them.
	 */
	@JsonIgnore
	private ModelObject initObj;

	/**
	 * Constructs an empty {@link RestModelObject} without a connection.
	 */
	public RestModelObject() {
		super();
	}

	/**
	 * Constructs a new {@link ModelObject} with the connection used to
	 * communicate with the database.
	 * @param conn	Connection to the database
	 */
	public RestModelObject(RestConnectionImpl conn) {
		super();
		this.conn = conn;
	}

	/**
	 * Constructs a new {@link ModelObject} with the specified
	 * ModelObjectData
	 * @param data	the object data
	 * @param conn	REST connection used to communicate with the database
	 */
	public RestModelObject(ModelObjectData data, RestConnectionImpl conn) {
		// Reference fields are copied first; initialize then builds the live maps from the data
		// without contacting the server.
		this((ReferenceData) data, conn);
		initialize(data);
	}

	/**
	 * Constructs a new {@link RestModelObject} with the specified
	 * ReferenceData
	 * @param data	the object data
	 * @param conn	REST connection used to communicate with the database
	 */
	public RestModelObject(ReferenceData data, RestConnectionImpl conn) {
		super();
		this.archiveId = data.getArchiveId();
		this.basicType = data.getBasicType();
		this.firstChild = data.getFirstChild();
		this.parentRef = data.getParentRef();
		this.path = data.getPath();
		this.refName = data.getRefName();
		// When the reference carries no name, one is taken from the path through FileUtils.split.
		if (refName == null) {
			refName = FileUtils.split(path)[1];
		}
		this.typename = data.getTypename();
		this.conn = conn;
	}

	@Override
	public String getBaseTypeName() {
		// Without spec data the base type is reported as the MODEL basic type name.
		return (specData != null) ? specData.getBaseTypeName() : ReferenceDataBasicType.MODEL.name();
	}

	@Override
	public CheckinStatus getCheckinStatus() {
		// A missing policy or checkedOutBy property is treated as an empty string, which later
		// selects the CHECKED_IN branch when nobody has the object out.
		Variant policyProperty = getProperty("checkinPolicy");
		String policy = (policyProperty != null) ? policyProperty.getString() : "";
		// A comma-separated policy keeps only its second part, for example "x, lockingEnabled"
		// becomes "lockingEnabled".
		if (policy.indexOf(",") > 0)
			policy = policy.split(", ")[1];
		Variant checkedOutProperty = getProperty("checkedOutBy");
		String checkedOutBy = (checkedOutProperty != null) ? checkedOutProperty
				.getString() : "";
		return getCheckinStatus(policy, checkedOutBy);
	}

	/**
	 * Gets the {@link CheckinStatus} for the object based on the specified policy
	 * and checked out by property.
	 * @param policy The CheckinPolicyProperty
	 * @param checkedOutBy The CheckedOutByProperty
	 * @return The check-in status
	 */
	public CheckinStatus getCheckinStatus(String policy, String checkedOutBy) {
		String username = conn.getDetails().getUsername();
		// Admin users count as the current user for any checkout or lock, whoever holds it.
		boolean adminUser = conn.getDetails().isAdminUser();
		if (policy.equals("lockingEnabled")) {
			boolean equalsUserName = (username != null) && (adminUser || username.equals(checkedOutBy));
			return (equalsUserName) ? CheckinStatus.LOCKED_BY_CURRENT_USER : CheckinStatus.LOCKED_BY_ANOTHER_USER;
		} else if (policy.equals("checkinDisabled")) {
			return CheckinStatus.CHECKIN_DISABLED;
		} else {
			// An empty checkedOutBy under any other policy means checked in; for example policy ""
			// with checkedOutBy "userA" and non-admin user "userB" gives
			// CHECKED_OUT_BY_ANOTHER_USER.
			if (checkedOutBy.equals("")) {
				return CheckinStatus.CHECKED_IN;
			}
			boolean equalsUserName = (username != null) && (adminUser || username.equals(checkedOutBy));
			return (equalsUserName) ? CheckinStatus.CHECKED_OUT_BY_CURRENT_USER : CheckinStatus.CHECKED_OUT_BY_ANOTHER_USER;
		}
	}

	@Override
	public Map<String, ModelObject> getChildren() {
		// Building the children may fetch this object from the server when no child data was
		// supplied.
		if (children == null) {
			initializeChildren(true);
		}
		return children;
	}

	@Override
	public ModelObject getChild(String name) {
		if (children == null) {
			initializeChildren(true);
		}
		return children.get(name);
	}

	@Override
	public Set<String> getChildNames() {
		if (children == null) {
			initializeChildren(true);
		}
		return children.keySet();
	}

	@Override
	public DataManager getDataManager() {
		try {
			// Returns null both when there is no connection and when the connection fails to
			// supply a DataManager.
			return (conn != null) ? conn.getDataManager() : null;
		} catch (ConnectionException e) {
			return null;
		}
	}

	@Override
	public String getDescription() {
		Variant v = getProperties().get("description");
		return (v != null) ? v.getString() : null;
	}

	@Override
	public String getDisplayName() {
		if (dynamicProperties == null) {
			initializeDynamicProperties(true);
		}
		// Unlike getViewName this can return null when no view name is stored.
		return dynamicProperties.get(VIEW_NAME);
	}

	@Override
	public String getID() {
		return this.archiveId;
	}

	@Override
	public Calendar getModificationTime() {
		if (properties == null) {
			initializeProperties(true);
		}
		Variant v = properties.get("modificationTime");
		return (v != null) ? v.getDate() : null;
	}

	@Override
	public String getModifiedBy() {
		if (properties == null) {
			initializeProperties(true);
		}
		Variant v = properties.get("modifiedBy");
		// Uses toString rather than getString, unlike the other property readers.
		return (v != null) ? v.toString() : null;
	}

	@Override
	public String getName() {
		// use untranslated item name
		return this.refName;
	}

	@Override
	public ModelObject getParent() throws DataException {
		if (parent == null) {
			try {
				// The parent is looked up by path, and a ConnectionException is wrapped as
				// QUERY_FAILED carrying that path.
				this.parent = conn.getDataManager().findByPath(getParentPath());
			} catch (ConnectionException e) {
				throw new DataException(DataException.Reason.QUERY_FAILED, e, getParentPath());
			}
		}
		return parent;
	}

	@Override
	public String getParentPath() {
		return this.parentRef.getPath();
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Map<String, Variant> getProperties() {
		if (properties == null) {
			initializeProperties(true);
		}
		return properties;
	}

	@Override
	public Variant getProperty(String name) {
		return getProperties().get(name);
	}

    @Override
    public PropertySpec getPropertySpec(String name) throws PropertyNotFoundException {
    	// Map lookup, so a name missing from the spec yields null here.
    	return getSpec().getPropertySpecs().get(name);
    }

	@Override
	public ModelSpec getSpec() {
		if (spec == null) {
			spec = ModelSpecUtils.getSpecFromTypeName(getTypeName());
		}
		return spec;
	}

	@Override
	public String getTypeName() {
        // Spec data wins over the reference type name, and "Model" is the last fallback.
        String tn = (specData != null) ? specData.getTypeName(): typename;
        return (tn != null) ? tn : "Model";
	}

	@Override
	public String getViewName() {
		if (dynamicProperties == null) {
			initializeDynamicProperties(true);
		}
		String viewname = dynamicProperties.get(VIEW_NAME);
		return (viewname != null) ? viewname : getName();
	}

	@Override
	public String getViewPath() {
		if (dynamicProperties == null) {
			initializeDynamicProperties(true);
		}
		String viewpath = dynamicProperties.get(VIEW_PATH);
		return (viewpath != null) ? viewpath : getPath();
	}

	@Override
	public boolean hasChild(String name) {
		if (children == null) {
			initializeChildren(true);
		}
		return children.containsKey(name);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Looks the permission up in the __allowed_actions__ string list.
		return getProperty("__allowed_actions__")
				.getStringList().contains(permission);
	}

	@Override
	public boolean isCheckedOut() {

		Variant checkedOutProperty = getProperty("checkedOutBy");
		String checkedOutBy = (checkedOutProperty != null) ? checkedOutProperty
				.getString() : "";
		String userName = conn.getUsername();
		// Requires version control and an exact match of a non-blank checkedOutBy with the
		// connection's user name; admin status is not considered here, unlike getCheckinStatus.
		return isUnderVersionControl() && checkedOutBy != null
				&& userName != null && checkedOutBy.trim().length() > 0
				&& checkedOutBy.equals(userName);
	}

	@Override
	public boolean isCheckedIn() {
		Variant checkedOutProperty = getProperty("checkedOutBy");
		String checkedOutBy = (checkedOutProperty != null) ? checkedOutProperty
				.getString() : "";
		// A blank or missing checkedOutBy counts as checked in, but only for versioned objects.
		return isUnderVersionControl()
				&& (checkedOutBy == null || checkedOutBy.trim().length() == 0);
	}

	@Override
	public boolean isFolder() {
		return getBasicType() == ReferenceDataBasicType.CONTAINER;
	}

	@Override
	public boolean isInternal() {
		return getSpec().isInternal();
	}

	@Override
	public boolean isLocked() {
		Variant checkinPolicyProperty = getProperty("checkinPolicy");
		// A multi-valued policy uses element 1, or element 0 when the list has one entry:
		// ["a","lockingEnabled"] gives min(1,1)=1 and "lockingEnabled", ["lockingEnabled"] gives
		// min(1,0)=0. A single value is used whole, without the ", " split done in
		// getCheckinStatus.
		String policy = (checkinPolicyProperty != null) ? (checkinPolicyProperty
				.isMultiValued() ? checkinPolicyProperty.getStringList().get(
						Math.min(1, checkinPolicyProperty.getStringList().size() - 1))
				: checkinPolicyProperty.getString()) : "";
		Variant checkedOutProperty = getProperty("checkedOutBy");
		String checkedOutBy = (checkedOutProperty != null) ? checkedOutProperty
				.getString() : "";

		String userName = conn.getUsername();

		return policy.equals("lockingEnabled")
				&& checkedOutBy != null && userName != null
				&& checkedOutBy.trim().length() > 0
				&& checkedOutBy.equals(userName);
	}

	@Override
	public boolean isUnderVersionControl() {
		// Version control is signalled by a non-empty __vm-voi__ property.
		return (getVoi() != null);
	}

	@Override
	public void removeProperty(String name) {
		if (dynamicProperties == null) {
			initializeDynamicProperties(true);
		}
		// Only names recorded in dynamicProperties (user properties) are removed, from both maps;
		// built-in properties are left untouched.
		if (dynamicProperties.get(name) != null) {
			getProperties().remove(name);
			dynamicProperties.remove(name);
		}
	}

	@Override
	public void setDescription(String description) {
		getProperties().put("description", vf.createVariant(description));
	}

	@Override
	public void setProperty(String name, Variant v) throws EkmException {
		// Existing names are replaced in place; new names become user properties in the "User
		// Specified Properties" category, and a rejected name surfaces as EkmException.
		if (getProperties().containsKey(name)) {
			getProperties().put(name, v);
		} else {
			try {
				setUserProperty("User Specified Properties",
						name, v);
			} catch (InvalidNameException e) {
				throw new EkmException(e);
			}
		}
	}

	@Override
	public void setUserProperty(String category, String name, Variant v) throws InvalidNameException {
		// Validation runs before any map changes, so an invalid name leaves the object unchanged.
		NameValidator.validateItemName(name, true);
		if (dynamicProperties == null) {
			initializeDynamicProperties(true);
		}
		((Map<String,String>)dynamicProperties).put(name, category);
		getProperties().put(name, v);
	}

	@Override
	public String toString() {
		return getViewPath();
	}

	/**
	 * Rebuilds dynamicPropertiesMap and propertiesMap from the live maps. Both live maps must
	 * already be built, because neither is null-checked, and each Variant must also be a
	 * VariantData for the cast.
	 */
	void prepareForUpdate() {
		dynamicPropertiesMap = new MapData();
		for (Map.Entry<String, String> dynamicProperty: dynamicProperties.entrySet()) {
			MapDataEntry entry = new MapDataEntry();
			entry.setKey(dynamicProperty.getKey());
			entry.setValue(dynamicProperty.getValue());
			dynamicPropertiesMap.getEntries().add(entry);
		}
		propertiesMap = new VariantDataMap();
		for (Map.Entry<String, Variant> property: properties.entrySet()) {
			VariantDataMapEntry entry = new VariantDataMapEntry();
			entry.setKey(property.getKey());
			entry.setValue((VariantData)property.getValue());
			propertiesMap.getEntries().add(entry);
		}
	}

	private String getVoi() {
	    // the version object instance id, or null when the property is missing or empty
        Variant prop = getProperty("__vm-voi__");
        if (prop == null) return null;
        String str = prop.toString();
        if (str == null || str.equals("")) {
            return null;
        }
        return str;
    }

	/**
	 * INITIALIZATION
	 */


    /**
     * Initializes a new {@link ModelObject} using an existing
     * {@link ModelObjectData}
     *
     * @param obj
     *            existing ModelObjectData to initialize upon
     */
	private void initialize(ModelObjectData obj) {
		// The serialized maps must be assigned before the initializers run, because each
		// initializer reads them with fromServer false.
		this.childDataMap = obj.getChildDataMap();
		this.dynamicPropertiesMap = obj.getDynamicPropertiesMap();
		this.propertiesMap = obj.getPropertiesMap();
		this.specData = obj.getSpecData();
		initializeChildren(false);
		initializeDynamicProperties(false);
		initializeProperties(false);
	}

	private void initializeChildren(boolean fromServer) {
		// Always replaces the map; when childDataMap is absent and the server lookup fails, the
		// map is left empty.
		children = new HashMap<String, ModelObject>();
		if (childDataMap != null) {
			for (ReferenceDataMapEntry entry : childDataMap.getEntries()) {
				String name = entry.getKey();
				ReferenceData ref = entry.getValue();
				RestModelObject obj = new RestModelObject(ref, conn);
				children.put(name, obj);
			}
        } else if (fromServer) {
        	try {
        		if (initObj == null) {
        			// Children are fetched by archive id, while the property initializers fetch by
        			// path; whichever runs first fills initObj.
        			this.initObj = conn.getDataManager().findById(archiveId);
        		}
				children.putAll(initObj.getChildren());
			} catch (DataException | ConnectionException e) {

			}
        }
	}

	private void initializeDynamicProperties(boolean fromServer) {
		// Three cases: serialized data present rebuilds the live map and skips null values;
		// otherwise fromServer fetches the data and recurses once with false; otherwise an
		// existing live map is copied back into serialized form.
		if (dynamicPropertiesMap != null) {
			this.dynamicProperties = new HashMap<String,String>();
			for (MapDataEntry entry : dynamicPropertiesMap.getEntries()) {
				String name = entry.getKey();
				Object o = entry.getValue();
				if (o != null) {
					String value = o.toString();
					dynamicProperties.put(name, value);
				}
			}
        } else if (fromServer) {
        	try {
        		if (initObj == null) {
        			this.initObj = conn.getDataManager().findByPath(getPath());
        		}
        		// Assumes the DataManager returns a RestModelObject; an EkmException from the
        		// fetch becomes an IllegalStateException.
        		this.dynamicPropertiesMap = ((RestModelObject)initObj).dynamicPropertiesMap;
        		initializeDynamicProperties(false);
			} catch (EkmException e) {
				throw new IllegalStateException(e);
			}
        } else if (dynamicProperties != null) {
        	dynamicPropertiesMap = new MapData();
			for (Map.Entry<String, String> dynamicProperty: dynamicProperties.entrySet()) {
				MapDataEntry entry = new MapDataEntry();
				entry.setKey(dynamicProperty.getKey());
				entry.setValue(dynamicProperty.getValue());
				dynamicPropertiesMap.getEntries().add(entry);
			}
        }
	}

	private void initializeProperties(boolean fromServer) {
		// Same three-way scheme as initializeDynamicProperties, with each VariantData wrapped in a
		// new Variant.
		if (propertiesMap != null) {
			this.properties = new HashMap<String,Variant>();
			for (VariantDataMapEntry entry : propertiesMap.getEntries()) {
				String name = entry.getKey();
				VariantData vd = entry.getValue();
				Variant value = new Variant(vd);
				properties.put(name, value);
			}
        } else if (fromServer) {
        	try {
        		if (initObj == null) {
        			this.initObj = conn.getDataManager().findByPath(getPath());
        		}
        		this.propertiesMap = ((RestModelObject)initObj).propertiesMap;
        		initializeProperties(false);
			} catch (EkmException e) {
				throw new IllegalStateException(e);
			}
        } else if (properties != null) {
    		propertiesMap = new VariantDataMap();
			for (Map.Entry<String, Variant> property: properties.entrySet()) {
				VariantDataMapEntry entry = new VariantDataMapEntry();
				entry.setKey(property.getKey());
				entry.setValue((VariantData)property.getValue());
				propertiesMap.getEntries().add(entry);
			}
        }
	}

	/**
	 * SERIALIZATION
	 */

	static ModelObject deserialize(String value, RestConnectionImpl conn)
			throws SerializationException {
		// The ModelObjectData is turned into a live object by the connection's DataManager; a
		// connection failure is rethrown as SerializationException.
		ModelObjectData data = Serializer.unmarshal(value, ModelObjectData.class);
		try {
			return ((RestDataManager)conn.getDataManager()).createModelObject(data);
		} catch (ConnectionException e) {
			throw new SerializationException(e);
		}
	}

	/**
	 * With fromServer true, maps missing from the serialized data may be fetched before the
	 * factory reads this object's fields and marshals them.
	 */
	String serialize(boolean fromServer) throws SerializationException {
		initializeChildren(fromServer);
		initializeProperties(fromServer);
		initializeDynamicProperties(fromServer);
		ObjectFactory factory = (ObjectFactory) Serializer.getObjectFactory(ModelObjectData.class);
		Object obj = factory.createModelObjectData(this);
		return Serializer.marshal(obj, ModelObjectData.class);
	}

	/**
	 * Keeps only the string form of each Variant.
	 */
	void setDynamicProperties(Map<String,Variant> dynamicProperties) {
		this.dynamicProperties = new HashMap<>();
		for (Map.Entry<String,Variant> entry: dynamicProperties.entrySet()) {
			this.dynamicProperties.put(entry.getKey(), entry.getValue().getString());
		}
	}

	void setProperties(Map<String,Variant> properties) {
		// Stores the caller's map itself, so later edits through this object also change that map.
		this.properties = properties;
	}

}
