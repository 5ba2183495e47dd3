package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.serializable.VariantDataType;

/**
 * Specification of a real number property.
 */
public class RealSpec extends NumberSpec<Double> {
  /**
   * Quantity constraint.
   */
  public static final String QUANTITY_CONSTRAINT = "quantity";

  /**
   * Unit constraint.
   */
  public static final String UNIT_CONSTRAINT = "unit";

  /**
   * Constructor.
   *
   * @param defaultValue the default value
   */
  public RealSpec(double defaultValue) {
    // The default must be set first, because setMin and setMax read it through getDefault to clamp
    // it.
    setDefaultValue(vf.createVariant(defaultValue));
    // Infinite bounds leave any finite default unchanged.
    setMin(Double.NEGATIVE_INFINITY);
    setMax(Double.POSITIVE_INFINITY);
    // Quantity and unit are always added here, so getQuantity and getUnit find an entry on a new
    // spec.
    setQuantity("");
    setUnit("");
  }

  /**
   * Gets the maximum value of a real property.
   *
   * @return the maximum value as a double
   */
  @Override
  public Double getMax() {
    return getConstraints().get("max").getDouble();
  }

  /**
   * Gets the minimum value of a real property.
   *
   * @return the minimum value as a double
   */
  @Override
  public Double getMin() {
    return getConstraints().get("min").getDouble();
  }

  /**
   * Gets the quantity of a real property.
   *
   * @return the quantity as a string
   */
  public String getQuantity() {
    return getConstraints().get(QUANTITY_CONSTRAINT).getString();
  }

  /**
   * Gets the variant type of a real property.
   *
   * @return the variant data type
   */
  @Override
  public VariantDataType getType() {
    return VariantDataType.DOUBLE;
  }

  /**
   * Gets the unit of a real property.
   *
   * @return the unit as a string
   */
  public String getUnit() {
    return getConstraints().get(UNIT_CONSTRAINT).getString();
  }

  /**
   * Sets the maximum value of a real property.
   *
   * @param value the value to set as the maximum value
   */
  @Override
  public void setMax(Double value) {
    super.setMax(value);

    if (!isMultivalued()) {
      // For a single-valued spec the default is pulled down to the new bound: default 10 with
      // setMax(5) becomes 5. A default within range is left alone, and multivalued defaults are
      // never clamped.
      if (getDefault().getDouble() > value) {
        setDefaultValue(vf.createVariant(value.doubleValue()));
      }
    }
  }

  /**
   * Sets the minimum value of a real property.
   *
   * @param value the value to set as the minimum value
   */
  @Override
  public void setMin(Double value) {
    super.setMin(value);

    if (!isMultivalued()) {
      // Same clamp from below: default 1 with setMin(3) becomes 3.
      if (getDefault().getDouble() < value) {
        setDefaultValue(vf.createVariant(value.doubleValue()));
      }
    }
  }

  /**
   * Sets the quantity of a real property.
   *
   * @param value the value to set as the quantity
   */
  public void setQuantity(String value) {
    addConstraint(QUANTITY_CONSTRAINT, vf.createVariantFromObject(value));
  }

  /**
   * Sets the unit of a real property.
   *
   * @param value the value to set as the unit
   */
  public void setUnit(String value) {
    addConstraint(UNIT_CONSTRAINT, vf.createVariantFromObject(value));
  }
}
