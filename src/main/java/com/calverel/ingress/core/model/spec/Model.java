/*
 * Holds a type or mixin specification in two forms: the raw serializable fields inherited from
 * ModelSpecData, and transient maps and lists (property specs, type attributes, permissions,
 * permission levels, children, extensions) that getters build lazily from that raw data on first
 * access. The typed constructor seeds a non-mixin type with standard property specs, permission
 * specs, status flags, type attributes and the reference dependency type. A mixin is instead
 * marked internal and gets no object class. Loading code then uses applyExtensions and applyMixins
 * to merge in extension scripts and views and mixin properties from a ModelCache. serialize first
 * calls initializeSpecData, which copies property specs and type attributes back into the raw maps
 * before marshalling.
 */
package com.calverel.ingress.core.model.spec;

import com.calverel.ingress.commons.ClassLoaders;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.misc.MiscUtils;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.model.PropertyNotFoundException;
import com.calverel.ingress.commons.model.TypeAttributeNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.ChildSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.ChildSpecData;
import com.calverel.ingress.commons.serializable.CustomViewsData;
import com.calverel.ingress.commons.serializable.ExtensionData;
import com.calverel.ingress.commons.serializable.ListMapData;
import com.calverel.ingress.commons.serializable.ListMapDataEntry;
import com.calverel.ingress.commons.serializable.MapData;
import com.calverel.ingress.commons.serializable.MapDataEntry;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.PropertySpecData;
import com.calverel.ingress.commons.serializable.PropertySpecDataMap;
import com.calverel.ingress.commons.serializable.PropertySpecDataMapEntry;
import com.calverel.ingress.commons.serializable.Searchable;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.core.fs.Image;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * This class is the base class for object types and mixins. Each object type or mixin
 * extends this class by specifying its unique name in the constructor. The class implements
 * the serializable structure defined by {@link ModelSpecData}.
 */
public class Model extends ModelSpecData
{
    /**
     * Shared empty subject array, public for callers. The constructor instead gets a fresh empty
     * array for each permission spec through getNonePermission.
     */
    public static final Variant[] NONE_PERMISSION = new Variant[0];
    /**
     * Characters rejected by validateItemName in child (node) names. This set holds the property
     * set plus '>', '<' and '?'.
     */
    private static final Character[] invalidNodeChars = new Character[] { '/', ':', '[', ']', '*',
            '\'', '"', '|', '\\', '>', '<', '?' };
    /**
     * Characters rejected in property names. A name such as "a>b" passes here but fails as a child
     * name, while "a:b" fails in both.
     */
    private static final Character[] invalidPropertyChars = new Character[] { '/', ':', '[', ']', '*',
            '\'', '"', '|', '\\' };

    /**
     * The root type name. A spec with this name has no base type, and getActualBaseTypeName
     * returns it for direct subclasses of Model.
     */
    public static final String DEFAULT_TYPE_NAME = MiscUtils.MODEL_DEFAULT_TYPE_NAME;

    /**
     * Version stamped on every spec built through the typed constructor. Specs built from
     * ModelSpecData keep the version of their source.
     */
    private static final String DEFAULT_VERSION = "1.2";
    /**
     * Default fully qualified class that getModelObjectClass loads for a type spec. Mixins replace
     * it with an empty string.
     */
    private static final String MODEL_OBJECT_CLASS = "com.calverel.ingress.core.model.ModelObject";

    public static final String SPEC_TYPE_MIXIN = "mixin";
    public static final String SPEC_TYPE_TYPE = "type";

    public static final String CUSTOM_TYPE_SETTINGS_PATH = "/ekm:workspace/typeSettings";
    /**
     * Prefix and suffix that wrap an action name to form a hidden permission property name. For
     * example, "access" becomes "__access_permission__".
     */
    private static final String PERMISSION_PROPERTY_PREFIX = "__";
    private static final String PERMISSION_PROPERTY_SUFFIX = "_permission__";

    /**
     * Lazily resolved from Image on first use. Subclasses may override getImageTypeName instead of
     * relying on this cache.
     */
    private transient String imageTypeName;
    /**
     * Never assigned in this class, so it stays 0 unless a subclass overrides
     * getDefaultRetentionPolicy. With 0, the default expiration date equals the construction time.
     */
    private transient int retentionPolicy;
    private transient VariantFactory vf;
    private transient boolean representAsContainer = false;

    /**
     * Transient views built lazily from the raw ModelSpecData fields. Code that changes them calls
     * the matching getter first so that the field is non-null, because the public getters return
     * unmodifiable wrappers.
     */
    protected transient Map<String, Integer> permissionLevels;
    protected transient Map<String, Boolean> permissions;
    protected transient Map<String, PropertySpec> propertySpecs;
    protected transient Map<String, List<String>> typeAttributes;
    protected transient List<ChildSpec> children;
    protected transient List<Extension> extensions;

    public static final String PATH_SEPARATOR = "/";

    /**
     * Name of the property that stores the object to use as this item's associated image.
     */
    public static final String ASSOCIATED_IMAGE_PROPERTY = "associatedImage";

    public static final String CHANGE_LOG_PROPERTY = "__changeLog__";
    /**
     * Name of the property that stores the actor that set the checked out state..
     */
    public static final String CHECKED_OUT_BY_PROPERTY = "checkedOutBy";

    /**
     * Name of the property that stores whether the checkout is non-exclusive.
     */
    public static final String CHECKED_OUT_NON_EXCLUSIVE_PROPERTY = "checkedOutNonExclusive";

    /**
     * Name of the property that stores the checkin policy property.
     */
    public static final String CHECKIN_POLICY_PROPERTY = "checkinPolicy";

    /**
     * Value of the checkin policy property when version management is disabled.
     */
    public static final String CHECKIN_DISABLED_OPTION = "checkinDisabled";

    /**
     * Value of the checkin policy property when checkin is enabled, but not versioning.
     */
    public static final String CHECKIN_ENABLED_OPTION = "checkinEnabled";

    public static final String LOCKING_ENABLED_OPTION = "lockingEnabled";

    /**
     * Value of the checkin policy property when checkin, versioning, etc are all enabled.
     */
    public static final String VERSIONING_ENABLED_OPTION = "versioningEnabled";

    /**
     * Name of the property that stores the creator.
     */
    public static final String CREATOR_PROPERTY = "creator";

    /**
     * Name of the property that stores the date of creation.
     */
    public static final String CREATION_TIME_PROPERTY = "creationTime";

    /**
     * Name of the property that stores a human readable description of the object.
     */
    public static final String DESCRIPTION_PROPERTY = "description";

    /**
     * Name of the property that stores the expiration date of the object.
     */
    public static final String EXPIRATION_DATE_PROPERTY = "expirationDate";

    /**
     * Name of the property that stores whether this is an internal type or not
     */
    public static final String IS_INTERNAL_PROPERTY = "__isInternal__";

