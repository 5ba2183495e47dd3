/*
 * Holds one level of a workflow graph: nodes and transitions keyed by name, nested sub-blocks
 * keyed by name, and a tracked start and end node. Nodes are added before the transitions that
 * connect them, then initialize wires each transition into its endpoint nodes' incoming and
 * outgoing lists, which validate and the start/end reset logic read. Lookups, removal and listing
 * recurse into sub-blocks, and the transition listing also creates entry and exit edges for
 * iteration nodes. validate checks names across the whole tree, start/end shape and cycles, either
 * throwing at the first problem or collecting them; clone copies the tree and rewires the copied
 * transitions.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.utils.NameValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkflowBlock implements Cloneable {
    /**
     * Sub-blocks keyed by name. addBlock(WorkflowBlock) uses the sub-block's start node name as
     * the key, so that block must already have a start node.
     */
    private Map<String, WorkflowBlock> blocks = new HashMap<String, WorkflowBlock>();

    private Map<String, Node> nodes = new HashMap<String, Node>();

    private Map<String, Transition> transitions = new HashMap<String, Transition>();

    /**
     * Set to the first node added, unless changed by setStartNode or by a reset after removal;
     * null while the block is empty.
     */
    private Node startNode = null;

    /**
     * Moves to each newly added node, because addNode overwrites it on every call.
     */
    private Node endNode = null;

    /**
     * Node that owns this block when it is nested; null marks the root, which getRootBlock relies
     * on.
     */
    private Node parentNode = null;

    public void addBlock(WorkflowBlock block) {
        // Throws NullPointerException if block has no start node; a second block whose start node
        // has the same name replaces the first.
        blocks.put(block.startNode.getName(), block);
    }

    public void addNode(final Node node) throws InvalidWorkflowException {
        String name = node.getName();

        // Add node.

        try {
            // The name is checked before the duplicate test, so a name that is both invalid and
            // duplicated is reported as INVALID_NAME.
            NameValidator.validateItemName(name, false);
        } catch (InvalidNameException ex) {
            throw new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.INVALID_NAME, name);
        }

        // Only this level is checked here; clashes with names in other blocks of the tree are
        // found later by validate.
        if (nodes.containsKey(name)) {
            throw new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.DUPLICATE_NODE_NAME, name);
        }

        nodes.put(name, node);

        // Back-reference that lets getRootBlock climb from a nested block through
        // parentNode.getBlock().
        node.setBlock(this);

        // Each add makes the new node the end, so nodes are expected in flow order; e.g. adding A
        // then B gives start A and end B.
        endNode = node;

        if (startNode == null) {
            startNode = node;
        }
    }

    public void removeNode(String nodeName) {
        // A name absent at this level changes nothing here, but the removal still recurses into
        // every sub-block.
        Node node = nodes.remove(nodeName);

        if (node != null) {
            if (node.equals(startNode)) {
                resetStartNode();
            }

            if (node.equals(endNode)) {
                resetEndNode();
            }
        }

        // Also, delete from sub blocks.

        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            subBlocksItr.next().removeNode(nodeName);
        }
    }

    /**
     * Picks the first node with no incoming transitions in HashMap order, so with several
     * candidates the choice is arbitrary. It reads the lists wired by initialize.
     */
    private void resetStartNode() {
        Collection<Node> blockNodes = nodes.values();
        Iterator<Node> itr = blockNodes.iterator();

        while (itr.hasNext()) {
            Node node = itr.next();

            if (node.getIncomingTransitions().isEmpty()) {
                startNode = node;
                return;
            }
        }

        // No candidate, including an empty block, leaves the start node null.
        startNode = null;
    }

    /**
     * Mirror of resetStartNode, using outgoing lists to find a node that can act as the end.
     */
    private void resetEndNode() {
        Collection<Node> blockNodes = nodes.values();
        Iterator<Node> itr = blockNodes.iterator();

        while (itr.hasNext()) {
            Node node = itr.next();

            if (node.getOutgoingTransitions().isEmpty()) {
                endNode = node;
                return;
            }
        }

        endNode = null;
    }

    public void removeTransition(String transitionName) {
        // Recurses so the name is removed at every level where it appears.
        transitions.remove(transitionName);

        // Also, delete from sub blocks.

        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            subBlocksItr.next().removeTransition(transitionName);
        }
    }

    public void addTransition(Transition transition)
            throws InvalidWorkflowException {
        String transitionName = transition.getName();

        // Checks run in order: duplicate name, then source, then destination. Both endpoints must
        // be in this level's nodes, not in a sub-block.
        if (transitions.containsKey(transitionName)) {
            throw new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.DUPLICATE_TRANSITION_NAME,
                    transitionName);
        }

        if (!nodes.containsKey(transition.getSource())) {
            throw new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.NODE_NOT_FOUND,
                    transitionName, transition.getSource());
        }

        if (!nodes.containsKey(transition.getDestination())) {
            throw new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.NODE_NOT_FOUND,
                    transitionName, transition.getDestination());
        }

        // Only stored here; the endpoint nodes are not linked to it until initialize runs.
        transitions.put(transitionName, transition);
    }

    public Node getEndNode() {
        return endNode;
    }

    /**
     * Depth-first search: this level first, then sub-blocks in HashMap order, returning the first
     * match or null.
     */
    public Node getNode(String nodeName) {
        Node node = nodes.get(nodeName);

        if (node == null) {
            Collection<WorkflowBlock> subBlocks = blocks.values();
            Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

            while (subBlocksItr.hasNext()) {
                node = subBlocksItr.next().getNode(nodeName);

                if (node != null) {
                    break;
                }
            }
        }

        return node;
    }

    /**
     * Builds a new list on every call, so callers can change it without affecting the block.
     */
    public List<Node> getAllNodes() {
        List<Node> result = new LinkedList<Node>();

        fillAllNodes(result);

        return result;
    }

    public List<Transition> getAllTransitions() {
        List<Transition> result = new LinkedList<Transition>();

        fillAllTransitions(result);

        return result;
    }

    /**
     * Read-only view, whereas getBlocks returns the live map.
     */
    public Map<String, Node> getNodes() {
        return Collections.unmodifiableMap(nodes);
    }

    /**
     * Appends this level's nodes, then each sub-block's nodes recursively; result must be non-null
     * and is changed in place.
     */
    public void fillAllNodes(List<Node> result) {
        result.addAll(nodes.values());

        // Also, get from sub blocks.

        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            subBlocksItr.next().fillAllNodes(result);
        }
    }

    public void fillAllTransitions(List<Transition> result) {
        // Appends stored transitions first, then those of sub-blocks, then for each IterationNode
        // at this level two unnamed edges: node to its iteration block's start, carrying the
        // iteration expression, and that block's end back to the node.
        result.addAll(transitions.values());

        // Also, get from sub blocks.

        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            subBlocksItr.next().fillAllTransitions(result);
        }

        // include generated transitions from loop nodes
        for (Node node : nodes.values()) {
            if (node instanceof IterationNode) {
                WorkflowBlock iterationBlock = ((IterationNode) node)
                        .getIterationBlock();

                // An iteration node without a block adds no edges.
                if (iterationBlock == null) {
                    continue;
                }

                // New objects are made on every call, with empty names, and the iteration block's
                // start and end nodes must be non-null here.
                Transition t1 = new Transition("", node.getName(),
                        iterationBlock.getStartNode().getName(),
                        ((IterationNode) node).getIterationExpression());
                Transition t2 = new Transition("",
                        iterationBlock.getEndNode().getName(), node.getName());

                result.add(t1);
                result.add(t2);
            }
        }
    }

    public Node getStartNode() {
        return startNode;
    }

    public WorkflowBlock getBlock(String name) {
        return blocks.get(name);
    }

    public Map<String, WorkflowBlock> getBlocks() {
        return blocks;
    }

    public Node getParentNode() {
        return parentNode;
    }

    public Transition getTransition(String transitionName) {
        return transitions.get(transitionName);
    }

    public Map<String, Transition> getTransitions() {
        return Collections.unmodifiableMap(transitions);
    }

    public void setParentNode(Node parentNode) {
        this.parentNode = parentNode;
    }

    /**
     * Three-state marks for depth-first cycle detection: unseen, on the current path, and
     * finished.
     */
    public enum NodeMark {
        NOT_VISITED, BEING_VISITED, VISITED
    }

    /**
     * Depth-first walk along outgoing transitions; reaching a node marked BEING_VISITED means a
     * back edge, which is a cycle. Null transitions and null destinations are skipped.
     */
    private void findCycles(Node node, Map<String, NodeMark> nodeMarks)
            throws InvalidWorkflowException {
        String nodeName = node.getName();

        nodeMarks.put(nodeName, NodeMark.BEING_VISITED);

        Collection<Transition> outgoingTransitions = node
                .getOutgoingTransitions();

        if (outgoingTransitions != null) {
            Iterator<Transition> itr = outgoingTransitions.iterator();

            while (itr.hasNext()) {
                Transition transition = itr.next();

                if (transition == null) {
                    continue;
                }

                String destination = transition.getDestination();

                if (destination == null) {
                    continue;
                }

                // Only this level's nodes are consulted, so an edge leading into a sub-block or
                // elsewhere is not followed.
                Node destinationNode = nodes.get(destination);

                if (destinationNode == null) {
                    continue;
                }

                String destinationNodeName = destinationNode.getName();

                NodeMark nodeMark = nodeMarks.get(destinationNodeName);

                if (nodeMark == NodeMark.BEING_VISITED) {
                    throw new InvalidWorkflowException(
                            InvalidWorkflowException.Cause.CYCLIC_WORKFLOW);
                }

                // A VISITED destination was already explored without finding a cycle and is
                // skipped; e.g. for A→B, A→C, C→B, B is already VISITED when it is reached from C.
                if (nodeMark == NodeMark.NOT_VISITED) {
                    findCycles(destinationNode, nodeMarks);
                }
            }
        }

        // Marking VISITED only after all children separates a finished node from one still on the
        // current path.
        nodeMarks.put(nodeName, NodeMark.VISITED);
    }

    /**
     * Links each transition into its source's outgoing list and its destination's incoming list,
     * then does the same for sub-blocks. Transitions whose source or destination is not in this
     * block are skipped.
     */
    public void initialize() {
        Collection<Transition> blockTransitions = transitions.values();
        Iterator<Transition> itr = blockTransitions.iterator();

        while (itr.hasNext()) {
            Transition transition = itr.next();

            Node sourceNode = nodes.get(transition.getSource());
            Node destinationNode = nodes.get(transition.getDestination());
            if (sourceNode == null || destinationNode == null)
                continue;
            sourceNode.addOutgoingTransition(transition);
            destinationNode.addIncomingTransition(transition);
        }

        // Sub-blocks are wired after this level, each against its own nodes only.
        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            subBlocksItr.next().initialize();
        }
    }

    /**
     * Climbs through the block that contains each parent node until it reaches a block with no
     * parent node; each parent node must have its block set.
     */
    protected WorkflowBlock getRootBlock() {
        if (parentNode == null) {
            return this;
        } else {
            return parentNode.getBlock().getRootBlock();
        }
    }

    /**
     * Central switch for validation errors: in collect mode e is appended and checking goes on;
     * otherwise e is thrown at once.
     */
    protected void handleException(List<InvalidWorkflowException> returnVal,
            InvalidWorkflowException e, boolean collect)
                    throws InvalidWorkflowException {
        if (collect) {
            returnVal.add(e);
        } else {
            throw e;
        }
    }

    /**
     * nodeNames and transitionNames are shared through the recursion, so a name used in two blocks
     * of one tree is reported as a duplicate. The returned list stays empty when not collecting.
     */
    List<InvalidWorkflowException> validate(HashSet<String> nodeNames,
            HashSet<String> transitionNames, boolean collect)
                    throws InvalidWorkflowException {

        List<InvalidWorkflowException> returnList = new ArrayList<InvalidWorkflowException>();

        // Validate node names are duplicate or not.

        Set<String> nodeNameSet = nodes.keySet();
        Iterator<String> nodeNameItr = nodeNameSet.iterator();

        while (nodeNameItr.hasNext()) {
            String nodeName = nodeNameItr.next();

            // The check comes before the add, so the later occurrence is reported. Map keys are
            // unique within one block, so any hit comes from a block validated earlier.
            if (nodeNames.contains(nodeName)) {
                handleException(returnList,
                        new InvalidWorkflowException(
                                InvalidWorkflowException.Cause.DUPLICATE_NODE_NAME,
                                nodeName), collect);
            }

            nodeNames.add(nodeName);
        }

        // Validate transition names are duplicate or not.

        Set<String> transitionNameSet = transitions.keySet();
        Iterator<String> transitionNameItr = transitionNameSet.iterator();

        while (transitionNameItr.hasNext()) {
            String transitionName = transitionNameItr.next();

            if (transitionNames.contains(transitionName)) {
                handleException(returnList,
                        new InvalidWorkflowException(
                                InvalidWorkflowException.Cause.DUPLICATE_TRANSITION_NAME,
                                transitionName), collect);
            }

            transitionNames.add(transitionName);
        }

        // Check for cycles.

        Map<String, NodeMark> nodeMarks = new HashMap<String, NodeMark>();

        // Validate whether there exists node with no outgoing or incoming
        // transitions.

        if (nodes.isEmpty()) {
            // An empty block is reported, but the remaining checks still run when collecting and
            // find nothing more at this level.
            handleException(returnList, new InvalidWorkflowException(
                    InvalidWorkflowException.Cause.NO_NODE), collect);
        }

        Collection<Node> blockNodes = nodes.values();
        Iterator<Node> itr = blockNodes.iterator();

        while (itr.hasNext()) {
            Node node = itr.next();

            String nodeName = node.getName();
            Collection<Transition> outgoingTransitions = node
                    .getOutgoingTransitions();
            Collection<Transition> incomingTransitions = node
                    .getIncomingTransitions();

            // verify outgoing and incoming transitions
            if (!(node instanceof BatchNode)) {
                // BatchNode instances skip all four shape checks. Only the end node may lack
                // outgoing transitions and only the start node may lack incoming ones; e.g. A→B
                // with start A and end B passes, while an unconnected C reports
                // INTERNAL_LEAF_NODE_EXISTS and ORPHAN_NODE_EXISTS.
                if (node.equals(endNode)) {
                    if (!outgoingTransitions.isEmpty()) {
                        handleException(returnList,
                                new InvalidWorkflowException(
                                        InvalidWorkflowException.Cause.INVALID_END_NODE),
                                collect);
                    }
                } else {
                    if (outgoingTransitions.isEmpty()) {
                        handleException(returnList,
                                new InvalidWorkflowException(
                                        InvalidWorkflowException.Cause.INTERNAL_LEAF_NODE_EXISTS,
                                        nodeName),
                                collect);
                    }
                }

                if (node.equals(startNode)) {
                    if (!incomingTransitions.isEmpty()) {
                        handleException(returnList,
                                new InvalidWorkflowException(
                                        InvalidWorkflowException.Cause.INVALID_START_NODE),
                                collect);
                    }
                } else {
                    if (incomingTransitions.isEmpty()) {
                        handleException(returnList,
                                new InvalidWorkflowException(
                                        InvalidWorkflowException.Cause.ORPHAN_NODE_EXISTS,
                                        nodeName),
                                collect);
                    }
                }
            }

            // Every node, BatchNode included, is marked here so that the cycle scan below covers
            // it.
            nodeMarks.put(nodeName, NodeMark.NOT_VISITED);
        }

        // Verify cycles.

        blockNodes = nodes.values();
        itr = blockNodes.iterator();

        while (itr.hasNext()) {
            Node node = itr.next();

            // Nodes already reached from an earlier root are skipped, so each node is walked from
            // at most one root per validate call.
            if (nodeMarks.get(node.getName()) == NodeMark.NOT_VISITED) {
                // Non-collect mode throws CYCLIC_WORKFLOW. In collect mode the exception is added
                // to the result and the scan moves to the next unvisited node.
                try {
                    findCycles(node, nodeMarks);
                } catch (InvalidWorkflowException e) {
                    handleException(returnList, e, collect);
                }
            }
        }

        Collection<WorkflowBlock> subBlocks = blocks.values();
        Iterator<WorkflowBlock> subBlocksItr = subBlocks.iterator();

        while (subBlocksItr.hasNext()) {
            // Sub-block errors are merged into this list; when not collecting, the first sub-block
            // error propagates out instead.
            returnList.addAll(
                    subBlocksItr.next().validate(nodeNames, transitionNames, collect));
        }

        return returnList;
    }

    public void setEndNode(Node endNode) {
        this.endNode = endNode;
    }

    public void setStartNode(Node startNode) {
        this.startNode = startNode;
    }

    public void removeBlock(String name) {
        blocks.remove(name);
    }

    /**
     * Unchecked insert used by clone: there is no duplicate or endpoint check, and a transition
     * with the same name is replaced.
     */
    public void addTransition2(Transition clone) {
        String transitionName = clone.getName();

        transitions.put(transitionName, clone);
    }

    /**
     * Unlike addBlock(WorkflowBlock), the key is given explicitly, so a block without a start node
     * can be added.
     */
    public void addBlock(String name, WorkflowBlock clone) {
        blocks.put(name, clone);
    }

    /**
     * Replaces the map itself; clone uses these setters to stop the copy sharing the maps it got
     * from super.clone.
     */
    public void setBlocks(Map<String, WorkflowBlock> blocks) {
        this.blocks = blocks;
    }

    public void setNodes(Map<String, Node> nodes) {
        this.nodes = nodes;
    }

    public void setTransitions(Map<String, Transition> transitions) {
        this.transitions = transitions;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the copy starts out sharing all three maps and
        // the start, end and parent nodes; each of these is replaced below.
        WorkflowBlock block = (WorkflowBlock) super.clone();

        try {

            // Clone blocks.

            block.setBlocks(new HashMap<String, WorkflowBlock>());

            // Each sub-block is cloned recursively and rebuilds its own transitions and nodes.
            for (String blockName : blocks.keySet()) {
                WorkflowBlock clonedBlock = (WorkflowBlock) blocks.get(blockName)
                        .clone();

                block.addBlock(blockName, clonedBlock);
            }

            // Clone transitions.

            block.setTransitions(new HashMap<String, Transition>());

            Collection<Transition> transitionsSnapshot = new ArrayList<Transition>();

            Collection<Transition> originalTransitions = transitions.values();
            Iterator<Transition> itr = originalTransitions.iterator();

            while (itr.hasNext()) {
                Transition trans = itr.next();
                transitionsSnapshot.add(trans);
            }

            itr = transitionsSnapshot.iterator();

            while (itr.hasNext()) {
                Transition trans = itr.next();

                Transition clonedTransition = (Transition) trans.clone();

                block.addTransition2(clonedTransition);
            }

            // Clone nodes.

            block.setNodes(new HashMap<String, Node>());
            List<Node> nodesSnapshot = new ArrayList<Node>();

            Collection<Node> originalNodes = nodes.values();
            Iterator<Node> nodeItr = originalNodes.iterator();

            while (nodeItr.hasNext()) {
                Node nd = nodeItr.next();
                nodesSnapshot.add(nd);
            }

            nodeItr = nodesSnapshot.iterator();

            while (nodeItr.hasNext()) {
                Node node = nodeItr.next();

                Node clonedNode = (Node) node.clone();

                // addNode checks the name again, points the clone at the copy block and moves the
                // copy's end node; start and end are rebound by name after this loop.
                block.addNode(clonedNode);

                List<Transition> dupList2 = new LinkedList<Transition>();
                List<Transition> dupOutList = new LinkedList<Transition>();

                Collection<Transition> dupList1 = new ArrayList<Transition>();
                Collection<Transition> dupOutList1 = new ArrayList<Transition>();

                Collection<Transition> incomingTransitions = node
                        .getIncomingTransitions();
                Iterator<Transition> inTransitionItr = incomingTransitions
                        .iterator();

                while (inTransitionItr.hasNext()) {
                    Transition inTrans = inTransitionItr.next();
                    dupList1.add(inTrans);
                }

                Collection<Transition> outgoingTransitions = node
                        .getOutgoingTransitions();

                Iterator<Transition> outTransitionItr = outgoingTransitions.iterator();

                while (outTransitionItr.hasNext()) {
                    Transition outTrans = outTransitionItr.next();
                    dupOutList1.add(outTrans);
                }

                Iterator<Transition> trans1Itr = dupList1.iterator();

                while (trans1Itr.hasNext()) {
                    Transition trans1 = trans1Itr.next();

                    // Matches by source and destination names across the copy's whole tree, so if
                    // two transitions share both endpoints, the first one found is used for both.
                    Transition clonedTransition = getTransition(block, trans1.getSource(),
                            trans1.getDestination());

                    dupList2.add(clonedTransition);
                }

                Iterator<Transition> outTrans1Itr = dupOutList1.iterator();
                while (outTrans1Itr.hasNext()) {
                    Transition trans1 = outTrans1Itr.next();

                    Transition clonedTransition = getTransition(block, trans1.getSource(),
                            trans1.getDestination());

                    dupOutList.add(clonedTransition);
                }

                // Replaces the lists taken over from the original node, so the copy points at
                // cloned transitions; an entry is null where no match was found.
                clonedNode.setIncomingTransitions(dupList2);
                clonedNode.setOutgoingTransitions(dupOutList);
            }
        } catch (Exception ex) {
            // Any exception raised while copying is rethrown unchecked.
            throw IngressRuntimeException.create(ex);
        }

        // Start and end are rebound by name to the cloned nodes; if this block has none, the copy
        // keeps the null it got from super.clone.
        Collection<Node> cloneNodes = block.getNodes().values();
        Iterator<Node> inner = cloneNodes.iterator();

        while (inner.hasNext()) {
            Node innerNode = inner.next();

            if (startNode != null) {
                if (startNode.getName().equals(innerNode.getName())) {
                    block.setStartNode(innerNode);
                }
            } else {
                startNode = null;
            }

            if (endNode != null) {
                if (endNode.getName().equals(innerNode.getName())) {
                    block.setEndNode(innerNode);
                }
            } else {
                endNode = null;
            }
        }

        if (parentNode != null) {
            // The parent is cloned on its own, so the copy's parent is a new node, not one taken
            // from a cloned outer block.
            block.setParentNode((Node) parentNode.clone());
        }

        return block;
    }

    /**
     * Returns the first transition in block's tree whose source and destination names match, or
     * null. Synthesized iteration transitions are included. Order follows HashMap iteration, and
     * source and destination must be non-null.
     */
    public static Transition getTransition(WorkflowBlock block, String source,
            String destination) {
        Transition clonedTransition;

        clonedTransition = null;

        // Builds the full transition list, including generated iteration edges, on every call.
        List<Transition> allTransitions = block.getAllTransitions();

        Iterator<Transition> allTransitionsItr = allTransitions.iterator();

        while (allTransitionsItr.hasNext()) {
            Transition transitionClone = allTransitionsItr.next();

            if (source.equals(transitionClone.getSource())
                    && destination.equals(transitionClone.getDestination())) {
                clonedTransition = transitionClone;
                break;
            }
        }
        return clonedTransition;
    }
}
