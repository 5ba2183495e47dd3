/*
 * Orders overlapping edge views along one axis and returns their edge names in that order. Callers
 * add lists of views with a routing direction, call sort, then read getSortedList. Each view is
 * wrapped once and keeps the direction it was first added with, and the wrapper's compareTo uses
 * that direction to compare edge midpoints.
 */
package com.calverel.ingress.commons.workflow.graph.routing;

import com.calverel.ingress.commons.studio.StudioEdge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

class EdgeSorter {

    /**
     * Holds one wrapper per distinct edge view, in insertion order until sort runs.
     */
    private List<OverlappingEdge> edges;

    public EdgeSorter() {
        edges = new ArrayList<OverlappingEdge>();
    }

    public void addList(final List<EdgeView> edgeList, final RoutingBlock.Direction direction) {
        for (EdgeView view : edgeList) {
            // Duplicates are detected by equals on the view, so a view added again under another
            // direction keeps its first direction.
            if (!contains(view)) {
                edges.add(new OverlappingEdge(view, direction));
            }
        }
    }

    private boolean contains(final EdgeView view) {
        for (OverlappingEdge edge : edges) {
            if (edge.getEdgeView().equals(view)) {
                return true;
            }
        }
        return false;
    }

    public void sort() {
        // Ordering comes from OverlappingEdge.compareTo, and each comparison uses the direction of
        // the left-hand element.
        Collections.sort(edges);
    }

    public List<String> getSortedList() {
        final List<String> list = new ArrayList<String>();
        for (OverlappingEdge edge : edges) {
            // Stops at the first view with no cell and returns only the names gathered before it.
            if (edge.getEdgeView().getCell() == null) {
                return list;
            }
            // Every cell reached here is cast to StudioEdge to read its name.
            list.add(((StudioEdge) edge.getEdgeView().getCell()).getName());
        }
        return list;
    }

    /**
     * compareTo accepts any Object but casts it to OverlappingEdge, so only wrappers from the same
     * sorter should be compared.
     */
    class OverlappingEdge implements Comparable<Object> {
        private EdgeView edgeView;

        private RoutingBlock.Direction direction;

        public OverlappingEdge(final EdgeView edgeView, final RoutingBlock.Direction direction) {
            this.edgeView = edgeView;
            this.direction = direction;
        }

        public EdgeView getEdgeView() {
            return edgeView;
        }


        /**
         * HORIZONTAL sorts by the mean y of source and target; VERTICAL sorts by the mean x. Ties
         * on the integer part fall back to the other axis in descending order. For example, equal
         * y with x 50 and x 80 puts the x 80 edge first. Midpoints are compared by integer part only.
         */
        @Override
        public int compareTo(final Object obj) {
            //sort based on midpoint of source and target nodes
            EdgeView edge1 = this.getEdgeView();
            EdgeView edge2 = ((OverlappingEdge) obj).getEdgeView();
            PortView edge1Target = (PortView) edge1.getTarget();
            PortView edge2Target = (PortView) edge2.getTarget();
            PortView edge1Source = (PortView) edge1.getSource();
            PortView edge2Source = (PortView) edge2.getSource();

            // Edges not attached at both ends sort after attached edges and compare equal to each other.
            boolean attached1 = edge1Target != null && edge1Source != null;
            boolean attached2 = edge2Target != null && edge2Source != null;
            if (!attached1 || !attached2) {
                return attached1 == attached2 ? 0 : (attached1 ? -1 : 1);
            }

            VertexView parent1Target = (VertexView) edge1Target.getParentView();
            VertexView parent2Target = (VertexView) edge2Target.getParentView();
            VertexView parent1Source = (VertexView) edge1Source.getParentView();
            VertexView parent2Source = (VertexView) edge2Source.getParentView();

            if (direction == RoutingBlock.Direction.HORIZONTAL) {
                // The midpoint averages the top coordinates of the source and target vertex
                // bounds; vertices at y 100 and 300 give 200.
                double midpoint1 = (parent1Target.getBounds().getY() + parent1Source.getBounds().getY()) / 2;
                double midpoint2 = (parent2Target.getBounds().getY() + parent2Source.getBounds().getY()) / 2;
                // The difference is taken after truncating each midpoint, so 200.9 and 200.1 count
                // as a tie.
                if (((int) midpoint1 - (int) midpoint2) == 0) {
                    midpoint1 = (parent2Target.getBounds().getX() + parent2Source.getBounds().getX()) / 2;
                    midpoint2 = (parent1Target.getBounds().getX() + parent1Source.getBounds().getX()) / 2;
                }
                // Returns the truncated difference, so its sign gives the order and its size is
                // the pixel gap.
                return (int) midpoint1 - (int) midpoint2;
            } else if (direction == RoutingBlock.Direction.VERTICAL) {
                double midpoint1 = (parent1Target.getBounds().getX() + parent1Source.getBounds().getX()) / 2;
                double midpoint2 = (parent2Target.getBounds().getX() + parent2Source.getBounds().getX()) / 2;
                if (((int) midpoint1 - (int) midpoint2) == 0) {
                    midpoint1 = (parent2Target.getBounds().getY() + parent2Source.getBounds().getY()) / 2;
                    midpoint2 = (parent1Target.getBounds().getY() + parent1Source.getBounds().getY()) / 2;
                }
                return (int) midpoint1 - (int) midpoint2;
            }
            // Any other direction, including null, makes all attached edges compare equal.
            return 0;
        }

        /**
         * Equality follows the wrapped view, matching the check in contains.
         */
        public boolean equals(final Object obj) {
            return this.getEdgeView().equals(((OverlappingEdge) obj).getEdgeView());
        }
    }
}
