/*
 * Gives read access to all type names and, for one given name, a set of sub-type names.
 */
package com.calverel.ingress.commons.misc;

import java.util.Set;

public interface ModelCacheInterface
{
    Set<String> _getSubTypes(final String p0);
    
    Set<String> _getTypeNames();
}
