package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.studio.StudioGraphCell;
import com.calverel.ingress.commons.workflow.AutoNode;
import com.calverel.ingress.commons.workflow.DoeNode;
import com.calverel.ingress.commons.workflow.IterationNode;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.Transition;
import com.calverel.ingress.commons.workflow.WorkflowBlock;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Places workflow nodes on a grid of rank (steps from the start node) and level, then corrects
 * ranks and levels in later passes.
 */
class WorkflowAutomaticLayout {

  private Map<String, StudioGraphCell> workflowGraphCells = new HashMap<String, StudioGraphCell>();
  private WorkflowDefinition wfDefinition;
  private WorkFlowGraphPanel panel;
  /**
   * One entry per rank, holding the next free level at that rank. Only ranks 0 to 99 exist; a get
   * or set past 99 throws IndexOutOfBoundsException.
   */
  private ArrayList<Integer> rankLevelMatrix = new ArrayList<Integer>();

  WorkflowAutomaticLayout(WorkflowDefinition wfDefinition, WorkFlowGraphPanel panel) {
    // Arbitrarily initialize the Rank Level Matrix to a point that it's past what is realistically
    // expected.
    for (int i = 0; i < 100; i++) {
      rankLevelMatrix.add(0);
    }
    this.wfDefinition = wfDefinition;
    this.panel = panel;
    // Replaces the empty map above. Cells inserted through panel are later looked up here by node
    // name, so this must be the panel's own map.
    workflowGraphCells = panel.getGraphCells();
  }

  void layout() {
    // The start node goes at rank 0, level 0, and fillBlock places everything reachable from it.
    WorkflowGraphCell startNodeCell = createFirstCell(wfDefinition.getStartNode());
    fillBlock(wfDefinition, startNodeCell);
    // Must run before reArrangeLevels, which compares the corrected ranks of siblings.
    reArrangeRank();
    reArrangeLevels();
  }

  private WorkflowGraphCell createFirstCell(Node startNode) {
    return panel.insertCell(startNode, 0, 0, false);
  }

  /**
   * Get the child blocks of a given workflow block, ordered by the rank of their parent node cells.
   * 
   * @param block The workflow block
   * @return A list of child blocks
   */
  private ArrayList<WorkflowBlock> getChildBlocks(WorkflowBlock block) {
    // Every child block's parent node must already have a cell, or the rank lookup below throws
    // NullPointerException.
    ArrayList<WorkflowBlock> childBlocks = new ArrayList<WorkflowBlock>();
    childBlocks.addAll(block.getBlocks().values());
    for (int i = 0; i < childBlocks.size(); i++) {
      for (int j = 0; j < childBlocks.size(); j++) {
        WorkflowGraphCell childParent = (WorkflowGraphCell) workflowGraphCells
            .get(childBlocks.get(i).getParentNode().getName());
        WorkflowGraphCell widerChildParent = (WorkflowGraphCell) workflowGraphCells
            .get(childBlocks.get(j).getParentNode().getName());
        if (childParent.getRank() > widerChildParent.getRank()) {
          WorkflowBlock tmp = childBlocks.get(i);
          int position1 = childBlocks.indexOf(childBlocks.get(i));
          int position2 = childBlocks.indexOf(childBlocks.get(j));
          childBlocks.set(position1, childBlocks.get(j));
          childBlocks.set(position2, tmp);
        }
      }
    }
    return childBlocks;
  }

  /**
   * Essential Node-by-node layout of the Workflow.
   * 
   * @param block The block to populate
   * @param nodeCell The cell of the block's start node.
   */
  private void fillBlock(WorkflowBlock block, WorkflowGraphCell nodeCell) {
    fillChildren(nodeCell);
    // Set after this block's own nodes are placed and before its child blocks, so child blocks
    // start below this block's lowest level.
    setBlockBoundaries(block);

    for (WorkflowBlock childBlock : getChildBlocks(block)) {
      Node childStartNode = childBlock.getStartNode();
      WorkflowGraphCell parent = (WorkflowGraphCell) workflowGraphCells.get(childBlock.getParentNode().getName());
      int childCellLevel = getAvailableChildCellLevel(parent);
      // A child block starts one rank to the right of its parent node's cell.
      WorkflowGraphCell startCell = panel.insertCell(childStartNode, parent.getRank() + 1,
          childCellLevel, false);
      fillBlock(childBlock, startCell);
    }
  }

