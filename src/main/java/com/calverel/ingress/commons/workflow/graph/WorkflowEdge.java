/*
 * Wraps a workflow Transition as an edge in the studio graph and keeps the inherited edge name
 * equal to the transition's name, both at construction and whenever the transition is replaced.
 */
package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.studio.StudioEdge;
import com.calverel.ingress.commons.workflow.Transition;

public class WorkflowEdge extends StudioEdge {

  private static final long serialVersionUID = 1L;

  private Transition transition; // Workflow Transition

  /**
   * Only stored and returned here; starts false.
   */
  private boolean isReverseLoop = false;



  public boolean isReverseLoop() {
    return isReverseLoop;
  }

  public void setReverseLoop(boolean isReverseLoop) {
    this.isReverseLoop = isReverseLoop;
  }

  /**
   * Constructor 
   * @param transition Transition
   */
  public WorkflowEdge(Transition transition) {
    // The transition must be non-null, since its name is read before anything else runs.
    super(transition.getName());
    this.transition = transition;
    setEdgeName();
  }
  
  /**
   * set edge name
   */
  private void setEdgeName() {
    // Passing null to setTransition leaves the earlier name in place.
    if (transition == null) {
      return;
    }
    
    // name is the field inherited from StudioEdge.
    name = transition.getName();	
  }

  /**
   * Get transition
   * @return Transition
   */
  public Transition getTransition() {
    return transition;
  }


  /**
   * Set transition
   * @param transition Transition
   */
  public void setTransition(Transition transition) {
    this.transition = transition;
    setEdgeName();
  }

  /**
   * Get cell type name
   */
  @Override
  public String getCellType() {
    return "WorkflowEdgeCell";
  }
}
