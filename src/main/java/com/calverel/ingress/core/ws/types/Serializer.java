/*
 * Converts model objects and their type specifications into the SOAP transfer types built through
 * CoreWsObjectFactory. serializeModelObject copies an object's identity fields, turns its children
 * into name-to-path entries and sends its properties through serializeProperties, serializeVariant
 * and getVariantValue, which flatten each Variant into strings. It then adds classification flags,
 * the actions the DAO permits, an optional version list and the report and comparison formats.
 * serializeSpecs and serailizeSpec do the same for a Model, adding property specs, enumeration
 * labels, permissions and lifecycle data. Localized labels come from the shared Messages instance,
 * whose locale is switched to the caller's locale around each lookup and then put back.
 */
package com.calverel.ingress.core.ws.types;

import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSimpleArray;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSimpleMapItem;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapChildSpec;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapLifecycleDefinition;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapPropertySpec;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapPropertySpecMap;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapPropertySpecMapItem;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapVariant;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapVariantArray;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapVariantMap;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createSoapVariantMapItem;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createTypeAttributeMap;
import static com.calverel.ingress.core.ws.types.CoreWsObjectFactory.createTypeAttributeMapItem;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.model.InvalidVariantTypeException;
import com.calverel.ingress.commons.model.PropertyNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.ChildSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.core.Messages;
import com.calverel.ingress.core.fs.Container;
import com.calverel.ingress.core.fs.FileObject;
import com.calverel.ingress.core.fs.FolderObject;
import com.calverel.ingress.core.fs.RemoteFolderObject;
import com.calverel.ingress.core.model.LinkObject;
import com.calverel.ingress.core.model.ModelObject;
import com.calverel.ingress.core.model.Root;
import com.calverel.ingress.core.model.persistence.ModelObjectDAO;
import com.calverel.ingress.core.model.persistence.PersistenceManager;
import com.calverel.ingress.core.model.spec.Model;
import com.calverel.ingress.core.model.spec.ModelCacheAccessor;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for serialization of model objects and specs to their SOAP
 * representation.
 * 
 */
public class Serializer {

    /**
     * Maps a property spec class to the variant type of the items in a list-valued property.
     * Lookups use the spec's exact runtime class, so a subclass of one of these spec classes finds
     * no entry here.
     */
    private static final Map<Class<? extends PropertySpec>, VariantDataType> SPEC_TYPE_MAP =
            new HashMap<Class<? extends PropertySpec>, VariantDataType>();

    static {
        // Filled once when the class loads; no shown code changes the map afterwards.
        SPEC_TYPE_MAP.put(BooleanSpec.class, Variant.BOOLEAN);
        SPEC_TYPE_MAP.put(DateSpec.class, Variant.DATE);
        SPEC_TYPE_MAP.put(RealSpec.class, Variant.DOUBLE);
        SPEC_TYPE_MAP.put(IntSpec.class, Variant.LONG);
        SPEC_TYPE_MAP.put(ReferenceSpec.class, Variant.SOFT_REFERENCE);
        SPEC_TYPE_MAP.put(StringSpec.class, Variant.STRING);
    }

