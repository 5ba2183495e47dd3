package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ModelSpecData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ModelSpecData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="baseTypeName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="beta" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="childSpecs" type="ChildSpecData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="dependencyTypes" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="extensionsData" type="ExtensionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="internal" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="lifecycleDefinitionData" type="LifecycleDefinitionData"/&gt;
 *         &lt;element name="mixins" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="modelObjectClassname" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="modelScriptData" type="ModelScriptData"/&gt;
 *         &lt;element name="customViewsData" type="CustomViewsData"/&gt;
 *         &lt;element name="permissionsMap" type="MapData"/&gt;
 *         &lt;element name="permissionLevelsMap" type="MapData"/&gt;
 *         &lt;element name="propertySpecsDataMap" type="PropertySpecDataMap"/&gt;
 *         &lt;element name="requiredChildren" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="searchable" type="Searchable"/&gt;
 *         &lt;element name="specType" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="statusFlags" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="typeAttributesMap" type="ListMapData"/&gt;
 *         &lt;element name="typeName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModelSpecData", propOrder = { "baseTypeName", "beta",
		"childSpecs", "dependencyTypes", "extensionsData", "internal", "label",
		"lifecycleDefinitionData", "mixins", "modelObjectClassname",
		"modelScriptData", "customViewsData", "permissionsMap",
		"permissionLevelsMap", "propertySpecsDataMap", "requiredChildren",
		"searchable", "specType", "statusFlags", "typeAttributesMap",
		"typeName", "version" })
public class ModelSpecData {

	// propOrder fixes all 22 element positions and must name each bound field exactly. Adding,
	// renaming or removing a field without updating it makes creating the JAXB context fail.
	// Element names follow field names, so a rename also changes the document format.
	@XmlElement(required = true)
	protected String baseTypeName;
	// Primitive, so it is always written, and it reads as false when absent. A missing element
	// cannot be told apart from an explicit false. The same applies to internal.
	protected boolean beta;
	// None of the list fields has a setter. Callers change them only through the live list
	// returned by the getter.
	protected List<ChildSpecData> childSpecs;
	protected List<String> dependencyTypes;
	protected List<ExtensionData> extensionsData;
	protected boolean internal;
	@XmlElement(required = true)
	protected String label;
	// Required but not nillable. Unlike layout inside it, a null value here is dropped from the
	// output entirely.
	@XmlElement(required = true)
	protected LifecycleDefinitionData lifecycleDefinitionData;
	protected List<String> mixins;
	@XmlElement(required = true)
	protected String modelObjectClassname;
	@XmlElement(required = true)
	protected ModelScriptData modelScriptData;
	@XmlElement(required = true)
	protected CustomViewsData customViewsData;
	// permissionsMap and permissionLevelsMap share the MapData type. Only their element names tell
	// them apart in XML, so swapping the fields or renaming one changes what is read into each.
	@XmlElement(required = true)
	protected MapData permissionsMap;
	@XmlElement(required = true)
	protected MapData permissionLevelsMap;
	@XmlElement(required = true)
	protected PropertySpecDataMap propertySpecsDataMap;
	// Each string becomes its own requiredChildren element. Duplicates are kept and are not
	// checked here.
	protected List<String> requiredChildren;
	@XmlElement(required = true)
	protected Searchable searchable;
	@XmlElement(required = true)
	protected String specType;
	// Plain string list. Order is preserved on output, and an empty list writes no statusFlags
	// elements.
	protected List<String> statusFlags;
	@XmlElement(required = true)
	protected ListMapData typeAttributesMap;
	@XmlElement(required = true)
	protected String typeName;
	// The last element in propOrder, so it is written after typeName. A null value is omitted,
	// even though the element is declared required.
	@XmlElement(required = true)
	protected String version;

	/**
	 * Gets the value of the baseTypeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBaseTypeName() {
		return baseTypeName;
	}

	/**
	 * Sets the value of the baseTypeName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBaseTypeName(String value) {
		this.baseTypeName = value;
	}

	/**
	 * Gets the value of the beta property.
	 * 
	 */
	public boolean isBeta() {
		return beta;
	}

	/**
	 * Sets the value of the beta property.
	 * 
	 */
	public void setBeta(boolean value) {
		this.beta = value;
	}

	/**
	 * Gets the value of the childSpecs property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the childSpecs property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getChildSpecs().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ChildSpecData }
	 * 
	 * 
	 */
	public List<ChildSpecData> getChildSpecs() {
		// Created on first access so getChildSpecs().add(...) works on a new instance. The other
		// list getters in this class follow the same pattern.
		if (childSpecs == null) {
			childSpecs = new ArrayList<ChildSpecData>();
		}
		return this.childSpecs;
	}

	/**
	 * Gets the value of the dependencyTypes property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the dependencyTypes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDependencyTypes().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getDependencyTypes() {
		// Lazily created. After the first call the field is never null again.
		if (dependencyTypes == null) {
			dependencyTypes = new ArrayList<String>();
		}
		return this.dependencyTypes;
	}

	/**
	 * Gets the value of the extensionsData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the extensionsData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExtensionsData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtensionData }
	 * 
	 * 
	 */
	public List<ExtensionData> getExtensionsData() {
		// Lazily created. The returned list is the stored one, so changes to it go straight into
		// the output.
		if (extensionsData == null) {
			extensionsData = new ArrayList<ExtensionData>();
		}
		return this.extensionsData;
	}

	/**
	 * Gets the value of the internal property.
	 * 
	 */
	public boolean isInternal() {
		return internal;
	}

