/*
 * Compares two PropertySpec objects once, at construction, and keeps the results for later reads.
 * comparePropertySpecs puts versionB's value for each differing scalar field into diffObject and
 * sets a per-field flag. It then runs four passes that put constraints and enumerations found only
 * in B into diffObjectAdd, and those found only in A into diffObjectDel. Two summary flags group
 * the per-field flags: specDiffers for value changes and structureDiffers for changes of shape.
 * Callers read the results through the getters, or through prettyPrintCompare, which prints only
 * the Field members in the filter passed in.
 */
package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A compare method for nearly all of the fields in a PropertySpec where two versions are compared. Enumerations and
 * constraints are compared entry by entry and collected as added or deleted items.
 */
public class PropertySpecComparator {
  /**
   * The comparator uses these constants only as filter members for prettyPrintCompare; key holds
   * the matching PropertySpec field name as text and is not read in this class.
   */
  public enum Field {
    CATEGORY("category"),
    CONSTRAINTS("constraints"),
    DEFAULT_VALUE("defaultValue"),
    ENUMERATIONS("enumerations"),
    LABEL("label"),
    MULTIVALUED("multiValued"),
    REQUIRED("required"),
    SPECIFIED_BY("specifiedBy"),
    SPEC_TYPE("specType");

    public final String key;
    Field(String k) {
      this.key = k;
    }
  }

  /**
   * Holds every Field constant, so passing it to prettyPrintCompare prints every field whose flag
   * is set.
   */
  public static Set<Field> FILTER_ALL = new HashSet<>();
  static {
    FILTER_ALL.add(Field.CATEGORY);
    FILTER_ALL.add(Field.CONSTRAINTS);
    FILTER_ALL.add(Field.DEFAULT_VALUE);
    FILTER_ALL.add(Field.ENUMERATIONS);
    FILTER_ALL.add(Field.LABEL);
    FILTER_ALL.add(Field.MULTIVALUED);
    FILTER_ALL.add(Field.REQUIRED);
    FILTER_ALL.add(Field.SPECIFIED_BY);
    FILTER_ALL.add(Field.SPEC_TYPE);
  }
  /**
   * Holds exactly the four fields that feed structureDiffers (constraints, enumerations,
   * multiValued and spec type), so printing with it shows only changes of shape.
   */
  public static Set<Field> FILTER_MIGRATION = new HashSet<>();
  static {
    FILTER_MIGRATION.add(Field.CONSTRAINTS);
    FILTER_MIGRATION.add(Field.ENUMERATIONS);
    FILTER_MIGRATION.add(Field.MULTIVALUED);
    FILTER_MIGRATION.add(Field.SPEC_TYPE);
  }

  private PropertySpec versionA; /* The expected or base version of PropertySpec */
  private PropertySpec versionB; /* The test version of PropertySpec */

  /**
   * Field initializers run before the constructor body, so all three diff objects exist when
   * comparePropertySpecs fills them. diffObject's scalar fields stay null for any field that did
   * not differ.
   */
  private PropertySpecDiff diffObject = getPropertySpecDiff(); /* An object describing the difference between A and B */
  private PropertySpecDiff diffObjectAdd = getPropertySpecDiff(); /* Items added to object.  */
  private PropertySpecDiff diffObjectDel = getPropertySpecDiff(); /* Items deleted from object */

  /**
   * Set when category, default value, label, required or specifiedBy differ. The other four flags
   * roll up into structureDiffers instead.
   */
  private boolean specDiffers = false;
  private boolean structureDiffers = false;
  private boolean categoryDiffers = false;
  private boolean constraintsDiffers = false;
  private boolean defaultValueDiffers = false;
  private boolean enumerationsDiffers = false;
  private boolean labelDiffers = false;
  private boolean multiValuedDiffers = false;
  private boolean requiredDiffers = false;
  private boolean specifiedByDiffers = false;
  private boolean specTypeDiffers = false;

  public PropertySpecComparator(PropertySpec pa, PropertySpec pb) {
    versionA = pa;
    versionB = pb;
    // The comparison runs only here, so the flags and diff objects reflect pa and pb as they were
    // at construction.
    comparePropertySpecs();
  }

  protected PropertySpecDiff getPropertySpecDiff() {
    return new PropertySpecDiff();
  }

  public boolean getCategoryDiffers() {
    return categoryDiffers;
  }

