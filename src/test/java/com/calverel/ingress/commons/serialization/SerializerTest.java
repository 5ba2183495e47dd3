/*
 * Checks that Serializer marshals a ModelObjectData to XML and unmarshals it back when a property
 * value is a MAP variant whose entries are themselves variants. The object is wrapped by
 * ObjectFactory.createModelObjectData before marshalling. The XML string is the only thing passed
 * between the two halves.
 */
package com.calverel.ingress.commons.serialization;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantDataType;

public class SerializerTest {

    @Test
    public void modelObjectWithMapVariantRoundTrips() throws Exception {
        Map<String, VariantData> inner = new HashMap<String, VariantData>();
        inner.put("material", new Variant("steel", VariantDataType.STRING));
        inner.put("finish", new Variant("matt", VariantDataType.STRING));

        VariantDataMapEntry entry = new VariantDataMapEntry();
        entry.setKey("attributes");
        entry.setValue(new Variant(inner, VariantDataType.MAP));
        ModelObjectData mod = new ModelObjectData();
        mod.setPropertiesMap(new VariantDataMap());
        mod.getPropertiesMap().getEntries().add(entry);

        String xml = Serializer.marshal(new ObjectFactory().createModelObjectData(mod), ModelObjectData.class);
        ModelObjectData back = Serializer.unmarshal(xml, ModelObjectData.class);

        VariantDataMapEntry backEntry = back.getPropertiesMap().getEntries().get(0);
        assertEquals("attributes", backEntry.getKey());
        // The unmarshalled value is a VariantData; wrapping it in a Variant gives the typed
        // getters used below.
        Variant map = new Variant(backEntry.getValue());
        assertEquals(VariantDataType.MAP, map.getType());
        // A size of 2 shows that neither entry was dropped or duplicated on the way through XML.
        assertEquals(2, map.getMap().size());
        assertEquals("steel", map.getMap().get("material").getString());
        assertEquals("matt", map.getMap().get("finish").getString());
    }
}
