package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.serializable.ChildSpecData;

/**
 * All folder objects may contain an Object Collection as an auxiliary data
 * holder for tracking groups of objects.
 *
 */
public class ChildSpec extends ChildSpecData
{
	/**
	 * Generic name our child specifications
	 */
	public static final String DEFAULT_SPEC_NAME = "ChildSpec";

	/**
	 * 0 to N instances of child object
	 */
	public static final String OCCURS_LIST = "list";

	/**
	 * 0 to 1 instances of child object
	 */
	public static final String OCCURS_OPTIONAL = "optional";

	/**
	 * At least 1 instance of child object
	 */
	public static final String OCCURS_REQUIRED = "required";


	/**
	 * Copies the three fields from the serialized form; csd must not be null.
	 */
	public ChildSpec(ChildSpecData csd)
	{
		this(csd.getName(), csd.getType(), csd.getOccurs());
	}

	public ChildSpec(String name, String type, String occurs)
	{
		this.name = name;
		this.type = type;
		this.occurs = occurs;
	}

	/**
	 * Leaves name, type and occurs null; conflicts and equals dereference them, so they must be
	 * set before either is called.
	 */
	public ChildSpec()
	{

	}
	/**
	 * True when both specs have the same name and type but a different
	 * getOccurs() setting.
	 *
	 * @param other
	 * @return
	 */
	public boolean conflicts(ChildSpec other)
	{
		// name and type must be non-null on this spec. Example: ("a","File","list") conflicts with
		// ("a","File","required").
		return name.equals( other.name) && type.equals(other.type) && !occurs.equals(other.occurs);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses the same three fields as equals, so equal specs hash alike; each null field counts
		// as 0.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((occurs == null) ? 0 : occurs.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Only ChildSpec instances can be equal; a plain ChildSpecData never is.
		if (obj != null && obj instanceof ChildSpec)
		{
			ChildSpec cs = (ChildSpec)obj;
			return name.equals(cs.name) && type.equals(cs.type) && occurs.equals(cs.occurs);
		}
		return false;
	}
	@Override
	public String toString()
	{
		// Type comes first, unlike the constructor: ChildSpec("a","File","list") prints
		// "File;a;list".
		return type  + ";" + name + ";" + occurs;
	}
}  // end class  ChildSpec
