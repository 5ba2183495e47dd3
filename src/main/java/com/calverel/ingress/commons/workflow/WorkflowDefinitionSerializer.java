/*
 * Converts an in-memory workflow definition into a JDOM XML document. The public serialize method
 * builds the root element with the definition's own attributes. It then calls a fixed sequence of
 * private helpers, each of which appends its children directly to that root, so the order of the
 * calls sets the order of elements in the output. Blocks are written recursively, and every node
 * passes through serializeNodeElement, which picks a type-specific writer from the node's runtime
 * class and returns a detached element. All methods are static and share no state: each works only
 * on its arguments and the elements it creates.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.misc.MiscUtils;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.utils.Utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Serializes workflow definition/specification, which is in a custom object format (not XML), into XML.
 *
 */
public class WorkflowDefinitionSerializer {

  /**
   * Namespace of the root element, bound to the "ekmWorkflow" prefix in serialize; elements
   * created later are given no namespace argument.
   */
  private static final String WORKFLOW_NAMESPACE = "http://www.calverel.com/ekm/workflow";
  /**
   * XML Schema instance namespace, used only to qualify the xsi:schemaLocation attribute on the
   * root element.
   */
  private static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

  /**
   * @return JDOM Document for the specified {@link WorkflowDefinition}.
   */
  static public Document serialize(WorkflowDefinition definition){
    // Only the root is created with a prefix and namespace; every other element in this class is
    // created with just a local name.
    Element docRoot = new Element("workflow", "ekmWorkflow", WORKFLOW_NAMESPACE);

    // The xsi:schemaLocation attribute is always present, and its value is always the empty
    // string.
    docRoot.setAttribute("schemaLocation", "", Namespace.getNamespace("xsi", SCHEMA_INSTANCE_NAMESPACE));
    docRoot.setAttribute("name", definition.getName());
    docRoot.setAttribute("description", definition.getDescription());
    // Height and width are written as decimal strings through String.valueOf.
    docRoot.setAttribute("height", String.valueOf(definition.getHeight()));
    docRoot.setAttribute("width", String.valueOf(definition.getWidth()));
    // The Document wraps the root before any children exist; the helpers below mutate docRoot in
    // place, so the returned document holds everything they add.
    Document doc = new Document(docRoot);

    // These calls run in a fixed order, which becomes the order of the root's children:
    // ekmVersion, script, customUiForSettingAssignee, variables, then the block's
    // blocks/nodes/transitions, then layout, requiredVar and validation. Reordering the calls
    // changes the output layout.
    serializeVersion(docRoot, definition);
    serializeScript(docRoot, definition);
    serializeCustomAssigneeUiElement(docRoot, definition);
    serializeVariables(docRoot, definition);
    // The definition is passed where a WorkflowBlock is expected, so its sub-blocks, nodes and
    // transitions become direct children of the root rather than of a separate block element.
    serializeBlock(docRoot, definition);
    serializeLayoutElement(docRoot, definition);
    serializeDefinitionElements(docRoot, definition);

    return doc;
  }

  /**
   * The element is created up front but attached only when a custom assignee UI exists; otherwise
   * nothing is written. The literal flag becomes "true" or "false", and the raw value becomes the
   * element text.
   */
  private static void serializeCustomAssigneeUiElement(Element docRoot, WorkflowDefinition definition) {
    Element el = new Element("customUiForSettingAssignee");
    final WorkflowDefinitionVar val = definition.getCustomAssigneeUi();
    if(val != null) {
      el.setAttribute("literal", (val.isLiteralValue() ? "true" : "false"));
      el.setText(val.getValue());
      docRoot.getChildren().add(el);
    }
  }

  /**
   * The layout element is attached before it is filled and is written even when there are no
   * nodes. Each node from getAllNodes gets one location child holding its name and integer x/y
   * coordinates.
   */
  private static void serializeLayoutElement(Element docRoot,
                                             WorkflowDefinition definition) {
    Node node;
    Element layoutEl = new Element("layout");
    docRoot.getChildren().add(layoutEl);
    for(Node n: definition.getAllNodes()){
      node = n;
      Element locationEl = new Element("location");
      layoutEl.getChildren().add(locationEl);
      locationEl.setAttribute("nodeName", node.getName());
      locationEl.setAttribute("x", Integer.toString(node.getX()));
      locationEl.setAttribute("y", Integer.toString(node.getY()));
    }
  }


  /**
   * requiredVar and validation elements go straight under the root, with no wrapper element. Every
   * requiredVar comes before every validation. For example, required vars [a, b] with one
   * validation produce requiredVar a, requiredVar b, then validation.
   */
  private static void serializeDefinitionElements(Element docRoot, WorkflowDefinition definition) {
    Element varEl;
    Element valEl;
    for(String var: definition.getRequiredVars()){
      varEl = new Element("requiredVar");
      docRoot.getChildren().add(varEl);
      varEl.setText(var);
    }
    for(ValidationExpression val: definition.getValidationExpressions()){
      valEl = new Element("validation");
      valEl.setAttribute("expression", val.getExpression());
      valEl.setAttribute("errorMessage", val.getErrorMessage());
      docRoot.getChildren().add(valEl);
    }
  }


  /**
   * ekmVersion is skipped when the version is null or exactly empty. A string of spaces is still
   * written, because only equals("") is checked.
   */
  private static void serializeVersion(Element docRoot, WorkflowDefinition definition) {
    String versionNumber = definition.getEkmVersion();
    if(versionNumber == null || versionNumber.equals("")){
      return;
    }

    Element versionElement = new Element("ekmVersion");
    versionElement.addContent(versionNumber);
    docRoot.getChildren().add(versionElement);
  }


  /**
   * A script element is always written. A null script becomes empty content, and the text goes
   * into a CDATA section, so characters such as < and & are emitted as raw script text rather than
   * as entity escapes.
   */
  @SuppressWarnings("unchecked")
  private static void serializeScript(Element docRoot, WorkflowDefinition definition) {
    Element scriptElement;
    CDATA scriptContent;
    String script = definition.getScript();
    if(script == null){
      script = "";
    }

    scriptElement = new Element("script");
    scriptContent = new CDATA(script);
    scriptElement.addContent(scriptContent);
    // The lang attribute carries the definition's language extension next to the script body.
    scriptElement.setAttribute("lang", definition.getLanguageExtension());
    docRoot.getChildren().add(scriptElement);
  }