  public boolean getConstraintsDiffers() { return constraintsDiffers; }

  public PropertySpecDiff getDiffObject() {
    return diffObject;
  }

  public PropertySpecDiff getDiffObjectAdd() {
    return diffObjectAdd;
  }

  public PropertySpecDiff getDiffObjectDel() {
    return diffObjectDel;
  }

  public boolean getDefaultValueDiffers() {
    return defaultValueDiffers;
  }

  public boolean getEnumerationsDiffers() {
    return enumerationsDiffers;
  }

  public boolean getLabelDiffers() { return labelDiffers; }

  public boolean getMultivaluedDiffers() {
    return multiValuedDiffers;
  }

  public boolean getRequiredDiffers() {
    return requiredDiffers;
  }

  public boolean getSpecDiffers() {
    return specDiffers;
  }

  public boolean getSpecifiedByDiffers() {
    return specifiedByDiffers;
  }

  public boolean getSpecTypeDiffers() { return specTypeDiffers; }

  public boolean getStructureDiffers() {
    return structureDiffers;
  }

  /* If there is a difference in the field, print the diff object */
  public void prettyPrintCompare(final PrintStream stream, final Set<Field> filter)
  {
    // Each block prints only when its Field is in the filter and its flag is set. The value
    // printed is versionB's, because that is what comparePropertySpecs stored.
    if (filter.contains(Field.CATEGORY))
      if (categoryDiffers)
        stream.println("category: " + diffObject.getCategory());

    if (filter.contains(Field.DEFAULT_VALUE))
      if (defaultValueDiffers)
        stream.println("defaultValue: " + diffObject.getDefaultValue());

    if (filter.contains(Field.LABEL))
      if (labelDiffers)
        stream.println("label: " + diffObject.getLabel());

    if (filter.contains(Field.MULTIVALUED))
      if (multiValuedDiffers)
        stream.println("multiValued: " + diffObject.isMultiValued());

    if (filter.contains(Field.REQUIRED))
      if (requiredDiffers)
        stream.println("required: " + diffObject.isRequired());

    if (filter.contains(Field.SPECIFIED_BY))
      if (specifiedByDiffers)
        stream.println("specifiedBy: " + diffObject.getSpecifiedBy());

    if (filter.contains(Field.SPEC_TYPE))
      if (specTypeDiffers)
        stream.println("spec type: " + diffObject.getSpecType());

    /* Diff Add constraints */
    HashMap<String, Variant> constraints = diffObjectAdd.getConstraints();
    // These start as empty collections in PropertySpecDiff and are replaced only when a pass finds
    // something. The add and delete passes share one flag per kind, so a flag set only by
    // deletions makes the add loop below run over an empty collection.
    Set<Variant> enumerations = diffObjectAdd.getEnumerations();

    if (filter.contains(Field.CONSTRAINTS))
      if (constraintsDiffers)
        for (Map.Entry<String, Variant> e : constraints.entrySet()) {
          // The trailing \n is a literal newline, not the platform separator that %n would give.
          stream.format("Add constraint: name: %s value %s\n", e.getKey(), e.getValue());
        }

    if (filter.contains(Field.ENUMERATIONS))
      if (enumerationsDiffers)
        for (Variant e : enumerations)
          stream.println("Add enumeration: " + e);

    /* Diff Del constraints */
    HashMap<String, Variant> delConstraints = diffObjectDel.getConstraints();
    Set<Variant> delEnumerations = diffObjectDel.getEnumerations();

    if (filter.contains(Field.CONSTRAINTS))
      if (constraintsDiffers)
        for (Map.Entry<String, Variant> e : delConstraints.entrySet()) {
          stream.format("Del constraint: name: %s value %s\n", e.getKey(), e.getValue());
        }

    if (filter.contains(Field.ENUMERATIONS))
      if (enumerationsDiffers)
        for (Variant e : delEnumerations)
          stream.println("Del enumeration: " + e);
  }

