/*
 * Holds the names a new-process dialog controller is called with: three method names, the keys of
 * its input map, the keys of its output map, and the controller's class name.
 */
package com.calverel.ingress.core.ws;

/**
 * Defines constants for use by the NewProcessDialogController.
 */
public interface NewProcessDialogControllerConstants
{
    public static final String createProcessMethodName = "createProcess";

    public static final String getWorkflowInfoMethodName = "getWorkflowInfo";

    public static final String getRequiredVariablesMethodName = "getRequiredVariables";

    /**
     * Constants ending in InputMapKey name entries of the map passed in. Those ending in
     * OutputMapKey name entries of the map returned.
     */
    public static final String workflowIdInputMapKey = "workflowId";

    public static final String processNameInputMapKey = "processName";

    public static final String parentFolderPathInputMapKey = "parentFolderPath";

    public static final String processDescInputMapKey = "processDesc";

    public static final String variableValuesInputMapKey = "variableValues";

    public static final String nameOutputMapKey = "name";

    public static final String descriptionOutputMapKey = "description";

    /**
     * Unlike the other class-name constants, this points into the ui.controller package.
     */
    public static final String controllerClassName = "com.calverel.ingress.core.ui.controller.NewProcessDialogController";
}
