package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.studio.StudioGraphPanel;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.Transition;
import com.calverel.ingress.commons.workflow.WorkflowBlock;

import org.apache.commons.lang.StringUtils;
import org.jgraph.graph.GraphConstants;

/**
 * Defines a workflow graph panel which will contain graph cells of nodes.
 *
 */
public abstract class WorkFlowGraphPanel extends StudioGraphPanel {
  /** Generated serial version ID. */
  private static final long serialVersionUID = -5032241266331906192L;

  /**
   * Creates a cell associated with the given node at the supplied rank/level.
   * <p>
   * Cell is then inserted into the graph.
   * </p>
   * 
   * @param node The workflow node
   * @param rank The cell rank
   * @param level The cell level
   * @param hasMultiRankEdge Whether or not the cell has a multi-rank edge
   * @return The inserted graph cell representing the node
   */
  public WorkflowGraphCell insertCell(Node node, int rank, int level, boolean hasMultiRankEdge) {
    // Rank and level are fixed on the cell before insertion, so insertCell(cell) receives the
    // final position.
    WorkflowGraphCell cell = new WorkflowGraphCell(node, rank, level, hasMultiRankEdge);

    // add the cell
    insertCell(cell);

    // Return the graphcell
    return cell;
  }

  /**
   * Inserts an edge for a given transition into a workflow graph.
   * 
   * @param transition The transition for which to build the edge.
   * @param wfd The workflow block.
   * @return The workflow edge that was created.
   */
  public WorkflowEdge insertEdge(Transition transition, WorkflowBlock wfd) {
    WorkflowEdge edge = new WorkflowEdge(transition);
    // Source and destination are node names looked up in the panel's cells. Both nodes must
    // already have cells, or null is passed to insertEdge.
    WorkflowGraphCell source = (WorkflowGraphCell) studioGraphCells.get(transition.getSource());
    WorkflowGraphCell target = (WorkflowGraphCell) studioGraphCells.get(transition.getDestination());

    // If the transition has a trigger expression, symbolize the edge to indicate this
    if (!StringUtils.isEmpty(edge.getTransition().getTriggerExpression())) {
      // Only edges whose transition has a non-empty trigger expression get this start decoration
      // and size.
      GraphConstants.setLineBegin(edge.getAttributes(), 9);
      GraphConstants.setBeginSize(edge.getAttributes(), 13);
    }

    // insert
    insertEdge(source, target, edge);
    
    return edge;
  }
}