    /**
     * Name of the property that stores the current lifecycle stage.
     */
    public static final String LIFECYCLE_STAGE_PROPERTY = "lifecycleStage";

    /**
     * Name of the property that stores the actor that last made a modification.
     */
    public static final String MODIFIED_BY_PROPERTY = "modifiedBy";

    /**
     * Name of the property that stores the modification time.
     */
    public static final String MODIFICATION_TIME_PROPERTY = "modificationTime";

    /**
     * Name of the property that stores the name.
     */
    public static final String NAME_PROPERTY = "name";

    /**
     * Name of the property that stores whether this object has a perishable retention policy.
     */
    public static final String PERISHABLE_PROPERTY = "perishable";

    /**
     * Name of the property that stores the status flags.
     */
    public static final String STATUS_FLAGS_PROPERTY = "statusFlags";

    /**
     * Name of the property that stores the object type.
     */
    public static final String TYPE_PROPERTY = "type";

    /**
     * Name of the property that stores whether the expiration date is updated on modification.
     */
    public static final String UPDATE_EXPIRATION_ON_MOD_PROPERTY = "updateExpirationOnMod";

    /**
     * The category name for properties that are deliberately hidden from the user.
     */
    public static final String HIDDEN_CATEGORY = "Hidden Properties";

    /**
     * The category name for userviewable system specified properties
     */
    public static final String SYSTEM_CATEGORY = "EKM Object Properties";

    /**
     * The category name for user tags.
     */
    public static final String TAGS_CATEGORY = "User Specified Properties";

    /**
     * The category name for properties that are not in the Type definition.
     */
    public static final String UNKNOWN_CATEGORY = "Unknown Properties";

    /**
     * Status flag for indicating that a node is inactive.
     */
    public static final String STATUS_FLAG_INACTIVE = "inactive";

    /**
     * Status flag indicating that the user generated data is not complete yet.
     */
    public static final String STATUS_FLAG_USER_DATA_MISSING = "userDataMissing";

    /**
     * The name of the report generated showing all the properties for a particular object.
     */
    public static final String PROPERTIES_REPORT_FORMAT = "propertiesTable";

    /**
     * The name of the report generated linking to an ekm object.
     */
    public static final String LINK_REPORT_FORMAT = "link";

    /**
     * The name of the comparison showing diff properties of two nodes
     */
    public static final String DIFF_PROPERTIES_COMPARISON_FORMAT = "report.comparisonFormat.diffProperties";

    /**
     * The name of the comparison showing all properties of two nodes
     */
    public static final String ALL_PROPERTIES_COMPARISON_FORMAT = "report.comparisonFormat.allProperties";

    /**
     * The name of the report showing the dependencies of an object.
     */
    public static final String DEPENDENCIES_FORMAT = "dependencies";

    /**
     * The name of the dependency type.
     */
    public static final String DEPENDENCY_TYPE_REFERENCE = "reference";

    /**
     * Dependency status: this object is newer than its downstream dependents.
     */
    public static final String DEPENDENCY_STATUS_NEWER_THAN_DOWNSTREAM = "newer";

    /**
     * Dependency status: a new version of the dependency exists.
     */
    public static final String DEPENDENCY_STATUS_NEW_VERSION_EXISTS = "newVersionExists";

    /**
     * Dependency status: the dependency is out of date.
     */
    public static final String DEPENDENCY_STATUS_OUT_OF_DATE = "outOfDate";

    public static final String ACCESS_ACTION = "access";
    public static final String CHECKOUT_ACTION = "checkout";
    public static final String CREATE_ACTION = "create";
    public static final String DELETE_ACTION = "delete";
    public static final String MODIFY_ACTION = "modify";
    public static final String DOWNLOAD_ACTION = "download";
    public static final String LIFECYCLE_ACTION = "lifecycle";
    public static final String FULL_CONTROL_ACTION = "fullControl";
    /**
     * Actions listed for callers. Each action except checkout also gets a permission property spec
     * in the typed constructor.
     */
    public static final String[] ACTION_LIST = { ACCESS_ACTION, CHECKOUT_ACTION, CREATE_ACTION, DELETE_ACTION, 
            MODIFY_ACTION, LIFECYCLE_ACTION, FULL_CONTROL_ACTION };

    public static final String ICON_ATTRIBUTE = "icon";
    public static final String PROPERTY_UPDATE_MACRO_ATTRIBUTE = "propertyUpdateMacro";
    public static final String CUSTOM_STATUS_FLAGS_MACRO_ATTRIBUTE = "customStatusFlagsMacro";
    public static final String INITIALIZE_MACRO_ATTRIBUTE = "initializeMacro";
    public static final String ENABLE_VERSION_CONTROL_AT_CREATION = "enableVersionControlAtCreation";
    /**
     * Evaluates to "__enableVersionControlAtCreationProperty__", following the same
     * double-underscore hidden-name style as the permission properties.
     */
    public static final String ENABLE_VERSION_CONTROL_AT_CREATION_PROPERTY = "__" + ENABLE_VERSION_CONTROL_AT_CREATION + "Property__";

    public static final String LIFECYCLE_STAGE_NONE = "None";
    public static final String LIFECYCLE_HISTORY_CHILD = "__lifecycleHistory__";
    public static final String CHECKIN_AFTER_EXTRACT = "__checkinAfterExtract__";
    public static final String CHECKOUT_AFTER_EXTRACT = "__checkoutAfterExtract__";
    public static final String CHECKIN_AFTER_EXTRACT_COMMENT = "__checkinAfterExtractComment__";
    public static final String DISCUSSIONS_CHILD = "__discussions__";

    protected static Log log = LogFactory.getLogger(Model.class);
    /**
     * Static and shared by every Model instance. It maps an object class name to the class loaded
     * for it, so later lookups of the same name skip Class.forName and the class loader choice.
     */
    static Map<String, Class<?>> CLASS_CACHE = new HashMap<String, Class<?>>();

    /**
     * Constructs a model specification with the default type name.
     */
    public Model()
    {
        // Delegates with the root type name, so the resulting spec has a null base type but still
        // receives all default property specs.
        this(Model.DEFAULT_TYPE_NAME);
    }

    /**
     * Constructor that constructs a spec with a given type name. This constructor is equivalent
     * to calling <code>this(typeName, MODEL_OBJECT_CLASS)</code>.
     * 
     * @param typeName The type name.
     */
    public Model(String typeName)
    {
        // Uses the default model object class and the "type" spec type, which leads to full
        // seeding with default properties.
        this(typeName, MODEL_OBJECT_CLASS);
    }

    /**
     * Constructor that allows the ModelObject type to be changed.
     * 
     * @param typeName The type name
     * @param modelObjectClass The ModelObject class name, if an object should be created. the
     *        object is null when the specType is a mixin
     */
    public Model(String typeName, String modelObjectClass)
    {
        this(typeName, modelObjectClass, SPEC_TYPE_TYPE);
    }

