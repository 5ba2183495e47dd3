/*
 * Shared constants and a name and type contract for studio graph cells, plus an enum that ties
 * each workflow node class to the class name of its editor and to its normal and highlighted
 * icons. Icon URLs are looked up as classpath resources when the enum loads; a missing image gives
 * a null URL rather than an error. CELL_MAP lets callers go from a node's class name to its Cell.
 */
package com.calverel.ingress.commons.studio;

import com.calverel.ingress.commons.lifecycle.ApprovalNode;
import com.calverel.ingress.commons.workflow.AutoNode;
import com.calverel.ingress.commons.workflow.BatchNode;
import com.calverel.ingress.commons.workflow.CustomDialogNode;
import com.calverel.ingress.commons.workflow.DoeNode;
import com.calverel.ingress.commons.workflow.IterationNode;
import com.calverel.ingress.commons.workflow.MonitorNode;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.OptimizationNode;
import com.calverel.ingress.commons.workflow.UpdateAnalysisProjectNode;
import com.calverel.ingress.commons.workflow.WorkflowReferenceNode;
import com.calverel.ingress.commons.workflow.graph.WorkflowGraphCell;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public
interface StudioCell
{
    /**
     * Starts with a slash, so getResource resolves it from the classpath root rather than from the
     * WorkflowGraphCell package.
     */
    String ICON_RELATIVE_LOCATION = "/com/calverel/ingress/commons/workflow/images/";
    String LIFECYCLE_NODE_CELL = "LifecycleNodeCell";
    String LIFECYCLE_EDGE_CELL = "LifecycleEdgeCell";
    String WORKFLOW_NODE_CELL = "WorkflowNodeCell";
    String WORKFLOW_EDGE_CELL = "WorkflowEdgeCell";
    
    String getName();
    String getCellType();
    
    /**
     * Each constant holds the node's fully qualified class name, the class name of the editor
     * opened for it, and two icon URLs; since the editor is only a name string, its class does not
     * have to be loadable where this enum is.
     */
    enum Cell {
        SIMPLE    (Node.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "node.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "node-highlighted.png")), 
        AUTO      (AutoNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditAutoNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "autoNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "autoNode-highlighted.png")), 
        BATCH     (BatchNode.class.getName(), 
		  "com.calverel.ingress.client.studio.ui.workflow.batchnode.EditBatchNodeWizard",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "batchNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "batchNode-highlighted.png")),
        ITERATION (IterationNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditIterationNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "iterationNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "iterationNode-highlighted.png")),
        MONITOR   (MonitorNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditMonitorNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "monitorNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "monitorNode-highlighted.png")),
        DOE       (DoeNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditDOENodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "doeNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "doeNode-highlighted.png")),
        OPTIMIZATION (OptimizationNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditOptimizationNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "optimizationNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "optimizationNode-highlighted.png")),
        CUSTOM_DIALOG (CustomDialogNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditCustomNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "custom-dialog-node.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "custom-dialog-node-highlighted.png")),
        UPDATE    (UpdateAnalysisProjectNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditUAPNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "updateNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "updateNode-highlighted.png")),
        /**
         * Approval has an empty editor class name, and its highlighted icon is the auto-node
         * image.
         */
        APPROVAL  (ApprovalNode.class.getName(), "",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "node.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "autoNode.png")),
        /**
         * The workflow reference uses the same image for the normal and highlighted states.
         */
        WORKFLOW  (WorkflowReferenceNode.class.getName(), 
          "com.calverel.ingress.client.studio.ui.workflow.EditWorkflowReferenceNodeDialog",
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "workflowNode.png"),
          WorkflowGraphCell.class.getResource(ICON_RELATIVE_LOCATION + "workflowNode.png"));
        private String editorClass;
        private String name;
        /**
         * Each is null when its image resource is not on the classpath.
         */
        private URL imageUrl, highlightedImageUrl;
        
        /**
         * Keyed by exact class name, so looking up any other class, a subclass of a listed node
         * included, returns null.
         */
        public static Map<String, Cell> CELL_MAP;
        
        static {
            // The static block runs after all constants are built, so they can be referenced here.
            // Map node classes to cells through this map.
            CELL_MAP = new HashMap<String, Cell>();
            // Each key repeats its constant's name field, so CELL_MAP.get(x).getName() equals x;
            // for example, AutoNode's class name maps to AUTO, whose name is that same string. All
            // eleven constants are put exactly once.
            CELL_MAP.put(Node.class.getName(), SIMPLE);
            CELL_MAP.put(AutoNode.class.getName(), AUTO);
            CELL_MAP.put(BatchNode.class.getName(), BATCH);
            CELL_MAP.put(IterationNode.class.getName(), ITERATION);
            CELL_MAP.put(MonitorNode.class.getName(), MONITOR);
            CELL_MAP.put(DoeNode.class.getName(), DOE); 
            CELL_MAP.put(OptimizationNode.class.getName(), OPTIMIZATION);
            CELL_MAP.put(UpdateAnalysisProjectNode.class.getName(), Cell.UPDATE);
            CELL_MAP.put(CustomDialogNode.class.getName(), Cell.CUSTOM_DIALOG);
            CELL_MAP.put(ApprovalNode.class.getName(), APPROVAL);
            CELL_MAP.put(WorkflowReferenceNode.class.getName(), WORKFLOW);
        }
        
        Cell (String name, String editorClass, URL imageUrl, URL highlightedImageUrl) {
            this.name = name;
            this.editorClass = editorClass;
            this.imageUrl = imageUrl;
            this.highlightedImageUrl = highlightedImageUrl;
        }
        
        public
        String getEditorClass () {
            return editorClass;
        }
        
        /**
         * Returns the node class name given at construction, not a display label.
         */
        public String getName() {
            return name;
        }

        public URL getImageUrl() {
            return imageUrl;
        }
        
        /**
         * May be the same URL as the normal icon, as for WORKFLOW.
         */
        public URL getHilightenedImageUrl() {
            return highlightedImageUrl;
        }
    }
}
