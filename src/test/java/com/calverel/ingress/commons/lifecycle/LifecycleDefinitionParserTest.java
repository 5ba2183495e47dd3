package com.calverel.ingress.commons.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LifecycleDefinitionParserTest {

  @Test
  public void parsesStagesTransitionsAndTypes() throws Exception {
    LifecycleDefinition definition;
    try (InputStream in = new FileInputStream("src/main/java/samples/java/definitions/lifecycle.xml")) {
      definition = LifecycleDefinitionParser.getLifecycleDefinition(in, null, true);
    }

    assertEquals(5, definition.getStages().size());
    assertEquals(4, definition.getTransitions().size());
    assertEquals("Draft", definition.getStartStage().getName());
    LifecycleDefinition.Stage review = definition.getStage("In Review");
    assertTrue(review.isDemoteAllowed());
    assertEquals(2, review.getOutTransitions().size());
    assertEquals("Draft", review.getInTransitions().get(0).getSource());
    assertEquals(365, definition.getStage("Released").getExpirationDays());
    assertTrue(definition.getTypes().get("Document").isEnabledByDefault());
  }

  @Test
  public void cycleIsInvalid() throws Exception {
    String xml = "<lifecycle><stage name='Draft'/><stage name='Review'/><stage name='Final'/>"
        + "<transition source='Draft' destination='Review'/><transition source='Review' destination='Final'/>"
        + "<transition source='Final' destination='Review'/></lifecycle>";
    try {
      LifecycleDefinitionParser.getLifecycleDefinition(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null, true);
      fail();
    } catch (InvalidLifecycleException e) {
      assertEquals(InvalidLifecycleException.Cause.CYCLIC_LIFECYCLE.key, e.getKey());
    }
  }
}
