package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapModel complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapModel">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="typeName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="baseTypeName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="actualBaseTypeName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="modelObjectClassName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="statusFlags" type="SimpleArray" nillable="true"/>
 *         &lt;element name="propertySpecs" type="SoapPropertySpecMap"/>
 *         &lt;element name="children" type="SoapChildSpec" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="typeAttributes" type="TypeAttributeMap"/>
 *         &lt;element name="defaultProperties" type="SoapVariantMap" nillable="true"/>
 *         &lt;element name="permissions" type="SimpleMap" nillable="true"/>
 *         &lt;element name="permissionLevels" type="SimpleMap" nillable="true"/>
 *         &lt;element name="searchable" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="beta" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="versioningSupported" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="internal" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="requiredChildren" type="SimpleArray" nillable="true"/>
 *         &lt;element name="abstract" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="mixin" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="coreType" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="customType" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="rootDerived" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="lifecycleDefinition" type="SoapLifecycleDefinition" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapModel", propOrder = {
        "typeName",
        "baseTypeName",
        "actualBaseTypeName",
        "label",
        "version",
        "modelObjectClassName",
        "statusFlags",
        "propertySpecs",
        "children",
        "typeAttributes",
        "defaultProperties",
        "permissions",
        "permissionLevels",
        "searchable",
        "type",
        "beta",
        "versioningSupported",
        "internal",
        "requiredChildren",
        "_abstract",
        "mixin",
        "coreType",
        "customType",
        "rootDerived",
        "lifecycleDefinition"
})
public class SoapModel {

    // Fields are bound by FIELD access, and their order on the wire follows propOrder. propOrder
    // names fields by their Java names, which is why it lists _abstract. A new field must also be
    // added to propOrder, or JAXB rejects the class when the context is built.
    @XmlElement(required = true)
    protected String typeName;
    // The nillable fields are written as xsi:nil elements when null, not omitted. A reader gets
    // null for a nil element and for a missing one alike.
    @XmlElement(required = true, nillable = true)
    protected String baseTypeName;
    // actualBaseTypeName is set independently of baseTypeName. Nothing here keeps the two
    // consistent.
    @XmlElement(required = true, nillable = true)
    protected String actualBaseTypeName;
    @XmlElement(required = true, nillable = true)
    protected String label;
    // version is free text and nillable. Nothing in this class parses or compares it.
    @XmlElement(required = true, nillable = true)
    protected String version;
    // Required but not nillable, like typeName. A null here is simply left out when marshalling,
    // which gives a document the schema would reject.
    @XmlElement(required = true)
    protected String modelObjectClassName;
    // statusFlags and requiredChildren share the SimpleArray type. A null is written as a nil
    // element, which is distinct from a present but empty array.
    @XmlElement(required = true, nillable = true)
    protected SimpleArray statusFlags;
    // Property specs arrive as a list of SoapPropertySpecMapItem key/spec pairs, not as a
    // java.util.Map, so finding one means scanning the list.
    @XmlElement(required = true)
    protected SoapPropertySpecMap propertySpecs;
    // This is the only repeated element in this type. Each SoapChildSpec is written as its own
    // children element between propertySpecs and typeAttributes, with no wrapper. There is no
    // setter; add through getChildren().
    protected List<SoapChildSpec> children;
    // Required and not nillable, so a null typeAttributes is dropped when marshalling.
    @XmlElement(required = true)
    protected TypeAttributeMap typeAttributes;
    // A nillable map: null is sent as nil, while an empty map is sent as an element with no items.
    @XmlElement(required = true, nillable = true)
    protected SoapVariantMap defaultProperties;
    // permissions and permissionLevels have the same SimpleMap type. The compiler will not catch
    // one being passed for the other.
    @XmlElement(required = true, nillable = true)
    protected SimpleMap permissions;
    @XmlElement(required = true, nillable = true)
    protected SimpleMap permissionLevels;
    // searchable is carried as text, not as a Boolean like the flags after it.
    @XmlElement(required = true, nillable = true)
    protected String searchable;
    // type here is a String, unlike the int type in SoapPropertySpec.
    @XmlElement(required = true, nillable = true)
    protected String type;
    // The flags from here on are Boolean wrappers, so each has three states: true, false and null,
    // with null sent as nil. Unboxing an is... getter without a null check throws a
    // NullPointerException.
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean beta;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean versioningSupported;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean internal;
    @XmlElement(required = true, nillable = true)
    protected SimpleArray requiredChildren;
    // abstract is a Java keyword, so the field is named _abstract, and name = "abstract" restores
    // the element name. propOrder must still use _abstract.
    @XmlElement(name = "abstract", required = true, type = Boolean.class, nillable = true)
    protected Boolean _abstract;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean mixin;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean coreType;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean customType;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean rootDerived;
    // A model with no lifecycle sends a nil element. A SoapLifecycleDefinition whose definitionXml
    // is null sends a nested nil instead.
    @XmlElement(required = true, nillable = true)
    protected SoapLifecycleDefinition lifecycleDefinition;