    /**
     * Serializes the supplied {@link ModelObject} into a {@link SoapModelObject}
     * specific to supplied locale.
     * 
     * @param modelObject
     *            {@link ModelObject}
     * @param locale
     *            Locale
     * @return {@link SoapModelObject}
     */
    public static SoapModelObject serializeModelObject(ModelObject modelObject,
            String locale) {
        // A null model object gives a null result, not an empty SoapModelObject.
        SoapModelObject out = null;
        if (modelObject != null) {
            out = new SoapModelObject();
            out.setName(modelObject.getName());
            out.setArchiveId(modelObject.getArchiveId());

            ModelObject parent = modelObject.getParent();
            // An object without a parent gets an empty parent path rather than null.
            out.setParent(parent != null ? parent.getPath() : "");
            out.setPath(modelObject.getPath());
            out.setTypeName(modelObject.getTypeName());
            Set<String> childNames = modelObject.getChildNames();
            out.getChildNames().addAll(childNames);
            // Children are sent only as name-to-path string entries, so serializing one object
            // never recurses into its subtree.
            out.setChildren(serializeModelObjectCollection(modelObject.getChildren()));
            out.setProperties(serializeProperties(modelObject.getSpec(),
                    modelObject.getProperties(), locale));

            // The two view entries are put into this map only while it is serialized and removed
            // right after. A key that already used either name loses its earlier value.
            Map<String, String> dynamicProperties =
                    modelObject.getDynamicProperties();

            // Add the view name and view path as dynamic properties
            dynamicProperties
                    .put("__viewName__", modelObject.getDisplayName());
            // Falls back to the model path when the session has no view path for this object.
            dynamicProperties.put("__viewPath__", getViewPath(modelObject));
            // The view entries must already be in the map when it is serialized, so this call sits
            // between the put and remove steps.
            out.setDynProperties(serializeDynamicProperties(dynamicProperties));

            // remove our entries to keep clean our collection
            dynamicProperties.remove("__viewName__");
            dynamicProperties.remove("__viewPath__");

            // Set if this model object represents a folder type
            out.setFolder(isFolder(modelObject));

            // Set if this model object represents a file type
            out.setFile(isFile(modelObject));

            // Set if this model object represents a link type
            out.setLink(isLink(modelObject));

            // Each action is checked against the object's path and spec, and only the actions the
            // DAO allows are reported to the client.
            ModelObjectDAO dao = new ModelObjectDAO();
            String modelObjectPath = modelObject.getPath();
            Model modelObjectSpec = modelObject.getSpec();
            ArrayList<String> allowedActions = new ArrayList<String>();
            ArrayList<String> actionNames = new ArrayList<String>();
            // "checkout" is always checked on top of the spec's own action names. If the spec
            // already lists it, it is checked twice and can appear twice in the allowed list.
            actionNames.addAll(modelObjectSpec.getPermissionActionNames());
            actionNames.add("checkout");

            for (String actionName : actionNames)
                if (dao.hasPermission(modelObjectPath, actionName,
                        modelObjectSpec))
                    allowedActions.add(actionName);

            // Allowed actions keep the order in which they were checked: the spec's actions first,
            // then checkout.
            out.getAllowedActions().addAll(allowedActions);

            // If versioning is supported
            if (modelObject.getProperty("checkinPolicy")
                    .getString()
                    .equals("versioningEnabled")) {
                // Add the version list
                List<SoapVariantMapItem> currentItems =
                        out.getProperties().getItem();
                // The items are copied, the versions entry is appended, and the list is cleared
                // and refilled. The net effect is one extra "versions" property after all existing
                // properties.
                List<SoapVariantMapItem> newItems =
                        new ArrayList<SoapVariantMapItem>(currentItems.size());
                newItems.addAll(currentItems);
                // Versions are sent as a list-flagged STRING variant that holds the object's
                // ancestor versions.
                newItems.add(createSoapVariantMapItem("versions",
                        createSoapVariant(Variant.STRING, true,
                                modelObject.getAncestorVersions())));
                currentItems.clear();
                out.getProperties().getItem().addAll(newItems);
            }
            // Get format names.
            List<ModelObject> modelObjects = new ArrayList<ModelObject>();
            // Comparison formats are asked for with a one-element list that holds only this
            // object.
            modelObjects.add(modelObject);
            out.getComparisonFormats().addAll(
                    modelObject.getComparisonFormats(modelObjects));
            out.getReportFormats().addAll(modelObject.getReportFormats());

        }
        return out;
    }

    /**
     * Resolves the path a client sees through the session's view-model mapping. For example, an
     * object at /a/b with no mapped view path gets /a/b.
     */
    public static String getViewPath(ModelObject object) {
        String viewPath = PersistenceManager.getIngressSession()
                .getViewModelMapping().findViewPath(object.getPath());
        if (viewPath == null) {
            viewPath = object.getPath();
        }
        return viewPath;
    }

