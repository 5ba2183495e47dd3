package com.calverel.ingress.commons.utils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A bundle whose entries all live in one map filled by addBundle. Lookups in it never reach the
 * bundle given to addBundle.
 */
public class ApplicationResourceBundle extends ResourceBundle
{

    private Locale locale;
    private HashMap<String, String> keyValues = new HashMap<String, String>();

    /**
     * @param locale the locale of this bundle
     */
    public ApplicationResourceBundle(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Gets entries from the given resource bundle and adds/replaces the entries in this resource bundle
     * 
     * @param bundle the resource bundle to copy entries from
     * @param overwriteEntries boolean to decide whether or not to overwrite entries already present in this bundle
     */
    public void addBundle(ResourceBundle bundle, boolean overwriteEntries)
    {
        // keySet also returns keys inherited from the source bundle's parents. getString requires
        // every value to be a String.
        for (String key : bundle.keySet())
        {
            if (!overwriteEntries && this.keyValues.containsKey(key))
            {
                continue;
            }
            else
            {
                this.keyValues.put(key, bundle.getString(key));
            }
        }
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    /**
     * Returns the live map, so changes to it show up in later lookups.
     */
    public Map<String, String> getValues()
    {
        return keyValues;
    }

    public Enumeration<String> getKeys()
    {
        // The enumeration walks the live key set. Changing the map while enumerating makes the
        // HashMap iterator fail.
        return new IteratorEnumerationWrapper<String>(keyValues.keySet().iterator());
    }

    /* (non-Javadoc)
     * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
     */
    @Override
    protected Object handleGetObject(String key)
    {
        // A null result lets ResourceBundle try this bundle's parent before it throws
        // MissingResourceException.
        return keyValues.get(key);
    }
    
    private class IteratorEnumerationWrapper<T> implements Enumeration<T>
    {
        private Iterator<T> it;

        public IteratorEnumerationWrapper(Iterator<T> it)
        {
            this.it = it;
        }

        public boolean hasMoreElements()
        {
            return it.hasNext();
        }

        public T nextElement()
        {
            return it.next();
        }
    }
}
