package com.calverel.ingress.commons.workflow;

/**
 * Encapsulates optimization node import variables. The variable maps the
 * variable defined in the Workbench project to the variable defined
 * in the workflow.
 *
 *
 */
public class OutputVariable {
    /**
     * itemVar is the Workbench parameter and processVar is the workflow variable it maps to.
     */
    private String itemVar;
    private String processVar;
    private int displayOrder;

    /**
     * Constructor
     *
     * @param itemVar
     */
    public OutputVariable(String itemVar) {
        // Maps the Workbench parameter to a workflow variable of the same name.
        this(itemVar,  itemVar);
    }

    /**
     * Constructor
     *
     * @param itemVar
     * @param processVar
     */
    public OutputVariable(String itemVar, String processVar) {
        // Integer.MAX_VALUE places these after any variable given an explicit order, since
        // ordering is ascending.
        this(itemVar, processVar, Integer.MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param itemVar
     * @param processVar
     * @param displayOrder
     */
    public OutputVariable(String itemVar, String processVar, int displayOrder) {
        this.itemVar = itemVar;
        this.processVar = processVar;
        this.displayOrder = displayOrder;
    }

    /**
     * Set the workbench item parameter
     *
     * @param value
     */
    public void setItemVar(String value) {
        itemVar = value;
    }

    /**
     * Retrieve the workbench item parameter
     *
     * @return
     */
    public String getItemVar() {
        return itemVar;
    }

    /**
     * Set the workflow variable name
     *
     * @param value
     */
    public void setProcessVar(String value) {
        processVar = value;
    }

    /**
     * Retrieve the workflow variable name
     * @return
     */
    public String getProcessVar() {
        return processVar;
    }

    /**
     * Set the display order.   Used to control the order
     * in which the output parameters are shown.  Parameters
     * are shown from lowest order first to highest order
     * last.
     *
     * @param value
     */
    public void setDisplayOrder(int value) {
        displayOrder = value;
    }

    /**
     * Get the display order.
     *
     * @return
     */
    public int getDisplayOrder() {
        return displayOrder;
    }
}
