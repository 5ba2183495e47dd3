package samples.java;

import com.calverel.ingress.client.api.impl.ClientVariantFactory;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinitionParser;
import com.calverel.ingress.commons.lifecycle.graph.LifecycleGraphExtractor;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.studio.StudioGraphPanel;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;
import com.calverel.ingress.commons.workflow.WorkflowDefinitionParser;
import com.calverel.ingress.commons.workflow.graph.WorkflowGraphExtractor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class DefinitionViewer {

    /**
     * Arguments: "workflow" or "lifecycle", the definition file, and the PNG file to write. The
     * window stays open until it is closed.
     */
    public static void main(final String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: DefinitionViewer workflow|lifecycle <definition.xml> <image.png>");
            System.exit(1);
        }

        /*
         * Variable defaults are built by the client's variant factory, as when a connection opens.
         */
        VariantFactory.factoryClass = ClientVariantFactory.class;

        final StudioGraphPanel panel;
        InputStream in = new FileInputStream(args[1]);
        try {
            if (args[0].equals("workflow")) {
                /*
                 * Parse and check the workflow as Studio does: without the server's script engine.
                 */
                WorkflowDefinitionParser.setNonStudioMode(false);
                WorkflowDefinition definition = WorkflowDefinitionParser.parse(in, null);
                definition.publish();

                /*
                 * Lay out and route the workflow in its panel.
                 */
                WorkflowGraphExtractor workflowPanel = new WorkflowGraphExtractor();
                workflowPanel.renderGraph(definition);
                panel = workflowPanel;
            } else {
                /*
                 * Parse the lifecycle as written (literal), then lay it out and route it in its panel.
                 */
                LifecycleDefinition definition = LifecycleDefinitionParser.getLifecycleDefinition(in, null, true);
                panel = new LifecycleGraphExtractor(definition);
            }
        } finally {
            in.close();
        }

        /*
         * Show the panel.
         */
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame(args[1]);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(panel);
                frame.setSize(900, 600);
                frame.setVisible(true);
            }
        });

        /*
         * Write the image of the graph shown.
         */
        final BufferedImage[] image = new BufferedImage[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                image[0] = panel.getGraph().getImage(Color.WHITE, 10);
            }
        });
        ImageIO.write(image[0], "png", new File(args[2]));
        System.out.println(">>>>> Image written to " + args[2]);
    }
}
