/*
 * Compares two ChildSpec objects field by field when the comparator is built, recording which of
 * name, type and occurs differ. For each differing field it stores versionB's value in a diff
 * spec, and fields that match stay null there. Callers then read the flags and the diff spec
 * through getters, or print them with prettyPrintCompare and a field filter. The comparison runs
 * only once, in the constructor, so later changes to either spec are not reflected.
 */
package com.calverel.ingress.commons.model.properties;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class for comparing ChildSpecs objects
 */
public class ChildSpecComparator
{
	private ChildSpec versionA;
	private ChildSpec versionB;
	private boolean nameDiffers=false;
	private boolean typeDiffers=false;
	private boolean occursDiffers=false;
	private boolean specDiffers = false;
	private ChildSpec diffObject;
	
	/**
	 * FILTER_ALL and FILTER_MIGRATION hold the same three fields, so passing either one to
	 * prettyPrintCompare prints every field that differs.
	 */
	public static Set<Field> FILTER_ALL = new HashSet<Field>();
	static
	{
		FILTER_ALL.add(Field.NAME);
		FILTER_ALL.add(Field.TYPE);
		FILTER_ALL.add(Field.OCCURS);
	}
	public static Set<Field> FILTER_MIGRATION = new HashSet<Field>();
	static
	{
		FILTER_MIGRATION.add(Field.NAME);
		FILTER_MIGRATION.add(Field.TYPE);
		FILTER_MIGRATION.add(Field.OCCURS);
	}
	
	public ChildSpecComparator(ChildSpec versionA, ChildSpec versionB)
	{
		// Starts with every field null; compareChildSpecs fills in only the fields that differ, so
		// it must run after versionA and versionB are assigned.
		diffObject = new ChildSpec(null, null, null);
		this.versionA = versionA;
		this.versionB = versionB;
		compareChildSpecs();

		
	}
	
	/**
	 * Returns null when the values match, otherwise versionB's value; for example, ("list",
	 * "optional") gives "optional". A change to null also gives null, so use the flags rather than
	 * the diff value to detect a change.
	 */
	public String compareStrings(String versionA, String versionB)
	{
		if ( equal(versionA, versionB) )
			return null;
		return versionB;
	}	
	/**
	 * Null-aware equality: two nulls count as equal, and one null counts as unequal.
	 */
	public boolean equal(String a, String b)
	{
		if (a == null && b == null) return true;
		if (a == null || b == null) return false;
		if (a.equals(b)) return true;
		return false;
	}
	
	/**
	 * Prints one line for each field that is both in the filter and flagged as different; for
	 * example, names "a" and "b" with FILTER_ALL print "name: b".
	 */
	public void prettyPrintCompare(PrintStream out, Set<Field> filter)
	{
		if ( filter.contains(Field.NAME) && this.nameDiffers )  out.println("name: " + diffObject.getName());
		if ( filter.contains(Field.TYPE) && this.typeDiffers )  out.println("type: " + diffObject.getType());
		if ( filter.contains(Field.OCCURS) && this.occursDiffers )  out.println("occurs: " + diffObject.getOccurs());
	}

	private void compareChildSpecs()
	{

		if (!equal(versionA.getName(), versionB.getName()) )
		{
			this.diffObject.setName(compareStrings(versionA.getName(), versionB.getName()));
			nameDiffers=true;
		}
		if (!equal(versionA.getOccurs(), versionB.getOccurs()) )
		{
			this.diffObject.setOccurs(compareStrings(versionA.getOccurs(), versionB.getOccurs()));
			occursDiffers=true;
		}
		if (!equal(versionA.getType(), versionB.getType()) )
		{
			this.diffObject.setType(compareStrings(versionA.getType(), versionB.getType()));
			typeDiffers=true;
		}
		// specDiffers is true when at least one of the three fields differs.
		if (nameDiffers || typeDiffers || occursDiffers )
		{
			specDiffers = true;
		}
	}
	public ChildSpec getDiffObject()
	{
		return diffObject;
	}
	public boolean getSpecDiffers()
	{
		return specDiffers;
	}
	public boolean getNameDiffers()
	{
		return nameDiffers;
	}
	public boolean getOccursDiffers()
	{
		return occursDiffers;
	}
	public boolean getTypeDiffers()
	{
		return typeDiffers;
	}
	public static enum Field
	{
		NAME("name"),
		TYPE("type"),
		OCCURS("occurs");
		public final String key;
		
		Field(String key)
		{
			this.key = key;
		}

	}	
}  // end class ChildSpecComparator
