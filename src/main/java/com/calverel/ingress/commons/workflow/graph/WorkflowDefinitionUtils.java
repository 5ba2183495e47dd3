package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.workflow.BatchNode;
import com.calverel.ingress.commons.workflow.DoeNode;
import com.calverel.ingress.commons.workflow.InvalidWorkflowException;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.Transition;
import com.calverel.ingress.commons.workflow.WorkflowBlock;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowDefinitionUtils
{
  /**
   * Result of the latest findCycle call. It is static, so it is shared by every caller; it is
   * reset at the start of each call and set by the recursive walk.
   */
  private static boolean isCycleOnCell = false;

  /**
   * Returns the leading integer of the EKM version, e.g. "3.2.1" gives 3; a null version, an empty
   * string or a non-numeric first part all give 0.
   */
  public static int getVersion(WorkflowDefinition workflowDefinition) {
    int version = 0;
    try {
      version = Integer.parseInt(workflowDefinition.getEkmVersion().split("\\.")[0]);
    } catch (Exception e) {
    }

    return version;
  }

  /**
   * Find whether the cell has a cycle or not.
   *
   * @param graph The graph where the cell exists.
   * @param cell  The cell whose cycle has to be identified.
   * @return true if the cell has cycle; false otherwise.
   */
  public static boolean findCycle(WorkflowBlock graph, Node cell) {
    isCycleOnCell = false;

    // Visit marks are keyed by node name, so node names are assumed unique within the graph.
    Map<String, WorkflowBlock.NodeMark> nameToNodeMap = new HashMap<>();

    for (Node node : graph.getNodes().values()) {
      nameToNodeMap.put(node.getName(), WorkflowBlock.NodeMark.NOT_VISITED);
    }

    // The start cell is passed as both the current cell and the root, so only cycles that return
    // to it are reported.
    findCycleOnCell(cell, cell, nameToNodeMap, graph);

    return isCycleOnCell;
  }

  /**
   * Find whether the cell has a cycle or not.
   *
   * @param cellToFindCycle The cell whose cycle has to be identified.
   * @param rootCell        The root cell to start search from
   * @param nameToNodeMap   The map with the visit mark of each workflow node, by node name.
   * @param graph           The graph where the cell exists.
   */

  private static void findCycleOnCell(Node cellToFindCycle, Node rootCell,
      Map<String, WorkflowBlock.NodeMark> nameToNodeMap, WorkflowBlock graph) {

    // Depth-first walk: a node is BEING_VISITED while it is on the current path and VISITED once
    // all of its exits are done.
    Node nextDest;
    String cellName = cellToFindCycle.getName();
    nameToNodeMap.put(cellName, WorkflowBlock.NodeMark.BEING_VISITED);
    Collection<Transition> outEdges = cellToFindCycle.getOutgoingTransitions();
    if (outEdges != null) {
      for (Transition outTrans : outEdges) {
        nextDest = graph.getNode(outTrans.getDestination());
        // Transitions to a destination that is not in this graph are ignored.
        if (nextDest == null) {
          continue;
        }
        WorkflowBlock.NodeMark destinationNodeMark = nameToNodeMap.get(nextDest.getName());

        // A BEING_VISITED destination closes a loop, but only a loop back to the root sets the
        // flag; loops among other nodes are not reported.
        if (destinationNodeMark == WorkflowBlock.NodeMark.BEING_VISITED) {
          if (nextDest.getName().equals(rootCell.getName())) {
            isCycleOnCell = true;
            // This stops only this node's loop; callers further up keep walking, but the flag
            // stays true.
            break;
          }
        } else if (destinationNodeMark == WorkflowBlock.NodeMark.NOT_VISITED) {
          findCycleOnCell(nextDest, rootCell, nameToNodeMap, graph);
        }
      }
    }
    // Marking VISITED after all exits means no node is expanded twice, which keeps the walk linear
    // in the graph size.
    nameToNodeMap.put(cellName, WorkflowBlock.NodeMark.VISITED);
  }

  /**
   * True when any node is off the origin or there is exactly one node; an empty definition gives
   * false.
   */
  public static boolean isLayoutDefined(WorkflowDefinition workflowDef) {
    boolean isLayoutDefined = false;

    // the layout is defined if any node has a non-zero position
    for (Node node : workflowDef.getAllNodes()) {
      if (node.getX() != 0 || node.getY() != 0) {
        isLayoutDefined = true;
        break;
      }
    }
    // even if nodes layout is all zero, if we have 1 node, graph is display
    if (workflowDef.getAllNodes().size() == 1) {
      isLayoutDefined = true;
    }
    return isLayoutDefined;
  }

  /**
   * Returns the first transition matching both ends, or null. Source and destination must be
   * non-null because equals is called on them.
   */
  public static Transition getTransition(WorkflowBlock xml, String source, String destination) {
    List<Transition> transitionList = xml.getAllTransitions();
    Transition result = null;
    for (Transition transition : transitionList) {
      if (source.equals(transition.getSource()) &&
          destination.equals(transition.getDestination())) {
        result = transition;
        break;
      }
    }

    return result;
  }

  public static boolean containsNode(WorkflowDefinition def, String nodeName) {
    for (Node node : def.getAllNodes()) {
      if (nodeName.equals(node.getName())) {
        return true;
      }
    }

    return false;
  }

  public static boolean containsTransition(WorkflowDefinition def, String transitionName) {
    for (Transition transition : def.getAllTransitions()) {
      if (transitionName.equals(transition.getName())) {
        return true;
      }
    }

    return false;
  }

  public static void fillDoeBatchNode(WorkflowDefinition def, WorkFlowGraphPanel graphPanel, DoeNode doeNode) {
    // The node named by the DoE node must be a BatchNode, or the cast throws; an unknown name
    // returns without changes.
    BatchNode batchNode = (BatchNode) def.getNode(doeNode.getBatchNodeName());
    if (batchNode == null) {
      return;
    }

    if (!containsNode(def, batchNode.getName())) {
      graphPanel.insertCell(batchNode, 0, 0, false);
    }

    // The transition is named from its ends, e.g. "Doe1->Batch1".
    Transition trans = new Transition(doeNode.getName() + "->" + batchNode.getName(),
        doeNode.getName(), batchNode.getName());

    // The definition is updated first, so if addTransition throws, neither node is linked and no
    // edge is drawn. The exception is only printed.
    try {
      def.addTransition(trans);
      doeNode.addOutgoingTransition(trans);
      batchNode.addIncomingTransition(trans);
      graphPanel.insertEdge(trans, def);
    } catch (InvalidWorkflowException e) {
      e.printStackTrace();
    }
  }
}
