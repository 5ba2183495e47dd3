/*
 * Holds shared default type names, repository paths and node status codes, and maps property spec
 * classes to type names.
 */
package com.calverel.ingress.commons.misc;

import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;

public class MiscUtils
{
    /**
     * These names are public static but not final, so any code can reassign them while running.
     */
    public static String MODEL_DEFAULT_TYPE_NAME = "Model";
    public static String WORKFLOW_DEFAULT_TYPE_NAME = "Workflow";
    public static String LIFECYCLE_DEFAULT_TYPE_NAME = "Lifecycle";
    public static String REMOTE_FOLDER_DEFAULT_TYPE_NAME = "RemoteFolder";
    public static String SYSTEM_USER_DEFAULT_TYPE_NAME = "SystemUser";
    public static String IMAGE_DEFAULT_TYPE_NAME = "Image";
    public static String PROPERTY_MODEL_DEFAULT_TYPE_NAME = "PropertyModel";
    public static String MASTER_EKM_SERVER_PATH = "/System/Servers/Master";
    public static String BATCH_QUEUE_DEFAULT_TYPE_NAME = "BatchQueue";
    public static String JOB_TEMPLATE_DEFAULT_TYPE_NAME = "JobTemplate";
    /**
     * Node status codes run from 0 to 6, and each value is used once.
     */
    public static final int NODE_STATUS_NOT_STARTED = 0;
    public static final int NODE_STATUS_WAITING_FOR_JOIN = 1;
    public static final int NODE_STATUS_ACTIVE = 2;
    public static final int NODE_STATUS_COMPLETED = 3;
    public static final int NODE_STATUS_CANCELLED = 4;
    public static final int NODE_STATUS_WAITING_FOR_ACCEPT = 5;
    public static final int NODE_STATUS_FAILED = 6;
    public static final String ROOT_PATH = "/";
    public static String ADMINISTRATION_VIEW_NAME = "Administration";
    /**
     * This is computed once at class initialization from ADMINISTRATION_VIEW_NAME, which is
     * declared above it, giving /Administration; reassigning the name later does not change this
     * path.
     */
    public static final String ADMINISTRATION_VIEW_PATH = "/" + ADMINISTRATION_VIEW_NAME;
    /**
     * This evaluates to /Administration/Configuration at initialization and is not recomputed
     * afterwards.
     */
    public static String CONFIGURATION_VIEW_PATH = MiscUtils.ADMINISTRATION_VIEW_PATH + "/" + "Configuration";
    
    public MiscUtils() {}
    
    /**
     * The match uses exact class equality, so a subclass of any listed spec returns null, as does
     * an unlisted class; a null argument throws NullPointerException.
     */
    public static String getPropertyTypeName(final PropertySpec s) {
        if (s.getClass().equals(BooleanSpec.class)) {
            return "Boolean";
        }
        if (s.getClass().equals(DateSpec.class)) {
            return "Date";
        }
        if (s.getClass().equals(RealSpec.class)) {
            return "Double";
        }
        // Integer specs are reported as Long and real specs as Double.
        if (s.getClass().equals(IntSpec.class)) {
            return "Long";
        }
        if (s.getClass().equals(StringSpec.class)) {
            return "String";
        }
        if (s.getClass().equals(ReferenceSpec.class)) {
            return "Reference";
        }
        return null;
    }
}