  private void fillChildren(WorkflowGraphCell node) {
    // Assemble basic Workflow Nodes
    for (Transition childTransition : node.getNode().getOutgoingTransitions()) {
      String childNodeName = childTransition.getDestination();
      // The node was already placed, reached by a second path or a loop. Only the edge is added,
      // which also ends the recursion on cycles.
      if (panel.hasChild(childNodeName)) {
        panel.insertEdge(childTransition, wfDefinition);
        continue;
      }
      int childRank = node.getRank() + 1;
      // The next sibling at this rank lands one level lower: a first child at level 0 raises the
      // entry to 1.
      int childLevel = getAvailableChildCellLevel(node);
      Node childNode = wfDefinition.getNode(childNodeName);
      WorkflowGraphCell childCell = panel.insertCell(childNode, childRank, childLevel, false);
      panel.insertEdge(childTransition, wfDefinition);
      // Check to see it the Node is a batch node to insert additional nodes
      if (childNode instanceof DoeNode) {
        // Extra cells for a DoeNode are inserted before recursing into its own children.
        WorkflowDefinitionUtils.fillDoeBatchNode(wfDefinition, panel, (DoeNode) childNode);
      }
      // Update the rank level matrix with the used rank and incremented level
      rankLevelMatrix.set(childRank, childLevel + 1);
      // Continue assembling children nodes
      fillChildren(childCell);
    }

  }

  private void setBlockBoundaries(WorkflowBlock block) {
    int maxLevel = 0;
    // Starting bounds. A block with no placed cells leaves the start above the end, so no entry
    // changes.
    int blockStartRank = 1000;
    int blockEndRank = 0;
    for (Node n : block.getNodes().values()) {
      WorkflowGraphCell nodeCell = (WorkflowGraphCell) workflowGraphCells.get(n.getName());
      if (nodeCell == null)
        continue;
      if (nodeCell.getLevel() > maxLevel)
        maxLevel = nodeCell.getLevel();
      if (nodeCell.getRank() > blockEndRank)
        blockEndRank = nodeCell.getRank();
      if (nodeCell.getRank() < blockStartRank)
        blockStartRank = nodeCell.getRank();
    }

    // Set the boundaries for the next level
    for (int i = blockStartRank; i <= blockEndRank; i++) {
      // Example: cells at ranks 2 to 5 with highest level 3 set entries 2 to 5 to 4.
      rankLevelMatrix.set(i, maxLevel + 1);
    }
  }

  private int getAvailableChildCellLevel(WorkflowGraphCell parent) {
    int levelOfChild = parent.getLevel();
    // Reads the entry for the child's rank, which must be at most 99.
    int nextIntraLevelBoundary = rankLevelMatrix.get(parent.getRank() + 1);
    if (levelOfChild < nextIntraLevelBoundary) {
      levelOfChild = nextIntraLevelBoundary;
    }
    if (levelOfChild < parent.getLevel()) {
      levelOfChild = parent.getLevel();
    }
    // The result is the larger of the parent's level and the next free level. A parent at 2 with
    // entry 4 gives 4; with entry 1 it gives 2.
    return levelOfChild;
  }

  private void reArrangeRank() {
    // Check to see if the automatic ranking worked and them move nodes around to conform
    for (StudioGraphCell fromCell : workflowGraphCells.values()) {
      for (StudioGraphCell toCell : getCellParents(fromCell)) {
        // A cell at or left of one of its parents moves one rank right of it. This is a single
        // pass in map order, and moved cells are not revisited.
        if (fromCell.getRank() <= toCell.getRank()) {
          fromCell.setRank(toCell.getRank() + 1);
          panel.refreshCell(fromCell);
          // Both the moved cell and all its parents are flagged as multi-rank.
          fromCell.setHasMultiRankEdge(true);
          for (WorkflowGraphCell p : getCellParents(fromCell)) {
            p.setHasMultiRankEdge(true);
          }
        }
      }
    }
  }