  /**
   * Matches the exact runtime class with equals instead of instanceof, so a subclass of any listed
   * spec falls through and gets null. The integer spec maps to "Long" and the real spec maps to
   * "Double".
   */
  private static String getPropertyTypeName(PropertySpec spec) {
    if(spec.getClass().equals(BooleanSpec.class)){
      return "Boolean";
    }
    if(spec.getClass().equals(DateSpec.class)){
      return "Date";
    }
    if(spec.getClass().equals(RealSpec.class)){
      return "Double";
    }
    if(spec.getClass().equals(IntSpec.class)){
      return "Long";
    }
    if(spec.getClass().equals(StringSpec.class)){
      return "String";
    }
    if(spec.getClass().equals(ReferenceSpec.class)){
      return "Reference";
    }

    return null;
  }


  /**
   * The variables wrapper is always attached, even when there are no variables. Variables are
   * written in the iteration order of the values of getVariables().
   */
  private static void serializeVariables(Element docRoot, WorkflowDefinition definition) {
    Element varEl;
    Element enumEl;
    Element constraintEl;

    Element varsEl = new Element("variables");
    docRoot.getChildren().add(varsEl);

    for(WorkflowDefinition.Variable var: definition.getVariables().values()){
      varEl = new Element("variable");
      varEl.setAttribute("name", var.getName());
      varEl.setAttribute("id", var.getId());
      varEl.setAttribute("description", var.getDescription());

      PropertySpec spec = var.getSpec();
      // The type attribute comes from MiscUtils.getPropertyTypeName applied to the variable's
      // spec.
      varEl.setAttribute("type", MiscUtils.getPropertyTypeName(var.getSpec()));
      // The default is written through the Variant's getString. Enumerations and constraints below
      // use toString instead.
      varEl.setAttribute("default", spec.getDefault().getString());
      varEl.setAttribute("multivalued", spec.isMultivalued() ? "true" : "false");

      // Each enumeration value becomes the text of its own enumeration child, in the order the
      // spec returns them.
      for(Variant val: spec.getEnumerations()){
        enumEl = new Element("enumeration");
        enumEl.setText(val.toString());
        varEl.getChildren().add(enumEl);
      }
      
      // A constraint element is built for every entry, but it is attached only when its string
      // value passes the filter below. For example, an entry max=10 yields constraint name="max"
      // value="10", while an entry whose value is "" or equals MiscUtils.MODEL_DEFAULT_TYPE_NAME
      // leaves no trace.
      Iterator<Entry<String, Variant>> iter = spec.getConstraints().entrySet().iterator();
      while(iter.hasNext()){
    	  Entry<String, Variant> entrySet = iter.next();
    	  constraintEl = new Element("constraint");
    	  String cname = entrySet.getKey();
    	  constraintEl.setAttribute("name", cname);
    	  String cval = entrySet.getValue().toString();
    	  constraintEl.setAttribute("value", cval);
    	  // do not serialize empty/default values
    	  if (!("".equals(cval) || MiscUtils.MODEL_DEFAULT_TYPE_NAME.equals(cval.toString())))
    		  varEl.getChildren().add(constraintEl);
      }
      // readOnly and public are written only when true, so false is represented by the attribute
      // being absent. The string attributes below are written only when non-null and not blank
      // after trimming, but the untrimmed value is what gets stored.
      if (var.getReadOnly()) {
    	  varEl.setAttribute("readOnly", Boolean.toString(var.getReadOnly()));
      }
      if( (var.getUpdateOnChange()!=null) && (!var.getUpdateOnChange().trim().equals(""))){
    	  varEl.setAttribute("updateOnChange", var.getUpdateOnChange());
      }
      if( (var.getOnChangeMacro()!=null) && (!var.getOnChangeMacro().trim().equals(""))){
    	  varEl.setAttribute("onChangeMacro", var.getOnChangeMacro());
      }
      if( (var.getDisplayStyle()!=null) && (!var.getDisplayStyle().trim().equals(""))){
    	  varEl.setAttribute("displayStyle", var.getDisplayStyle());
      }
      if( var.isPublic() ){
    	  varEl.setAttribute("public", Boolean.toString(var.isPublic()));
      }

      // The variable is attached to the wrapper only after all its attributes and children are
      // set.
      varsEl.getChildren().add(varEl);
    }
  }

  /**
   * Adds the sub-block, node and transition elements of the specified block to the parent element.
   */
  @SuppressWarnings("unchecked")
  private static void serializeBlock(Element parent, WorkflowBlock block) {
    // Writes the block's content in the order blocks, nodes, transitions. Recursion depth equals
    // the nesting depth of sub-blocks.
    Node n;
    Element nodesElement;
    Element transitionsElement;

    Node start; // Node that has no input
    Node end; // Node that has no output

    // The blocks wrapper appears only when sub-blocks exist. Each sub-block gets its own block
    // element, and the recursive call fills that element, so nesting in the model becomes nesting
    // of blocks/block elements.
    Collection<WorkflowBlock> subBlocks = block.getBlocks().values();
    if(subBlocks.size() > 0){
      Element subBlocksElement = new Element("blocks");
      parent.getChildren().add(subBlocksElement);
      for(WorkflowBlock subBlock: subBlocks) {
        Element subBlockElement = new Element("block");
        subBlocksElement.getChildren().add(subBlockElement);
        serializeBlock(subBlockElement, subBlock);
      }
    }

    // Add node definitions.
    nodesElement = new Element("nodes");
    // The nodes wrapper is always attached, even for a block with no nodes.
    parent.getChildren().add(nodesElement);


    // Start and end are fetched so the output can place the start node first and the end node
    // last, whatever the order of the node map.
    start = block.getStartNode();
    end = block.getEndNode();

    // A null start node is ignored by the appending helper, so blocks without a start node still
    // get their other nodes.
    serializeNodeElement(nodesElement, start);
    for(Entry<String, Node> entry: block.getNodes().entrySet()){
      n = entry.getValue();
      // Start and end are excluded here to avoid writing them twice. For example, nodes {A=start,
      // B, C=end} are written as A, B, C in every case, with B's position among middle nodes
      // following map order.
      if(!n.equals(start) && !n.equals(end)){
        serializeNodeElement(nodesElement, n);
      }
    }
    // The end node is written only when it exists and differs from the start node, so a single-node
    // block where start equals end is written once. The loop above never writes end, because it
    // skips that node.
    if(end != null && !end.equals(start)){
      serializeNodeElement(nodesElement, end);
    }

    // The transitions wrapper is always attached, and each transition in the map's values becomes
    // one child.
    transitionsElement = new Element("transitions");
    parent.getChildren().add(transitionsElement);
    for(Transition elem: block.getTransitions().values()){
      serializeTransition(transitionsElement, elem);
    }
  }


