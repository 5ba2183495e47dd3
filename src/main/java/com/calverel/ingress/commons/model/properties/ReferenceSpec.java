package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.VariantDataType;

/**
 * Specification of a reference property.
 */
public class ReferenceSpec extends PropertySpec {
  /**
   * Base type constraint.
   */
  public static final String BASE_TYPE_CONSTRAINT = "baseType";

  /**
   * Constructor.
   */
  public ReferenceSpec() {
    // by default, have a null reference
    setDefaultValue(vf.createSoftReference((ModelObjectData) null));
    // Adds the base type constraint, so getBaseType finds an entry on a new spec instead of
    // reading a missing one.
    setBaseType("Model");
  }

  /**
   * Gets the base type of a reference property.
   *
   * @return the model type as a string
   */
  public String getBaseType() {
    return getConstraints().get(BASE_TYPE_CONSTRAINT).getString();
  }

  /**
   * Gets the type of the reference property value.
   *
   * @return the variant data type
   */
  @Override
  public VariantDataType getType() {
    return VariantDataType.SOFT_REFERENCE;
  }

  /**
   * Sets the base type of a reference property.
   *
   * @param value the model type to set as the base type
   */
  public void setBaseType(String value) {
    addConstraint(BASE_TYPE_CONSTRAINT, vf.createVariant(value));
  }
}