    /**
     * Rebuilds a spec from deserialized data by copying each raw field reference. None of the
     * typed-constructor defaults are added, and the transient maps are built later from these
     * fields by the lazy getters. A null argument returns at once and leaves every raw field at
     * its unset value.
     */
    public Model(ModelSpecData modelSpecData)
    {
        if (modelSpecData == null) {
            return;
        }

        this.baseTypeName = modelSpecData.getBaseTypeName();
        this.beta = modelSpecData.isBeta();
        this.childSpecs = modelSpecData.getChildSpecs();
        this.dependencyTypes = modelSpecData.getDependencyTypes();
        this.extensionsData = modelSpecData.getExtensionsData();
        this.internal = modelSpecData.isInternal();
        this.label = modelSpecData.getLabel();
        this.lifecycleDefinitionData = modelSpecData.getLifecycleDefinitionData();
        this.mixins = modelSpecData.getMixins();
        this.modelObjectClassname = modelSpecData.getModelObjectClassname();
        this.modelScriptData = modelSpecData.getModelScriptData();
        this.customViewsData = modelSpecData.getCustomViewsData();
        this.permissionLevelsMap = modelSpecData.getPermissionLevelsMap();
        this.permissionsMap = modelSpecData.getPermissionsMap();
        this.propertySpecsDataMap = modelSpecData.getPropertySpecsDataMap();
        this.requiredChildren = modelSpecData.getRequiredChildren();
        this.searchable = modelSpecData.getSearchable();
        this.specType = modelSpecData.getSpecType();
        this.statusFlags = modelSpecData.getStatusFlags();
        this.typeAttributesMap = modelSpecData.getTypeAttributesMap();
        this.typeName = modelSpecData.getTypeName();
        this.version = modelSpecData.getVersion();

    }

    /**
     * Constructor that allows the ModelObject type to be changed. The specType can be a mixin
     * or type.
     * 
     * @param typeName The type name
     * @param modelObjectClass The ModelObject class name, if an object should be created. the
     *        object is null when the specType is a mixin
     * @param specType The spec type, either a mixin or a type
     */
    public Model(String typeName, String modelObjectClass, String specType)
    {
        // Type name and spec type must be set before getActualBaseTypeName below, because that
        // method reads both fields.
        setTypeName(typeName);
        setModelObjectClassname(modelObjectClass);
        setSpecType(specType);
        setVersion(Model.DEFAULT_VERSION);
        representAsContainer = false;
        // The comparison ignores case, so "Mixin" also counts as a mixin here. isMixin, by
        // contrast, uses an exact equals.
        if (specType.equalsIgnoreCase(Model.SPEC_TYPE_MIXIN)) {
            setInternal(true);
            setModelObjectClassname("");
        } else {
            if (typeName.equals(DEFAULT_TYPE_NAME)) {
                setBaseTypeName(null);
            } else {
                // For a subclass this may construct the superclass spec through its no-arg
                // constructor to read that spec's type name.
                setBaseTypeName(getActualBaseTypeName());
            }
            addPropertySpec(TYPE_PROPERTY, createStringSpec(typeName));
            addPropertySpec(NAME_PROPERTY, createStringSpec(""));
            addPropertySpec(CREATOR_PROPERTY, createStringSpec(""));
            addPropertySpec(CREATION_TIME_PROPERTY, createDateSpec());
            // The change log default is an empty string collection, and the spec is filed in the
            // hidden category.
            addPropertySpec(HIDDEN_CATEGORY, CHANGE_LOG_PROPERTY, createStringSpec(new ArrayList()));

            // The checkin policy defaults to checkinDisabled. Because that value is among the
            // three enumerations, addPropertySpec keeps it as the default instead of replacing it
            // with the first enumeration.
            PropertySpec spec = createStringSpec(CHECKIN_DISABLED_OPTION);
            VariantFactory vf = getVariantFactory();
            spec.addEnumeration(vf.createVariant(CHECKIN_DISABLED_OPTION));
            spec.addEnumeration(vf.createVariant(CHECKIN_ENABLED_OPTION));
            spec.addEnumeration(vf.createVariant(VERSIONING_ENABLED_OPTION));
            addPropertySpec(CHECKIN_POLICY_PROPERTY, spec);
            addPropertySpec(CHECKED_OUT_BY_PROPERTY, createStringSpec(""));
            addPropertySpec(CHECKED_OUT_NON_EXCLUSIVE_PROPERTY, createBooleanSpec(false));
            addPropertySpec(LIFECYCLE_STAGE_PROPERTY, createStringSpec(LIFECYCLE_STAGE_NONE));

            addPropertySpec(MODIFIED_BY_PROPERTY, createStringSpec(""));
            addPropertySpec(MODIFICATION_TIME_PROPERTY, createDateSpec());
            // The description is a user-specified string spec shown with 5 rows.
            spec = createStringSpec("", 5);
            spec.setSpecifiedBy("user");
            addPropertySpec(DESCRIPTION_PROPERTY, spec);

            // The associated image is a reference restricted to the image type name. The default
            // image type is read from Image unless a subclass overrides getImageTypeName.
            spec = createReferenceSpec(getImageTypeName());
            spec.setSpecifiedBy("user");
            addPropertySpec(ASSOCIATED_IMAGE_PROPERTY, spec);
            addPropertySpec(PERISHABLE_PROPERTY, createBooleanSpec(false));

            addPropertySpec(HIDDEN_CATEGORY, IS_INTERNAL_PROPERTY, createBooleanSpec(false));

            // getDefaultRetentionPolicy is an overridable hook called during construction. If it
            // returned 30, the expiration default would be 30 days after the moment this spec was
            // built.
            Calendar cal = Calendar.getInstance();
            // current date + retention policy in number of days
            cal.add(Calendar.DAY_OF_YEAR, getDefaultRetentionPolicy());
            addPropertySpec(EXPIRATION_DATE_PROPERTY, createDateSpec(cal));
            addPropertySpec(HIDDEN_CATEGORY, UPDATE_EXPIRATION_ON_MOD_PROPERTY,
                    createBooleanSpec(true));

            // Status flags form a multi-valued string spec. Because it is multi-valued,
            // addPropertySpec skips the enumeration default check for it.
            spec = createStringSpec(new ArrayList());
            spec.setMultiValued(true);
            addPropertySpec(STATUS_FLAGS_PROPERTY, spec);

            addStatusFlag(STATUS_FLAG_INACTIVE);
            addStatusFlag(STATUS_FLAG_USER_DATA_MISSING);

            // Only access starts with its permission flag true. The create, delete, modify,
            // lifecycle and full control flags start false, and each action gets a hidden
            // reference spec whose default is an empty subject array.
            addPermissionPropertySpec(ACCESS_ACTION, getNonePermission(), true);
            addPermissionPropertySpec(CREATE_ACTION, getNonePermission());
            addPermissionPropertySpec(DELETE_ACTION, getNonePermission());
            addPermissionPropertySpec(MODIFY_ACTION, getNonePermission());
            addPermissionPropertySpec(LIFECYCLE_ACTION, getNonePermission());
            addPermissionPropertySpec(FULL_CONTROL_ACTION, getNonePermission());

            // Hidden version-management properties, all defaulting to empty or false. The last one
            // is an unconstrained reference.
            addPropertySpec(HIDDEN_CATEGORY, "__vm-voi__", createStringSpec(""));
            addPropertySpec(HIDDEN_CATEGORY, "__vm-vn__", createStringSpec(""));
            addPropertySpec(HIDDEN_CATEGORY, "__vm-bn__", createStringSpec(""));
            addPropertySpec(HIDDEN_CATEGORY, "__vm-modifiedFromBaseline__", createBooleanSpec(false));
            addPropertySpec(HIDDEN_CATEGORY, "__vm-oid__", createReferenceSpec());

            // These five names become the only attributes that setTypeAttribute and
            // appendTypeAttribute accept without logging a warning, unless a subclass adds more
            // with addTypeAttribute.
            addTypeAttribute(ICON_ATTRIBUTE, "");
            addTypeAttribute(PROPERTY_UPDATE_MACRO_ATTRIBUTE, "");
            addTypeAttribute(INITIALIZE_MACRO_ATTRIBUTE, "");
            addTypeAttribute(CUSTOM_STATUS_FLAGS_MACRO_ATTRIBUTE, "");
            addTypeAttribute(ENABLE_VERSION_CONTROL_AT_CREATION, "false");

            getDependencyTypes().add(DEPENDENCY_TYPE_REFERENCE);
        }
    }

