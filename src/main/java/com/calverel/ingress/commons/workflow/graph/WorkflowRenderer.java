/*
 * Draws a workflow definition into a graph panel inside one model update. It can first clear and
 * republish transitions, then either places node cells at their stored coordinates and adds edges,
 * or hands the definition to an automatic layout. If that path throws InvalidWorkflowException, it
 * falls back to stored coordinates or to cells at the origin arranged in a grid. Afterwards each
 * nested block is flattened into the definition, with new edges from each block's parent node to
 * its start node and from its end node back to the parent.
 */
package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.studio.StudioGraph;
import com.calverel.ingress.commons.studio.StudioGraphCell;
import com.calverel.ingress.commons.workflow.DoeNode;
import com.calverel.ingress.commons.workflow.InvalidWorkflowException;
import com.calverel.ingress.commons.workflow.IterationNode;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.Transition;
import com.calverel.ingress.commons.workflow.WorkflowBlock;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;

import java.util.ArrayList;
import java.util.List;

public class WorkflowRenderer {

    private WorkflowDefinition wfDefinition;
    private WorkFlowGraphPanel panel;

    public WorkflowRenderer(final WorkflowDefinition wfDefinition, final WorkFlowGraphPanel panel) {
        this.wfDefinition = wfDefinition;
        this.panel = panel;
    }

    /**
     * Passing true clears every node's transitions and republishes the definition before drawing;
     * false draws the definition as it currently stands.
     */
    public void render(final boolean transitionsClean) {
        //update rendering of WorkflowDefinition
        panel.getGraph().getModel().beginUpdate();
        // beginUpdate is paired with endUpdate in the finally block, so the model update is closed
        // even when rendering throws.
        try {
            try {
                if (transitionsClean) {
                    //clear the transitions of all nodes and publish again
                    final List<Node> nodes = wfDefinition.getAllNodes();
                    for (int i = 0; i < wfDefinition.getAllNodes().size(); i++) {
                        nodes.get(i).clearAllTransitions();
                    }
                    wfDefinition.publish();
                }
                // Stored coordinates are used only when the definition's version is 15 or higher
                // and a layout is defined; otherwise the automatic layout places the nodes.
                if (WorkflowDefinitionUtils.getVersion(wfDefinition) >= 15
                        && WorkflowDefinitionUtils.isLayoutDefined(wfDefinition)) {
                    this.insertCells(false);
                    insertTransitions(wfDefinition);
                } else {
                    new WorkflowAutomaticLayout(wfDefinition, panel).layout();
                }
            } catch (final InvalidWorkflowException e) {
                // Any InvalidWorkflowException from the steps above lands here, and the same
                // version check then decides between stored coordinates and a plain grid.
                if (WorkflowDefinitionUtils.getVersion(wfDefinition) >= 15
                        && WorkflowDefinitionUtils.isLayoutDefined(wfDefinition)) {
                    this.insertCells(false);
                    insertTransitions(wfDefinition);
                } else {
                    //insert cell without coordinates
                    this.insertCells(true);
                    //insert transitions
                    insertTransitions(wfDefinition);
                    //layout in grid format
                    layoutInGridFormat();
                }
            }
            //fill transitions related to start and end
            this.fillStartEndTransitions(wfDefinition);
            panel.getGraph().clearSelection();
        } finally {
            panel.getGraph().getModel().endUpdate();
        }
    }

    /**
     * Vertical position of the grid cell at the given index
     */
    private int getY(final int halfSize, final int index) {
        // Each grid row holds halfSize + 1 cells, so the row is the index divided by that width;
        // with halfSize 3, index 5 falls in row 1.
        return (index / (halfSize + 1)) * StudioGraph.GRID_HEIGHT;
    }

    private int getX(final int halfSize, final int index) {
        // The column is the remainder of the same division; index 5 with halfSize 3 gives column
        // 1, so x is one GRID_WIDTH.
        return (index % (halfSize + 1)) * StudioGraph.GRID_WIDTH;
    }