    // Maps a variant data type to its SOAP item type code
    private static int getSoapVariantType(VariantDataType vdt) {
        // Each variant data type gets a fixed numeric code from 0 to 9. Any type not listed falls
        // to 5, the same code as STRING.
        switch (vdt) {
            case LIST:
                return 0;
            case BOOLEAN:
                return 1;
            case DATE:
                return 2;
            case LONG:
                return 3;
            case DOUBLE:
                return 4;
            case STRING:
                return 5;
            case HARD_REFERENCE:
                return 6;
            case SOFT_REFERENCE:
                return 7;
            case MAP:
                return 8;
            case UNDEFINED:
                return 9;
            default:
                return 5;
        }
    }

    /**
     * Flattens a variant into a list of strings. A LIST is flattened recursively, so a list
     * holding true and 5 gives ["true", "5"], and nested lists come out as one flat sequence.
     */
    public static List<String> getVariantValue(final Variant variant)
            throws InvalidVariantTypeException {

        VariantDataType type = variant.getType();
        List<String> results = new ArrayList<String>();

        switch (type) {
            case LIST:
                List<String> values = new ArrayList<String>();
                final Variant variants[] = variant.getVariants();
                for (Variant var : variants) {
                    List<String> vals = getVariantValue(var);
                    for (String valString : vals) {
                        values.add(valString);
                    }
                }
                results = values;
                break;
            case BOOLEAN:
                results.add(Boolean.toString(variant.getBoolean()));
                break;
            case DATE:
                // Dates are sent as milliseconds since the epoch.
                results.add(Long.toString(variant.getDate().getTime().getTime()));
                break;
            case LONG:
                // LONG and DOUBLE values use the plain Java decimal text, for example 2.5 gives
                // "2.5".
                results.add(Long.toString(variant.getLong()));
                break;
            case DOUBLE:
                results.add(Double.toString(variant.getDouble()));
                break;
            case STRING:
                // String values are URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c". Clients
                // must decode them.
                try {
                    String str =
                            java.net.URLEncoder.encode(variant.getString(),
                                    "UTF-8");
                    results.add(str);
                } catch (UnsupportedEncodingException uee) {
                    // Java platforms must support UTF-8, so this branch exists only to turn the
                    // checked exception into the model exception.
                    throw new InvalidVariantTypeException(uee.getMessage());
                }
                break;
            case HARD_REFERENCE:
            case SOFT_REFERENCE:
                try {
                    // A resolved reference is sent as the target's URL-encoded archive ID. An
                    // unresolved one falls back to the URL-encoded text of the variant itself.
                    ModelObject obj = (ModelObject) variant.getReference();
                    if (obj != null) {
                        results.add(java.net.URLEncoder.encode(
                                obj.getArchiveId(), "UTF-8"));
                    } else {
                        results.add(java.net.URLEncoder.encode(
                                variant.toString(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException uee) {
                    throw new InvalidVariantTypeException(uee.getMessage());
                }
                break;
            case MAP:
            case UNDEFINED:
                // Maps and undefined values have no string form here, so they are rejected with an
                // exception.
                throw new InvalidVariantTypeException();
            default:
                // Any other type gives an empty list, which callers such as the multi-valued
                // branch of serializeVariant turn into an empty string.
                break;
        }
        return results;
    }

    /**
     * Determines if the supplied ModelObject represents a folder type.
     * 
     * @param modelObject
     *            Check if this object is a folder
     * @return true if modelObject is a folder
     */
    public static boolean isFolder(ModelObject modelObject) {
        // An object counts as a folder when its class is or extends FolderObject or
        // RemoteFolderObject, or when its spec is a Container.
        Class<?> objClass = modelObject.getClass();
        boolean bIsFolder =
                FolderObject.class.isAssignableFrom(objClass)
                        || RemoteFolderObject.class.isAssignableFrom(objClass);
        if (!bIsFolder) {
            Model spec = modelObject.getSpec();
            bIsFolder = Container.class.isAssignableFrom(spec.getClass());
        }
        // A link counts as a folder when its target does. The recursion follows chains of links,
        // and a link with no target is not a folder.
        if (!bIsFolder && LinkObject.class.isAssignableFrom(objClass)) {
            // The object can be a link. Check linked object instead.
            ModelObject linkedObj =
                    ((LinkObject) modelObject).getLinkedObject();
            bIsFolder = (linkedObj != null) ? isFolder(linkedObj) : false;
        }
        return bIsFolder;
    }

    /**
     * Determines if the supplied ModelObject represents a file type.
     * 
     * @param modelObject
     *            Check if this object is a file
     * @return true if modelObject is a file
     */
    public static boolean isFile(ModelObject modelObject) {
        // Same link handling as isFolder, but only the FileObject class makes an object a file;
        // the spec is not consulted.
        Class<?> objClass = modelObject.getClass();
        boolean bIsFile = FileObject.class.isAssignableFrom(objClass);
        if (!bIsFile && LinkObject.class.isAssignableFrom(objClass)) {
            // The object can be a link. Check linked object instead.
            ModelObject linkedObj =
                    ((LinkObject) modelObject).getLinkedObject();
            bIsFile = (linkedObj != null) ? isFile(linkedObj) : false;
        }
        return bIsFile;
    }

    /**
     * Determines if the supplied ModelObject represents a link type.
     * 
     * @param modelObject
     *            Check if this object is a link
     * @return true if modelObject is a link
     */
    public static boolean isLink(ModelObject modelObject) {
        // Only the object itself is tested, so a link to a link is still just a link and its
        // target is never examined.
        return modelObject instanceof LinkObject;
    }

    /**
     * Serializes the Map of dynamic properties. This map holds name variable
     * dyamic properties and is populated during query operations.
     * 
     * @param dynProps
     *            Map of dynamic properties
     * @return {@link SoapVariantMap}
     */
    private static SoapVariantMap serializeDynamicProperties(
            Map<String, String> dynProps) {
        // Each dynamic value becomes a single-valued STRING variant. Unlike getVariantValue, it is
        // passed on without URL encoding. A null map gives an empty SOAP map.
        List<SoapVariantMapItem> items = new ArrayList<SoapVariantMapItem>();
        if (dynProps != null) {
            for (Map.Entry<String, String> entry : dynProps.entrySet()) {
                SoapVariant variant =
                        createSoapVariant(Variant.STRING, false,
                                Arrays.asList(entry.getValue()));
                items.add(createSoapVariantMapItem(entry.getKey(), variant));
            }
        }
        return createSoapVariantMap(items);
    }

    /**
     * Serializes the Map of Child ModelObjects.
     * 
     * @param children
     *            Map of children
     * @return {@link SoapVariantMap}
     */
    private static SoapVariantMap serializeModelObjectCollection(
            Map<String, ModelObject> children) {
        List<SoapVariantMapItem> items = new ArrayList<SoapVariantMapItem>();
        if (children != null) {
            // Entries keep the child map's iteration order, and each value is the child's path.
            for (Map.Entry<String, ModelObject> entry : children.entrySet()) {
                SoapVariant variant =
                        createSoapVariant(Variant.STRING, false,
                                Arrays.asList(entry.getValue().getPath()));
                items.add(createSoapVariantMapItem(entry.getKey(), variant));
            }
        }
        return createSoapVariantMap(items);
    }

    /**
     * Serializes the Map of properties.
     * 
     * @param spec
     *            {@link Model}
     * @param props
     *            Map of properties
     * @param locale
     *            Locale
     * @return {@link SoapVariantMap}
     */
    private static SoapVariantMap serializeProperties(Model spec,
            Map<String, Variant> props, String locale) {
        List<SoapVariantMapItem> items = new ArrayList<SoapVariantMapItem>();
        if (props != null) {
            for (Map.Entry<String, Variant> entry : props.entrySet()) {
                String propName = entry.getKey();
                PropertySpec propSpec = null;
                // A property the spec does not declare is still serialized, but with a null spec.
                // Its item type then comes from the variant, and it gets no enumeration label.
                try {
                    propSpec = spec.getPropertySpec(propName);
                } catch (PropertyNotFoundException pnfe) {
                    propSpec = null;
                }
                items.add(createSoapVariantMapItem(propName,
                        serializeVariant(propName, propSpec, entry.getValue(), locale)));
            }
        }
        return createSoapVariantMap(items);
    }

    /**
     * Serialize thes parameters to a SoapVariant.
     * 
     * @param propertyName
     *            Property name
     * @param propSpec
     *            {@link PropertySpec}
     * @param property
     *            {@link Variant}
     * @param locale
     *            Locale
     * @return {@link SoapVariant}
     */
    public static SoapVariant serializeVariant(String propertyName,
            PropertySpec propSpec, Variant property, String locale) {
        // Builds one SOAP variant. The item type is chosen first, the multi-valued flag and items
        // follow, and enumerated values become a localized label plus raw value pair.
        SoapVariant variant = new SoapVariant();

        // For a list with a known spec, the item type comes from the spec class. For example, an
        // IntSpec maps to LONG, which gives code 3.
        if (property.getType() == Variant.LIST && propSpec != null) {
            // Get type of list items
            VariantDataType type = SPEC_TYPE_MAP.get(propSpec.getClass());

            // Set item type as that corresponding to the property specification
            variant.setItemType(getSoapVariantType(type));
        } else {
            // Set item type as that corresponding to the property type
            variant.setItemType(getSoapVariantType(property.getType()));
        }

        // Multi-valued variants are marked as lists. If the list has elements, the item type
        // chosen above is replaced by the type of the first element.
        if (property.isMultiValued()) { // Set the multivalued flag
            variant.setItemList(true);
            // Now serialize each item
            final Variant[] vals = property.getVariants();
            if (vals.length > 0) {
                // Get the type of the first item
                variant.setItemType(getSoapVariantType(vals[0].getType()));
            }
            // Each element is serialized recursively with the same spec and locale, and only its
            // first string is kept. An enumerated element whose label lookup runs yields [label,
            // raw], so the label is what ends up in the list. An element with no strings adds an
            // empty string, so the item count always equals the element count.
            for (int i = 0; i < vals.length; i++) {
                List<String> items =
                        serializeVariant(propertyName, propSpec, vals[i],
                                locale).getItem();
                if (items.size() > 0)
                    variant.getItem().add(items.get(0));
                else
                    variant.getItem().add("");
            }
        } else {
            Collection<Variant> enums = null;
            if (propSpec != null) {
                enums = propSpec.getEnumerations();
            }
            // The raw value is used when the spec has no enumerations or the value is not one of
            // them. Membership is decided by the collection's contains, which relies on Variant
            // equality.
            if (enums == null || enums.size() == 0 || !enums.contains(property)) {
                // It is not an enumerator or not a valid value, just set
                // value as it is
                variant.getItem().addAll(getVariantValue(property));
            } else {
                // Get the list of values
                List<String> values = getVariantValue(property);
                // A label is looked up only when both a property name and a locale are given.
                // Otherwise the raw value list is sent unchanged and the list flag is left as it
                // was.
                if (propertyName != null && locale != null) {
                    int i = 0;
                    Messages messages = Messages.getCurrentInstance();
                    Locale currentLocale = messages.getLocale();
                    // The shared Messages locale is switched to the caller's locale for this
                    // lookup and restored at the end of this block.
                    messages.setLocale(locale);
                    StringBuffer buf = new StringBuffer();
                    buf.append("property.");
                    buf.append(propertyName);
                    buf.append(".");
                    // Builds a key such as "property.status.open" from the property name and the
                    // first raw string of the value.
                    buf.append(getVariantValue(property).get(i));
                    String keyName = buf.toString();
                    String value = messages.get(keyName);
                    String name = value;
                    // A missing translation, or one that just echoes the key, falls back to the
                    // raw value.
                    if (value == null || value.equals(keyName)) {
                        name = values.get(i);
                    }
                    // The result is always a two-element pair of label and raw value, for example
                    // ["Open", "open"]. That is why the variant is flagged as a list even though
                    // the property is single-valued.
                    values = Arrays.asList(name, values.get(0));
                    // Change the property item type
                    variant.setItemList(true);
                    messages.setLocale(currentLocale);
                }
                variant.getItem().addAll(values);
            }
        }

        return variant;
    }

    /**
     * Serializes a list {@link Model}s into a list of {@link SoapModel}s.
     * 
     * @param specs
     *            List of spec
     * @return {List@SoapModel}
     */
    public static List<SoapModel> serializeSpecs(List<Model> specs) {
        // Builds a locale string from the JVM default as language, underscore and country, for
        // example "en_US". With no country this gives "en_".
        Locale l = Locale.getDefault();
        StringBuffer locale_buf = new StringBuffer(l.getLanguage());
        locale_buf.append("_");
        locale_buf.append(l.getCountry());

        return serializeSpecs(specs, locale_buf.toString());
    }

    /**
     * Serializes a list of {@link Model}s into a list of
     * {@link SoapModel}s specific to a locale.
     * 
     * @param specs
     *            List of model specs
     * @param locale
     *            The locale
     * @return {List@SoapModel}
     */
    public static List<SoapModel> serializeSpecs(List<Model> specs,
            String locale) {
        List<SoapModel> out = new ArrayList<SoapModel>();
        // Results keep the order of the input specs.
        for (Model spec : specs)
            out.add(serailizeSpec(spec, locale));
        return out;
    }

    /**
     * Serializes a {@link Model} into a {@link SoapModel} specific to an
     * user locale.
     * 
     * @param mosSpec
     *            {@link Model}
     * @return {@link SoapModel}
     */
    public static SoapModel serailizeSpec(Model mosSpec, String locale) {
        SoapModel spec = new SoapModel();
        // The container objects are created first because the code below adds items through their
        // getters.
        spec.setStatusFlags(new SimpleArray());
        for (String statusFlag : mosSpec.getStatusFlags())
            spec.getStatusFlags().getItem().add(statusFlag);
        spec.setPermissions(new SimpleMap());
        spec.setPermissionLevels(new SimpleMap());
        spec.setRequiredChildren(new SimpleArray());
        spec.setRequiredChildren(new SimpleArray());
        spec.setActualBaseTypeName(mosSpec.getActualBaseTypeName());
        spec.setBaseTypeName(mosSpec.getBaseTypeName());

        List<SoapChildSpec> children = getChildSpecs(mosSpec.getChildren());
        spec.getChildren().addAll(children);
        String label = mosSpec.getLabel();

        spec.setModelObjectClassName(mosSpec.getModelObjectClassName());
        spec.setPropertySpecs(serializePropertySpecs(mosSpec.getPropertySpecs(), locale));
        spec.setTypeAttributes(serializeTypeAttributes(mosSpec.getTypeAttributes()));

        String type = mosSpec.getTypeName();
        spec.setTypeName(type);
        spec.setVersion(mosSpec.getVersion());

        // A label equal to the type name counts as no label, and the localized type label from
        // Messages is used instead.
        if (label.equals(type)) {
            Messages messages = Messages.getCurrentInstance();
            label = messages.getTypeLabel(type, locale);
        }
        spec.setLabel(label);
        // Default properties are serialized against this spec, so enumerated defaults also get
        // localized label pairs.
        spec.setDefaultProperties(serializeProperties(mosSpec,
                mosSpec.getDefaultProperties(), locale));

        // set permissions
        Collection<String> tmpActions = mosSpec.getPermissionActionNames();
        List<SimpleMapItem> tmpSMI = new ArrayList<SimpleMapItem>();
        List<SimpleMapItem> tmpsmi = new ArrayList<SimpleMapItem>();
        // Builds two parallel maps keyed by action name. One holds whether the action is a query
        // ("true" or "false"); the other holds its permission level as decimal text.
        for (String actionName : tmpActions) {
            tmpSMI.add(createSimpleMapItem(actionName, Boolean.valueOf(
                    mosSpec.isQuery(actionName)).toString()));
            tmpsmi.add(createSimpleMapItem(actionName,
                    ((Integer) mosSpec.getPermissionLevel(actionName))
                            .toString()));
        }
        spec.getPermissions().getItem().addAll(tmpSMI);
        spec.getPermissionLevels().getItem().addAll(tmpsmi);

        // The searchable setting is sent as the name of its enum constant.
        spec.setSearchable(mosSpec.getSearchable().name());
        spec.setVersioningSupported(mosSpec.isVersioningSupported());
        spec.setInternal(mosSpec.isInternal());
        spec.setBeta(mosSpec.isBeta());
        List<String> reqKids = mosSpec.getRequiredChildren();
        // A null required-children list leaves the array created above empty.
        if (reqKids != null) {
            List<String> tmpKids = new ArrayList<String>();
            for (String reqKid : reqKids)
                tmpKids.add(reqKid);
            spec.getRequiredChildren().getItem().addAll(tmpKids);
        }
        final String className = mosSpec.getModelObjectClassName();
        // A spec counts as abstract when it has no model object class name, when its class cannot
        // be loaded, or when the loaded class is declared abstract.
        if (className != null && className.length() > 0) {
            try {
                spec.setAbstract(Modifier.isAbstract(mosSpec
                        .getModelObjectClass().getModifiers()));
            } catch (IngressRuntimeException e) {
                // If the class name was invalid, we assume it is abstract
                spec.setAbstract(true);
            }
        } else
            spec.setAbstract(true);
        spec.setMixin(mosSpec.isMixin());
        // Core and custom status come from membership of the type name in the model cache's name
        // sets, so a type can be in both, one or neither.
        spec.setCoreType(ModelCacheAccessor.getCoreTypeNames().contains(
                mosSpec.getTypeName()));
        spec.setCustomType(ModelCacheAccessor.getCustomTypeNames().contains(
                mosSpec.getTypeName()));
        // The Root check is made against the spec's own class, not the model object class.
        spec.setRootDerived(Root.class.isAssignableFrom(mosSpec.getClass()));
        LifecycleDefinition definition = mosSpec.getLifecycleDefinition();
        // If the lifecycle definition cannot be serialized, the spec is still returned, just
        // without one.
        if (definition != null) {
            try {
                spec.setLifecycleDefinition(createSoapLifecycleDefinition(definition.serialize()));
            } catch (SerializationException e) {
                // The lifecycle definition is left unset
            }
        }
        return spec;
    }

    /**
     * Serializes a {@link Model} object type attributes
     * 
     * @param attrs
     *            The map of type attributes
     * @return {@link TypeAttributeMap}
     */
    private static TypeAttributeMap serializeTypeAttributes(
            Map<String, List<String>> attrs) {
        // Each type attribute name maps to its list of string values, wrapped in a SimpleArray.
        // The attribute map must be non-null.
        List<TypeAttributeMapItem> list = new ArrayList<TypeAttributeMapItem>();
        for (Map.Entry<String, List<String>> entry : attrs.entrySet()) {
            SimpleArray array = createSimpleArray(entry.getValue());
            list.add(createTypeAttributeMapItem(entry.getKey(), array));
        }
        return createTypeAttributeMap(list);
    }

    /**
     * Serializes a map of property specs into its Soap representation.
     * 
     * @param specs
     *            The propety specs map
     * @param locale
     *            Locale
     * @return {@link SoapPropertySpecMap}
     */
    private static SoapPropertySpecMap serializePropertySpecs(
            Map<String, PropertySpec> specs, String locale) {
        // Each property spec becomes one map item, in the spec map's iteration order. The map must
        // be non-null.
        List<SoapPropertySpecMapItem> entries =
                new ArrayList<SoapPropertySpecMapItem>();
        for (Map.Entry<String, PropertySpec> entry : specs.entrySet())
            entries.add(serializePropertySpec(entry.getKey(), entry.getValue(),
                    locale));
        return createSoapPropertySpecMap(entries);
    }

    /**
     * Serializes the supplied arguments into a {@link SoapPropertySpecMapItem}.
     * 
     * @param key
     * @param spec
     * @param locale
     * @return {@link SoapPropertySpecMapItem}
     */
    public static SoapPropertySpecMapItem serializePropertySpec(String key,
            PropertySpec spec, String locale) {
        // A missing label, or one equal to the property key, is replaced by whatever Messages
        // returns for "property.<key>" in the caller's locale. The shared locale is restored
        // straight after the lookup.
        String label = spec.getLabel();
        if (label == null || label.equals(key)) {
            StringBuffer buf = new StringBuffer();
            buf.append("property.");
            buf.append(key);
            Messages messages = Messages.getCurrentInstance();
            Locale currentLocale = messages.getLocale();
            messages.setLocale(locale);
            String lbl = messages.get(buf.toString());
            messages.setLocale(currentLocale);
            label = lbl;
        }
        // The default value goes through the full variant path, so an enumerated default arrives
        // as a label and raw value pair.
        SoapVariant spcVariant = serializeVariant(key, spec, spec.getDefault(), locale);
        SoapVariantArray enums = serializeVariants(key, locale, spec.getEnumerations());
        SoapVariant svDefault = spcVariant;
        boolean multiValues = spec.isMultivalued();
        String category = spec.getCategory();
        boolean required = spec.isRequired();
        String spcifiedBy = spec.getSpecifiedBy();
        SoapVariantMap spcConstraints = serializePropertySpecConstraints(spec.getConstraints());
        // The type code here comes from CoreWsObjectFactory.getSoapVariantType, not from the
        // private mapping in this class.
        SoapPropertySpec soapPropertySpec =
                createSoapPropertySpec(svDefault, enums, multiValues, category,
                        label, required, spcifiedBy, spcConstraints,
                        CoreWsObjectFactory.getSoapVariantType(spec.getType()),
                        spec.getDisplayOrder());
        SoapPropertySpecMapItem mapItem =
                createSoapPropertySpecMapItem(key, soapPropertySpec);
        return mapItem;
    }

    /**
     * Serialize the supplied variants.
     * 
     * @param key
     * @param locale
     * @param array
     * @return {@link SoapVariantArray}
     */
    private static SoapVariantArray serializeVariants(String key,
            String locale, Collection<Variant> array) {
        // Turns each enumeration value into a [label, raw] list variant of the value's own type.
        // For example, "open" for key status with no translation gives ["open", "open"].
        List<SoapVariant> variants = new ArrayList<SoapVariant>();
        Messages messages = Messages.getCurrentInstance();
        Locale currentLocale = messages.getLocale();
        // The locale is switched once for the whole loop. The finally block restores it even when
        // serializing a value throws.
        messages.setLocale(locale);
        try {
            for (Variant var : array) {
                // A null spec is passed so the value is never relabelled here. The first item is
                // the raw string, URL-encoded for string values.
                String enumName =
                        serializeVariant(key, null, var, locale).getItem()
                                .get(0);
                StringBuffer buf = new StringBuffer();
                buf.append("property.");
                buf.append(key);
                buf.append(".");
                buf.append(enumName);
                String value = messages.get(buf.toString());
                // Fall back to the raw value when no translation exists
                String enumLabel =
                        (value == null || value.equals(buf.toString()))
                                ? enumName : value;
                SoapVariant spcVariant =
                        createSoapVariant(
                                var.getType(),
                                true,
                                Arrays.asList(
                                        new String[] { enumLabel, enumName }));
                variants.add(spcVariant);
            }
        } finally {
            messages.setLocale(currentLocale);
        }
        return createSoapVariantArray(variants);
    }

    /**
     * Constraints are serialized with no property name, spec or locale. Their values are therefore
     * always raw and never localized, and the map must be non-null.
     */
    private static SoapVariantMap serializePropertySpecConstraints(
            Map<String, Variant> spcConstraints) {
        List<SoapVariantMapItem> mapItemList =
                new ArrayList<SoapVariantMapItem>();
        for (Map.Entry<String, Variant> entry : spcConstraints.entrySet()) {
            mapItemList.add(createSoapVariantMapItem(entry.getKey(),
                    serializeVariant(null, null, entry.getValue(), null)));
        }
        return createSoapVariantMap(mapItemList);
    }

    /**
     * Gets a list of child specs.
     * 
     * @param childSpecs
     *            The list of {@link ChildSpec}
     * @return {List@SoapChildSpec}
     */
    private static List<SoapChildSpec> getChildSpecs(
            List<ChildSpec> childSpecs) {
        // Each child spec keeps its name, type and occurrence setting, in the order given by the
        // model.
        List<SoapChildSpec> children = new ArrayList<SoapChildSpec>();
        for (ChildSpec childSpec : childSpecs)
            children.add(createSoapChildSpec(childSpec.getName(),
                    childSpec.getType(), childSpec.getOccurs()));
        return children;
    }
}