    /**
     * Resolves the image type name once and caches it in the transient field.
     */
    protected String getImageTypeName()
    {
        if (imageTypeName == null) {
            imageTypeName = Image.getDefaultTypeName();
        }
        return imageTypeName;
    }

    /**
     * Number of days added to the construction time to form the default expiration date. The base
     * value is 0.
     */
    protected int getDefaultRetentionPolicy()
    {
        return retentionPolicy;
    }

    /**
     * Wraps each raw ExtensionData entry in an Extension the first time it is called. Later calls
     * return the same cached list.
     */
    public List<Extension> getExtensions()
    {
        if (extensions == null) {
            extensions = new ArrayList<Extension>();
            for (ExtensionData extensionData : getExtensionsData()) {
                extensions.add(new Extension(extensionData));
            }
        }
        return extensions;
    }

    /**
     * Returns a new empty array on each call, so permission specs never share one array instance.
     */
    protected Variant[] getNonePermission()
    {
        return new Variant[0];
    }

    protected PropertySpec createDateSpec(Calendar cal)
    {
        return new DateSpec(cal);
    }

    protected PropertySpec createBooleanSpec(boolean value)
    {
        return new BooleanSpec(value);
    }

    protected PropertySpec createReferenceSpec()
    {
        return createReferenceSpec(null);
    }

    /**
     * A null base type, as passed by the no-argument overload, produces an unrestricted reference
     * spec.
     */
    protected PropertySpec createReferenceSpec(String str)
    {
        ReferenceSpec rs = new ReferenceSpec();
        rs.setBaseType(str);
        return rs;
    }

    protected PropertySpec createStringSpec(String str, int i)
    {
        StringSpec ss = new StringSpec(str);
        ss.setRows(i);
        return ss;
    }

    /**
     * Fetches the shared VariantFactory once per spec and caches it in a transient field.
     */
    protected VariantFactory getVariantFactory()
    {
        if (vf == null) {
            vf = VariantFactory.getVariantFactory();
        }
        return vf;
    }

    protected PropertySpec createStringSpec(Collection<String> values)
    {
        return new StringSpec(values);
    }

    protected PropertySpec createDateSpec()
    {
        return createDateSpec(Calendar.getInstance());
    }

    protected PropertySpec createStringSpec(String str)
    {
        return new StringSpec(str);
    }

    /**
     * Appends straight to the raw extension data. The extension takes effect only when
     * applyExtensions later walks that list.
     */
    public final void addExtension(Extension ext)
    {
        getExtensionsData().add(ext);
    }

    /**
     * For each raw extension in order, this merges the extension's custom actions into the model
     * script, merges its custom views through the appending setters, and adds its mixin names.
     * Mixins added here are merged into this spec only when applyMixins runs afterwards.
     */
    public void applyExtensions()
        throws IngressException
    {
        List<Extension> jpts = new ArrayList<Extension>();

        for (ExtensionData extension : getExtensionsData()) {
            List<String> mixins = extension.getMixins();

            setCustomActions(new ModelScript(extension.getCustomActions()));
            setCustomViews(new CustomViews(extension.getCustomViews()));

            for (String mixin : mixins) {
                addMixin(mixin);
            }
        }
    }

    public static String getDefaultTypeName()
    {
        return DEFAULT_TYPE_NAME;
    }

