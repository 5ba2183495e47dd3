/*
 * Lists the check-in and lock states an item can be in, telling the current user apart from
 * another user.
 */
package com.calverel.ingress.commons.model;

public enum CheckinStatus
{
    CHECKIN_DISABLED, 
    CHECKED_IN, 
    CHECKED_OUT_BY_ANOTHER_USER, 
    CHECKED_OUT_BY_CURRENT_USER, 
    LOCKED_BY_ANOTHER_USER, 
    LOCKED_BY_CURRENT_USER;
}
