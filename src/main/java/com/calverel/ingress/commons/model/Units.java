package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;

public class Units {
    public static final String DEFAULT_UNIT_SYSTEM = "SI";

    private HashMap<String, UnitSystem> unitSystems = new HashMap<String, UnitSystem>();
    private HashMap<String, Quantity> quantities = new HashMap<String, Quantity>();
    private HashMap<String, String> unitQuantityMap = new HashMap<String, String>();

    private static Log log = LogFactory.getLogger(Units.class);
    
    /**
     * Initialize unit system from the given XML file.
     * @param xml Input stream to the XML file to read in.
     * @throws IngressException If there are parse, I/O, or constraint errors.
     */
    public void init(InputStream xml) throws IngressException {
        String httpUrl = FileUtils.join(ApplicationConfiguration.SCHEMA_PATH,
                "units.xsd");
        httpUrl = UtilsJdom.createSchemaHint(httpUrl, "http://www.calverel.com/ekm/units");
        this.init(xml, httpUrl);
    }

    /**
     * Initialize unit system from the given XML file.
     * @param xml Input stream to the XML file to read in.
     * @param schemaUrl The schema hint used when parsing the XML file.
     * @throws IngressException If there are parse, I/O, or constraint errors.
     */
    @SuppressWarnings("unchecked")
    public void init(InputStream xml, String schemaUrl) throws IngressException {
        // Quantities must be read before unit systems, because each unit-system entry is resolved
        // against the quantities already loaded; reversing the two passes would leave every system
        // empty.
        Document units = UtilsJdom.buildJdomDoc(xml, schemaUrl);
        Element unitSystemsRoot = units.getRootElement();
        Element quantsRoot = (Element)unitSystemsRoot.getChild("quantities");
        List<Element> adepts = quantsRoot.getChildren();
        for (Element quant : adepts) {
            Quantity quantity = new Quantity(quant.getAttributeValue("name"));
            List<Element> units2 = quant.getChildren();
            for (Element unit2 : units2) {
                // A multFactor that does not parse as a double is only logged, so the unit loads
                // with factor 1.
                double multFactor = 1;
                try {
                    Attribute multFactorAttr = unit2.getAttribute("multFactor");
                    multFactor = multFactorAttr.getDoubleValue();
                } catch (DataConversionException e) {
                    log.error(e);
                }
                Attribute addAttr = unit2.getAttribute("addFactor");
                // addFactor is optional; when it is absent or unparsable it stays 0 and the unit
                // is purely multiplicative.
                double addFactor = 0;
                if (addAttr!=null)
                    try {
                        addFactor = addAttr.getDoubleValue();
                    } catch (DataConversionException e) {
                        log.error(e);
                    }
                Unit unit = new Unit(unit2.getAttributeValue("name"), multFactor, addFactor);
                // Maps a unit name to its quantity; a unit name reused by a later quantity
                // overwrites the earlier mapping.
                this.unitQuantityMap.put(unit2.getAttributeValue("name"), quant.getAttributeValue("name"));
                quantity.addUnit(unit);
            }
            // A later quantity with the same name replaces the earlier one.
            this.quantities.put(quantity.getName(), quantity);
        }

        Element systemsRoot = (Element)unitSystemsRoot.getChild("unitSystems");
        List<Element> systems = systemsRoot.getChildren();
        for (Element syst : systems) {
            UnitSystem system = new UnitSystem(syst.getAttributeValue("name"), syst.getAttributeValue("baseSystem"));
            List<Element> units3 = syst.getChildren();
            for (Element unit3 : units3) {
                String quantName = unit3.getAttributeValue("name");
                String unitName = unit3.getAttributeValue("unit");
                Quantity q = this.quantities.get(quantName);
                // A system entry naming an unknown quantity, or a unit that quantity does not
                // define, is skipped without error; getUnit then falls back to the base system for
                // that quantity.
                if (q!=null) {
                    Unit u = q.getUnit(unitName);
                    if (u!=null) {
                        system.addUnit(quantName, u);
                    }
                }
            }
            // The base system is only stored by name here and resolved later in getBaseSystem, so
            // a system may name a base that appears further down the file.
            this.unitSystems.put(system.getName(), system);
        }
    }
    
    /**
     * A null unit returns the same Variant unchanged. Multi-valued input is converted element by
     * element into a new Variant holding a Double array.
     */
    public static Variant convertFromSI(Variant var, Unit u) {
        VariantFactory vFactory = VariantFactory.getVariantFactory();
        if (u==null) 
            return var;
        if (var.isMultiValued()) {
            Variant[] vIn = var.getVariants();
            Double vOut[] = new Double[vIn.length];
            for (int i=0; i<vIn.length; i++) {
                vOut[i] = u.convertFromSI(vIn[i].getDouble());
            }
            return vFactory.createVariantFromObject(vOut);
        } else {
            return vFactory.createVariantFromObject(u.convertFromSI(var.getDouble()));
        }
    }
    
    /**
     * Same rules as convertFromSI, in the opposite direction.
     */
    public static Variant convertToSI(Variant var, Unit u) {
        VariantFactory vFactory = VariantFactory.getVariantFactory();
        if (u==null) 
            return var;
        if (var.isMultiValued()) {
            Variant[] vIn = var.getVariants();
            Double vOut[] = new Double[vIn.length];
            for (int i=0; i<vIn.length; i++) {
                vOut[i] = u.convertToSI(vIn[i].getDouble());
            }
            return vFactory.createVariantFromObject(vOut);
        } else {
            return vFactory.createVariantFromObject(u.convertToSI(var.getDouble()));
        }
    }

