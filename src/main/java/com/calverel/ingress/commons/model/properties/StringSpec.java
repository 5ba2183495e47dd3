package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.VariantDataType;

import java.util.Collection;

/**
 * Specification of a string property.
 */
public class StringSpec extends PropertySpec {
  /**
   * Number of text rows constraint
   */
  public static final String ROWS = "rows";

  /**
   * Default number of rows for the StringSpec
   */
  public static final int DEFAULT_ROWS = 5;

  /**
   * Constructor.
   *
   * @param defaultValue the default value
   */
  public StringSpec(String defaultValue) {
    setDefaultValue(vf.createVariant(defaultValue));
  }

  /**
   * Constructor.
   *
   * @param defaultValue the default value
   */
  public StringSpec(Collection<String> defaultValue) {
    setDefaultValue(vf.createVariant(defaultValue));
  }

  /**
   * Gets the number of rows.
   *
   * @return the number of rows as an integer value
   */
  public int getRows() {
    Variant v = getConstraints().get(ROWS);
    // Falls back to 1 when the constraint is absent or is neither a STRING nor a LONG variant.
    int rows = 1;

    if ((v != null) && (v.getType() == VariantDataType.STRING)) {
      // A STRING value must hold an integer; otherwise parseInt throws NumberFormatException.
      rows = Integer.parseInt(v.getString());
    } else if ((v != null) && (v.getType() == VariantDataType.LONG)) {
      // Narrowing cast: a LONG outside the int range wraps instead of failing.
      rows = (int)v.getLong();
    }

    return rows;
  }

  /**
   * Gets the variant type of a string property.
   *
   * @return the variant data type
   */
  @Override
  public VariantDataType getType() {
    return VariantDataType.STRING;
  }

  /**
   * Sets the number of rows.
   *
   * @param rows the number of rows as an integer value
   */
  public void setRows(int rows) {
    getConstraints();
    // Overwrites any earlier rows value under the same key.
    constraints.put(ROWS, vf.createVariant(rows));
  }
}
