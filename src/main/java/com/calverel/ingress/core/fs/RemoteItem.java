package com.calverel.ingress.core.fs;

import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.core.model.spec.Model;

/**
 * Remote item model specification class. A remote item links to a resource that is on another system.
 * 
 */
public class RemoteItem extends Model {

	/** Default type name. */
	private static final String DEFAULT_TYPE_NAME = "RemoteItem";

	/** Default version number. */
	private static final String DEFAULT_VERSION = "1.2";

	/** Model object classname, only used when instantiating the model. */
	private static final String MODEL_OBJECT_CLASS = "com.calverel.ingress.core.fs.RemoteItemObject";

	/** Remote item category name used to group properties. */
	public static final String REMOTE_ITEM_CATEGORY = "Remote Item Properties";

	/** The external resource property. */
	public static final String EXTERNAL_RESOURCE = "externalResource";

	/** The remote item location property. */
	public static final String REMOTE_ITEM_LOCATION = "remoteItemLocation";

	/**
	 * Returns the default type name.
	 * 
	 * @return The default type name.
	 */
	public static String getDefaultTypeName() {

		return (DEFAULT_TYPE_NAME);
	}

	/**
	 * Constructor.
	 */
	public RemoteItem() {

		// Delegates so that all constructors register the same properties and permission.
		this(DEFAULT_TYPE_NAME, MODEL_OBJECT_CLASS);
	}

	/**
	 * Constructor with name.
	 * 
	 * @param typeName
	 *            The name of the type.
	 */
	public RemoteItem(String typeName) {

		this(typeName, MODEL_OBJECT_CLASS);
	}

	/**
	 * Constructor with name and associated Object class name.
	 * 
	 * @param typeName
	 *            The name of the type.
	 * @param modelObjectClass
	 *            The name of the class implementing {@link ModelObject}. This parameter only applies when instantiating
	 *            the {@link Model} and can be left as <code>null</code> otherwise.
	 */
	public RemoteItem(String typeName, String modelObjectClass) {

		super(typeName, modelObjectClass);

		// This is assigned after super() so that it replaces whatever version Model set.
		version = DEFAULT_VERSION;

		// No setMultiValued call here, so this reference holds a single external resource.
		addPropertySpec(REMOTE_ITEM_CATEGORY, EXTERNAL_RESOURCE, new ReferenceSpec());

		addPropertySpec(REMOTE_ITEM_CATEGORY, REMOTE_ITEM_LOCATION, new StringSpec(""));

		// Every subclass, File included, inherits this "download" permission spec with
		// Model.NONE_PERMISSION.
		addPermissionPropertySpec("download", Model.NONE_PERMISSION, true);
	}
}
