package com.calverel.ingress.core.fs;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.TypeAttributeNotFoundException;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;

import java.util.LinkedList;
import java.util.List;

/**
 * File model specification class.
 * 
 */
public class File extends RemoteItem {

	/** Default type name. */
	public static final String DEFAULT_TYPE_NAME = "File";

	/** Default version number. */
	private static final String DEFAULT_VERSION = "1.2";

	/** Model object classname, only used when instantiating the model. */
	private static final String MODEL_OBJECT_CLASS = "com.calverel.ingress.core.fs.FileObject";

	/** ZIP extension type. */
	public static final String ZIP_EXTENSION = "zip";

	/** GZIP extension type. */
	public static final String GZIP_EXTENSION = "gz";

	/** Excel extension type. */
	public static final String EXCEL_EXTENSION = "xls";

	/** HTML extension type. */
	public static final String HTML_EXTENSION = "html";

	/** PDF extension type. */
	public static final String PDF_EXTENSION = "pdf";

	/** XML extension type. */
	public static final String XML_EXTENSION = "xml";

	/** DOCX extension type. */
	public static final String DOCX_EXTENSION = "docx";

	/** The expression to provide for any extension. Used by associations. */
	public static final String ANY_EXTENSION = "*";

	/** File category name used to group properties. */
	public static final String FILE_CATEGORY = "File Properties";

	/** Content modification time property name. */
	public static final String CONTENT_MODIFICATION_TIME_PROPERTY = "contentModificationTime";

	/** Content creation time property name. */
	public static final String CONTENT_CREATION_TIME_PROPERTY = "contentCreationTime";

	/** Content type property. */
	public static final String CONTENT_TYPE_PROPERTY = "contentType";

	/** Content length property. */
	public static final String LENGTH_PROPERTY = "length";

	/** The name of the property reserved for storing the upstream dependencies information. */
	public static final String UPSTREAM_DEPENDENCIES_PROPERTY = "upstreamDependencies";

	/**
	 * The name of the property reserved for storing the upstream extracted dependencies information .
	 */
	public static final String UPSTREAM_EXTRACTED_DEPENDENCIES_PROPERTY = "upstreamExtractedDependencies";

	/** The name of the property to track that this file had content modifications against its baseline. */
	public static final String CONTENT_MODIFIED_FROM_BASELINE = "__contentModifiedFromBaseline__";

	/** The content's report format is not typical of the standard reports. */
	public static final String CONTENT_REPORT_FORMAT = "content";

	/** Content type registry attribute. */
	public static final String CONTENT_TYPE_ATTRIBUTE = "contentType";

	/** Extension name registry attribute. */
	public static final String EXTENSION_ATTRIBUTE = "extension";

	/** Disable data extraction registry attribute. */
	public static final String DISABLE_DATA_EXTRACTION_ATTRIBUTE = "disableDataExtraction";

	/** Meta-data application attribute. */
	public static final String META_DATA_APPLICATION_ATTRIBUTE = "metaDataApplication";

	/** Extend built-in extraction attribute. */
	public static final String EXTEND_BUILTIN_EXTRACTION_ATTRIBUTE = "extendBuiltInExtraction";

	/** Show the content view as the default view. */
	public static final String SHOW_CONTENT_VIEW_AS_DEFAULT_TYPE_ATTRIBUTE = "showContentViewAsDefault";

	/** The name of the {@link TypeValidator} implementation to use with this file. */
	public static final String TYPE_VALIDATOR_CLASS_ATTRIBUTE = "typeValidatorClass";

	/** Flag indicating missing file contents. */
	public static final String STATUS_FLAG_CONTENT_MISSING = "contentMissing";

	/** Flag indicating missing extracted data. */
	public static final String STATUS_FLAG_EXTRACTED_DATA_MISSING = "extractedDataMissing";

	/** Flag indicating that data extraction is pending. */
	public static final String STATUS_FLAG_DATA_EXTRACTION_PENDING = "dataExtractionPending";

	/** The name of the dependency type reserved for the typical structural dependencies (e.g. contained files). */
	public static final String DEPENDENCY_TYPE_PEDIGREE = "pedigree";

	/**
	 * Static methods are hidden, not overridden. Call this through File to get "File", because
	 * RemoteItem.getDefaultTypeName returns "RemoteItem".
	 */
	public static String getDefaultTypeName() {

		return (DEFAULT_TYPE_NAME);
	}

	/**
	 * Constructor.
	 */
	public File() {

		this(DEFAULT_TYPE_NAME, MODEL_OBJECT_CLASS);
	}