  private void reArrangeLevels() {
    // Look for nodes that have edges that go backwards to conform to the positioning scheme
    // when edges go backward.
    for (StudioGraphCell parent : workflowGraphCells.values()) {
      // Computed once per parent before any child moves, and grows with each move so every moved
      // child goes to its own level.
      int maxLevel = 0;
      for (StudioGraphCell child : getCellChildren(parent)) {
        if (child.getLevel() > maxLevel)
          maxLevel = child.getLevel();
      }
      // Check to see if there are multiple children on the same level, and push one of them
      // down below the others
      for (StudioGraphCell child : getCellChildren(parent)) {
        for (StudioGraphCell rightMostChild : getCellChildren(parent)) {
          if (child.getName() != rightMostChild.getName()) {
            if (rightMostChild.getLevel() == child.getLevel()) {
              // Of two siblings on one level, the one with the lower rank moves down. On equal
              // ranks, the outer-loop child moves.
              if (rightMostChild.getRank() < child.getRank()) {
                rightMostChild.setLevel(++maxLevel);
                panel.refreshCell(rightMostChild);
              } else {
                child.setLevel(++maxLevel);
                panel.refreshCell(child);
              }
              // Both siblings and all their parents are flagged as multi-rank.
              rightMostChild.setHasMultiRankEdge(true);
              // Mark the parents of the cell as having a multi-rank edge too
              for (WorkflowGraphCell p : getCellParents(rightMostChild)) {
                p.setHasMultiRankEdge(true);
              }
              child.setHasMultiRankEdge(true);
              // Mark the parents of the cell as having a multi-rank edge too
              for (WorkflowGraphCell p : getCellParents(child)) {
                p.setHasMultiRankEdge(true);
              }
            }
          }
        }
      }
    }
  }

  // This method will reStyle a block to conform to the auto fill algorithm
  // It ensures that every block's end node will be directly under it's parent.
  private void reArrangeBlockParents(WorkflowBlock block) {
    // Starts from the block's end node and walks up through its parents. The end node must already
    // have a cell.
    WorkflowGraphCell blockCell = (WorkflowGraphCell) workflowGraphCells.get(block.getEndNode().getName());
    reArrangeCellParents(blockCell);

    for (WorkflowBlock childBlock : block.getBlocks().values()) {
      reArrangeBlockParents(childBlock);
    }
  }

  // This method will reStyle a block to conform to the auto fill algorithm
  // It repositions the cells starting from every block's start node.
  private void reArrangeBlockChildren(WorkflowBlock block) {
    WorkflowGraphCell blockCell = (WorkflowGraphCell) workflowGraphCells.get(block.getStartNode().getName());
    reArrangeCellChildren(blockCell);

    for (WorkflowBlock childBlock : block.getBlocks().values()) {
      reArrangeBlockChildren(childBlock);
    }
  }

