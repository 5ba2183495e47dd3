/*
 * Static helpers answer type-hierarchy and unit questions from the specs of one shared
 * DataManager, which setDataManager must install first. Until then each lookup throws
 * DataException, except getSpecFromTypeName, which returns null. Supertypes are found by following
 * getBaseTypeName links, and subtypes by testing every known type's supertype set. The full set of
 * type names and the set of concrete type names are loaded once and kept in static fields until
 * setDataManager clears them.
 */
package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.Units;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;

import java.util.Set;
import java.util.TreeSet;

public final class ModelSpecUtils {

    private static DataManager dm;
    private static Set<String> ALL_TYPE_NAMES;
    private static Set<String> CONCRETE_TYPE_NAMES;

    public static Set<String> getSubTypeNames(String superTypeName) throws DataException {
        checkDataManager();

        Set<String> result = new TreeSet<>();
        // first get the complete list of types
        if (ALL_TYPE_NAMES == null) {
            // The key set returned by getModelSpecs is kept as is on the first call.
            ALL_TYPE_NAMES = dm.getModelSpecs().keySet();
        }

        // For example, with base links C to B to A, asking for A yields {B, C}; A itself is left
        // out because a type is never in its own supertype set.
        for (String candSubType : ALL_TYPE_NAMES) {
            Set<String> candSubTypeSuperTypes = getSuperTypeNames(candSubType);
            if (candSubTypeSuperTypes.contains(superTypeName)) {
                result.add(candSubType);
            }
        }

        return result;
    }

    public static Set<String> getSuperTypeNames(String type) throws DataException {
        checkDataManager();

        Set<String> superSet = new TreeSet<>();
        ModelSpec spec = getSpecFromTypeName(type);
        // An unknown type, or a lookup whose DataException was swallowed, gives null here and so
        // an empty set; a spec with no base type ends the recursion.
        if (spec != null) {
            String baseTypeName = spec.getBaseTypeName();
            if (baseTypeName != null) {
                superSet.add(baseTypeName);
                superSet.addAll(getSuperTypeNames(baseTypeName));
            }
        }

        return superSet;
    }

    public static boolean isFileType(ModelSpec spec) throws DataException {
        checkDataManager();

        // This is true for File itself or for any type with File among its transitive supertypes.
        boolean result = spec.getTypeName().equals(ModelSpec.FILE_TYPE);
        if (!result) {
            result = getSuperTypeNames(spec.getTypeName()).contains(ModelSpec.FILE_TYPE);
        }
        return result;
    }

    public static Units.Unit getUnitForPropertySpec(PropertySpec spec) throws DataException {
        checkDataManager();

        Units.Unit unit = null;
        // Only a RealSpec with a non-empty quantity can yield a unit; every other spec returns
        // null.
        if (spec instanceof RealSpec) {
            RealSpec realSpec = (RealSpec) spec;
            String quantity = realSpec.getQuantity();
            if (!quantity.isEmpty()) {
                String unitName = realSpec.getUnit();

                ConnectionDetails connectDetails = dm.getConnection().getDetails();
                Units.UnitSystem unitSystem = connectDetails.getUnits().getUnitSystem(connectDetails.getUnitSystemName());

                // With no unit name, the unit system's own unit for the quantity is used;
                // otherwise the named unit is looked up within the quantity, giving null when the
                // quantity is absent.
                if (!unitName.isEmpty()) {
                    Units.Quantity quan = unitSystem.getQuantity(quantity);
                    if (quan != null) {
                        unit = quan.getUnit(unitName);
                    }
                } else {
                    unit = unitSystem.getUnit(quantity);
                }
            }
        }
        return unit;
    }

    public static ModelSpec getSpecFromTypeName(String typeName) {
        ModelSpec result = null;
        try {
            checkDataManager();
            // The spec map is fetched on every call; a DataException, including the one for a
            // missing data manager, is swallowed and yields null.
            result = dm.getModelSpecs().get(typeName);
        } catch (DataException e) {
        }
        return result;
    }

    public static Set<String> getConcreteTypeNames() throws DataException {
        checkDataManager();

        if (CONCRETE_TYPE_NAMES == null) {
            // The names are copied once into a TreeSet and the cached set itself is returned, so
            // server changes stay unseen until setDataManager resets it.
            CONCRETE_TYPE_NAMES = new TreeSet<>();
            CONCRETE_TYPE_NAMES.addAll(dm.getConcreteTypes());
        }
        return CONCRETE_TYPE_NAMES;
    }

    public static void setDataManager(DataManager dm) {
        ModelSpecUtils.dm = dm;
        // clear the cached type names so they are reloaded from the new data manager
        ALL_TYPE_NAMES = null;
        CONCRETE_TYPE_NAMES = null;
    }

    private static void checkDataManager() throws DataException {
        if (dm == null) {
            throw new DataException(DataException.Reason.DATA_MANAGER_NULL);
        }
    }
}