	/**
	 * Constructor with name.
	 * 
	 * @param typeName
	 *            The name of the type.
	 */
	public File(String typeName) {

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
	public File(String typeName, String modelObjectClass) {

		// The superclass constructor runs first and registers the remote item properties, so a
		// File spec contains those as well as the ones below.
		super(typeName, modelObjectClass);

		// This is assigned after super() so that it replaces the version set by RemoteItem.
		version = DEFAULT_VERSION;

		addPropertySpec(FILE_CATEGORY, CONTENT_TYPE_PROPERTY, new StringSpec(""));

		addPropertySpec(FILE_CATEGORY, CONTENT_MODIFICATION_TIME_PROPERTY, new DateSpec());
		addPropertySpec(FILE_CATEGORY, CONTENT_CREATION_TIME_PROPERTY, new DateSpec());
		// This goes in the "Hidden Properties" category, not FILE_CATEGORY, so it is grouped apart
		// from the visible file properties.
		addPropertySpec("Hidden Properties", CONTENT_MODIFIED_FROM_BASELINE, new BooleanSpec(
				false));

		// The default length is the long 0L.
		addPropertySpec(FILE_CATEGORY, LENGTH_PROPERTY, new IntSpec(0L));

		ReferenceSpec referenceSpec = new ReferenceSpec();
		// Multi-valued, so one file can reference several upstream items. RemoteItem's external
		// resource reference stays single-valued.
		referenceSpec.setMultiValued(true);
		addPropertySpec(FILE_CATEGORY, UPSTREAM_DEPENDENCIES_PROPERTY, referenceSpec);

		// standard file type information

		addTypeAttribute(CONTENT_TYPE_ATTRIBUTE, "");
		// The extension attribute alone holds a list. It is read with getTypeAttributeValues and
		// grown with appendTypeAttribute; the other attributes are single strings.
		addTypeAttribute(EXTENSION_ATTRIBUTE, new LinkedList<String>());
		// Boolean settings are stored as the strings "false" and "true", not as booleans.
		addTypeAttribute(DISABLE_DATA_EXTRACTION_ATTRIBUTE, "false");
		addTypeAttribute(META_DATA_APPLICATION_ATTRIBUTE, "");
		addTypeAttribute(EXTEND_BUILTIN_EXTRACTION_ATTRIBUTE, "true");
		addTypeAttribute(SHOW_CONTENT_VIEW_AS_DEFAULT_TYPE_ATTRIBUTE, "");
		addTypeAttribute(TYPE_VALIDATOR_CLASS_ATTRIBUTE, "");

		addStatusFlag(STATUS_FLAG_CONTENT_MISSING);
		addStatusFlag(STATUS_FLAG_EXTRACTED_DATA_MISSING);
		addStatusFlag(STATUS_FLAG_DATA_EXTRACTION_PENDING);

		// Inserting at index 0 places pedigree ahead of any dependency types already in the list
		// at this point.
		dependencyTypes.add(0, DEPENDENCY_TYPE_PEDIGREE);
	}

	/**
	 * Get the type of the file contents, i.e. the file is a text file, DOC file, etc. Note: The mime-type is derived
	 * from this type.
	 * 
	 * @return String The content type of a file.
	 * @category getters
	 */
	public String getContentType() {

		try {

			// This reads the type-level attribute, not the per-object contentType property, even
			// though both use the name "contentType".
			return (getTypeAttributeValue(CONTENT_TYPE_ATTRIBUTE));

		} catch (TypeAttributeNotFoundException tanfe) {

			// the attribute is always registered by this type's constructor
			throw (IngressRuntimeException.create(tanfe));
		}
	}

	/**
	 * Get the extension for the file type, i.e. the ".txt" extension, ".doc" extension, etc.
	 * 
	 * @return List<String> The file extensions.
	 * @category getters
	 */
	public List<String> getFileExtensions() {

		try {

			// The constructor registers this attribute with an empty list, so a type with no added
			// extensions returns an empty list.
			return (getTypeAttributeValues(EXTENSION_ATTRIBUTE));

		} catch (TypeAttributeNotFoundException tanfe) {

			// the attribute is always registered by this type's constructor
			throw (IngressRuntimeException.create(tanfe));
		}
	}

	/**
	 * Gets the default application name of the file.
	 * 
	 * @return String
	 */
	public String getMetaDataApplication() {

		try {

			// The attribute defaults to "" when no application has been set.
			return (getTypeAttributeValue(META_DATA_APPLICATION_ATTRIBUTE));

		} catch (TypeAttributeNotFoundException tanfe) {

			// the attribute is always registered by this type's constructor
			throw (IngressRuntimeException.create(tanfe));
		}
	}

	/**
	 * Adds the specified extension to list of file extensions. This is mainly used to programmatically add additional
	 * supported extensions to the base file types.
	 * 
	 * @param extension
	 *            The file extension to add.
	 * @category builders
	 */
	protected void addFileExtension(String extension) {

		// The attribute is registered in the constructor, so subclasses can call this from their
		// own constructors after super().
		appendTypeAttribute(EXTENSION_ATTRIBUTE, extension);
	}
}
