package com.calverel.ingress.commons.lifecycle;

import com.calverel.ingress.commons.workflow.Node;

import java.util.Collection;

/**
 * Node representing an approvable state within an ECO lifecycle.
 *
 */
public class ApprovalNode extends Node
{

    //
    // Person or group responsible for handling approvals
    //

    private Collection<String> members;

    //
    // Determines whether user is allowed to start ECO at this node
    //

    private boolean inclusive;

    //
    // Number of days approver or group is responsible for
    //

    private int dueDays;


    //
    // Constructors
    //

    /**
     * Add a new approval node to a lifecycle.
     *
     * @param label - label of the node.
     * @param description - description of what approver should approve.
     * @param members - group of people that have the same job functions (i.e Engineers).
     * @param inclusive - setting determines whether user should be allowed to start the APC.
     * @param dueDays - number of days the approvers have.
     */
    public ApprovalNode(String label, String description, Collection<String> members, boolean inclusive, int dueDays)
    {
        super(label);

        // The collection is stored as given and not copied, so later changes by the caller show
        // through getMembers.
        this.members = members;
        this.inclusive = inclusive;
        this.dueDays = dueDays;

        // The description is set after the superclass has been built with the label.
        setDescription(description);
    }


    //
    // Instance methods
    //

    /**
     * Returns approval due dates settings.
     */
    public int getDueDays()
    {
        // No range check is made. The value is whatever the constructor received, including zero
        // or a negative number.
        return dueDays;
    }

    /**
     * Returns setting for person or group responsibe for handling requests
     * (i.e Engineers)
     *
     */
    public Collection<String> getMembers()
    {
        return members;
    }

    /**
     * Returns inclusive setting.
     */
    public boolean isInclusive()
    {
        return inclusive;
    }
}