  /* Compare the following constraints:
     1. Number of constraints
     2. Name of constraints
     3. Values of constraints */
  private void compareConstraintsAdd() {
    HashMap<String, Variant> newConstraints = new HashMap<>();
    Map<String, Variant> aConstraints = versionA.getConstraints();
    Map<String, Variant> bConstraints = versionB.getConstraints();

    // Map.Entry.equals compares both key and value, so a constraint whose value changed counts as
    // both added and deleted. For example, A {min=0} and B {min=1} give add {min=1} and del
    // {min=0}.
    for (Map.Entry<String, Variant> b : bConstraints.entrySet()) {
      boolean matched = false;
      for (Map.Entry<String, Variant> a : aConstraints.entrySet()) {
        if (a.equals(b)) {
          matched = true;
          break;
        }
      }
      if (!matched) {
        newConstraints.put(b.getKey(), b.getValue());
      }
    }

    // The diff map is replaced only when something was found, so the getter returns the empty
    // initial map rather than null when nothing was added.
    if (newConstraints.size() > 0) {
      constraintsDiffers = true;
      diffObjectAdd.setConstraints(newConstraints);
    }
  }

  /* Compare the following constraints:
     1. Number of constraints
     2. Name of constraints
     3. Values of constraints */
  private void compareConstraintsDel() {
    HashMap<String, Variant> deleteConstraints = new HashMap<>();
    Map<String, Variant> aConstraints = versionA.getConstraints();
    Map<String, Variant> bConstraints = versionB.getConstraints();

    // This mirrors compareConstraintsAdd with the roles swapped. Entries of A with no equal
    // key-value entry in B are recorded as deleted.
    for (Map.Entry<String, Variant> a : aConstraints.entrySet()) {
      boolean matched = false;
      for (Map.Entry<String, Variant> b : bConstraints.entrySet()) {
        if (a.equals(b)) {
          matched = true;
          break;
        }
      }
      if (!matched) {
        deleteConstraints.put(a.getKey(), a.getValue());
      }
    }

    if (deleteConstraints.size() > 0) {
      constraintsDiffers = true;
      diffObjectDel.setConstraints(deleteConstraints);
    }
  }

  /* Collects the enumerations of versionB that are missing from versionA, regardless of order. */
  private void compareEnumerationsAdd() {
    Set<Variant> addEnumerations = new HashSet<>();
    Collection<Variant> a = versionA.getEnumerations();
    Collection<Variant> b = versionB.getEnumerations();

    // Matching relies on Variant.equals, and the HashSet also uses Variant.hashCode, so duplicates
    // in B collapse to one entry. For example, A [x, y] and B [y, z] give add {z}; the delete pass
    // then gives {x}.
    for (Variant e : b) {
      boolean matched = false;
      for (Variant ea : a) {
        if (ea.equals(e)) {
          matched = true;
          break;
        }
      }
      if (!matched) {
        addEnumerations.add(e);
      }
    }

    if (addEnumerations.size() > 0) {
      enumerationsDiffers = true;
      diffObjectAdd.setEnumerations(addEnumerations);
    }
  }

  /**
   * This mirrors compareEnumerationsAdd: each enumeration of A that has no equal element in B is
   * put in the delete set. Order does not matter.
   */
  private void compareEnumerationsDel() {
    Set<Variant> delEnumerations = new HashSet<>();
    Collection<Variant> a = versionA.getEnumerations();
    Collection<Variant> b = versionB.getEnumerations();

    for (Variant e : a) {
      boolean matched = false;
      for (Variant ea : b){
        if (e.equals(ea)) {
          matched = true;
          break;
        }
      }
      if (!matched) {
        delEnumerations.add(e);
      }
    }

    if (delEnumerations.size() > 0) {
      enumerationsDiffers = true;
      diffObjectDel.setEnumerations(delEnumerations);
    }
  }

