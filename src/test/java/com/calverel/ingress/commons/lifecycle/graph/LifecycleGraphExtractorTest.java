/*
 * Checks that LifecycleGraphExtractor turns a parsed lifecycle into JSON graph data and an image.
 * In the JSON, nodes carry x and y, and links carry a path made of a move and straight line
 * segments in SVG path syntax. The tests use the sample lifecycle file and two definitions built
 * as XML strings. Layout is judged only through the JSON: one distinct position per stage, one
 * link per transition, and each link pointing left to right.
 */
package com.calverel.ingress.commons.lifecycle.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.lifecycle.LifecycleDefinitionParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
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
      // Positions are collected as "x,y" strings, so two stages placed at the same spot collapse
      // into one entry and the size check of 5 fails.
      places.add(e.getAsJsonObject().get("x").getAsInt() + "," + e.getAsJsonObject().get("y").getAsInt());
    }
    assertEquals(5, places.size());
    assertEquals(4, data.getAsJsonArray("links").size());
    for (JsonElement e : data.getAsJsonArray("links")) {
      String path = e.getAsJsonObject().get("path").getAsString();
      // The path must be one absolute move followed by at least one straight segment, all with
      // non-negative integer coordinates; curves, decimals or negative values would not match.
      assertTrue(path, path.matches("M\\d+,\\d+(L\\d+,\\d+)+"));
    }

    // getImage takes a background color and an int; the width check only sets a lower bound, not
    // an exact size.
    BufferedImage image = extractor.getGraph().getImage(Color.WHITE, 10);
    assertTrue(image.getWidth() > 3 * 120);
  }

  @Test
  public void siblingsMovedDownEachGetTheirOwnPlace() throws Exception {
    StringBuilder xml = new StringBuilder("<lifecycle><type name='Document' enabledByDefault='true'/>");
    // Six stages, with four transitions fanning out from Draft. Approved is reached from both
    // Draft and In Review, and Archived from both Draft and Rejected.
    for (String stage : new String[] {"Draft", "In Review", "Approved", "Rejected", "Archived", "Released"}) {
      xml.append("<stage name='").append(stage).append("'/>");
    }
    String[][] transitions = {{"Draft", "In Review"}, {"Draft", "Approved"}, {"Draft", "Rejected"},
        {"Rejected", "Archived"}, {"Approved", "Released"}, {"In Review", "Approved"}, {"Draft", "Archived"}};
    for (String[] t : transitions) {
      xml.append("<transition source='").append(t[0]).append("' destination='").append(t[1]).append("'/>");
    }
    LifecycleDefinition definition = LifecycleDefinitionParser.getLifecycleDefinition(
        new ByteArrayInputStream(xml.append("</lifecycle>").toString().getBytes(StandardCharsets.UTF_8)), null, true);

    Set<String> places = new HashSet<>();
    for (JsonElement e : new LifecycleGraphExtractor(definition).extractGraphData().getAsJsonArray("nodes")) {
      places.add(e.getAsJsonObject().get("x").getAsInt() + "," + e.getAsJsonObject().get("y").getAsInt());
    }
    // Six distinct "x,y" strings means no two of the six stages share a position after some are
    // moved down.
    assertEquals(6, places.size());
  }

  @Test
  public void everyStageStandsRightOfTheStagesLeadingToIt() throws Exception {
    StringBuilder xml = new StringBuilder("<lifecycle>");
    String[] chain = {"Draft", "Check", "Review", "Approved", "Signed", "Released", "Archived", "Purged"};
    for (String stage : chain) {
      xml.append("<stage name='").append(stage).append("'/>");
    }
    // Draft leads to Review directly first, so the whole chain from Review on has to move right.
    xml.append("<transition source='Draft' destination='Review'/>");
    // Then the whole chain from Draft to Purged, one step at a time, so Review is reached both
    // directly from Draft and through Check.
    for (int i = 0; i < chain.length - 1; i++) {
      xml.append("<transition source='").append(chain[i]).append("' destination='").append(chain[i + 1]).append("'/>");
    }
    LifecycleDefinition definition = LifecycleDefinitionParser.getLifecycleDefinition(
        new ByteArrayInputStream(xml.append("</lifecycle>").toString().getBytes(StandardCharsets.UTF_8)), null, true);

    JsonObject data = new LifecycleGraphExtractor(definition).extractGraphData();
    Map<String, Integer> x = new HashMap<>();
    for (JsonElement e : data.getAsJsonArray("nodes")) {
      // Nodes are keyed by their id string, which is what links use for source and target.
      x.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("x").getAsInt());
    }
    for (JsonElement e : data.getAsJsonArray("links")) {
      JsonObject link = e.getAsJsonObject();
      // Strictly less, so no link may be vertical or point left; the message prints the offending
      // link's JSON.
      assertTrue(link.toString(), x.get(link.get("source").getAsString()) < x.get(link.get("target").getAsString()));
    }
  }
}