    /**
     * Gets the value of the typeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the baseTypeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBaseTypeName() {
        return baseTypeName;
    }

    /**
     * Sets the value of the baseTypeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBaseTypeName(String value) {
        this.baseTypeName = value;
    }

    /**
     * Gets the value of the actualBaseTypeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getActualBaseTypeName() {
        return actualBaseTypeName;
    }

    /**
     * Sets the value of the actualBaseTypeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setActualBaseTypeName(String value) {
        this.actualBaseTypeName = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the modelObjectClassName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getModelObjectClassName() {
        return modelObjectClassName;
    }

    /**
     * Sets the value of the modelObjectClassName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setModelObjectClassName(String value) {
        this.modelObjectClassName = value;
    }

    /**
     * Gets the value of the statusFlags property.
     *
     * @return possible object is
     * {@link SimpleArray }
     */
    public SimpleArray getStatusFlags() {
        return statusFlags;
    }

    /**
     * Sets the value of the statusFlags property.
     *
     * @param value allowed object is
     *              {@link SimpleArray }
     */
    public void setStatusFlags(SimpleArray value) {
        // Stores the given SimpleArray by reference, with no copy or check. Later changes to it
        // appear in this model.
        this.statusFlags = value;
    }

    /**
     * Gets the value of the propertySpecs property.
     *
     * @return possible object is
     * {@link SoapPropertySpecMap }
     */
    public SoapPropertySpecMap getPropertySpecs() {
        return propertySpecs;
    }

    /**
     * Sets the value of the propertySpecs property.
     *
     * @param value allowed object is
     *              {@link SoapPropertySpecMap }
     */
    public void setPropertySpecs(SoapPropertySpecMap value) {
        this.propertySpecs = value;
    }

    /**
     * Gets the value of the children property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the children property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChildren().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SoapChildSpec }
     *
     * @return the children
     */
    public List<SoapChildSpec> getChildren() {
        // Never returns null, since the list is created on first call. It is the field itself, so
        // a hand-built SoapModel has no children until they are added here.
        if (children == null) {
            children = new ArrayList<>();
        }
        return this.children;
    }

    /**
     * Gets the value of the typeAttributes property.
     *
     * @return possible object is
     * {@link TypeAttributeMap }
     */
    public TypeAttributeMap getTypeAttributes() {
        return typeAttributes;
    }

    /**
     * Sets the value of the typeAttributes property.
     *
     * @param value allowed object is
     *              {@link TypeAttributeMap }
     */
    public void setTypeAttributes(TypeAttributeMap value) {
        this.typeAttributes = value;
    }

    /**
     * Gets the value of the defaultProperties property.
     *
     * @return possible object is
     * {@link SoapVariantMap }
     */
    public SoapVariantMap getDefaultProperties() {
        return defaultProperties;
    }

