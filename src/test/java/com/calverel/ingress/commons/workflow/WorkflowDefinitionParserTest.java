/*
 * Checks WorkflowDefinitionParser on a three-node workflow with variables, a batch node and a
 * transition with a trigger expression. The main test parses it, serializes it with
 * WorkflowDefinitionSerializer, prints it with JDOM and parses the text again. Most tests go
 * through the parse helper, which also publishes each definition. The cycle test instead calls
 * initialize and validateDefinition to collect its errors.
 */
package com.calverel.ingress.commons.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.ingress.client.api.impl.ClientVariantFactory;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.jdom.output.XMLOutputter;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorkflowDefinitionParserTest {

  /**
   * The batch node covers both literal settings: appKey and the second param say literal='false',
   * while outputFolder and importFile say literal='true'. The import also has a comma-separated
   * include list and retrieveOnFailure.
   */
  private static final String WORKFLOW = "<workflow name='Simulation' description='Runs a solver'>"
      + "<variables>"
      + "<variable name='solver' description='Solver' type='String' default='abc'/>"
      + "<variable name='steps' description='Steps' type='Long' default='3'/>"
      + "</variables>"
      + "<nodes>"
      + "<node name='Prepare' description='Set up' assignee='designer'><outputVar>steps</outputVar></node>"
      + "<batch-node name='Solve' description='Run'>"
      + "<appKey literal='false'>solver</appKey><param>-n</param><param literal='false'>steps</param>"
      + "<outputFolder literal='true'>/results</outputFolder>"
      + "<importFile literal='true' includes='*.out, *.log' retrieveOnFailure='true'>run</importFile>"
      + "<importedFileType pattern='*.out' type='Result'/>"
      + "</batch-node>"
      + "<auto-node name='Done' description='Finish'/>"
      + "</nodes>"
      + "<transitions>"
      + "<transition name='solve' source='Prepare' destination='Solve'/>"
      + "<transition name='done' source='Solve' destination='Done' triggerExpression='steps > 0'/>"
      + "</transitions>"
      + "</workflow>";

  @BeforeClass
  public static void studioMode() {
    // These are static settings made once in @BeforeClass and never reset, so they also apply to
    // any later tests in the same JVM.
    VariantFactory.factoryClass = ClientVariantFactory.class;
    WorkflowDefinitionParser.setNonStudioMode(false);
  }

  private static WorkflowDefinition parse(String xml) throws Exception {
    WorkflowDefinition definition = WorkflowDefinitionParser.parse(
        new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
    definition.publish();
    return definition;
  }

  @Test
  public void roundTripKeepsNodesTransitionsAndVariables() throws Exception {
    // Turns the parsed definition back into XML text and parses that text, so every assertion
    // below checks what survived both the serializer and the parser.
    String written = new XMLOutputter().outputString(WorkflowDefinitionSerializer.serialize(parse(WORKFLOW)));
    WorkflowDefinition again = parse(written);

    // Both sides are TreeSets, so the order of the getNodes() keys does not matter.
    assertEquals(new TreeSet<>(Arrays.asList("Prepare", "Solve", "Done")), new TreeSet<>(again.getNodes().keySet()));
    Transition done = again.getTransitions().get("done");
    assertEquals("Solve", done.getSource());
    assertEquals("Done", done.getDestination());
    assertEquals("steps > 0", done.getTriggerExpression());
    assertEquals("solve", again.getTransitions().get("solve").getName());
    assertEquals(Variant.STRING, again.getVariables().get("solver").getSpec().getType());
    // The default was the text '3' on a variable of type 'Long'; after the round trip it must read
    // as 3L.
    assertEquals(3L, again.getVariables().get("steps").getSpec().getDefault().getLong());

    BatchNode solve = (BatchNode) again.getNode("Solve");
    assertEquals("solver", solve.getAppKey().getValue());
    // appKey and the second param were literal='false' in the XML, and the flag must survive the
    // round trip.
    assertTrue(!solve.getAppKey().isLiteralValue());
    assertEquals("-n", solve.getParams().get(0).getValue());
    assertTrue(!solve.getParams().get(1).isLiteralValue());
    assertEquals("/results", solve.getOutputFolder().getValue());
    JobImportFile importFile = solve.getImportFiles().get(0);
    assertEquals("run", importFile.getValue());
    // 'includes' was '*.out, *.log'; it must come back as two patterns, without the space after
    // the comma.
    assertEquals(Arrays.asList("*.out", "*.log"), importFile.getIncludes());
    assertTrue(importFile.isRetrieveOnFailure());
    assertEquals("Result", solve.getImportedFileTypes().get(0).getType());
  }

  @Test
  public void cycleIsReportedWhenErrorsAreCollected() throws Exception {
    // B and C form a loop through bc and cb, reached from A, with cd leading out of C to D.
    WorkflowDefinition definition = WorkflowDefinitionParser.parse(new ByteArrayInputStream((
        "<workflow name='Loop' description='Cycles'><nodes>"
        + "<node name='A' description='a' assignee='x'/><node name='B' description='b' assignee='x'/>"
        + "<node name='C' description='c' assignee='x'/><auto-node name='D' description='d'/></nodes><transitions>"
        + "<transition name='ab' source='A' destination='B'/><transition name='bc' source='B' destination='C'/>"
        + "<transition name='cb' source='C' destination='B'/><transition name='cd' source='C' destination='D'/>"
        + "</transitions></workflow>").getBytes(StandardCharsets.UTF_8)), null);
    definition.initialize();
    Set<String> keys = new HashSet<>();
    // With true as the third argument, validateDefinition returns the errors as a collection; the
    // test only needs CYCLIC_WORKFLOW among their keys.
    for (InvalidWorkflowException e : definition.validateDefinition(new HashSet<>(), new HashSet<>(), true)) {
      keys.add(e.getKey());
    }
    assertTrue(keys.toString(), keys.contains(InvalidWorkflowException.Cause.CYCLIC_WORKFLOW.key));
  }

  @Test
  public void transitionToUnknownNodeIsInvalid() throws Exception {
    try {
      // Only the 'done' transition has destination='Done', so replace redirects just that
      // transition to a node that does not exist.
      parse(WORKFLOW.replace("destination='Done'", "destination='Missing'"));
      // Reached only if no exception was thrown; an exception with any other key fails the
      // assertEquals instead.
      fail();
    } catch (InvalidWorkflowException e) {
      assertEquals(InvalidWorkflowException.Cause.NODE_NOT_FOUND.key, e.getKey());
    }
  }
}
