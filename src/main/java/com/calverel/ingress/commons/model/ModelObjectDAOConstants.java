/*
 * Adds two string constants and a ReferenceType enum with soft, hard or ALL to the
 * DataAccessObject contract.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.dao.DataAccessObject;

public interface ModelObjectDAOConstants extends DataAccessObject
{
    public static final String MF_CHECKSUM_ALGO = "sha";
    public static final String MF_LENGTH = "length";
    
    public enum ReferenceType
    {
        SOFT_REFERENCE, 
        HARD_REFERENCE, 
        ALL;
    }
}
