package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ModelObjectData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ModelObjectData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="ReferenceData"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="childDataMap" type="ReferenceDataMap" nillable="true"/&gt;
 *         &lt;element name="dynamicPropertiesMap" type="MapData" nillable="true"/&gt;
 *         &lt;element name="propertiesMap" type="VariantDataMap" nillable="true"/&gt;
 *         &lt;element name="specData" type="ModelSpecData" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModelObjectData", propOrder = { "childDataMap",
		"dynamicPropertiesMap", "propertiesMap", "specData" })
public class ModelObjectData extends ReferenceData {

	// Extends ReferenceData, so the inherited elements are written before these four. All four are
	// required and nillable, so a null value still emits its element with xsi:nil="true" instead
	// of dropping it. Reading such an element back gives null, not an empty object.
	@XmlElement(required = true, nillable = true)
	protected ReferenceDataMap childDataMap;
	// Same nil handling as childDataMap. A null map and an absent element both read back as null.
	@XmlElement(required = true, nillable = true)
	protected MapData dynamicPropertiesMap;
	@XmlElement(required = true, nillable = true)
	protected VariantDataMap propertiesMap;
	@XmlElement(required = true, nillable = true)
	protected ModelSpecData specData;

	/**
	 * Gets the value of the childDataMap property.
	 * 
	 * @return possible object is {@link ReferenceDataMap }
	 * 
	 */
	public ReferenceDataMap getChildDataMap() {
		return childDataMap;
	}

	/**
	 * Sets the value of the childDataMap property.
	 * 
	 * @param value
	 *            allowed object is {@link ReferenceDataMap }
	 * 
	 */
	public void setChildDataMap(ReferenceDataMap value) {
		this.childDataMap = value;
	}

	/**
	 * Gets the value of the dynamicPropertiesMap property.
	 * 
	 * @return possible object is {@link MapData }
	 * 
	 */
	public MapData getDynamicPropertiesMap() {
		return dynamicPropertiesMap;
	}

	/**
	 * Sets the value of the dynamicPropertiesMap property.
	 * 
	 * @param value
	 *            allowed object is {@link MapData }
	 * 
	 */
	public void setDynamicPropertiesMap(MapData value) {
		this.dynamicPropertiesMap = value;
	}

	/**
	 * Gets the value of the propertiesMap property.
	 * 
	 * @return possible object is {@link VariantDataMap }
	 * 
	 */
	public VariantDataMap getPropertiesMap() {
		return propertiesMap;
	}

	/**
	 * Sets the value of the propertiesMap property.
	 * 
	 * @param value
	 *            allowed object is {@link VariantDataMap }
	 * 
	 */
	public void setPropertiesMap(VariantDataMap value) {
		this.propertiesMap = value;
	}

	/**
	 * Gets the value of the specData property.
	 * 
	 * @return possible object is {@link ModelSpecData }
	 * 
	 */
	public ModelSpecData getSpecData() {
		return specData;
	}

	/**
	 * Sets the value of the specData property.
	 * 
	 * @param value
	 *            allowed object is {@link ModelSpecData }
	 * 
	 */
	public void setSpecData(ModelSpecData value) {
		this.specData = value;
	}

}