  /**
   * Appends nothing when the node is null, which is the only case where the builder returns null.
   * The builder runs once for the check and once more for the element that is actually attached.
   */
  private static void serializeNodeElement(Element nodesElement, Node n) {
    if (serializeNodeElement(n) != null)
      nodesElement.getChildren().add(serializeNodeElement(n));
  }


  /**
   * Create XML jdom element corresponding to this specific node type.
   */
  public static Element serializeNodeElement(Node n) {
    // A null node yields null, which the appending overload uses to skip the node.
    if (n == null)
      return null;
    Element node = null;
    // The first matching instanceof branch wins, so if one listed node class extends another
    // listed later, the earlier branch handles it. Any node type not listed falls through to the
    // generic serializeNode.
    if (n instanceof BatchNode) {
      node = serializeBatchNode(n);
    } else if (n instanceof IterationNode) {
      node = serializeIterationNode(n);
    } else if (n instanceof DoeNode) {
      node = serializeDoeNode(n);
    } else if (n instanceof OptimizationNode) {
      node = serializeOptimizationNode(n);
    } else if (n instanceof MonitorNode) {
      node = serializeMonitorNode(n);
    } else if (n instanceof UpdateAnalysisProjectNode) {
      node = serializeUAPNode(n);
    } else if (n instanceof AutoNode) {
      node = serializeAutoNode(n);
    } else if (n instanceof CustomDialogNode) {
      node = serializeCustomDialogNode(n);
    } else if (n instanceof WorkflowReferenceNode) {
      node = serializeWorkflowReferenceNode(n);
    } else {
      node = serializeNode(n);
    }
    return node;
  }


  /**
   * Output the specified Transition as a <transition> element and add to the specified DOM Element.
   */
  private static void serializeTransition(Element parent, Transition transition){
    // name, source and destination are always written. triggerExpression is added only when
    // non-null, so an empty expression still appears as an empty attribute.
    Element el = new Element("transition");
    el.setAttribute("name", transition.getName());
    el.setAttribute("source", transition.getSource());
    el.setAttribute("destination", transition.getDestination());
    if(transition.getTriggerExpression() != null){
      el.setAttribute("triggerExpression", transition.getTriggerExpression());
    }
    parent.getChildren().add(el);
  }