    /**
     * Sets the value of the defaultProperties property.
     *
     * @param value allowed object is
     *              {@link SoapVariantMap }
     */
    public void setDefaultProperties(SoapVariantMap value) {
        this.defaultProperties = value;
    }

    /**
     * Gets the value of the permissions property.
     *
     * @return possible object is
     * {@link SimpleMap }
     */
    public SimpleMap getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     *
     * @param value allowed object is
     *              {@link SimpleMap }
     */
    public void setPermissions(SimpleMap value) {
        this.permissions = value;
    }

    /**
     * Gets the value of the permissionLevels property.
     *
     * @return possible object is
     * {@link SimpleMap }
     */
    public SimpleMap getPermissionLevels() {
        return permissionLevels;
    }

    /**
     * Sets the value of the permissionLevels property.
     *
     * @param value allowed object is
     *              {@link SimpleMap }
     */
    public void setPermissionLevels(SimpleMap value) {
        this.permissionLevels = value;
    }

    /**
     * Gets the value of the searchable property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSearchable() {
        return searchable;
    }

    /**
     * Sets the value of the searchable property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSearchable(String value) {
        this.searchable = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the beta property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isBeta() {
        // May return null; Boolean.TRUE.equals(isBeta()) avoids unboxing a null.
        return beta;
    }

    /**
     * Sets the value of the beta property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setBeta(Boolean value) {
        this.beta = value;
    }

    /**
     * Gets the value of the versioningSupported property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isVersioningSupported() {
        return versioningSupported;
    }

    /**
     * Sets the value of the versioningSupported property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setVersioningSupported(Boolean value) {
        this.versioningSupported = value;
    }

    /**
     * Gets the value of the internal property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isInternal() {
        return internal;
    }

    /**
     * Sets the value of the internal property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setInternal(Boolean value) {
        this.internal = value;
    }

    /**
     * Gets the value of the requiredChildren property.
     *
     * @return possible object is
     * {@link SimpleArray }
     */
    public SimpleArray getRequiredChildren() {
        return requiredChildren;
    }

    /**
     * Sets the value of the requiredChildren property.
     *
     * @param value allowed object is
     *              {@link SimpleArray }
     */
    public void setRequiredChildren(SimpleArray value) {
        this.requiredChildren = value;
    }

    /**
     * Gets the value of the abstract property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isAbstract() {
        return _abstract;
    }

    /**
     * Sets the value of the abstract property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAbstract(Boolean value) {
        // Passing null sets the flag to nil, not to false.
        this._abstract = value;
    }

    /**
     * Gets the value of the mixin property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isMixin() {
        return mixin;
    }

    /**
     * Sets the value of the mixin property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setMixin(Boolean value) {
        this.mixin = value;
    }

    /**
     * Gets the value of the coreType property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isCoreType() {
        return coreType;
    }

    /**
     * Sets the value of the coreType property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setCoreType(Boolean value) {
        this.coreType = value;
    }

    /**
     * Gets the value of the customType property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isCustomType() {
        return customType;
    }

    /**
     * Sets the value of the customType property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setCustomType(Boolean value) {
        this.customType = value;
    }

    /**
     * Gets the value of the rootDerived property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRootDerived() {
        return rootDerived;
    }

    /**
     * Sets the value of the rootDerived property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRootDerived(Boolean value) {
        this.rootDerived = value;
    }

    /**
     * Gets the value of the lifecycleDefinition property.
     *
     * @return possible object is
     * {@link SoapLifecycleDefinition }
     */
    public SoapLifecycleDefinition getLifecycleDefinition() {
        return lifecycleDefinition;
    }

    /**
     * Sets the value of the lifecycleDefinition property.
     *
     * @param value allowed object is
     *              {@link SoapLifecycleDefinition }
     */
    public void setLifecycleDefinition(SoapLifecycleDefinition value) {
        this.lifecycleDefinition = value;
    }

}
