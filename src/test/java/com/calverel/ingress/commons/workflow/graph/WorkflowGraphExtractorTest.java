/*
 * Checks WorkflowGraphExtractor on the sample workflow file. renderGraph lays out the published
 * definition, after which getGraphData gives JSON nodes and links and extractImage gives a
 * picture. The same static VariantFactory and non-studio settings as in the parser test are made
 * inline before parsing.
 */
package com.calverel.ingress.commons.workflow.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.impl.ClientVariantFactory;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;
import com.calverel.ingress.commons.workflow.WorkflowDefinitionParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class WorkflowGraphExtractorTest {

  @Test
  public void laysOutRoutesAndExtractsImageAndJson() throws Exception {
    VariantFactory.factoryClass = ClientVariantFactory.class;
    WorkflowDefinitionParser.setNonStudioMode(false);
    WorkflowDefinition definition;
    try (InputStream in = new FileInputStream("src/main/java/samples/java/definitions/workflow.xml")) {
      definition = WorkflowDefinitionParser.parse(in, null);
    }
    definition.publish();

    WorkflowGraphExtractor extractor = new WorkflowGraphExtractor();
    extractor.renderGraph(definition);
    JsonObject data = extractor.getGraphData();

    // every node gets a place of its own
    Map<String, Integer> ids = new HashMap<>();
    Set<String> places = new HashSet<>();
    for (JsonElement e : data.getAsJsonArray("nodes")) {
      JsonObject node = e.getAsJsonObject();
      // Names are mapped to integer ids because links refer to their target by id.
      ids.put(node.get("name").getAsString(), node.get("id").getAsInt());
      places.add(node.get("x").getAsInt() + "," + node.get("y").getAsInt());
    }
    assertEquals(5, ids.size());
    assertEquals(5, places.size());

    // every transition is a routed path; the branch to Rework turns a corner
    JsonArray links = data.getAsJsonArray("links");
    assertEquals(5, links.size());
    for (JsonElement e : links) {
      JsonObject link = e.getAsJsonObject();
      String path = link.get("path").getAsString();
      assertTrue(path, path.matches("M\\d+,\\d+(L\\d+,\\d+)+"));
      if (link.get("target").getAsInt() == ids.get("Rework")) {
        // Splitting on "L" gives one piece more than the number of line segments, so 2 here means
        // the path to Rework has exactly two segments.
        assertEquals(path, 2, path.split("L").length - 1);
      }
    }

    BufferedImage image = extractor.extractImage();
    // Only a lower bound on the width is checked; hasDrawing then makes sure something was
    // actually drawn.
    assertTrue(image.getWidth() > 4 * 120);
    assertTrue(hasDrawing(image));
  }

  /**
   * Scans every pixel, ignoring alpha, and returns true at the first one that is not pure white.
   * An image that is all white in RGB, including fully transparent white, gives false.
   */
  static boolean hasDrawing(BufferedImage image) {
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
          return true;
        }
      }
    }
    return false;
  }
}