  @SuppressWarnings("unchecked")
  private static Element serializeBatchNode(Node node) {
    Element el;
    Element paramDataEl;
    Element workingDirectoryEl;

    BatchNode batchNode = (BatchNode)node;

    el = new Element("batch-node");
    List<Element> children = el.getChildren();
    el.setAttribute("name", batchNode.getName());
    el.setAttribute("description", batchNode.getDescription());
    // The assignee is written only when the resource is non-null and not exactly empty.
    if(batchNode.getResource() != null && !batchNode.getResource().equals("")){
      el.setAttribute("assignee", batchNode.getResource());
    }

    BatchNodeVar jobTemplate = batchNode.getJobTemplate();
    // A job template counts as defined when it is non-null and its value is not blank (null, empty
    // or whitespace). When defined, appKey, cores, param and transcript are all skipped, and a
    // jobTemplate element is written near the end instead.
    boolean isJobTemplateDefined = (jobTemplate != null && ((jobTemplate != null) && (!StringUtils.isBlank(jobTemplate.getValue()))));

    if (!isJobTemplateDefined) {
      // appKey is attached only when present with a non-blank value. Otherwise the new element is
      // discarded.
      paramDataEl = new Element("appKey");
      BatchNodeVar appKey = batchNode.getAppKey();
      if (appKey != null && !StringUtils.isBlank(appKey.getValue())) {
        paramDataEl.setAttribute("literal", (appKey.isLiteralValue() ? "true" : "false"));
        paramDataEl.setText(appKey.getValue());
        children.add(paramDataEl);
      }

      paramDataEl = new Element("cores");
      // getCores() is dereferenced without a null check, so it must return an object here. The
      // element is attached only when its value is non-blank.
      BatchNodeVar nvCores = batchNode.getCores();
      if (!StringUtils.isBlank(nvCores.getValue())) {
        paramDataEl.setAttribute("literal", (nvCores.isLiteralValue() ? "true" : "false"));
        paramDataEl.setText(nvCores.getValue());
        children.add(paramDataEl);
      }

      // Params keep their list order. A param with a blank value is dropped entirely rather than
      // written empty.
      for (BatchNodeVar var: batchNode.getParams()) {
        if (!StringUtils.isBlank(var.getValue())) {
          paramDataEl = new Element("param");
          paramDataEl.setAttribute("literal", (var.isLiteralValue() ? "true" : "false"));
          paramDataEl.setText(var.getValue());
          children.add(paramDataEl);
        }
      }
    }

    // Export files are written whether or not a job template is defined. exportedFileName and its
    // literal flag are written only when the name is non-null, while the three boolean flags are
    // always written.
    for (BatchNodeExportFile var: batchNode.getExportFiles()) {
      paramDataEl = new Element("exportFile");
      String enFileName = var.getExportedFileName();
      if (enFileName != null) {
        paramDataEl.setAttribute("exportedFileName", enFileName);
        paramDataEl.setAttribute("literalExportedFileName", (var.isLiteralExportedFileName() ? "true" : "false"));
      }

      paramDataEl.setAttribute("literal", (var.isLiteralValue() ? "true" : "false"));
      paramDataEl.setAttribute("template", (var.isTemplate()? "true" : "false"));
      paramDataEl.setAttribute("nonEkmFile", (var.isNonEkmFile() ? "true" : "false"));

      List<String> includes = var.getIncludes();
      List<String> excludes = var.getExcludes();

      // includes and excludes are joined with "," through Utils.listToString, and only when the
      // list is non-null and non-empty.
      if ((includes != null) && includes.size() > 0)
        paramDataEl.setAttribute("includes", Utils.listToString(includes, ","));

      if ((excludes != null) && excludes.size() > 0)
        paramDataEl.setAttribute("excludes", Utils.listToString(excludes, ","));

      paramDataEl.setText(var.getValue());

      children.add(paramDataEl);
    }

    // Export-from-job entries follow the export-file pattern, but the batchNode attribute is
    // always present. A blank name, such as "  ", is written as "".
    for (BatchNodeExportFileFromJob var: batchNode.getExportFileFromJobList()) {
      paramDataEl = new Element("exportFileFromJob");
      String enFileName = var.getExportedFileName();
      if (enFileName != null) {
        paramDataEl.setAttribute("exportedFileName", enFileName);
        paramDataEl.setAttribute("literalExportedFileName", (var.isLiteralExportedFileName() ? "true" : "false"));
      }
      paramDataEl.setAttribute("literal", (var.isLiteralValue() ? "true" : "false"));

      if (!StringUtils.isBlank(var.getBatchNodeName())) {
    	  paramDataEl.setAttribute("batchNode", var.getBatchNodeName());
      } else {
    	  paramDataEl.setAttribute("batchNode", "");
      }

      List<String> includes = var.getIncludes();
      List<String> excludes = var.getExcludes();

      if ((includes != null) && includes.size() > 0)
        paramDataEl.setAttribute("includes", Utils.listToString(includes, ","));

      if ((excludes != null) && excludes.size() > 0)
        paramDataEl.setAttribute("excludes", Utils.listToString(excludes, ","));

      paramDataEl.setText(var.getValue());

      children.add(paramDataEl);
    }

      // outputFolder is always written. A missing folder is written as literal="true" with empty
      // text, so the element never disappears.
      paramDataEl = new Element("outputFolder");
      BatchNodeVar outputFolder = batchNode.getOutputFolder();
      if (outputFolder != null) {
        paramDataEl.setAttribute("literal", (outputFolder.isLiteralValue() ? "true" : "false"));
        paramDataEl.setText(outputFolder.getValue());
      } else {
        paramDataEl.setAttribute("literal", "true");
        paramDataEl.setText("");
      }
      children.add(paramDataEl);

    // importFile carries optional includes/excludes and always carries the retrieveOnFailure flag;
    // the value is the text.
    for (JobImportFile var: batchNode.getImportFiles()) {
      paramDataEl = new Element("importFile");
      paramDataEl.setAttribute("literal", (var.isLiteralValue() ? "true" : "false"));

      List<String> includes = var.getIncludes();
      List<String> excludes = var.getExcludes();

      if ((includes != null) && includes.size() > 0)
        paramDataEl.setAttribute("includes", Utils.listToString(includes, ","));

      if ((excludes != null) && excludes.size() > 0)
        paramDataEl.setAttribute("excludes", Utils.listToString(excludes, ","));

      paramDataEl.setAttribute("retrieveOnFailure", (var.isRetrieveOnFailure() ? "true" : "false"));

      paramDataEl.setText(var.getValue());

      children.add(paramDataEl);
    }

    // importedFileType has attributes only: the pattern and type of each entry.
    for (BatchNodeImportedFileType var: batchNode.getImportedFileTypes()) {
      paramDataEl = new Element("importedFileType");
      paramDataEl.setAttribute("pattern", var.getPattern());
      paramDataEl.setAttribute("type", var.getType());

      children.add(paramDataEl);
    }

    // transcript follows the same job-template rule as appKey and cores. getTranscript() is
    // dereferenced without a null check, and a blank value is not written.
    if (!isJobTemplateDefined) {
      paramDataEl = new Element("transcript");
      BatchNodeVar var = batchNode.getTranscript();
      if (!StringUtils.isBlank(var.getValue())) {
        paramDataEl.setAttribute("literal", (var.isLiteralValue() ? "true" : "false"));
        paramDataEl.setText(var.getValue());
        children.add(paramDataEl);
      }
    }

    // autoStart and autoComplete are always written, with the text "true" or "false".
    paramDataEl = new Element("autoStart");
    paramDataEl.setText(Boolean.toString(batchNode.isAutoStart()));
    children.add(paramDataEl);

    paramDataEl = new Element("autoComplete");
    paramDataEl.setText(Boolean.toString(batchNode.isAutoComplete()));
    children.add(paramDataEl);

    // jobTemplate is the replacement for the settings skipped above and is placed after
    // autoComplete.
    if (isJobTemplateDefined) {
      paramDataEl = new Element("jobTemplate");
      paramDataEl.setAttribute("literal", (jobTemplate.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(jobTemplate.getValue());
      children.add(paramDataEl);
    }
    
    // workingDirectory is written when the method is non-null and non-empty; a whitespace-only
    // method still passes. The text is set only when the method equals
    // BatchNode.UPSTREAM_BATCH_NODE_WORKING_DIRECTORY, and then it is
    // getUpstreamBatchNodeToShareWd().
    String wdm = batchNode.getWorkingDirectorySpecificationMethod();
	if (!StringUtils.isEmpty(wdm)) {
		workingDirectoryEl = new Element("workingDirectory");
		workingDirectoryEl.setAttribute("specificationMethod", wdm);
		if(wdm.equals(BatchNode.UPSTREAM_BATCH_NODE_WORKING_DIRECTORY)) {
			workingDirectoryEl.setText(batchNode.getUpstreamBatchNodeToShareWd());
		}
		children.add(workingDirectoryEl);
	}

    return el;
  }


  /**
   * The block attribute names the start node of the iteration block, or is "" when there is no
   * block. A null iteration expression becomes "".
   */
  private static Element serializeIterationNode(Node node) {
    Element el;

    IterationNode iterationNode = (IterationNode)node;
    el = new Element("iteration-node");
    el.setAttribute("name", iterationNode.getName());
    if (iterationNode.getIterationBlock() != null) {
      el.setAttribute("block", iterationNode.getIterationBlock().getStartNode().getName());
    } else {
      el.setAttribute("block", "");
    }
    el.setAttribute("iterationExpression", (iterationNode.getIterationExpression() == null) ? "" : iterationNode.getIterationExpression());
    el.setAttribute("description", (iterationNode.getDescription()));

    return el;
  }

  @SuppressWarnings("unchecked")
  private static Element serializeDoeNode(Node node) {
    Element el;
    Element paramDataEl;

    DoeNode doeNode = (DoeNode)node;

	el = new Element("doe-node");
	el.setAttribute("name", doeNode.getName());
	el.setAttribute("description", doeNode.getDescription());
    if (doeNode.getBatchNodeName() != null) {
      el.setAttribute("batchNode", doeNode.getBatchNodeName());
    }
    el.setAttribute("runSimulationsInWb", Boolean.toString(doeNode.runSimulations()));

    paramDataEl = new Element("wbApp");
    DoeNodeVar nvWbApp = doeNode.getAppKey();
    if (nvWbApp != null) {
      paramDataEl.setAttribute("literal", (nvWbApp.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWbApp.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("designPoints");
    DoeNodeVar nvDesignPoints = doeNode.getNvDesignPoints();
    if (nvDesignPoints != null) {
      paramDataEl.setAttribute("literal", (nvDesignPoints.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvDesignPoints.getValue());
    } else {
      paramDataEl.setAttribute("literal", "true");
      paramDataEl.setText("");
    }
    el.getChildren().add(paramDataEl);

    paramDataEl = new Element("outputFolder");
    DoeNodeVar outputFolder = doeNode.getOutputFolder();
    if (outputFolder != null) {
      paramDataEl.setAttribute("literal", (outputFolder.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(outputFolder.getValue());
    } else {
      paramDataEl.setAttribute("literal", "true");
      paramDataEl.setText("");
    }
    el.getChildren().add(paramDataEl);

    paramDataEl = new Element("doeInputFile");
    DoeNodeVar nvDoeFile = doeNode.getNvDoeInputFile();
    if (nvDoeFile != null) {
      paramDataEl.setAttribute("literal", (nvDoeFile.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvDoeFile.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("workbenchProject");
    DoeNodeVar nvWbProject = doeNode.getNvWbProject();
    if (nvWbProject != null) {
      paramDataEl.setAttribute("literal", (nvWbProject.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWbProject.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("performOptimization");
    DoeNodeVar nvOptimization = doeNode.getNvPerformOptimization();
    if (nvOptimization != null) {
      paramDataEl.setAttribute("literal", (nvOptimization.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvOptimization.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("runOptimalDesignPoints");
    DoeNodeVar nvRunOptimalDesignPoints = doeNode.getNvRunOptimalDesignPoints();
    if (nvRunOptimalDesignPoints != null) {
      paramDataEl.setAttribute("literal", (nvRunOptimalDesignPoints.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvRunOptimalDesignPoints.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("simultaneousBatchTasks");
    DoeNodeVar nvSimultaneousSimulations = doeNode.getNvSimultaneousSimulations();
    if (nvSimultaneousSimulations != null) {
      paramDataEl.setAttribute("literal", (nvSimultaneousSimulations.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvSimultaneousSimulations.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("inputParameters");
    DoeNodeVar nvInputParameters = doeNode.getInputParameters();
    if (nvInputParameters != null) {
      paramDataEl.setAttribute("literal", (nvInputParameters.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvInputParameters.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("workflow");
    DoeNodeVar nvWorkflow = doeNode.getNvWorkflow();
    if (nvWorkflow != null) {
      paramDataEl.setAttribute("literal", (nvWorkflow.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWorkflow.getValue());
      el.getChildren().add(paramDataEl);
    }

    return el;
  }


  @SuppressWarnings("unchecked")
  private static Element serializeOptimizationNode(Node node) {
    Element el;
    Element paramDataEl;

    OptimizationNode optimizationNode = (OptimizationNode)node;

	el = new Element("optimization-node");
	el.setAttribute("name", optimizationNode.getName());
	el.setAttribute("description", optimizationNode.getDescription());

    paramDataEl = new Element("wbApp");
    OptimizationNodeVar nvWbApp = optimizationNode.getAppKey();
    if (nvWbApp != null) {
      paramDataEl.setAttribute("literal", (nvWbApp.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWbApp.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("designPoints");
    OptimizationNodeVar nvDesignPoints = optimizationNode.getNvDesignPoints();
    if (nvDesignPoints != null) {
      paramDataEl.setAttribute("literal", (nvDesignPoints.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvDesignPoints.getValue());
    } else {
      paramDataEl.setAttribute("literal", "true");
      paramDataEl.setText("");
    }
    el.getChildren().add(paramDataEl);

    paramDataEl = new Element("outputFolder");
    OptimizationNodeVar outputFolder = optimizationNode.getOutputFolder();
    if (outputFolder != null) {
      paramDataEl.setAttribute("literal", (outputFolder.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(outputFolder.getValue());
    } else {
      paramDataEl.setAttribute("literal", "true");
      paramDataEl.setText("");
    }
    el.getChildren().add(paramDataEl);

    paramDataEl = new Element("doeInputFile");
    OptimizationNodeVar nvDoeInputFile = optimizationNode.getNvDoeInputFile();
    if (nvDoeInputFile != null) {
      paramDataEl.setAttribute("literal", (nvDoeInputFile.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvDoeInputFile.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("designPointsFile");
    OptimizationNodeVar nvDesignPointsFile = optimizationNode.getNvDesignPointsFile();
    if (nvDesignPointsFile != null) {
      paramDataEl.setAttribute("literal", (nvDesignPointsFile.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvDesignPointsFile.getValue());
    } else {
      paramDataEl.setAttribute("literal", "true");
      paramDataEl.setText("");
    }
    el.getChildren().add(paramDataEl);

    paramDataEl = new Element("optimizationGoalsFile");
    OptimizationNodeVar nvOptimizationGoalsFile = optimizationNode.getNvOptimizationGoalsFile();
    if (nvOptimizationGoalsFile != null) {
      paramDataEl.setAttribute("literal", (nvOptimizationGoalsFile.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvOptimizationGoalsFile.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("workbenchProject");
    OptimizationNodeVar nvWbProject = optimizationNode.getNvWbProject();
    if (nvWbProject != null) {
      paramDataEl.setAttribute("literal", (nvWbProject.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWbProject.getValue());
      el.getChildren().add(paramDataEl);
    }

    paramDataEl = new Element("workflow");
    OptimizationNodeVar nvWorkflow = optimizationNode.getNvWorkflow();
    if (nvWorkflow != null) {
      paramDataEl.setAttribute("literal", (nvWorkflow.isLiteralValue() ? "true" : "false"));
      paramDataEl.setText(nvWorkflow.getValue());
      el.getChildren().add(paramDataEl);
    }

    return el;
  }


  @SuppressWarnings("unchecked")
  private static Element serializeMonitorNode(Node node) {
    Element el;

    MonitorNode monitorNode = (MonitorNode)node;

    el = new Element("monitor-node");
    el.setAttribute("name", monitorNode.getName());
    el.setAttribute("description", monitorNode.getDescription());
    el.setAttribute("monitoredProcessesVar", (monitorNode.getMonitoredProcessesVar() == null) ? "" : monitorNode.getMonitoredProcessesVar());

    return el;
  }


  @SuppressWarnings("unchecked")
  private static Element serializeUAPNode(Node node) {
    Element el;
    Element paramDataEl;

    UpdateAnalysisProjectNode data = (UpdateAnalysisProjectNode)node;

    el = new Element("update-analysis-project-node");
    el.setAttribute("name", data.getName());
    el.setAttribute("description", data.getDescription());

    paramDataEl = new Element("analysisProjectVar");
    paramDataEl.setText(data.getAnalysisProjectVar());
    el.getChildren().add(paramDataEl);

    return el;
  }


  /**
   * macro is written only when non-null and non-empty, and assignee when non-empty per
   * StringUtils.isEmpty. Neither check trims.
   */
  private static Element serializeAutoNode(Node node) {
    Element el;
    Element varMapEl;

    AutoNode autoNode= (AutoNode)node;

	el = new Element("auto-node");
	el.setAttribute("name", autoNode.getName());
    if(autoNode.getMacro() != null && !autoNode.getMacro().equals("")){
      el.setAttribute("macro", autoNode.getMacro());
    }
	el.setAttribute("description", autoNode.getDescription());
    if(!StringUtils.isEmpty(autoNode.getResource())){
      el.setAttribute("assignee", autoNode.getResource());
    }

    // The input map's key is the process variable and its value the item variable. The output loop
    // below reverses the roles: its key is the item variable and its value the process variable.
    // Each value is looked up again by key.
    for (String key:autoNode.getInputVarMap().keySet()) {
      varMapEl = new Element("inputVar");
      varMapEl.setAttribute("processVarName", key);
      varMapEl.setAttribute("itemVarName", autoNode.getInputVarMap().get(key));
      el.getChildren().add(varMapEl);
    }

    for (String key:autoNode.getProcessVarMapOfOutputVars().keySet()) {
      varMapEl = new Element("outputVar");
      varMapEl.setAttribute("itemVarName", key);
      varMapEl.setAttribute("processVarName", autoNode.getProcessVarMapOfOutputVars().get(key));
      el.getChildren().add(varMapEl);
    }

    return el;
  }


  @SuppressWarnings("unchecked")
  private static Element serializeWorkflowReferenceNode(Node node) {
    Element el;
    Element varMapEl;

    WorkflowReferenceNode workflowReferenceNode= (WorkflowReferenceNode)node;

	el = new Element("workflow-reference-node");
	el.setAttribute("name", workflowReferenceNode.getName());
	el.setAttribute("wfReference", workflowReferenceNode.getWorkflowReference());
	el.setAttribute("description", workflowReferenceNode.getDescription());

    for (String key:workflowReferenceNode.getInputVarMap().keySet()) {
      varMapEl = new Element("inputVar");
      varMapEl.setAttribute("processVarName", key);
      varMapEl.setAttribute("nestedProcessVarName", workflowReferenceNode.getInputVarMap().get(key));
      el.getChildren().add(varMapEl);
    }

    for (String key:workflowReferenceNode.getProcessVarMapOfOutputVars().keySet()) {
      varMapEl = new Element("outputVar");
      varMapEl.setAttribute("nestedProcessVarName", key);
      varMapEl.setAttribute("processVarName", workflowReferenceNode.getProcessVarMapOfOutputVars().get(key));
      el.getChildren().add(varMapEl);
    }

    return el;
  }


  /**
   * assignee is written only when it is non-blank after trimming. assigneeModifiable is always
   * written, read from the node through the base Node type.
   */
  private static Element serializeCustomDialogNode(Node node) {
    Element el;
    Element paramDataEl;

    CustomDialogNode customDialogNode = (CustomDialogNode)node;

    el = new Element("custom-dialog-node");
    el.setAttribute("name", customDialogNode.getName());
    el.setAttribute("description", customDialogNode.getDescription());
    if ((customDialogNode.getResource() != null) && (!customDialogNode.getResource().trim().equals(""))) {
      el.setAttribute("assignee", customDialogNode.getResource());
    }

    el.setAttribute("assigneeModifiable", Boolean.toString(node.isAssigneeModifiable()));

    // Each step becomes a step element with its name, the optional description, actionMacro and
    // updateMacro attributes, and exactly one panel child, built from the step's panel by
    // getElementForPanelGrid.
    for (CustomDialogNode.DialogStepData stepData:customDialogNode.getStepList()) {

      paramDataEl = new Element("step");
      paramDataEl.setAttribute("name", stepData.getStepName());

      if ((stepData.getStepDescription()!=null) &&(!stepData.getStepDescription().trim().equals(""))) {
        paramDataEl.setAttribute("description", stepData.getStepDescription());
      }

      if ((stepData.getActionMacro()!=null) &&(!stepData.getActionMacro().trim().equals(""))) {
        paramDataEl.setAttribute("actionMacro", stepData.getActionMacro());
      }

      if ((stepData.getUpdateMacro() != null) && (!stepData.getUpdateMacro().trim().equals(""))) {
        paramDataEl.setAttribute("updateMacro", stepData.getUpdateMacro());
      }

      Element element= getElementForPanelGrid(stepData.getPanel(), "panel");
      paramDataEl.getChildren().add(element);

      el.getChildren().add(paramDataEl);
    }

    return el;
  }

  /**
   * Builds one panel element, and its children in panel order. columnCount is written only when
   * positive, so 0 or a negative count leaves it out. The top-level panel uses the name given by
   * the caller, and nested panels recurse as "panelGrid".
   */
  private static Element getElementForPanelGrid(CustomDialogNode.CustomLayoutPanelData panelData, String rootElementName) {
    Element element = new Element(rootElementName);
    if (panelData.getColumnCount()> 0) {
      element.setAttribute("columnCount", String.valueOf(panelData.getColumnCount()));
    }
    if ((panelData.getId()!=null) && (!panelData.getId().trim().equals(""))) {
      element.setAttribute("id", panelData.getId());
    }
    if ((panelData.getDisplayStyle()!=null) && (!panelData.getDisplayStyle().trim().equals(""))) {
      element.setAttribute("displayStyle", panelData.getDisplayStyle());
    }

    // Each entry goes through a series of independent ifs rather than else-if, so an object
    // matching more than one type would produce one element per match. An object matching none
    // produces nothing.
    for (Object entry : panelData.getElements()) {
        // Plain String entries are variable names and are written as var text.
        if (entry instanceof String) {
            // Variable
            Element paramDataEl = new Element("var");
            paramDataEl.setText((String) entry);
            element.getChildren().add(paramDataEl);
        }
        if (entry instanceof CustomDialogNode.ImageData) {
            // Image
            Element paramDataEl = new Element("image");
            CustomDialogNode.ImageData imageData = (CustomDialogNode.ImageData) entry;
            paramDataEl.setAttribute("id", imageData.getId());
            String imagePathSuffix = "";
            // When localPath contains a backslash, the part after the last backslash is appended
            // to path with a "/" prefix. For example, localPath "dir\pic.png" with path "/img"
            // gives "/img/pic.png", while path "/img/pic.png" stays as it is. A localPath without
            // backslashes adds nothing.
            if (imageData.getLocalPath() != null && imageData.getLocalPath().contains("\\")) {
              imagePathSuffix = "/" + imageData.getLocalPath().substring(imageData.getLocalPath().lastIndexOf("\\") + 1);
              if (imageData.getPath().contains(imagePathSuffix)) {
                // Avoid duplicates on save
                imagePathSuffix = "";
              }
            }
            paramDataEl.setAttribute("path", imageData.getPath() + imagePathSuffix);
            if ((imageData.getHeight()!=null) && (!imageData.getHeight().trim().equals(""))) {
                paramDataEl.setAttribute("height", imageData.getHeight());
            }
            if ((imageData.getWidth()!=null) && (!imageData.getWidth().trim().equals(""))) {
                paramDataEl.setAttribute("width", imageData.getWidth());
            }
            if ((imageData.getDisplayStyle()!=null) && (!imageData.getDisplayStyle().trim().equals(""))) {
              paramDataEl.setAttribute("displayStyle", imageData.getDisplayStyle());
            }
            // The image's var attribute uses trim().isEmpty(), which matches the trim().equals("")
            // checks used elsewhere.
            if ((imageData.getVar()!=null) && (!imageData.getVar().trim().isEmpty())) {
              paramDataEl.setAttribute("var", imageData.getVar());
            }
            element.getChildren().add(paramDataEl);
        }
        if (entry instanceof CustomDialogNode.SpacerData) {
            // Spacer
            Element paramDataEl = new Element("spacer");
            CustomDialogNode.SpacerData spacerData = (CustomDialogNode.SpacerData) entry;
            paramDataEl.setAttribute("id", spacerData.getId());
            if ((spacerData.getHeight()!=null) && (!spacerData.getHeight().trim().equals(""))) {
                paramDataEl.setAttribute("height", spacerData.getHeight());
            }
            if ((spacerData.getWidth()!=null) && (!spacerData.getWidth().trim().equals(""))) {
                paramDataEl.setAttribute("width", spacerData.getWidth());
            }
            if ((spacerData.getDisplayStyle()!=null) && (!spacerData.getDisplayStyle().trim().equals(""))) {
                paramDataEl.setAttribute("displayStyle", spacerData.getDisplayStyle());
            }
            element.getChildren().add(paramDataEl);
        }
        if (entry instanceof CustomDialogNode.UploadFileData) {
            // Upload File
            Element paramDataEl = new Element("uploadFile");
            CustomDialogNode.UploadFileData uploadFileData = (CustomDialogNode.UploadFileData) entry;
            // uploadFile always carries name. id and displayStyle appear only when non-blank.
            paramDataEl.setAttribute("name", uploadFileData.getName());
            if ((uploadFileData.getId()!=null) && (!uploadFileData.getId().trim().equals(""))) {
                paramDataEl.setAttribute("id", uploadFileData.getId());
            }
            if ((uploadFileData.getDisplayStyle()!=null) && (!uploadFileData.getDisplayStyle().trim().equals(""))) {
                paramDataEl.setAttribute("displayStyle", uploadFileData.getDisplayStyle());
            }
            element.getChildren().add(paramDataEl);
        }
    	if (entry instanceof CustomDialogNode.TableData) {
    		Element tableRoot = new Element("table");
    		CustomDialogNode.TableData tableData = (CustomDialogNode.TableData) entry;
    		tableRoot.setAttribute("name", tableData.getId());
    		if ((tableData.getId() != null) && (!tableData.getId().trim().equals(""))) {
    	        tableRoot.setAttribute("id", tableData.getId());
    		}
    		if ((tableData.getDisplayStyle() != null) && (!tableData.getDisplayStyle().trim().equals(""))) {
    			tableRoot.setAttribute("displayStyle", tableData.getDisplayStyle());
    		}
    		// Each column becomes a column element with var and name child elements, in the
    		// table's column order.
    		for(CustomDialogNode.TableColumnData column: tableData.getColumns()){
    			Element columnRoot = new Element("column");
    			Element varElement = new Element("var");
    			varElement.setText(column.getVar());
    			columnRoot.getChildren().add(varElement);
    			Element nameElement = new Element("name");
    			nameElement.setText(column.getName());
    			columnRoot.getChildren().add(nameElement);
    			tableRoot.getChildren().add(columnRoot);
    		}
    		element.getChildren().add(tableRoot);
    	}
    	// commandButton always carries id and macro. name, displayStyle and updateOnChange appear
    	// only when non-blank after trimming.
    	if (entry instanceof CustomDialogNode.CommandButtonData) {
            // Command Button
            Element paramDataEl = new Element("commandButton");
            CustomDialogNode.CommandButtonData commandButtonData = (CustomDialogNode.CommandButtonData) entry;
            paramDataEl.setAttribute("id", commandButtonData.getId());
            paramDataEl.setAttribute("macro", commandButtonData.getMacro());

            if ((commandButtonData.getName()!=null) && (!commandButtonData.getName().trim().equals(""))) {
            	paramDataEl.setAttribute("name", commandButtonData.getName());
            }
            if ((commandButtonData.getDisplayStyle()!=null) && (!commandButtonData.getDisplayStyle().trim().equals(""))) {
            	paramDataEl.setAttribute("displayStyle", commandButtonData.getDisplayStyle());
            }
            if ((commandButtonData.getUpdateOnChange()!=null) && (!commandButtonData.getUpdateOnChange().trim().equals(""))) {
            	paramDataEl.setAttribute("updateOnChange", commandButtonData.getUpdateOnChange());
            }
            element.getChildren().add(paramDataEl);
        }
    	// commandLink uses exactly the same attribute rules as commandButton, under a different
    	// element name.
    	if (entry instanceof CustomDialogNode.CommandLinkData) {
            // Command Link
            Element paramDataEl = new Element("commandLink");
            CustomDialogNode.CommandLinkData commandLinkData = (CustomDialogNode.CommandLinkData) entry;
            paramDataEl.setAttribute("id", commandLinkData.getId());
            paramDataEl.setAttribute("macro", commandLinkData.getMacro());

            if ((commandLinkData.getName()!=null) && (!commandLinkData.getName().trim().equals(""))) {
            	paramDataEl.setAttribute("name", commandLinkData.getName());
            }
            if ((commandLinkData.getDisplayStyle()!=null) && (!commandLinkData.getDisplayStyle().trim().equals(""))) {
            	paramDataEl.setAttribute("displayStyle", commandLinkData.getDisplayStyle());
            }
            if ((commandLinkData.getUpdateOnChange()!=null) && (!commandLinkData.getUpdateOnChange().trim().equals(""))) {
            	paramDataEl.setAttribute("updateOnChange", commandLinkData.getUpdateOnChange());
            }
            element.getChildren().add(paramDataEl);
        }
      // Nested panels recurse with the name "panelGrid". They keep their own columnCount, id and
      // displayStyle, and their own entry order.
      if (entry instanceof CustomDialogNode.CustomLayoutPanelData) {
            // nested panel grid
        Element element2= getElementForPanelGrid((CustomDialogNode.CustomLayoutPanelData)entry, "panelGrid");
            element.getChildren().add(element2);
        }
    }

    return element;
  }


  /**
   * Fallback writer for nodes with no specific type. assigneeModifiable is always written.
   * assignee and completionMacro are written only when non-null and non-empty, without trimming.
   */
  private static Element serializeNode(Node node) {
    Element el;
    Element varEl;
    Element valEl;

    el = new Element("node");
    List<Element> children = el.getChildren();
    
    el.setAttribute("name", node.getName());
    el.setAttribute("description", node.getDescription());
    el.setAttribute("assigneeModifiable", Boolean.toString(node.isAssigneeModifiable()));
    if(node.getResource() != null && !node.getResource().equals("")){
      el.setAttribute("assignee", node.getResource());
    }

    if(node.getCompletionMacro() != null && !node.getCompletionMacro().equals("")){
      el.setAttribute("completionMacro", node.getCompletionMacro());
    }

    // Input vars become inputVar elements in the order getInputVars returns them, each with the
    // variable name as text.
    for(String inputVar: node.getInputVars()){
      varEl = new Element("inputVar");
      varEl.setText(inputVar);
      children.add(varEl);
    }
    
    // Each output var carries its display order from the map. For example, the entry result→2
    // yields outputVar displayOrder="2" with text result.
    for(Entry<String, Integer> elem: node.getDisplayOrderMapOfOutputVars().entrySet()){
      varEl = new Element("outputVar");
      varEl.setText(elem.getKey());
      varEl.setAttribute("displayOrder", elem.getValue().toString());
      children.add(varEl);
    }
    
    // Node-level validations use the same expression and errorMessage layout as the
    // definition-level ones under the root.
    for(ValidationExpression val: node.getValidationExpressions()){
      valEl = new Element("validation");
      valEl.setAttribute("expression", val.getExpression());
      valEl.setAttribute("errorMessage", val.getErrorMessage());
      children.add(valEl);
    }

    return el;
  }
  
}