  /* This method compares two property specs and reports the results. */
  private void comparePropertySpecs() {
    // The spec type is compared by runtime class, and only versionB's class name is kept. For
    // example, A a RealSpec and B a StringSpec records StringSpec's fully qualified name.
    if (!versionA.getClass().equals(versionB.getClass())) {
      diffObject.setSpecType(versionB.getClass().getName());
      specTypeDiffers = true;
    }

    /* Program logic based on whether or not the category is different */
    if (!equal(versionA.getCategory(), versionB.getCategory())) {
      diffObject.setCategory(compareStrings(versionA.getCategory(), versionB.getCategory()));
      categoryDiffers = true;
    }

    /* Program logic based on whether or not the default value is different */
    if (!versionA.getDefault().equals(versionB.getDefault())) {
      diffObject.setDefaultValue(versionB.getDefault());
      defaultValueDiffers = true;
    }

    /* Program logic based on whether or not the label is different */
    if (!equal(versionA.getLabel(), versionB.getLabel())) {
      diffObject.setLabel(compareStrings(versionA.getLabel(), versionB.getLabel()));
      labelDiffers = true;
    }

    /* Program logic based on whether or not the multiValued is different */
    if (!versionA.isMultivalued() == versionB.isMultivalued()) {
      diffObject.setMultiValued(new Boolean(versionB.isMultivalued()).toString());
      multiValuedDiffers = true;
    }

    /* Program logic based on whether or not the required is different */
    if (!versionA.isRequired() == versionB.isRequired()) {
      diffObject.setRequired(new Boolean(versionB.isRequired()).toString());
      requiredDiffers = true;
    }

    /* Program logic based on whether or not the specifiedBy is different */
    if (!equal(versionA.getSpecifiedBy(), versionB.getSpecifiedBy())) {
      diffObject.setSpecifiedBy(compareStrings(versionA.getSpecifiedBy(), versionB.getSpecifiedBy()));
      specifiedByDiffers = true;
    }

    /* is there a difference between the two specs */
    if (categoryDiffers || defaultValueDiffers || labelDiffers || requiredDiffers || specifiedByDiffers)
      specDiffers = true;

    /* collect the constraints and enumerations added in versionB and those missing from it */
    compareConstraintsAdd();
    compareConstraintsDel();

    compareEnumerationsAdd();
    compareEnumerationsDel();

    // This check must come after the four collection passes, because it reads the flags they set.
    if (constraintsDiffers || enumerationsDiffers || multiValuedDiffers || specTypeDiffers) {
      structureDiffers = true;
    }
  }

  /**
   * It returns null when the strings are equal, otherwise b. Every caller first checks that the
   * values differ, so in practice it always returns b.
   */
  private String compareStrings(final String a, final String b) {
    if (equal(a, b))
      return null;
    return b;
  }

  /**
   * This is a null-safe equality check: two nulls are equal, and one null with one non-null string
   * is not.
   */
  private boolean equal(final String a, final String b) {
    if (a == null && b == null)
      return true;
    if (a != null && b != null) {
      if (a.equals(b))
        return true;
    }
    return false;
  }

  /**
   * A plain holder for comparison results. The collections start empty and the scalar fields start
   * null. A null scalar means either no difference or that versionB's value was null.
   */
  public static class PropertySpecDiff {
    private String category = null;
    private HashMap<String, Variant> constraints = new HashMap<>();
    private Object defaultValue = null;
    private Set<Variant> enumerations = new HashSet<>();
    private String label = null;
    private String multiValued = null;
    private String required = null;
    private String specifiedBy = null;
    private String specType = null;

    /**
     * The map is rebuilt if it was set to null through setConstraints. The comparator itself
     * replaces whole maps with setConstraints and never calls this method.
     */
    public void addConstraint(String key, Variant value) {
      if (constraints == null) {
        constraints = new HashMap<>();
      }
      constraints.put(key, value);
    }

    public void addEnumeration(Variant value) {
      if (enumerations == null) {
        enumerations = new HashSet<>();
      }
      enumerations.add(value);
    }

    public String getCategory() {
      return category;
    }

    public HashMap<String, Variant> getConstraints() {
      return constraints;
    }

    public Object getDefaultValue() {
      return defaultValue;
    }

    public Set<Variant> getEnumerations() {
      return enumerations;
    }

    public String getLabel() {
      return label;
    }

    public String getSpecifiedBy() {
      return specifiedBy;
    }

    public String getSpecType() {
      return specType;
    }

    public String isMultiValued() {
      return multiValued;
    }

    public String isRequired() {
      return required;
    }

    public void setCategory(String category) {
      this.category = category;
    }

    /**
     * The given map reference is stored as is; the comparator always passes a map it has just
     * built.
     */
    public void setConstraints(HashMap<String, Variant> constraints) {
      this.constraints = constraints;
    }

    public void setDefaultValue(Object defaultValue) {
      this.defaultValue = defaultValue;
    }

    public void setEnumerations(Set<Variant> enumerations) {
      this.enumerations = enumerations;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setMultiValued(String multiValued) {
      this.multiValued = multiValued;
    }

    public void setRequired(String required) {
      this.required = required;
    }

    public void setSpecifiedBy(String specifiedBy) {
      this.specifiedBy = specifiedBy;
    }

    public void setSpecType(String specType) {
      this.specType = specType;
    }
  }

}