	/**
	 * Sets the value of the internal property.
	 * 
	 */
	public void setInternal(boolean value) {
		this.internal = value;
	}

	/**
	 * Gets the value of the label property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the value of the label property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Gets the value of the lifecycleDefinitionData property.
	 * 
	 * @return possible object is {@link LifecycleDefinitionData }
	 * 
	 */
	public LifecycleDefinitionData getLifecycleDefinitionData() {
		return lifecycleDefinitionData;
	}

	/**
	 * Sets the value of the lifecycleDefinitionData property.
	 * 
	 * @param value
	 *            allowed object is {@link LifecycleDefinitionData }
	 * 
	 */
	public void setLifecycleDefinitionData(LifecycleDefinitionData value) {
		this.lifecycleDefinitionData = value;
	}

	/**
	 * Gets the value of the mixins property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the mixins property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMixins().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getMixins() {
		// Lazily created. Entries are written in list order.
		if (mixins == null) {
			mixins = new ArrayList<String>();
		}
		return this.mixins;
	}

	/**
	 * Gets the value of the modelObjectClassname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModelObjectClassname() {
		return modelObjectClassname;
	}

	/**
	 * Sets the value of the modelObjectClassname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setModelObjectClassname(String value) {
		this.modelObjectClassname = value;
	}

	/**
	 * Gets the value of the modelScriptData property.
	 * 
	 * @return possible object is {@link ModelScriptData }
	 * 
	 */
	public ModelScriptData getModelScriptData() {
		return modelScriptData;
	}

	/**
	 * Sets the value of the modelScriptData property.
	 * 
	 * @param value
	 *            allowed object is {@link ModelScriptData }
	 * 
	 */
	public void setModelScriptData(ModelScriptData value) {
		this.modelScriptData = value;
	}

	/**
	 * Gets the value of the customViewsData property.
	 * 
	 * @return possible object is {@link CustomViewsData }
	 * 
	 */
	public CustomViewsData getCustomViewsData() {
		return customViewsData;
	}

	/**
	 * Sets the value of the customViewsData property.
	 * 
	 * @param value
	 *            allowed object is {@link CustomViewsData }
	 * 
	 */
	public void setCustomViewsData(CustomViewsData value) {
		this.customViewsData = value;
	}

	/**
	 * Gets the value of the permissionsMap property.
	 * 
	 * @return possible object is {@link MapData }
	 * 
	 */
	public MapData getPermissionsMap() {
		return permissionsMap;
	}

	/**
	 * Sets the value of the permissionsMap property.
	 * 
	 * @param value
	 *            allowed object is {@link MapData }
	 * 
	 */
	public void setPermissionsMap(MapData value) {
		this.permissionsMap = value;
	}

	/**
	 * Gets the value of the permissionLevelsMap property.
	 * 
	 * @return possible object is {@link MapData }
	 * 
	 */
	public MapData getPermissionLevelsMap() {
		return permissionLevelsMap;
	}

	/**
	 * Sets the value of the permissionLevelsMap property.
	 * 
	 * @param value
	 *            allowed object is {@link MapData }
	 * 
	 */
	public void setPermissionLevelsMap(MapData value) {
		this.permissionLevelsMap = value;
	}

	/**
	 * Gets the value of the propertySpecsDataMap property.
	 * 
	 * @return possible object is {@link PropertySpecDataMap }
	 * 
	 */
	public PropertySpecDataMap getPropertySpecsDataMap() {
		return propertySpecsDataMap;
	}

	/**
	 * Sets the value of the propertySpecsDataMap property.
	 * 
	 * @param value
	 *            allowed object is {@link PropertySpecDataMap }
	 * 
	 */
	public void setPropertySpecsDataMap(PropertySpecDataMap value) {
		this.propertySpecsDataMap = value;
	}

	/**
	 * Gets the value of the requiredChildren property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the requiredChildren property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRequiredChildren().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getRequiredChildren() {
		// Lazily created. An empty list is written the same way as a null list.
		if (requiredChildren == null) {
			requiredChildren = new ArrayList<String>();
		}
		return this.requiredChildren;
	}

	/**
	 * Gets the value of the searchable property.
	 * 
	 * @return possible object is {@link Searchable }
	 * 
	 */
	public Searchable getSearchable() {
		return searchable;
	}

	/**
	 * Sets the value of the searchable property.
	 * 
	 * @param value
	 *            allowed object is {@link Searchable }
	 * 
	 */
	public void setSearchable(Searchable value) {
		this.searchable = value;
	}

	/**
	 * Gets the value of the specType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSpecType() {
		return specType;
	}

	/**
	 * Sets the value of the specType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSpecType(String value) {
		this.specType = value;
	}

	/**
	 * Gets the value of the statusFlags property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the statusFlags property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getStatusFlags().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getStatusFlags() {
		// Lazily created, so callers never receive null.
		if (statusFlags == null) {
			statusFlags = new ArrayList<String>();
		}
		return this.statusFlags;
	}

	/**
	 * Gets the value of the typeAttributesMap property.
	 * 
	 * @return possible object is {@link ListMapData }
	 * 
	 */
	public ListMapData getTypeAttributesMap() {
		return typeAttributesMap;
	}

	/**
	 * Sets the value of the typeAttributesMap property.
	 * 
	 * @param value
	 *            allowed object is {@link ListMapData }
	 * 
	 */
	public void setTypeAttributesMap(ListMapData value) {
		this.typeAttributesMap = value;
	}

	/**
	 * Gets the value of the typeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Sets the value of the typeName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTypeName(String value) {
		this.typeName = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

}
