/*
 * Holds a named, directed edge between two nodes identified by name, with an optional trigger
 * expression that the three-argument constructor leaves null. All fields can be changed through
 * setters, and WorkflowBlock stores these edges by name and wires them into node transition lists.
 */
package com.calverel.ingress.commons.workflow;

public class Transition implements Cloneable {
    private String name;
    private String source;
    private String destination;

    private String triggerExpression;

    public Transition(String name, String source, String destination) {
        this(name, source, destination, null);
    }

    public Transition(String name, String source, String destination, String triggerExpression) {
        super();
        this.name = name;
        this.source = source;
        this.destination = destination;
        this.triggerExpression = triggerExpression;
    }

    public String getTriggerExpression() {
        return triggerExpression;
    }

    public String getDestination() {
        return destination;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTriggerExpression(String triggerExpression) {
        this.triggerExpression = triggerExpression;
    }

    /**
     * Object.clone makes a shallow copy. Every field is an immutable String, so
     * WorkflowBlock.clone gets a separate Transition whose fields can be changed independently.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