    /**
     * Builds the hidden property name for an action or user name. For example, "modify" becomes
     * "__modify_permission__". isPermissionPropertyName recognises the same shape.
     */
    public static String getPermissionProperty(String username)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(PERMISSION_PROPERTY_PREFIX).append(username)
                .append(PERMISSION_PROPERTY_SUFFIX);
        return sb.toString();
    }

    /**
     * Checks run in order: an empty name, "." and "..", then leading or trailing whitespace, then
     * forbidden characters. The empty check must come first because the whitespace checks call
     * charAt. A null name fails on the first equals call with a NullPointerException.
     */
    public static void validateItemName(String name, boolean forProperty)
        throws InvalidNameException
    {
        if (name.equals("")) {
            throw new InvalidNameException(InvalidNameException.Reason.emptyString, name);
        }
        if (name.equals(".") || name.equals("..")) {
            throw new InvalidNameException(InvalidNameException.Reason.invalidName, name);
        }
        if (Character.isWhitespace(name.charAt(0))) {
            throw new InvalidNameException(InvalidNameException.Reason.startsWithWhiteSpace, name);
        }
        if (Character.isWhitespace(name.charAt(name.length() - 1))) {
            throw new InvalidNameException(InvalidNameException.Reason.endsWithWhiteSpace, name);
        }

        Character[] chars;
        if (forProperty) {
            chars = invalidPropertyChars;
        } else {
            chars = invalidNodeChars;
        }

        // Reports only the first forbidden character found, taken in the array's order. For
        // "a*b:c" the reported character is ':', since ':' comes before '*' in the list.
        for (int i = 0; i < chars.length; i++) {
            if (name.indexOf(chars[i]) != -1) {
                throw new InvalidNameException(name, chars[i]);
            }
        }
    }

    /**
     * Sets the category on the given spec object itself before registering it, so that instance is
     * changed for every holder of it.
     */
    public final void addPropertySpec(String category, String name, PropertySpec spec)
    {
        spec.setCategory(category);
        addPropertySpec(name, spec);
    }

    /**
     * Returns null for mixins, for the root type and when the type name is unset. For a type, a
     * direct Model subclass such as DocSpec yields the root name. For ReportSpec extending
     * DocSpec, it builds a DocSpec through its no-arg constructor and returns that spec's type
     * name. Any failure to build it is rethrown as IngressRuntimeException.
     */
    public final String getActualBaseTypeName()
    {
        String baseTypeName = null;

        if (typeName != null && !typeName.equals(DEFAULT_TYPE_NAME)) {
            Class<? extends Model> specClass = null;
            if (getSpecType().equals(Model.SPEC_TYPE_TYPE)) {
                specClass = getClass();

                if (specClass == Model.class) {
                    baseTypeName = Model.DEFAULT_TYPE_NAME;
                } else {
                    Class<?> superClass = specClass.getSuperclass();
                    if (superClass == Model.class) {
                        baseTypeName = Model.DEFAULT_TYPE_NAME;
                    } else {
                        try {
                            final Model tempSpec = (Model) superClass.newInstance();
                            baseTypeName = tempSpec.getTypeName();
                        } catch (Exception ie) {
                            throw new IngressRuntimeException(ie);
                        }
                    }
                }
            }
        }

        return baseTypeName;
    }

    @Override
    public final String getBaseTypeName()
    {
        return baseTypeName;
    }

    /**
     * Built once from the raw child spec data. Callers get a read-only view, while addChildSpec,
     * addChildren and deleteChildSpec change the backing list directly.
     */
    public final List<ChildSpec> getChildren()
    {
        if (children == null) {
            children = new ArrayList<ChildSpec>();
            for (ChildSpecData csData : getChildSpecs()) {
                children.add(new ChildSpec(csData));
            }
        }
        return Collections.<ChildSpec> unmodifiableList(children);
    }

    public final void setBaseTypeName(String baseTypeName)
    {
        this.baseTypeName = baseTypeName;
    }

    /**
     * Adds the given specs one at a time through addChildSpec, so validation and duplicate rules
     * apply. Nothing already present is removed.
     */
    public final void setChildren(Collection<ChildSpec> children)
    {
        for (ChildSpec spec : children) {
            addChildSpec(spec);
        }
    }

    /**
     * Returns the model script; same as <code>getModelScript</code>.
     */
    public ModelScript getCustomActions()
    {
        return getModelScript();
    }

    /**
     * Builds a new ModelScript wrapper around the raw data on each call, or returns null when no
     * script is stored.
     */
    public ModelScript getModelScript()
    {
        return getModelScriptData() != null ? new com.calverel.ingress.core.model.spec.ModelScript(
                getModelScriptData()) : null;
    }

    /**
     * Maps every property name to its spec's default value, read fresh from the current property
     * specs. For example, a type spec built by the constructor maps "lifecycleStage" to "None".
     */
    public final Map<String, Variant> getDefaultProperties()
    {
        Map<String, Variant> defaultProperties = new HashMap<String, Variant>();

        for (Map.Entry<String, PropertySpec> entry : getPropertySpecs().entrySet()) {
            defaultProperties.put(entry.getKey(), entry.getValue().getDefault());
        }

        return defaultProperties;
    }

    public Class<? extends Model> getFactorySpecClass()
    {
        return this.getClass();
    }

    /**
     * When no label is set, the type name is stored as the label, so later calls return it even if
     * the type name changes afterwards.
     */
    @Override
    public final String getLabel()
    {
        if (label == null) {
            label = typeName;
            return typeName;
        } else {
            return label;
        }
    }

    /**
     * Returns the stored object directly when it already is a LifecycleDefinition. Otherwise it
     * wraps the raw data in a new definition, and it returns null when nothing is stored.
     */
    public LifecycleDefinition getLifecycleDefinition()
    {
        LifecycleDefinition definition = null;
        if (lifecycleDefinitionData != null) {
            definition = lifecycleDefinitionData instanceof LifecycleDefinition ?
                         (LifecycleDefinition)lifecycleDefinitionData : 
                         new LifecycleDefinition(lifecycleDefinitionData);
            
        }
        return definition;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final Set<String> getMixinsAsSet()
    {
        HashSet<String> hashSet = new HashSet(mixins);
        for (String mixin : mixins) {
            hashSet.add(mixin);
        }
        return hashSet;
    }

    public final String getModelObjectClassName()
    {
        return modelObjectClassname;
    }

    /**
     * The cache lookup and insert are keyed only by class name. Whichever class loader resolved a
     * name first supplies the class for every later spec, and any loading failure is rethrown
     * through IngressRuntimeException.create.
     */
    public final Class<?> getModelObjectClass()
    {
        try {
            Class clazz = CLASS_CACHE.get(this.modelObjectClassname);
            if (clazz == null) {
                clazz = Class.forName(this.modelObjectClassname, true, getClassLoader());
                CLASS_CACHE.put(this.modelObjectClassname, clazz);
            }
            return clazz;
        } catch (Exception e) {
            throw IngressRuntimeException.create(e);
        }
    }

    /**
     * The plugin class loader takes priority. This spec's own class loader is used only when no
     * plugin loader is available.
     */
    protected ClassLoader getClassLoader()
    {
        ClassLoader check = ClassLoaders.getPluginClassLoader();
        return check != null ? check : getClass().getClassLoader();
    }

    public final Collection<String> getPermissionActionNames()
    {
        return getPermissions().keySet();
    }

    /**
     * Actions with no stored level default to 1. For example, after setPermissionLevel("delete",
     * 3), "delete" returns 3 and "create" returns 1.
     */
    public final int getPermissionLevel(String actionType)
    {
        Integer level = getPermissionLevels().get(actionType);
        return level != null ? level : 1;
    }

    /**
     * Built once from the raw permission level map, with each value cast to Integer. The returned
     * map is modifiable, and setPermissionLevel writes into it.
     */
    public final Map<String, Integer> getPermissionLevels()
    {
        if (permissionLevels == null) {
            permissionLevels = new HashMap<String, Integer>();
            MapData permissionLevelsMapData = getPermissionLevelsMap();
            if (permissionLevelsMapData != null) {
                for (MapDataEntry permissionLevelMapDataEntry : permissionLevelsMapData.getEntries()) {
                    permissionLevels.put(permissionLevelMapDataEntry.getKey(),
                            (Integer) permissionLevelMapDataEntry.getValue());
                }
            }
        }
        return permissionLevels;
    }

    /**
     * Maps action names to boolean flags. The constructor fills it through
     * addPermissionPropertySpec, and on a loaded spec it is built from the raw permissions map.
     * The map is returned modifiable.
     */
    public final Map<String, Boolean> getPermissions()
    {
        if (permissions == null) {
            permissions = new HashMap<String, Boolean>();
            if (getPermissionsMap() != null) {
                for (MapDataEntry permissionMapDataEntry : getPermissionsMap().getEntries()) {
                    permissions.put(permissionMapDataEntry.getKey(),
                            (Boolean) permissionMapDataEntry.getValue());
                }
            }
        }
        return permissions;
    }

    public void setPermissions(Map<String, Boolean> permissions)
    {
        this.permissions = permissions;
    }

    public final Set<String> getPropertyNames()
    {
        return getPropertySpecs().keySet();
    }

    /**
     * Unlike a plain map lookup, a missing name throws PropertyNotFoundException naming this type
     * and the property.
     */
    public final PropertySpec getPropertySpec(String property)
        throws PropertyNotFoundException
    {
        PropertySpec propertySpec = getPropertySpecs().get(property);
        if (propertySpec == null) {
            throw new PropertyNotFoundException(typeName, property);
        }
        return propertySpec;
    }

    /**
     * The first call builds the map from the raw entries, each wrapped in a new PropertySpec. When
     * two raw entries share a key, the later one wins. Callers receive a read-only view.
     */
    public final Map<String, PropertySpec> getPropertySpecs()
    {
        if (propertySpecs == null) {
            propertySpecs = new HashMap<String, PropertySpec>();
            if (getPropertySpecsDataMap() != null) {
                for (PropertySpecDataMapEntry entry : getPropertySpecsDataMap().getEntries()) {
                    String propertyName = entry.getKey();
                    PropertySpecData propertySpecData = entry.getValue();
                    propertySpecs.put(propertyName, new PropertySpec(propertySpecData));
                }
            }
        }

        return Collections.<String, PropertySpec> unmodifiableMap(propertySpecs);
    }

    /**
     * When unset, stores Searchable.ALL in the field before delegating, so the default survives
     * into serialization.
     */
    @Override
    public Searchable getSearchable()
    {
        if (searchable == null) {
            searchable = Searchable.ALL;
        }
        return super.getSearchable();
    }

    public final Set<String> getTypeAttributeNames()
    {
        return getTypeAttributes().keySet();
    }

    /**
     * Returns the first value for a given type attribute.
     * 
     * @param name The name of the type attribute.
     * @return The first type attribute value for the given attribute.
     * @throws TypeAttributeNotFoundException If the attribute does not exist for this Spec.
     */
    public final String getTypeAttributeValue(String name)
        throws TypeAttributeNotFoundException
    {
        List<String> values = getTypeAttributes().get(name);
        if (values == null || values.isEmpty()) {
            throw new TypeAttributeNotFoundException(getTypeName(), name);
        }

        return values.get(0);
    }

    /**
     * Returns all values for a given type attribute.
     * 
     * @param name The name of the type attribute.
     * @return All values for the given attribute.
     * @throws TypeAttributeNotFoundException If the attribute does not exist for this Spec.
     */
    public final List<String> getTypeAttributeValues(String name)
        throws TypeAttributeNotFoundException
    {
        if (getTypeAttributes().get(name) == null) {
            throw new TypeAttributeNotFoundException(getTypeName(), name);
        }
        return Collections.<String> unmodifiableList(getTypeAttributes().get(name));
    }

    /**
     * Each raw value is converted to its string form when the map is first built. The outer map is
     * read-only, but the value lists are the stored lists themselves, which is what lets
     * appendTypeAttribute add to them.
     */
    public final Map<String, List<String>> getTypeAttributes()
    {
        if (typeAttributes == null) {
            typeAttributes = new HashMap<String, List<String>>();
            if (getTypeAttributesMap() != null) {
                for (ListMapDataEntry entry : getTypeAttributesMap().getEntries()) {
                    List<String> attributes = new ArrayList<String>();
                    List<Object> entries = entry.getValue();
                    for (Object object : entries) {
                        attributes.add(object.toString());
                    }
                    typeAttributes.put(entry.getKey(), attributes);
                }
            }
        }

        return Collections.<String, List<String>> unmodifiableMap(typeAttributes);
    }

    public final void setTypeAttributes(Map<String, List<String>> typeAttributes)
    {
        this.typeAttributes = typeAttributes;
    }

    /**
     * Exact, case-sensitive comparison with "mixin".
     */
    public final boolean isMixin()
    {
        return getSpecType().equals(Model.SPEC_TYPE_MIXIN);
    }

    public final boolean isRepresentatedAsContainer()
    {
        return representAsContainer;
    }

    protected void setRepresentedAsContainer(boolean representedAsContainer)
    {
        representAsContainer = representedAsContainer;
    }

    public boolean isUserPropertiesEditable()
    {
        return true;
    }

    /**
     * Returns the stored permission flag and false for unknown actions. For a freshly built type,
     * "access" gives true, while "delete" and "download" give false.
     */
    public final boolean isQuery(String permission)
    {
        Boolean allowed = getPermissions().get(permission);
        return allowed == null ? false : allowed;
    }

    public boolean isVersioningSupported()
    {
        return true;
    }

    public final boolean isChildRequired(String childName)
    {
        return getRequiredChildren().contains(childName);
    }
    
    public void setCustomActions(ModelScript script)
        throws IngressException
    {
        setModelScript(script);
    }
    
    /**
     * A null script is ignored. The first script, or any script added while the stored one has no
     * script text, is stored as is. Later scripts are appended to a wrapper of the stored one. An
     * append failure is rethrown as a SpecException with the same key, now carrying this type's
     * name as its argument.
     */
    public void setModelScript(ModelScript script)
        throws IngressException
    {
        // Check for null part
        if (script == null) {
            return;
        }

        if (modelScriptData == null || modelScriptData.getScript() == null) {
            modelScriptData = script;
        } else {
            // Get the original script appended with the new one.
            com.calverel.ingress.core.model.spec.ModelScript origScript = new com.calverel.ingress.core.model.spec.ModelScript(
                    modelScriptData);
            try {
                origScript.appendCustomActions(script);
            } catch (SpecException e) {
                throw new SpecException(e.getKey(), new Object[] { typeName });
            }

            // push back the updated script
            modelScriptData = origScript;
        }
    }
    
    public final void setLifecycleDefinition(LifecycleDefinition def)
    {
        lifecycleDefinitionData = def;
    }

    /**
     * Writes into the lazily built level map, so the level is visible to getPermissionLevel
     * straight away.
     */
    public final void setPermissionLevel(String actionType, int level)
    {
        getPermissionLevels().put(actionType, level);
    }

    public final void setPermissionLevels(Map<String, Integer> permissionLevels)
    {
        this.permissionLevels = permissionLevels;
    }

    /**
     * A "list" child has its name cleared on the caller's object, and an equal list child already
     * present makes the call a silent no-op. Any other child must pass node-name validation, with
     * failures wrapped as runtime exceptions. "optional" and "required" children must also have
     * names unique among the current children. Required names are recorded in the
     * required-children list.
     */
    public final void addChildSpec(ChildSpec spec)
    {
        if (spec.getOccurs().equals("list")) {
            spec.setName("");
            for (ChildSpec child : getChildren()) {
                if (spec.equals(child)) {
                    return;
                }
            }
        } else {
            try {
                validateItemName(spec.getName(), false);
            } catch (IngressException e1) {
                throw new IngressRuntimeException(e1);
            }

            if (spec.getOccurs().equals("optional")
                    || spec.getOccurs().equals("required")) {
                for (ChildSpec child : getChildren()) {
                    if (spec.getName().equals(child.getName())) {
                        throw new IngressRuntimeException(String.format(
                                "Duplicate child name: %s in type: %s", spec.getName(), typeName));
                    }
                }
            }
        }

        if (spec.getOccurs().equals("required")) {
            getRequiredChildren().add(spec.getName());
        }
        // Ensures the backing list exists, because getChildren returns only a read-only view.
        getChildren();
        children.add(spec);
    }

    public final void addMixin(String name)
    {
        getMixins().add(name);
    }

    protected final void addStatusFlag(String flag)
    {
        getStatusFlags().add(flag);
    }

    /**
     * Replaces any existing values for the name, and accepts new names, unlike setTypeAttribute.
     */
    public final void addTypeAttribute(String name, List<String> values)
    {
        getTypeAttributes();
        typeAttributes.put(name, values);
    }

    public final void addTypeAttribute(String key, String value)
    {
        ArrayList<String> values = new ArrayList<String>(1);
        values.add(value);
        addTypeAttribute(key, values);
    }

    /**
     * Adds a value only to an attribute that already exists. An unknown key just logs a warning.
     * For example, appending to "icon" on a fresh type turns its values from [""] into ["",
     * value].
     */
    protected final void appendTypeAttribute(String key, String value)
    {
        List<String> currentAttributes = getTypeAttributes().get(key);
        if (currentAttributes != null) {
            currentAttributes.add(value);
        } else {
            log.warn("Invalid type attribute name: " + key + " for type: " + getTypeName());
        }
    }

    protected final void addPermissionPropertySpec(String action, Variant[] defaultAllowedSubjects)
    {
        addPermissionPropertySpec(action, defaultAllowedSubjects, false);
    }

    /**
     * Registers the action flag first, then a hidden reference property named by
     * getPermissionProperty, whose default is the given subjects wrapped in one variant.
     */
    protected final void addPermissionPropertySpec(String action, Variant[] defaultAllowedSubjects,
            boolean all)
    {
        getPermissions().put(action, all);
        VariantFactory vf = getVariantFactory();

        PropertySpec spec = createReferenceSpec();
        spec.setDefaultValue(vf.createVariant(defaultAllowedSubjects));
        addPropertySpec(HIDDEN_CATEGORY, getPermissionProperty(action), spec);
    }

    /**
     * For a single-valued spec with enumerations, a default that matches no enumeration by string
     * form is replaced with the first enumeration the collection yields. For example, a default
     * "x" with enumerations {"a","b"} becomes "a". The spec is then stored in the transient map
     * and also appended as an entry to the raw data map.
     */
    public final void addPropertySpec(String property, PropertySpec propertySpec)
    {

        // If the default is not one of the enumerations, set it equal to the first value
        Collection<Variant> enumValues = propertySpec.getEnumerations();
        if (!enumValues.isEmpty() && !propertySpec.isMultivalued()) {
            boolean found = false;
            String defaultValue = propertySpec.getDefault().toString();

            for (Variant v : enumValues) {
                if (v.toString().equals(defaultValue)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                propertySpec.setDefaultValue((Variant) enumValues.iterator().next());
            }
        }
        // Forces the lazy build before the direct put. Without it, the field could still be null,
        // or the raw entries would later be loaded on top of this put.
        getPropertySpecs();
        propertySpecs.put(property, propertySpec);

        // Add to the raw data
        PropertySpecDataMapEntry entry = new PropertySpecDataMapEntry();
        entry.setKey(property);
        entry.setValue(propertySpec);

        if (propertySpecsDataMap == null) {
            propertySpecsDataMap = new PropertySpecDataMap();
        }

        List<PropertySpecDataMapEntry> entries = getPropertySpecsDataMap().getEntries();
        entries.add(entry);

    }

    /**
     * Each listed mixin must be known to the cache, otherwise an "undefinedMixin" SpecException
     * names this type and the mixin. Mixin children go through addChildSpec. Mixin properties are
     * added only when the name is still absent, so this spec's own properties and earlier mixins
     * win, and the same spec objects become shared with the mixin.
     */
    public void applyMixins(ModelCache mc)
        throws IngressException
    {
        List<Model> extensions = new ArrayList<Model>();
        Map<String, ModelSpecData> ex = new HashMap<String, ModelSpecData>();

        for (String mixin : getMixins()) {
            if (!mc._getTypeNames().contains(mixin)) {
                final String emsg = String.format("Type: %s contains undefined mixin: %s", typeName, mixin);
                log.error(emsg);
                throw new SpecException("undefinedMixin", new Object[] { typeName, mixin });
            }
            Model mixinSpec = mc._getSpecFromTypeName(mixin);

            // copy children and properties from the mixin
            List<ChildSpec> mixinChildren = mixinSpec.getChildren();
            Map<String, PropertySpec> mps = mixinSpec.getPropertySpecs();

            for (ChildSpec bc : mixinChildren) {
                for (ChildSpec tc : getChildren()) {
                    if (tc.equals(bc)) {
                        break;
                    }
                }
                addChildSpec(bc);
            }
            for (Map.Entry<String, PropertySpec> entry : mps.entrySet()) {
                final String key = entry.getKey();
                final PropertySpec ps = entry.getValue();
                if (!getPropertySpecs().containsKey(key)) {
                    addPropertySpec(key, ps);
                }
            }
        }

    }

    /**
     * Removes the first child equal to the given spec. When none matches, nothing changes.
     */
    protected final void deleteChildSpec(ChildSpec spec)
    {
        for (ChildSpec cs : getChildren()) {
            if (cs.equals(spec)) {
                children.remove(cs);
                return;
            }
        }
    }

    public void deletePropertySpec(String name)
    {
        getPropertySpecs();
        propertySpecs.remove(name);
    }

    /**
     * Only replaces attributes that already exist. Unknown names are logged and ignored.
     */
    public final void setTypeAttribute(String name, List<String> values)
    {
        if (!getTypeAttributes().containsKey(name)) {
            log.warn("Type: " + getTypeName() + " doesn't support attribute: " + name
                    + ". Please remove it from type definition");
        } else {
            getTypeAttributes();
            typeAttributes.put(name, values);
        }
    }

    /**
     * Checks only the prefix and suffix. For example, "__x_permission__" matches, and so would any
     * name with that shape.
     */
    public static boolean isPermissionPropertyName(String propertyName)
    {
        return propertyName.startsWith(PERMISSION_PROPERTY_PREFIX)
                && propertyName.endsWith(PERMISSION_PROPERTY_SUFFIX);
    }

    /**
     * Replaces the transient map wholesale. The raw data map is rebuilt from it only when
     * initializeSpecData runs.
     */
    public void setPropertySpecs(Map<String, PropertySpec> propertySpecs)
    {
        this.propertySpecs = propertySpecs;
    }

    /**
     * Appends directly, bypassing the name validation and duplicate checks in addChildSpec.
     */
    public void addChildren(List<ChildSpec> children)
    {
        getChildren();
        this.children.addAll(children);
    }
    
    /**
     * Copies the entries into the transient map only, without the enumeration-default adjustment
     * done by addPropertySpec. Existing names are overwritten.
     */
    public void addPropertySpecs(Map<String, PropertySpec> propertySpecs)
    {
        getPropertySpecs();
        this.propertySpecs.putAll(propertySpecs);
    }
    
    /**
     * Fills the serializable spec data from the specs and marshals it.
     * 
     * @throws  SerializationException
     */
    public String serialize()
            throws SerializationException
    {
        // Must run first so that the raw property and attribute maps reflect the transient maps,
        // which the object factory then reads through this spec.
        initializeSpecData();
        
        ObjectFactory modelSpecDataFactory = (ObjectFactory)Serializer.getObjectFactory(ModelSpecData.class);
        ModelSpecData modelSpecData = modelSpecDataFactory.createModelSpecData(this);
        return Serializer.marshal(modelSpecData, ModelSpecData.class);
    }
    
    /**
     * Rebuilds the raw property spec and type attribute maps from the transient maps, replacing
     * their previous contents. It also stores the label and searchable defaults so neither is null
     * when marshalled.
     */
    public void initializeSpecData()
    {   
        initializePermissionLevels();
        initializePermissions();
        initializePropertySpecs();
        initializeTypeAttributes();
        
        // ensure not null
        label = getLabel();
        searchable = getSearchable();
    }
    
    /**
     * One raw entry per attribute name, with all of that attribute's values copied in order.
     */
    private void initializeTypeAttributes()
    {
        getTypeAttributes();
        typeAttributesMap = new ListMapData();
        for (Map.Entry<String, List<String>> entry : typeAttributes.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            
            ListMapDataEntry listMapDataEntry = new ListMapDataEntry();
            listMapDataEntry.setKey(key);
            listMapDataEntry.getValue().addAll(values);
            typeAttributesMap.getEntries().add(listMapDataEntry);
        }
    }
    
    /**
     * Builds a fresh PropertySpecData for each property, copying category, each constraint entry,
     * default, display order, label, flags, specifier and type.
     */
    private void initializePropertySpecs()
    {
        getPropertySpecs();
        propertySpecsDataMap = new PropertySpecDataMap();
        for (Map.Entry<String, PropertySpec> entry : this.propertySpecs.entrySet()) {
            String key = entry.getKey();
            PropertySpec propertySpec = entry.getValue();
            
            PropertySpecDataMapEntry propertySpecDataMapEntry = new PropertySpecDataMapEntry();
            PropertySpecData propertySpecData = new PropertySpecData();
            propertySpecData.setCategory(propertySpec.getCategory());
            VariantDataMap variantDataMap = new VariantDataMap();
            for (Map.Entry<String, VariantData> variantDataEntry : propertySpec.getConstraints().entrySet()) {
                VariantDataMapEntry vde = new VariantDataMapEntry();
                vde.setKey(variantDataEntry.getKey());
                vde.setValue(variantDataEntry.getValue());
                variantDataMap.getEntries().add(vde);
            }
            propertySpecData.setConstraintsMap(variantDataMap);
            propertySpecData.setDefaultValueData(propertySpec.getDefault());
            propertySpecData.setDisplayOrder(propertySpec.getDisplayOrder());
            propertySpecData.setLabel(propertySpec.getLabel());
            propertySpecData.setMultivalued(propertySpec.isMultivalued());
            propertySpecData.setRequired(propertySpec.isRequired());
            propertySpecData.setSpecifiedBy(propertySpec.getSpecifiedBy());
            propertySpecData.setType(propertySpec.getType());
            
            propertySpecDataMapEntry.setKey(key);
            propertySpecDataMapEntry.setValue(propertySpecData);
            
            propertySpecsDataMap.getEntries().add(propertySpecDataMapEntry);
        }
    }
    
    /**
     * getLabel already falls back to the type name, so the null branch only applies when both the
     * label and the type name are null.
     */
    @Override
    public String toString()
    {
        String label = getLabel();
        
        return label != null ? label : getTypeName();
    }

    private void initializePermissionLevels()
    {

    }

    private void initializePermissions()
    {

    }

    /**
     * Uses list containment, which relies on ChildSpec equality instead of identity.
     */
    public boolean hasChild(ChildSpec cSpec)
    {
        boolean result = false;
        List<ChildSpec> children = getChildren();
        if (children.contains(cSpec))
        {
          result = true;
        }
        return result;
    }

    /**
     * Looks in this spec first, then in the specs of required children, depth-first and in child
     * order, through the model cache. It returns the first match, and null when nothing is found.
     * Optional and list children are never searched.
     */
    public PropertySpec getPropertySpecRecursively(String param)
    {
        try
        {
            PropertySpec result = getPropertySpec(param);
            return result;
        } catch (PropertyNotFoundException pnfe)
        {
            List<ChildSpec> children = getChildren();
            for(ChildSpec child : children)
            {
            String occurs = child.getOccurs();
            String childTypeName = child.getType();
            if (occurs.equals("required")) {
                Model childSpec = ModelCacheAccessor.getSpecFromTypeName(childTypeName);
                PropertySpec result = childSpec.getPropertySpecRecursively(param);
                if (result != null)
                {
                    return result;
                }
            }
            }
            return null;
        }
    }
    
    /**
     * Returns a new wrapper on each call, or null when no custom views are stored.
     */
    public CustomViews getCustomViews() {
        CustomViewsData customViewsData = getCustomViewsData();
        return customViewsData != null ? new CustomViews(customViewsData) : null;
    }

    // NOTE: Please make sure when add new field into the CustomViews, that the appendCustomViews
    // method handle append procedure properly
    public void setCustomViews(CustomViews customViews)
    {
        // A null argument is ignored. The first views are stored as given, and later ones are
        // appended to a wrapper of the stored views, which then replaces the stored value.
        if (customViews == null) {
            return;
        }
        
        if (customViewsData == null) {
            customViewsData = customViews;
        } else {
            CustomViews origCustomViews = new CustomViews(customViewsData);
            origCustomViews.appendCustomViews(customViews);
            customViewsData = origCustomViews;
        }
    }
    
}
