/*
 * Checks the lifecycle XML parser and the LifecycleDefinition it builds, using a sample file from
 * the source tree and small inline documents. The inline documents test cycle detection, the
 * literal flag, and a serialize/deserialize round trip with edits in between. Each test calls
 * LifecycleDefinitionParser.getLifecycleDefinition with null as its second argument.
 */
package com.calverel.ingress.commons.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class LifecycleDefinitionParserTest {

  @Test
  public void parsesStagesTransitionsAndTypes() throws Exception {
    LifecycleDefinition definition;
    // The path is relative, so the sample is only found when the test runs with the project root
    // as its working directory.
    try (InputStream in = new FileInputStream("src/main/java/samples/java/definitions/lifecycle.xml")) {
      definition = LifecycleDefinitionParser.getLifecycleDefinition(in, null, true);
    }

    assertEquals(5, definition.getStages().size());
    assertEquals(4, definition.getTransitions().size());
    assertEquals("Draft", definition.getStartStage().getName());
    LifecycleDefinition.Stage review = definition.getStage("In Review");
    assertTrue(review.isDemoteAllowed());
    assertEquals(2, review.getOutTransitions().size());
    // get(0) depends on the order of the in-transitions: the first one must come from Draft.
    assertEquals("Draft", review.getInTransitions().get(0).getSource());
    assertEquals(365, definition.getStage("Released").getExpirationDays());
    assertTrue(definition.getTypes().get("Document").isEnabledByDefault());
  }

  /**
   * Encodes the text as UTF-8 and passes literal through as the parser's third argument, which
   * literalModeHoldsForItsOwnParseOnly shows coming back as isLiteral().
   */
  private static LifecycleDefinition parse(String xml, boolean literal) throws Exception {
    return LifecycleDefinitionParser.getLifecycleDefinition(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null, literal);
  }

  @Test
  public void cycleIsInvalid() throws Exception {
    // In reached, the Review/Final loop can be entered from Draft. In apart, Draft has no
    // transition at all, so the loop stands on its own. Both documents must still be rejected as
    // cyclic.
    String reached = "<lifecycle><stage name='Draft'/><stage name='Review'/><stage name='Final'/>"
        + "<transition source='Draft' destination='Review'/><transition source='Review' destination='Final'/>"
        + "<transition source='Final' destination='Review'/></lifecycle>";
    String apart = "<lifecycle><stage name='Draft'/><stage name='Review'/><stage name='Final'/>"
        + "<transition source='Review' destination='Final'/><transition source='Final' destination='Review'/></lifecycle>";
    for (String xml : new String[] {reached, apart}) {
      try {
        parse(xml, true);
        // Runs only if parsing succeeded, and names the document that got through; an
        // InvalidLifecycleException with any other key fails on the assertEquals below.
        fail(xml);
      } catch (InvalidLifecycleException e) {
        assertEquals(InvalidLifecycleException.Cause.CYCLIC_LIFECYCLE.key, e.getKey());
      }
    }
  }

  @Test
  public void literalModeHoldsForItsOwnParseOnly() throws Exception {
    String xml = "<lifecycle><stage name='Draft'/><stage name='Review'/>"
        + "<transition source='Draft' destination='Review'/></lifecycle>";
    // The same text is parsed twice with opposite flags, so a flag kept between parses would make
    // the second assertion fail.
    assertTrue(parse(xml, true).isLiteral());
    assertFalse(parse(xml, false).isLiteral());
  }

  @Test
  public void editsOfADeserializedDefinitionAreSaved() throws Exception {
    String xml = "<lifecycle><ekmVersion>15.1</ekmVersion><type name='Document' enabledByDefault='true'/>"
        + "<stage name='Draft'/><stage name='Review'/><stage name='Spare'/>"
        + "<transition source='Draft' destination='Review'/><transition source='Draft' destination='Spare'/></lifecycle>";
    // The definition is serialized and read back before editing, so the edits below act on a
    // deserialized object rather than on the parser's output.
    LifecycleDefinition read = LifecycleDefinition.deserialize(parse(xml, true).serialize());
    read.removeStage("Spare");
    read.addStage(new LifecycleDefinition.Stage("Final", "", false, 0));
    read.addTypeWithoutSubtypes(new LifecycleDefinition.Type("Drawing", false));
    // A second round trip must keep the edits: Spare removed, Final added, and Drawing next to
    // Document.
    LifecycleDefinition saved = LifecycleDefinition.deserialize(read.serialize());
    assertEquals(new HashSet<>(Arrays.asList("Draft", "Review", "Final")), saved.getStages().keySet());
    assertEquals(new HashSet<>(Arrays.asList("Document", "Drawing")), saved.getTypes().keySet());

    // equals has to tell a default-constructed definition apart from the saved one, which came
    // from XML with an ekmVersion, three stages and two types.
    LifecycleDefinition unversioned = new LifecycleDefinition();
    assertFalse(unversioned.equals(saved));
  }
}
