/*
 * Adapts serialized ModelSpecData to the client ModelSpec API. The constructor copies every field
 * of the given data. Property specs and type attributes are exposed as maps built lazily from the
 * serialized entry lists and returned as unmodifiable views. serialize reverses this, rebuilding
 * the entry lists from those cached maps before marshalling.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.ModelSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.serializable.ListMapData;
import com.calverel.ingress.commons.serializable.ListMapDataEntry;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.PropertySpecData;
import com.calverel.ingress.commons.serializable.PropertySpecDataMap;
import com.calverel.ingress.commons.serializable.PropertySpecDataMapEntry;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RestModelSpec extends ModelSpecData implements ModelSpec {

	/**
	 * Cache of specs by name; rebuilt whenever it is null or empty.
	 */
	private Map<String,PropertySpec> propertySpecs;
	/**
	 * Type attribute name to its values as strings; built once.
	 */
	private HashMap<String,List<String>> typeAttributes;
	/**
	 * Shares the superclass field's name; initialize assigns the same map to both, while
	 * initializePropertySpecs replaces only this one.
	 */
	private PropertySpecDataMap propertySpecsDataMap;

    /**
     * Initializes a new {@link RestModelSpec} using an existing
     * {@link ModelSpecData}
     *
     * @param data existing ModelSpecData to initialize upon
     */
	public RestModelSpec(ModelSpecData data) {
		initialize(data);
	}

	@Override
	public Set<String> getProperties() {
		// Returns only the names, and an empty set when there is no data map.
		Set<String> results = new HashSet<>();
		if (getPropertySpecsDataMap() == null) {
			return results;
		}
		for (PropertySpecDataMapEntry entry: getPropertySpecsDataMap().getEntries()) {
			results.add(entry.getKey());
		}
		return results;
	}

	@Override
	public boolean isMixin() {
		// True only for a spec type exactly equal to "mixin"; a null type gives false.
		return getSpecType() != null && getSpecType().equals("mixin");
	}

	@Override
	public String getTypeAttributeValue(String type) throws DataException {
		List<String> result = getTypeAttributes().get(type);
		// Only the first value is returned; a missing type or an empty list gives null.
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	@Override
	public String getLabel() {
		String label = super.getLabel();
		// Falls back to the type name when no label is set.
		return label != null ? label : getTypeName();
	}

	@Override
	public Map<String, PropertySpec> getPropertySpecs() {
		// An empty cache is also rebuilt, so a spec with no properties rescans the data map on
		// every call.
		if ((propertySpecs == null) || (propertySpecs.size() == 0)) {
			propertySpecs = new HashMap<>();
			if (getPropertySpecsDataMap() != null) {
				for (PropertySpecDataMapEntry entry: getPropertySpecsDataMap().getEntries()) {
					String key = entry.getKey();
					PropertySpecData psd = entry.getValue();
					PropertySpec value = new PropertySpec(psd);
					propertySpecs.put(key, value);
				}
			}
		}
		return Collections.unmodifiableMap(propertySpecs);
	}

	Map<String,List<String>> getTypeAttributes() {
		if (typeAttributes == null) {
			typeAttributes = new HashMap<>();
			if (getTypeAttributesMap() != null) {
				for (ListMapDataEntry entry: getTypeAttributesMap().getEntries()) {
					List<String> value = new ArrayList<>();
					for (Object o: entry.getValue()) {
						// Each raw value is converted with toString.
						value.add(o.toString());
					}
					typeAttributes.put(entry.getKey(), value);
				}
			}
		}
		return Collections.unmodifiableMap(typeAttributes);
	}
    /**
     * Returns a string representation of this object.
     *
     * @return string representation of this object
     */
	String serialize() throws SerializationException {
		// The serialized lists are rebuilt from the cached maps so the factory sees their current
		// contents.
		initializePropertySpecs();
		initializeTypeAttributes();
		ObjectFactory factory = (ObjectFactory) Serializer.getObjectFactory(ModelSpecData.class);
		Object obj = factory.createModelSpecData(this);
		return Serializer.marshal(obj, ModelSpecData.class);
	}

	private void initialize(ModelSpecData obj) {
		this.baseTypeName = obj.getBaseTypeName();
		this.beta = obj.isBeta();
		// List-valued fields are filled through their getters with addAll instead of being
		// assigned.
		this.getChildSpecs().addAll(obj.getChildSpecs());
		this.customViewsData = obj.getCustomViewsData();
		this.getDependencyTypes().addAll(obj.getDependencyTypes());
		this.getExtensionsData().addAll(obj.getExtensionsData());
		this.internal = obj.isInternal();
		this.label = obj.getLabel();
		this.lifecycleDefinitionData = obj.getLifecycleDefinitionData();
		this.getMixins().addAll(obj.getMixins());
		this.modelObjectClassname = obj.getModelObjectClassname();
		this.modelScriptData = obj.getModelScriptData();
		this.permissionLevelsMap = obj.getPermissionLevelsMap();
		this.permissionsMap = obj.getPermissionsMap();
		this.getRequiredChildren().addAll(obj.getRequiredChildren());
		this.searchable = obj.getSearchable();
		this.specType = obj.getSpecType();
		this.getStatusFlags().addAll(obj.getStatusFlags());
		this.typeAttributesMap = obj.getTypeAttributesMap();
		this.typeName = obj.getTypeName();
		this.version = obj.getVersion();
		// Sets both this class's field and the superclass field to the same map.
		this.propertySpecsDataMap = super.propertySpecsDataMap = obj.getPropertySpecsDataMap();
	}

	private void initializePropertySpecs() {
		// Called for its side effect of filling propertySpecs, which the loop below reads.
		this.getPropertySpecs();
		this.propertySpecsDataMap = new PropertySpecDataMap();
		for (Map.Entry<String,PropertySpec> entry: this.propertySpecs.entrySet()) {
			String key = entry.getKey();
			PropertySpec value = entry.getValue();
			PropertySpecDataMapEntry mapEntry = new PropertySpecDataMapEntry();
			mapEntry.setKey(key);
			mapEntry.setValue(value);
			this.propertySpecsDataMap.getEntries().add(mapEntry);
		}
	}

	private void initializeTypeAttributes() {
		// Called for its side effect of filling typeAttributes before the loop reads it.
		this.getTypeAttributes();
		this.typeAttributesMap = new ListMapData();
		for (Map.Entry<String,List<String>> entry: this.typeAttributes.entrySet()) {
			String key = entry.getKey();
			List<String> value = entry.getValue();
			ListMapDataEntry mapEntry = new ListMapDataEntry();
			mapEntry.setKey(key);
			// Values are added into the list the new entry already holds.
			mapEntry.getValue().addAll(value);
			this.typeAttributesMap.getEntries().add(mapEntry);
		}
	}
}