    /**
     * Example: label "Length" with unit "mm" gives "Length [mm]"; a null unit returns the label as
     * is.
     */
    public static String getLabelWithUnits(String label, Unit u) {
        String labelWithUnits;
        if (u==null) {
            labelWithUnits = label;
        } else {
            labelWithUnits = label + " [" + u.getName() + "]";
        }
        return labelWithUnits;
    }
    
    /**
     * Get the physical quantities defined in the unit system.
     * @return A collection of physical quantity names defined in the unit system.
     */
    public Collection<String> getQuantityNames() {
        // Returns the live key set of the internal map, so removing a name from it removes the
        // quantity.
        return this.quantities.keySet();
    }
    
    /**
     * Get a physical quantity object of a given name.
     * @param name Name of the physical quantity.
     * @return Physical quantity object corresponding to the given name.
     */
    public Quantity getQuantity(String name) {
        return this.quantities.get(name);
    }
    
    /**
     * Get names of the unit systems defined in the unit system.
     * @return A collection of unit system names defined in the unit system.
     */
    public Collection<String> getUnitSystemNames() {
        return this.unitSystems.keySet();
    }

    /**
     * Get a unit system object of a given name.
     * @param name Name of the unit system.
     * @return Unit system object corresponding to the given name, or the
     * <code>Units.DEFAULT_UNIT_SYSTEM</code> unit system if no such unit system exists.
     */
    public UnitSystem getUnitSystem(String name) {
        UnitSystem us = this.unitSystems.get(name);
        // An unknown name falls back to SI; the result is null only if SI itself was not loaded.
        return (us==null) ? this.unitSystems.get(DEFAULT_UNIT_SYSTEM) : us;
    }
    
    public String getQuantityName(String unitName) {
        return this.unitQuantityMap.get(unitName);
    }
    
    /**
     * Maps quantity names to the unit this system uses for them; quantities not listed here are
     * resolved through the base system.
     */
    public class UnitSystem {
        private String name;
        private HashMap<String, Unit> units = new HashMap<String, Unit>();
        private UnitSystem baseSystem;
        private String baseSystemName;
        
        public UnitSystem(String name, String baseSystemName) {
            this.name = name;
            this.baseSystemName = baseSystemName;
        }
        
        public void addUnit(String quantity, Unit u) {
            this.units.put(quantity, u);
        }
        
        public String getName() {
            return this.name;
        }
        
        /**
         * Returns all loaded quantities, not only those this system assigns a unit to.
         */
        public Collection<String> getQuantityNames() {
            return quantities.keySet();
        }
        
        public Quantity getQuantity(String name) {
            return quantities.get(name);
        }
        
        /**
         * Lookup order is this system, then the base-system chain, then an identity unit named
         * after the quantity (mult 1, add 0) that leaves values unchanged. SI never has a base, so
         * a chain that reaches SI stops there.
         */
        public Unit getUnit(String quantName) {
            Unit unit = this.units.get(quantName);
            if (unit!=null) {
                return unit;
            } else {
                UnitSystem baseSystem = getBaseSystem();
                if (baseSystem != null) {
                    return baseSystem.getUnit(quantName);
                } else {
                    // return a dummy Unit, i.e. unit without conversion
                    return new Unit(quantName, 1, 0);
                }
            }
        }

        /**
         * SI is the root and never has a base. A missing or empty base name means SI. The result
         * is cached once found; if the named base is not loaded this returns null and is looked up
         * again on the next call.
         */
        public UnitSystem getBaseSystem() {
            if (this.name.equals(DEFAULT_UNIT_SYSTEM))
                return null;
      
            if (this.baseSystem==null) {
                if (this.baseSystemName==null || this.baseSystemName.isEmpty())
                    this.baseSystemName = DEFAULT_UNIT_SYSTEM;
                this.baseSystem = unitSystems.get(this.baseSystemName);
            }
            return this.baseSystem;
        }
    }

    public class Quantity {
        private String name;
        private HashMap<String, Unit> units = new HashMap<String, Unit>();
        
        public Quantity(String name) {
            this.name = name;
        }
        
        public void addUnit(Unit u) {
            this.units.put(u.getName(), u);
        }
        
        public String getName() {
            return this.name;
        }
        
        public Unit getUnit(String unitName) {
            return this.units.get(unitName);
        }
        
        public Collection<String> getUnitNames() {
            return this.units.keySet();
        }
        
        public String toString() {
            return "Quantity: "+this.name+", units: "+this.units;
        }
    }

    public class Unit {
        private String name;
        private double multFactor;
        private double addFactor;
        
        public Unit(String name, double multFactor, double addFactor) {
            this.name = name;
            this.multFactor = multFactor;
            this.addFactor = addFactor;
        }
        
        /**
         * Conversion to SI unit.
         * @param input Given quantity value in this unit.
         * @return Corresponding quantity value in the SI unit.
         */
        public double convertToSI(double input) {
            // Example: a unit with multFactor 0.001 and addFactor 0 turns 2500 into 2.5; with
            // multFactor 1 and addFactor 273.15, 20 becomes 293.15.
            return input * this.multFactor + this.addFactor;
        }

        /**
         * Conversion from SI unit.
         * @param input Given quantity value in the SI unit.
         * @return Corresponding quantity value in this unit.
         */
        public double convertFromSI(double input) {
            // Inverse of convertToSI. With multFactor 0 the double division gives Infinity or NaN
            // rather than an exception.
            return (input - this.addFactor) / this.multFactor;
        }
        
        public String getName() {
            return this.name;
        }
        
        public double getMultFactor() {
            return this.multFactor;
        }
        
        public double getAddFactor() {
            return this.addFactor;
        }
        
        public String toString() {
            return "Unit: "+this.name+", mult: "+this.multFactor+", add: "+this.addFactor;
        }
    }
}
