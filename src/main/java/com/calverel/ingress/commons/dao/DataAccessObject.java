package com.calverel.ingress.commons.dao;

/**
 * The <tt>DataAccessObject</tt> base interface.  There are no methods in the base
 * interface as the methods in a DAO are domain specific for the underlying domain
 * object such as model objects stored in persistent storage.
 */
public interface DataAccessObject {

}