  private void reArrangeCellParents(WorkflowGraphCell parent) {
    // If the node is not an Auto node and it has single level edges (left to right)
    if (!(parent.getNode() instanceof AutoNode) && !parent.containMultiRankChildren()) {
      // Starting bounds are 0 and 1000. Children with minimum y of 100 and 300 center the parent
      // at 200.
      int maxParentY = 0;
      int minParentY = 1000;
      // Calculate the min and max Y position of the children
      for (WorkflowGraphCell child : getAllCellChildren(parent)) {
        if (child.getMinYLocation() > maxParentY)
          maxParentY = child.getMinYLocation();
        if (child.getMinYLocation() < minParentY)
          minParentY = child.getMinYLocation();
      }

      // If the parent has more than 1 child
      if (parent.getAllOutgoingEdges().size() > 1) {
        // Set the parent's y position to be centered between the children
        parent.setYLocation((minParentY + maxParentY) / 2);

      }
      // If the parent has one child, and the child has one parent
      if (parent.getAllOutgoingEdges().size() == 1
          && getAllCellChildren(parent).get(0).getIncomingEdges().size() == 1) {
        // Set the parent to be right above the child.
        parent.setYLocation((minParentY + maxParentY) / 2);
      }
      // Refresh the cell to reflect its new position.
      panel.refreshCell(parent);
    }
    // Recurses up through every parent, so a parent reached by several paths is repositioned once
    // per path.
    for (WorkflowGraphCell grandParent : getCellParents(parent)) {
      reArrangeCellParents(grandParent);
    }
  }

  /**
   * Mirror of reArrangeCellParents, walking down from a block's start node. Iteration nodes and
   * cells with multi-rank children keep their position.
   */
  private void reArrangeCellChildren(StudioGraphCell child) {
    // If the node is not an Iteration node and it has single level edges (left to right)
    if (!(((WorkflowGraphCell) child).getNode() instanceof IterationNode)
        && !child.containMultiRankChildren()) {
      int maxChildY = 0;
      int minChildY = 1000;
      for (StudioGraphCell parent : getAllCellParents(child)) {
        if (parent.getMinYLocation() > maxChildY)
          maxChildY = parent.getMinYLocation();
        if (parent.getMinYLocation() < minChildY)
          minChildY = parent.getMinYLocation();
      }
      if (((WorkflowGraphCell) child).getIncomingEdges().size() > 1) {
        child.setYLocation((minChildY + maxChildY) / 2);
      }
      if (((WorkflowGraphCell) child).getIncomingEdges().size() == 1
          && getCellParents(child).get(0).getAllOutgoingEdges().size() == 1) {
        child.setYLocation((minChildY + maxChildY) / 2);
      }
      panel.refreshCell(child);
    }
    for (StudioGraphCell grandChild : getCellChildren(child)) {
      reArrangeCellChildren(grandChild);
    }
  }

  /**
   * Built from getIncomingEdges. getAllCellParents uses getAllIncomingEdges, so the two lists can
   * differ.
   */
  private ArrayList<WorkflowGraphCell> getCellParents(StudioGraphCell cell) {
    ArrayList<WorkflowGraphCell> parents = new ArrayList<WorkflowGraphCell>();
    for (Transition t : ((WorkflowGraphCell) cell).getIncomingEdges()) {
      parents.add((WorkflowGraphCell) workflowGraphCells.get(t.getSource()));
    }
    return parents;
  }

  private ArrayList<StudioGraphCell> getAllCellParents(StudioGraphCell cell) {
    ArrayList<StudioGraphCell> parents = new ArrayList<StudioGraphCell>();
    for (Transition t : ((WorkflowGraphCell) cell).getAllIncomingEdges()) {
      parents.add(workflowGraphCells.get(t.getSource()));
    }
    return parents;
  }

  private ArrayList<WorkflowGraphCell> getAllCellChildren(WorkflowGraphCell cell) {
    ArrayList<WorkflowGraphCell> children = new ArrayList<WorkflowGraphCell>();
    for (Transition t : cell.getAllOutgoingEdges()) {
      children.add((WorkflowGraphCell) workflowGraphCells.get(t.getDestination()));
    }
    return children;
  }

  /**
   * Built from getOutgoingEdges. getAllCellChildren uses getAllOutgoingEdges, so the two lists can
   * differ.
   */
  private ArrayList<StudioGraphCell> getCellChildren(StudioGraphCell cell) {
    ArrayList<StudioGraphCell> children = new ArrayList<StudioGraphCell>();
    for (Transition t : ((WorkflowGraphCell) cell).getOutgoingEdges()) {
      children.add(workflowGraphCells.get(t.getDestination()));
    }
    return children;
  }
}
