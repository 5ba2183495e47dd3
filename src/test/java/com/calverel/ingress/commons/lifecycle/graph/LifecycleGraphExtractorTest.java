package com.calverel.ingress.commons.lifecycle.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinitionParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LifecycleGraphExtractorTest {

  @Test
  public void laysOutAndRoutesStages() throws Exception {
    LifecycleDefinition definition;
    try (InputStream in = new FileInputStream("src/main/java/samples/java/definitions/lifecycle.xml")) {
      definition = LifecycleDefinitionParser.getLifecycleDefinition(in, null, true);
    }

    LifecycleGraphExtractor extractor = new LifecycleGraphExtractor(definition);
    JsonObject data = extractor.extractGraphData();

    Set<String> places = new HashSet<>();
    for (JsonElement e : data.getAsJsonArray("nodes")) {
      places.add(e.getAsJsonObject().get("x").getAsInt() + "," + e.getAsJsonObject().get("y").getAsInt());
    }
    assertEquals(5, places.size());
    assertEquals(4, data.getAsJsonArray("links").size());
    for (JsonElement e : data.getAsJsonArray("links")) {
      String path = e.getAsJsonObject().get("path").getAsString();
      assertTrue(path, path.matches("M\\d+,\\d+(L\\d+,\\d+)+"));
    }

    BufferedImage image = extractor.getGraph().getImage(Color.WHITE, 10);
    assertTrue(image.getWidth() > 3 * 120);
  }
}
