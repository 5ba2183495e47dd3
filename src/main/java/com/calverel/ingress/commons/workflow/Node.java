/*
 * Models one workflow node: its name, description, assigned resource and x/y position, the
 * transitions entering and leaving it, the map from input variable ids to process variable names,
 * and output variables keyed by id with their process variable and display order. Nodes are placed
 * in a WorkflowBlock through setBlock and joined into the graph through the add/remove transition
 * methods. validate and validateStudio then check the input and output variables against the
 * declared variables, the first stopping at the first undeclared one and the second gathering all
 * of them. Subclasses in this package override validate and setBlock.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.workflow.InvalidWorkflowException.Cause;
import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class representing a node in the workflow.
 * 
 */
public class Node implements Cloneable {
  private String name;
  private String description = "";
  private String resource = "";
  private WorkflowBlock block;
  private int x;
  private int y;

  /** The map of input variable id to the corresponding process variable name */
  private Map<String, String> inputVars = new HashMap<String, String>();

  /**
   * The output variable id to the corresponding process variable name and display order
   * information.
   */
  private Map<String, OutputVariable> outputVariableMap = new HashMap<String, OutputVariable>();

  /**
   * Plain LinkedList collections; the transition setters further down replace these references
   * outright.
   */
  private Collection<Transition> incomingTransitions =
      new LinkedList<Transition>();
  private Collection<Transition> outgoingTransitions =
      new LinkedList<Transition>();
  private List<ValidationExpression> validationExpressions =
      new LinkedList<ValidationExpression>();
  private String completionMacro = "";
  private boolean isAssigneeModifiable = true;

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }

  public Node(String name) {
    this(name, null, null);
  }

  public Node(String name, String assignedTo) {
    this(name, assignedTo, null);
  }

  /**
   * Passing null for assignedTo leaves resource null rather than the empty-string default, while a
   * null description keeps the default; Node("a") ends with resource null and description empty.
   */
  public Node(String name, String assignedTo, String description) {
    this.name = name;
    this.resource = assignedTo;
    if (description != null) {
      this.description = description;
    }
  }

  public void addIncomingTransition(Transition transition) {
    incomingTransitions.add(transition);
  }

  public void removeIncomingTransition(Transition transition) {
    incomingTransitions.remove(transition);
  }

  public void addInputVar(String id, String processVar) {
    inputVars.put(id, processVar);
  }

  /**
   * Uses the id as the process variable name too, so addInputVar("x") stores x -> x.
   */
  public void addInputVar(String id) {
    addInputVar(id, id);
  }

  public void removeInputVar(String id) {
    inputVars.remove(id);
  }

  public void addOutgoingTransition(Transition transition) {
    outgoingTransitions.add(transition);
  }

  public void removeOutgoingTransition(Transition transition) {
    outgoingTransitions.remove(transition);
  }

  /**
   * Note the parameter order: process variable first, id second. For an id already present only
   * its process variable is replaced and its display order kept; otherwise a new OutputVariable is
   * created with the two-argument constructor.
   */
  public void addOutputVar(String processVar, String id) {
    if (outputVariableMap.get(id) != null) {
      outputVariableMap.get(id).setProcessVar(processVar);
    } else {
      OutputVariable outputVariable = new OutputVariable(id, processVar);
      outputVariableMap.put(id, outputVariable);
    }
  }

  public void addOutputVar(String id) {
    addOutputVar(id, id);
  }

  /**
   * The single argument serves as both id and process variable. For an existing id only the
   * display order changes; after addOutputVar("p", "v"), calling this with "v" and 3 keeps p and
   * sets order 3.
   */
  public void addOutputVarWithDisplayOrder(String idAndProcessVar, int displayOrder) {
    if (outputVariableMap.get(idAndProcessVar) != null) {
      outputVariableMap.get(idAndProcessVar).setDisplayOrder(displayOrder);
    } else {
      OutputVariable outputVariable = new OutputVariable(idAndProcessVar, idAndProcessVar, displayOrder);
      outputVariableMap.put(idAndProcessVar, outputVariable);
    }
  }

  public Map<String, OutputVariable> getOutputVarMap() {
    return outputVariableMap;
  }

  /**
   * Keyed by process variable, not id, so two ids mapped to the same process variable collapse
   * into one entry whose order comes from whichever the iteration reaches last.
   */
  public Map<String, Integer> getDisplayOrderMapOfOutputVars() {
    Map<String, Integer> displayOrderMap = new HashMap<String, Integer>();
    for (OutputVariable outputVariable : outputVariableMap.values()) {
      displayOrderMap.put(outputVariable.getProcessVar(), outputVariable.getDisplayOrder());
    }
    return displayOrderMap;
  }

  public Map<String, String> getProcessVarMapOfOutputVars() {
    Map<String, String> processVarMapOfIds = new HashMap<String, String>();
    for (Map.Entry<String, OutputVariable> entry : outputVariableMap.entrySet()) {
      processVarMapOfIds.put(entry.getKey(), entry.getValue().getProcessVar());
    }
    return processVarMapOfIds;
  }

  public void removeOutputVar(String id) {
    outputVariableMap.remove(id);
  }

  public void addValidationExpression(String expression, String failureMessage) {
    validationExpressions.add(new ValidationExpression(expression, failureMessage));
  }

  public WorkflowBlock getBlock() {
    return block;
  }

  public String getCompletionMacro() {
    return completionMacro;
  }

  public Collection<Transition> getIncomingTransitions() {
    return incomingTransitions;
  }

  public Map<String, String> getInputVarMap() {
    return inputVars;
  }

  public Collection<String> getInputVars() {
    return inputVars.keySet();
  }

  public String getName() {
    return name;
  }

  public Collection<Transition> getOutgoingTransitions() {
    return outgoingTransitions;
  }

  public Collection<String> getOutputVars() {
    Collection<String> processVars = new LinkedList<String>();
    for (Map.Entry<String, OutputVariable> entry : outputVariableMap.entrySet()) {
      processVars.add(entry.getValue().getProcessVar());
    }
    return processVars;
  }

  /**
   * Builds a TreeMap ordered by display order and returns its key set; because VariableComparator
   * never returns zero, keys with equal display orders are all kept.
   */
  public Collection<String> getSortedOutputVars() {
    Comparator<String> comp = new VariableComparator(getDisplayOrderMapOfOutputVars());
    TreeMap<String, Integer> treeMap = new TreeMap<String, Integer>(comp);
    treeMap.putAll(getDisplayOrderMapOfOutputVars());
    return treeMap.keySet();
  }

  public String getResource() {
    return resource;
  }

  public void setResource(String assignedTo) {
    this.resource = assignedTo;
  }

  /**
   * Merges into the existing map with putAll instead of replacing it, so earlier entries stay
   * unless the same id is given again.
   */
  public void setInputVars(Map<String, String> inputVars) {
    this.inputVars.putAll(inputVars);
  }

  /**
   * Each entry's key is passed as the process variable and its value as the id, so the map given
   * here runs process variable to id, the reverse of getProcessVarMapOfOutputVars.
   */
  public void setOutputVars(Map<String, String> outputVars) {
    for (Map.Entry<String, String> entry : outputVars.entrySet()) {
      this.addOutputVar(entry.getKey(), entry.getValue());
    }
  }

  /**
   * The base node has no sub-workflow and returns null.
   */
  public WorkflowDefinition getSubWorkflow() {
    return null;
  }

  public String getDescription() {
    return description;
  }

  public List<ValidationExpression> getValidationExpressions() {
    return validationExpressions;
  }

  public void setBlock(WorkflowBlock block) {
    this.block = block;
  }

  public void setCompletionMacro(String completionMacro) {
    this.completionMacro = completionMacro;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Adds ex to the list when collectExceptions is true and otherwise throws it, so one check can
   * serve both collecting and fail-fast validation.
   */
  protected void handleException(List<InvalidWorkflowException> exceptions,
      InvalidWorkflowException ex, boolean collectExceptions) throws InvalidWorkflowException {
    if (collectExceptions) {
      exceptions.add(ex);
    } else {
      throw ex;
    }
  }

  /**
   * Validates the node by ensuring that all input and output variables are declared.
   * 
   * In contrast to the runtime version, this validation method does not throw an exception.
   * Instead, it adds the exception to the returned list of exceptions.
   * 
   * @param variables
   *          The declared variables.
   */
  public List<InvalidWorkflowException> validateStudio(
      Map<String, Variable> variables){
    List<InvalidWorkflowException> exceptions = new ArrayList<>();
    // check that all input variables are declared
    for (String varId : inputVars.keySet()) {
      // Input variables are checked by id (the map key), whereas the outputs below are checked by
      // process variable name.
      if (!variables.containsKey(varId)) {
        exceptions.add(new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(), varId));
      }
    }

    Collection<String> outputVars = getOutputVars();

    for (String varId : outputVars) {
      if (!variables.containsKey(varId)) {
        exceptions.add(new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(), varId));
      }
    }
    
    return exceptions;
  }

  /**
   * Validates the node by ensuring that all input and output variables are declared.
   * 
   * @param variables
   *          The declared variables.
   * @throws InvalidWorkflowException
   *           Thrown if an input or output variable is not declared.
   */
  public void validate(Map<String, Variable> variables) throws InvalidWorkflowException {
    // check that all input variables are declared
    for (String varId : inputVars.keySet()) {
      if (!variables.containsKey(varId)) {
        // Inputs are checked before outputs, so when both kinds are undeclared the exception names
        // the input id.
        throw new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(), varId);
      }
    }

    Collection<String> outputVars = getOutputVars();

    for (String varId : outputVars) {
      if (!variables.containsKey(varId)) {
        throw new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(), varId);
      }
    }
  }

  public void setName(String name) {
    this.name = name;
  }

  public void clearAllTransitions() {
    this.incomingTransitions.clear();
    this.outgoingTransitions.clear();
  }

  public void clearIncomingTransitions() {
    this.incomingTransitions.clear();
  }

  public void clearOutgoingTransitions() {
    this.outgoingTransitions.clear();
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show up in
   * this node.
   */
  public void setOutgoingTransitions(List<Transition> newOutgoingTransitions) {
    this.outgoingTransitions = newOutgoingTransitions;
  }

  public void setIncomingTransitions(List<Transition> newIncomingTransitions) {
    this.incomingTransitions = newIncomingTransitions;
  }

  public boolean isAssigneeModifiable() {
    return isAssigneeModifiable;
  }

  public void setAssigneeModifiable(boolean isAssigneeModifiable) {
    this.isAssigneeModifiable = isAssigneeModifiable;
  }

  /**
   * Object.clone makes a shallow copy, so the clone shares the variable maps, transition
   * collections, validation expressions and block with this node. Node implements Cloneable, so
   * CloneNotSupportedException is not expected; if it did occur, null would be returned.
   */
  @Override
  public Object clone() {
    Node newNode = null;
    try {
      newNode = (Node) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return newNode;
  }

  public class VariableComparator implements Comparator<String> {

    private Map<String, Integer> outputVars;

    public VariableComparator(Map<String, Integer> map) {
      this.outputVars = map;
    }

    @Override
    public int compare(String key1, String key2) {
      // Returns 1 when key1's display order is greater and -1 otherwise, including equal orders;
      // both keys must be present in the map, since a missing key yields a null Integer that
      // cannot be unboxed.
      if (outputVars.get(key1) - outputVars.get(key2) > 0) {
        return 1;
      } else {
        return -1;
      }
    }

  }
}