    /**
     * Lay out all nodes in the workflow definition in a grid format
     */
    private void layoutInGridFormat() {

        final List<Node> nodes = wfDefinition.getAllNodes();
        // The grid is floor(sqrt(n)) + 1 cells wide: 10 nodes give sqrt 3.16, squareSize 3 and
        // four columns, filling three rows; with no nodes the loop does nothing.
        final int squareSize = (int) Math.sqrt(nodes.size());

        Node node = null;

        for (int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);
            String nodeName = node.getName();
            // Cells are looked up by node name, so insertCells must have run before this layout.
            StudioGraphCell cell = (StudioGraphCell) panel.getGraphCells().get(nodeName);
            cell.setLocation(getX(squareSize, i), getY(squareSize, i));
            panel.refreshCell(cell);
        }

    }

    /**
     * Add nodes in the workflow to the panel
     */
    private void insertCells(final boolean ignoreNodeCoordinates) {

        Node node;
        final List<Node> nodes = wfDefinition.getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);
            // With ignoreNodeCoordinates every cell starts at 0,0 and is moved later by the grid
            // layout.
            if (!ignoreNodeCoordinates) {
                panel.insertCell(nodes.get(i), node.getX(), node.getY(), true);
            } else {
                panel.insertCell(nodes.get(i), 0, 0, true);
            }
        }

    }

    /**
     * Add all transitions of a Workflow Block and its child blocks to the panel
     */
    private void insertTransitions(final WorkflowBlock wfTemplate) {

        final List<Transition> transitions = new ArrayList<Transition>(wfTemplate.getTransitions().values());
        for (int i = 0; i < transitions.size(); i++) {
            //add transition to the graph
            panel.insertEdge(transitions.get(i), wfTemplate);
        }

        //assign and load batch node tasks
        List<Node> nodesList = wfDefinition.getAllNodes();
        // This runs for each block visited by the recursion and scans all nodes of the definition,
        // not only this block's nodes.
        for (final Node node : nodesList) {
            if (node instanceof DoeNode) {
                WorkflowDefinitionUtils.fillDoeBatchNode(wfDefinition, panel, (DoeNode) node);
            }
        }

        //recurse child loops
        for (final WorkflowBlock block : wfTemplate.getBlocks().values()) {
            // Recursion descends through nested blocks, so edges at every depth are inserted.
            insertTransitions(block);
        }

    }

    private void fillStartEndTransitions(final WorkflowBlock root) {

        // Child blocks are copied first because removeBlock below changes root's block collection
        // while this loop runs.
        final List<WorkflowBlock> blockChildren = new ArrayList<WorkflowBlock>();

        for (final WorkflowBlock block : root.getBlocks().values()) {
            blockChildren.add(block);
        }

        for (final WorkflowBlock block : blockChildren) {
            try {
                //iterate over child blocks and add their nodes and transitions to the definition
                for (final Node node : block.getNodes().values()) {
                    // Each child block's nodes and transitions are pulled into the top-level
                    // definition before its own children are handled.
                    wfDefinition.addNode(node);
                }
                for (final Transition transition : block.getTransitions().values()) {
                    wfDefinition.addTransition(transition);
                }

                //do children first
                fillStartEndTransitions(block);

                //create edge between parent and nodes in block
                Node startNode = block.getStartNode();
                Node parentNode = block.getParentNode();

                Node endNode = block.getEndNode();

                //remove block from parent block
                root.removeBlock(startNode.getName());

                //create new transition to represent parentnode->startnode
                Transition startTrans = new Transition(parentNode.getName() + "->" + startNode.getName(),
                        parentNode.getName(), startNode.getName());
                // The parent node must be an IterationNode, since its iteration expression becomes
                // the trigger of the entry edge; any other type fails this cast.
                startTrans.setTriggerExpression(((IterationNode) parentNode).getIterationExpression());

                // The edge is registered on both endpoint nodes, in the definition and in the
                // panel; for parent loop and start node a its name is loop->a.
                parentNode.addOutgoingTransition(startTrans);
                startNode.addIncomingTransition(startTrans);
                wfDefinition.addTransition(startTrans);

                panel.insertEdge(startTrans, wfDefinition);

                //create new transition to represent endnode->parentnode
                Transition endTrans = new Transition(endNode.getName() + "->" + parentNode.getName(), endNode.getName(),
                        parentNode.getName());
                endNode.addOutgoingTransition(endTrans);
                parentNode.addIncomingTransition(endTrans);
                wfDefinition.addTransition(endTrans);
                panel.insertEdge(endTrans, wfDefinition);
            } catch (InvalidWorkflowException e) {
                // A failure in one block is printed and the loop moves on to the next block,
                // leaving earlier blocks already flattened.
                e.printStackTrace();
            }
        }

    }


}
