/*
 * Turns a workflow XML document into a WorkflowDefinition. parse reads the root attributes, the
 * optional script, the declared process variables with their property specs, the required
 * variables and the validation expressions. It then hands the root element to buildBlock, which
 * recursively builds nested blocks, nodes and transitions, and finally applies layout coordinates
 * to nodes found by name. parseNode sends each node element, by its tag name, to a type-specific
 * parser and builds a generic Node for unknown tags. The static isNonStudioMode flag, read during
 * every parse, decides whether DOE and optimization nodes get internal workflow variables and
 * script export files, and whether the script engine is enabled; parseAndValidate wraps parse with
 * a schema hint and publishes the result.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.VariantParseException;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.xml.sax.SAXParseException;

/**
 * General purpose parser for workflow XML definitions.
 * <p>
 * 
 * Clients of this class (other than unit tests) should use the static method
 * {@link WorkflowDefinitionParser#parseAndValidate(InputStream)} rather than
 * {@code parse}, since the former validates against the schema given by
 * <code>WORKFLOW_DEFINITION_SCHEMA_PATH</code>.
 */
public class WorkflowDefinitionParser {

    /**
     * Passed together with the schema path to UtilsJdom.createSchemaHint in parseAndValidate.
     */
    private static final String WORKFLOW_DEFINITION_SCHEMA_NAMESPACE = "http://schemas.example/ekm/workflow"; //$NON-NLS-1$

    /**
     * Regex for getPatternList: one or more commas, with any whitespace around them, form a single
     * separator, so "a.txt , b.log,,c" splits into "a.txt", "b.log" and "c".
     */
    private static final String COMMA_DELIMITER = "\\s*,+\\s*"; //$NON-NLS-1$

    /**
     * The full path to the local workflow XML schema file. 
     */
	public static String WORKFLOW_DEFINITION_SCHEMA_PATH = FileUtils.join(ApplicationConfiguration.SCHEMA_PATH, "workflow.xsd"); //$NON-NLS-1$;
	
	/**
	 * <p>
	 * When in non-Studio mode, the parsing of certain nodes is altered. Specifically:
	 * <ol>
	 * <li>Creation of 'internal' variables for DOE and optimization nodes</li>
	 * <li>Addition of Workbench script files as export files of DOE and optimization nodes</li>
	 * <li>Enabling of the script engine of the parsed workflow definition</li>
	 * </ol></p>
	 * 
	 * <p>
	 * <b>Note</b> Default value of this field is {@code true}.</p>  
	 */
	private static boolean isNonStudioMode = true;
    
	/**
	 * The public parser method. This method also performs XML schema validation and
	 * publishes the parsed workflow definition.
	 *  
	 * @param definitionInputStream the XML stream containing the workflow definition. Must
	 *                              not be {@code null}.
	 *   
	 * @return the workflow for the given definition
	 * 
	 * @throws InvalidWorkflowSchemaException if the given stream contains a workflow definition which does not match
	 *                                        the defined XML schema
	 * @throws IngressException if there is some parsing exception other than the one indicated above occurs
	 */
	public static WorkflowDefinition parseAndValidate(InputStream definitionInputStream) throws IngressException {
		
        // Stays null when no schema path is configured, and parse then receives a null hint.
        String schema = null;
        
        // The path field is public and not final, so it can be reassigned or set to null before a
        // call; a null path skips building the hint.
        if (WORKFLOW_DEFINITION_SCHEMA_PATH != null) {
        	schema = UtilsJdom.createSchemaHint(WORKFLOW_DEFINITION_SCHEMA_PATH, WORKFLOW_DEFINITION_SCHEMA_NAMESPACE);        	
        }
		
		// publish is reached only after parse returns; any exception from parse propagates first,
		// so a document that fails to parse is never published.
		WorkflowDefinition definition = parse(definitionInputStream, schema);
        definition.publish();
        
        return definition;
	}
	
	/**
	 * Parses a workflow definition, leaving the schema optional.  
	 *  
	 * @param definitionInputStream the XML stream containing the workflow definition. Must
	 *                              not be {@code null}.
	 * @param schemaPath the schema hint passed on when building the XML document. May be
	 *                   {@code null}.
	 *   
	 * @return the workflow for the given definition
	 * 
	 * @throws InvalidWorkflowSchemaException if the given stream contains a workflow definition which does not match
	 *                                        the defined XML schema
	 * @throws IngressException if there is some parsing exception other than the one indicated above occurs
	 */
	public static WorkflowDefinition parse(InputStream definitionInputStream, String schemaPath)
			throws IngressException {

		// Assigned inside the try; every failure path in the catch block leaves the method by
		// throwing, so the document is non-null below.
		Document jdomDoc = null;

		try {
		    jdomDoc = UtilsJdom.buildJdomDoc(definitionInputStream, schemaPath);
		} catch (IngressException ie) {
		    // An InvalidWorkflowSchemaException is thrown when the root cause is a SAXParseException.
		    Throwable cause = ie;
		    // Walks the cause chain down to its innermost throwable. For example, an
		    // IngressException wrapping an IOException that wraps a SAXParseException ends at the
		    // SAXParseException. Only this root is tested, so a SAXParseException sitting in the
		    // middle of the chain does not count.
		    while (cause.getCause() != null) {
		        cause = cause.getCause();
		    }
		    
		    // The schema-specific exception wraps the original IngressException, not the root
		    // cause, so callers keep the full chain.
		    if (cause instanceof SAXParseException) {
		        throw new InvalidWorkflowSchemaException(ie);
		    }
		    
		    // Any other failure is rethrown unchanged.
		    throw ie;
		}

		// The root element carries the workflow-level attributes and all top-level child sections
		// read below.
		Element rootElement = jdomDoc.getRootElement();

		// Passed as is, so a missing name attribute gives the definition a null name.
		String name = rootElement.getAttributeValue("name"); //$NON-NLS-1$
		
		WorkflowDefinition definition = new WorkflowDefinition(name);
		
		String description = rootElement.getAttributeValue("description"); //$NON-NLS-1$		
		// A missing description becomes the empty string; a present one is trimmed.
		definition.setDescription(description != null ? description.trim() : ""); //$NON-NLS-1$
		
		if (rootElement.getAttributeValue("height") != null) { //$NON-NLS-1$
		    // Height and width are optional, but when present they must be plain integers.
		    // Integer.parseInt throws the unchecked NumberFormatException for values such as
		    // "12.5" or " 40", and that exception leaves parse.
		    definition.setHeight(Integer.parseInt(rootElement.getAttributeValue("height"))); //$NON-NLS-1$
		}
		
		if (rootElement.getAttributeValue("width") != null) { //$NON-NLS-1$
		    definition.setWidth(Integer.parseInt(rootElement.getAttributeValue("width"))); //$NON-NLS-1$
		}
		
		Element ekmVersionElement = rootElement.getChild("ekmVersion"); //$NON-NLS-1$
		if (ekmVersionElement != null) {
		    // getValue returns the element's whole text content, untrimmed.
		    definition.setEkmVersion(ekmVersionElement.getValue());
		}

        Element customUiForSettingAssigneeElement = rootElement.getChild("customUiForSettingAssignee"); //$NON-NLS-1$
        if (customUiForSettingAssigneeElement != null) {
            // The literal flag is false unless the attribute parses as true; the trimmed text and
            // the flag are stored together as one WorkflowDefinitionVar.
            boolean literal = getOptionalBooleanValue(customUiForSettingAssigneeElement, "literal"); //$NON-NLS-1$
            String value = customUiForSettingAssigneeElement.getTextTrim();

            definition.setCustomAssigneeUi(new WorkflowDefinitionVar(value, literal));
        }
		
		Element scriptElement = rootElement.getChild("script"); //$NON-NLS-1$

		if (scriptElement != null) {
			// A missing lang attribute falls back to
			// WorkflowDefinition.BEAN_SHELL_LANGUAGE_EXTENSION; the script text is taken
			// untrimmed, whitespace included.
			String scriptingLanguage = scriptElement.getAttributeValue("lang", WorkflowDefinition.BEAN_SHELL_LANGUAGE_EXTENSION); //$NON-NLS-1$
			definition.setScript(scriptElement.getText(), scriptingLanguage);
		}

		// Create variables by looping thru /variables/variable elements
		Element variables = rootElement.getChild("variables"); //$NON-NLS-1$

		// Every child element of the variables section is treated as a variable, whatever its tag
		// name.
		if (variables != null) {

			for (@SuppressWarnings("unchecked")
			Iterator<Element> varIter = variables.getChildren().iterator(); varIter.hasNext();) {

				Element variable = varIter.next(); 

				// A LinkedList keeps the enumeration values in document order, each trimmed.
				List<String> enumeration = new LinkedList<String>();

				for (@SuppressWarnings("unchecked")
				Iterator<Element> enumIter = variable.getChildren("enumeration").iterator(); enumIter.hasNext();) { //$NON-NLS-1$
					Element enumValue = enumIter.next();
					enumeration.add(enumValue.getTextTrim());
				}

				// In this HashMap a repeated constraint name keeps only its last value.
				// Constraints are later applied in the map's iteration order, which need not match
				// document order.
				Map<String, String> constraints = new HashMap<String, String>();

				for (@SuppressWarnings("unchecked")
				Iterator<Element> constIter = variable.getChildren("constraint").iterator(); constIter.hasNext();) { //$NON-NLS-1$
					Element constraint = constIter.next();
					constraints.put(constraint.getAttributeValue("name"), constraint.getAttributeValue("value")); //$NON-NLS-1$ //$NON-NLS-2$
				}

                String multiValuedAsStr = variable.getAttributeValue("multivalued"); //$NON-NLS-1$
                // Only a value Boolean.parseBoolean accepts, that is "true" in any case, sets the
                // flag; "yes" or "1" leave it false.
                boolean multiValued = multiValuedAsStr == null ? false : Boolean.parseBoolean(multiValuedAsStr);
				
				// The type attribute must be present: a null here throws NullPointerException at
				// the first equals call.
				String typeName = variable.getAttributeValue("type"); //$NON-NLS-1$
				PropertySpec spec = null;

				// Matching is exact and case-sensitive. "Long" gives an IntSpec and "Double" a
				// RealSpec, while any unmatched name, such as "long" or a class name, falls
				// through to ReferenceSpec.
				if (typeName.equals("Long")) { //$NON-NLS-1$
					spec = new IntSpec(0L);
				} else if (typeName.equals("Double")) { //$NON-NLS-1$
					spec = new RealSpec(0d);
				} else if (typeName.equals("Date")) { //$NON-NLS-1$
					spec = new DateSpec();
				} else if (typeName.equals("Boolean")) { //$NON-NLS-1$
					spec = new BooleanSpec(false);
				} else if (typeName.equals("String")) { //$NON-NLS-1$
					spec = new StringSpec(""); //$NON-NLS-1$
				} else {
					spec = new ReferenceSpec();
				}
				
				// The multivalued flag is only set when it is explicitly requested.
				if (multiValued) {
	                spec.setMultiValued(true);				    				    
				}
				
				// Used only for baseType constraints below; all other conversions go through
				// createVariantFromString.
				VariantFactory variantFactory = VariantFactory.getVariantFactory();
				
                // The name attribute is required. The trimmed name labels parse errors for this
                // variable and is the key used to look the variable up after it is added.
                String variableName = variable.getAttributeValue("name").trim();
				
				// The allowed values are set before the default value.
			    if (!enumeration.isEmpty()) {
			        for (String enumValue : enumeration) {
			            // Enumeration entries are always parsed as single values of the spec's
			            // type, even for a multivalued spec. A value that fails to parse aborts
			            // the whole parse with a WorkflowVariableParseException naming the
			            // variable.
			            spec.addEnumeration(createVariantFromString(variableName, enumValue, spec.getType(), false));
			        }
			    }

				String defaultValue = variable.getAttributeValue("default"); //$NON-NLS-1$

				// Without a default attribute the spec keeps the state it was constructed with,
				// for example new IntSpec(0L) or new StringSpec("").
				if (defaultValue != null) {
				    defaultValue = defaultValue.trim();
				    
			        // In Studio mode (flag false), a soft-reference default is parsed as a string
			        // variant while keeping the multivalued setting. In every other case,
			        // including any soft reference in non-Studio mode, the default is parsed as
			        // the spec's own type.
			        if (!isNonStudioMode && spec.getType() == Variant.SOFT_REFERENCE) {
						spec.setDefaultValue(createVariantFromString(variableName, defaultValue,
			                    Variant.STRING, spec.isMultivalued()));
			        } else {
						spec.setDefaultValue(createVariantFromString(variableName, defaultValue,
								spec.getType(), spec.isMultivalued()));
			        }
				}

				if (!(constraints.isEmpty())) {
					for (Map.Entry<String, String> entry : constraints.entrySet()) {
						Variant constraintValue;
						String constraintName = entry.getKey();
						// A baseType value goes straight to VariantFactory.createVariant(String)
						// and does not pass through the createVariantFromString wrapper.
						if (constraintName.equals("baseType")) { //$NON-NLS-1$
						    constraintValue = variantFactory.createVariant(entry.getValue());
						} else { 
                            // min and max are parsed with the spec's own type, so min "5" on a
                            // Long variable becomes a Long-typed variant. Every other constraint
                            // name keeps its value as a single string variant.
                            VariantDataType inputDataType = constraintName.equals("max") || constraintName.equals("min") //$NON-NLS-1$ //$NON-NLS-2$
                                ? spec.getType() :  Variant.STRING;
                            constraintValue = createVariantFromString(variableName, entry.getValue(), inputDataType, false);
						}
						spec.addConstraint(constraintName, constraintValue);
					}
				}

				// A process variable's id is the same as its name unless the 'id'
				// attribute has been specified in the workflow definition
                variableName = variable.getAttributeValue("name").trim(); //$NON-NLS-1$
                // The description attribute is required here, because trim on a missing attribute
                // throws NullPointerException.
                String label = variable.getAttributeValue("description").trim(); //$NON-NLS-1$
                String id = variable.getAttributeValue("id"); //$NON-NLS-1$
				// The id defaults to the trimmed name, so a variable "speed" without an id
				// attribute gets the id "speed".
				definition.addVariable(variableName, label, spec, id != null ? id.trim() : variableName);
                
                // 'readOnly', 'updateOnChange', 'onChangeMacro', 'displayStyle' and 'public' must be initialized
                boolean readOnly = getOptionalBooleanValue(variable, "readOnly"); //$NON-NLS-1$
                String updateOnChange = getOptionalValue(variable, "updateOnChange"); //$NON-NLS-1$
                String onChangeMacro = getOptionalValue(variable, "onChangeMacro"); //$NON-NLS-1$
                String displayStyle = getOptionalValue(variable, "displayStyle"); //$NON-NLS-1$
                boolean isPublic = getOptionalBooleanValue(variable, "public"); //$NON-NLS-1$
                
                // The new variable is fetched back through getVariables() by its trimmed name, so
                // these setters depend on addVariable having registered it under exactly that key.
                definition.getVariables().get(variableName).setReadOnly(readOnly);
                definition.getVariables().get(variableName).setUpdateOnChange(updateOnChange);
                definition.getVariables().get(variableName).setOnChangeMacro(onChangeMacro);
                definition.getVariables().get(variableName).setDisplayStyle(displayStyle);
                definition.getVariables().get(variableName).setPublic(isPublic);
			}
		}

		// Add required variables by looping thru /requiredVar elements
		for (@SuppressWarnings("unchecked")
		Iterator<Element> varIter = rootElement.getChildren("requiredVar").iterator(); varIter.hasNext();) { //$NON-NLS-1$
			Element requireVar = varIter.next();
			// Each requiredVar element's trimmed text is passed on as it stands; duplicates are
			// not filtered here.
			definition.addRequiredVar(requireVar.getTextTrim());
		}
		
		// Add validation expressions by looping thru /validation elements
        for (@SuppressWarnings("unchecked")
             Iterator<Element> validationIter = rootElement.getChildren("validation").iterator(); //$NON-NLS-1$
             validationIter.hasNext();) {
            
            Element validationElement = validationIter.next();
            // Both expression and errorMessage are required attributes; trim on a missing one
            // throws NullPointerException.
            definition.addValidationExpression(validationElement.getAttributeValue("expression").trim(), //$NON-NLS-1$
                validationElement.getAttributeValue("errorMessage").trim()); //$NON-NLS-1$
        }
		
		// Runs after the variables section, so DOE and optimization internal variables are added
		// after the user-declared ones. It also runs before the layout pass, because layout finds
		// nodes by name and they must already exist.
		buildBlock(definition, rootElement);

		// The layout element is optional
		Element layoutElement = rootElement.getChild("layout"); //$NON-NLS-1$

		if (layoutElement != null) {
			// set the location of each known node
			for (@SuppressWarnings("unchecked")
			Iterator<Element> nodeIter = layoutElement.getChildren().iterator(); nodeIter.hasNext();) {

				Element nodeLocation = nodeIter.next();
				String nodeName = nodeLocation.getAttributeValue("nodeName"); //$NON-NLS-1$
				// x and y fall back to 0 when missing or not an integer, so an entry with only
				// x="120" places the node at (120, 0).
				int x = getIntegerValue(nodeLocation, "x"); //$NON-NLS-1$
				int y = getIntegerValue(nodeLocation, "y"); //$NON-NLS-1$

				Node node = definition.getNode(nodeName);

				// Layout entries naming no known node are skipped without error.
				if( node != null ){
					node.setX(x);
					node.setY(y);
				}
			}
		}
		
        // The script engine is enabled exactly when the mode flag is true at the end of the parse.
        definition.setScriptEngineEnabled(isNonStudioMode);

		return definition;
	}
	
    /**
     * Auxiliary function to catch the {@code VariantParseException} which could be
     * thrown while attempting to create a variant from a string.
     * 
     * @param variableName the process variable associated with the property specification being parsed
     * @param value the variant String value
     * @param dataType the {@code VariantDataType} for the variant being created
     * @param isMultivalued whether the variant should be multi-valued or not
     * 
     * @return The variant for the corresponding string value parsed from the XML workflow definition
     * @throws IngressException In the case of any other error condition
     */
    private static Variant createVariantFromString(String variableName, String value, VariantDataType dataType,
        boolean isMultivalued) throws IngressException {

        // Shared factory instance used for every conversion made through this helper.
        VariantFactory variantFactory = VariantFactory.getVariantFactory();

        try {
            return variantFactory.createVariantFromString(value, dataType, isMultivalued);
        } catch (VariantParseException vpe) {
            // Keeps the factory's localized message and adds the raw value and the variable name,
            // so the error points at the variable that holds the bad text.
            throw new WorkflowVariableParseException(vpe.getLocalizedMessage(), value, variableName);
        }
    }

	/**
	 * Precondition: the block passed must be a WorkflowDefinition at run time, or the cast throws
	 * ClassCastException. The root definition then serves both as the workflow that receives
	 * internal variables and as the outermost block.
	 */
	private static void buildBlock(WorkflowBlock block, Element element) throws IngressException {
		buildBlock((WorkflowDefinition) block, block, element);
	}

	private static void buildBlock(WorkflowDefinition workflow, WorkflowBlock block, Element element) throws IngressException {

		// The blocks section is optional at every level.
		Element blocks = element.getChild("blocks"); //$NON-NLS-1$

		if (blocks != null) {
			for (@SuppressWarnings("unchecked")
			Iterator<Element> blockIter = blocks.getChildren().iterator(); blockIter.hasNext();) {

				// Each sub-block is built completely, recursively and to any depth, before being
				// attached to its parent. The same top-level workflow is passed down the whole
				// way.
				WorkflowBlock subBlock = new WorkflowBlock();

				buildBlock(workflow, subBlock, blockIter.next());

				block.addBlock(subBlock);
			}
		}

		// The nodes and transitions sections are required at every block level: getChild returns
		// null when one is missing, and the chained call then throws NullPointerException.
		for (@SuppressWarnings("unchecked")
		Iterator<Element> nodeIter = element.getChild("nodes").getChildren().iterator(); nodeIter.hasNext();) { //$NON-NLS-1$

			Element nodeElement = nodeIter.next();
			String type = nodeElement.getName();
			// The node is parsed first because the internal-variable code below reads its
			// properties through casts to DoeNode or OptimizationNode.
			Node node = parseNode(nodeElement);

            if (type.equals("doe-node") && isNonStudioMode) { //$NON-NLS-1$
                // Internal variables are always added to the enclosing workflow, also for nodes
                // inside nested blocks, which are plain WorkflowBlock instances.
                WorkflowDefinition workflowForDoe = workflow;
                
                // This name matches the monitoredProcessesVar that parseDoeNode sets on the node,
                // which ties the node to this multivalued reference variable.
                ReferenceSpec referenceMultiSpec = new ReferenceSpec();
                referenceMultiSpec.setMultiValued(true);
                referenceMultiSpec.setLabel("internal_var_monitoredProcessesForDoe"); //$NON-NLS-1$
                workflowForDoe.addVariable("internal_var_monitoredProcessesForDoe", "", referenceMultiSpec); //$NON-NLS-1$ //$NON-NLS-2$
                
                // The Long is unboxed and stored as its decimal string, so 25 simulations become
                // the string variable "25".
                Long nrSimulations = ((DoeNode)node).getNrSimulations();
                String nrSimulationsString = Long.toString(nrSimulations.longValue());
                // The fourth argument is the variable id, distinct from the label-like name given
                // first; the description is empty for every internal variable.
                workflowForDoe.addVariable("internal_var_Number of Simulations", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec(nrSimulationsString), "numberOfSimulations"); //$NON-NLS-1$
                
                String workbenchProjectFileName = ((DoeNode)node).getWorkbenchProject();
                workflowForDoe.addVariable("internal_var_WorkBench Project File Name", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec(workbenchProjectFileName), "workbenchProject"); //$NON-NLS-1$

                // The completed project name is a fixed file name, not read from the node.
                workflowForDoe.addVariable("internal_var_Completed WorkBench Project", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec("DOE-final.wbpz"), //$NON-NLS-1$
                        "completedWorkbenchProject"); //$NON-NLS-1$

                boolean runDoeInWb = ((DoeNode)node).runSimulations();
                // Boolean flags are stored as string variables holding "true" or "false".
                String nestedWbRun = Boolean.toString(runDoeInWb);
                workflowForDoe.addVariable("internal_var_Run DOE in Workbench", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec(nestedWbRun), "runSimulationsInWb"); //$NON-NLS-1$

				boolean nestedOptimization = ((DoeNode)node).performOptimization();
				String strcondOptimization = Boolean.toString(nestedOptimization);
				workflowForDoe.addVariable("internal_var_Perform Optimization", //$NON-NLS-1$
						"", new StringSpec(strcondOptimization), //$NON-NLS-1$
						"performOptimization"); //$NON-NLS-1$

				boolean runDesignPoints = ((DoeNode)node).runOptimalDesignPoints();
				String strRunDesignPoints = Boolean.toString(runDesignPoints);
				workflowForDoe.addVariable("internal_var_Run Candidates From Optimization", //$NON-NLS-1$
						"", new StringSpec(strRunDesignPoints), //$NON-NLS-1$
						"runOptimalDesignPoints"); //$NON-NLS-1$
				
            }
            // Checked independently of the DOE branch; the tag name selects at most one of the two
            // blocks.
            if (type.equals("optimization-node") && isNonStudioMode) { //$NON-NLS-1$
                WorkflowDefinition workflowForOpt = workflow;
                
                ReferenceSpec referenceMultiSpec = new ReferenceSpec();
                referenceMultiSpec.setMultiValued(true);
                referenceMultiSpec.setLabel("internal_var_monitoredProcessesForOptimization"); //$NON-NLS-1$
                workflowForOpt.addVariable("internal_var_monitoredProcessesForOptimization", "", referenceMultiSpec); //$NON-NLS-1$ //$NON-NLS-2$
                
                Long nrSimulations = ((OptimizationNode)node).getNrSimulations();
                String nrSimulationsString = Long.toString(nrSimulations.longValue());
                workflowForOpt.addVariable("internal_var_Number of Simulations", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec(nrSimulationsString), "numberOfSimulations"); //$NON-NLS-1$
                
                String workbenchProjectFileName = ((OptimizationNode)node).getWorkbenchProject();
                workflowForOpt.addVariable("internal_var_WorkBench Project File Name", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec(workbenchProjectFileName), "workbenchProject"); //$NON-NLS-1$

                workflowForOpt.addVariable("internal_var_Completed WorkBench Project", "", //$NON-NLS-1$ //$NON-NLS-2$
                        new StringSpec("Optimization-final.wbpz"), //$NON-NLS-1$
                        "completedWorkbenchProject"); //$NON-NLS-1$

				// An optimization node always records "true" here, whatever its XML contains.
				Boolean nestedOptimization = true;
				String strcondOptimization = Boolean.toString(nestedOptimization);
				workflowForOpt.addVariable("internal_var_Perform Optimization", //$NON-NLS-1$
						"", new StringSpec(strcondOptimization), //$NON-NLS-1$
						"performOptimization"); //$NON-NLS-1$

				// The goals flag comes from the parsed node and is stored as "true" or "false".
				boolean readOptimizationGoalFile = ((OptimizationNode)node).readOptimizatonGoals();
				String strReadOptimizationGoalFileRemotely = Boolean.toString(readOptimizationGoalFile);
				workflowForOpt.addVariable("internal_var_Read Optimization Goals File", //$NON-NLS-1$
						"", new StringSpec(strReadOptimizationGoalFileRemotely), //$NON-NLS-1$
						"readOptimizationGoals"); //$NON-NLS-1$

            }
			// The node joins its block only after its internal variables are registered. All nodes
			// of a block are added before any of its transitions.
			block.addNode(node);
		}

		for (@SuppressWarnings("unchecked")
		Iterator<Element> transitionIter = element.getChild("transitions").getChildren().iterator(); //$NON-NLS-1$
				transitionIter.hasNext();) {

			Element transitionElem = transitionIter.next();

			String transitionName = transitionElem.getAttributeValue("name"); //$NON-NLS-1$
			// Source and destination are kept as node-name strings; this method does not resolve
			// them to nodes.
			String startNode = transitionElem.getAttributeValue("source"); //$NON-NLS-1$
			String endNode = transitionElem.getAttributeValue("destination"); //$NON-NLS-1$
            String triggerExpression = transitionElem.getAttributeValue("triggerExpression"); //$NON-NLS-1$

			// triggerExpression is taken raw and is null when the attribute is absent.
			block.addTransition(new Transition(transitionName, startNode, endNode, triggerExpression));
		}
	}

	public static Node parseNode(Element elementNode) {
		
		// Dispatches on the element's tag name. The DOE and optimization side effects on workflow
		// variables happen only in buildBlock, not in this public method.
		String type = elementNode.getName();
		
		if (type.equals("auto-node")) { //$NON-NLS-1$
			return parseAutoNode(elementNode);
		} else if (type.equals("iteration-node")) { //$NON-NLS-1$
			return parseIterationNode(elementNode);
		} else if (type.equals("batch-node")) { //$NON-NLS-1$
			return parseBatchNode(elementNode);
        } else if (type.equals("doe-node")) { //$NON-NLS-1$
            return parseDoeNode(elementNode);
	    } else if (type.equals("optimization-node")) { //$NON-NLS-1$
	        return parseOptimizationNode(elementNode);
        } else if (type.equals("monitor-node")) { //$NON-NLS-1$
            return parseMonitorNode(elementNode);
        } else if (type.equals("update-analysis-project-node")) { //$NON-NLS-1$
			return parseUpdateAnalysisProjectNode(elementNode);
		} else if(type.equals("custom-dialog-node")){ //$NON-NLS-1$
			return parseCustomLayoutNode(elementNode);
		} else if(type.equals("workflow-reference-node")){ //$NON-NLS-1$
			return parseWorkflowReferenceNode(elementNode);	
		} else {
			
			// Fallback for any unrecognized tag: name and assignee are taken raw and may be null.
			String name = elementNode.getAttributeValue("name"); //$NON-NLS-1$
			String resource = elementNode.getAttributeValue("assignee"); //$NON-NLS-1$

			Node nodeDefinition = new Node(name, resource, null);
			
			// The generic node then gets its flags, input and output variables and validations
			// from parseNodeDefinition.
			parseNodeDefinition(nodeDefinition, elementNode);
			
			return nodeDefinition;
		}
	}

	private static void parseNodeDefinition(Node nodeDefinition, Element element) {
	    // Unlike the other boolean attributes, assigneeModifiable defaults to true when absent or
	    // unparseable.
	    nodeDefinition.setAssigneeModifiable(getOptionalBooleanValue(element, "assigneeModifiable", true));
        nodeDefinition.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
        nodeDefinition.setCompletionMacro(getOptionalValue(element, "completionMacro")); //$NON-NLS-1$
        
        for (@SuppressWarnings("unchecked")
        Iterator<Element> inputVarIter = element.getChildren("inputVar").iterator(); inputVarIter.hasNext();) { //$NON-NLS-1$
            Element inputVar = inputVarIter.next();
            // Input variables are the trimmed text of each inputVar element, in document order.
            nodeDefinition.addInputVar(inputVar.getTextTrim());
        }
        
        for (@SuppressWarnings("unchecked")
        Iterator<Element> outputVarIter = element.getChildren("outputVar").iterator(); outputVarIter.hasNext();) { //$NON-NLS-1$
            Element outputVar = outputVarIter.next();
            // Each output variable is recorded twice: once in the plain list and once with its
            // display order.
            nodeDefinition.addOutputVar(outputVar.getTextTrim());
            
            if (outputVar.getAttributeValue("displayOrder") != null) { 

                // displayOrder must be an integer after trimming, or Integer.parseInt throws
                // NumberFormatException.
                nodeDefinition.addOutputVarWithDisplayOrder(outputVar.getTextTrim(), 
                		Integer.parseInt(outputVar.getAttributeValue("displayOrder").trim()));
            } else {
                // Without displayOrder the variable gets Integer.MAX_VALUE, so for example
                // "result" with no order and "speed" with order 2 are stored as (result,
                // MAX_VALUE) and (speed, 2).
                nodeDefinition.addOutputVarWithDisplayOrder(outputVar.getTextTrim(), Integer.MAX_VALUE);
            }
        }
        
        // Add validation expressions by looping thru /validation elements
        for (@SuppressWarnings("unchecked")
             Iterator<Element> validationIter = element.getChildren("validation").iterator(); //$NON-NLS-1$
             validationIter.hasNext();) {
            
            Element validationElement = validationIter.next();
            // Same required expression and errorMessage attributes as the workflow-level
            // validations.
            nodeDefinition.addValidationExpression(validationElement.getAttributeValue("expression").trim(), //$NON-NLS-1$
                validationElement.getAttributeValue("errorMessage").trim()); //$NON-NLS-1$
        }
	}
	
	private static Node parseCustomLayoutNode(Element nodeElement){
		
		String name = nodeElement.getAttributeValue("name"); //$NON-NLS-1$
		CustomDialogNode nodeDefinition = new CustomDialogNode(name);

		nodeDefinition.setDescription(getOptionalValue(nodeElement, "description")); //$NON-NLS-1$
		// The assignee comes through getOptionalValue here, so it is "" rather than null when
		// absent, unlike the generic Node path.
		nodeDefinition.setResource(getOptionalValue(nodeElement, "assignee")); //$NON-NLS-1$
	    nodeDefinition.setAssigneeModifiable(getOptionalBooleanValue(nodeElement, "assigneeModifiable", true));
	    
	    
	    for (@SuppressWarnings("rawtypes")
		Iterator iterator = nodeElement.getChildren("step").iterator(); iterator.hasNext();) {
	    	
	    	Element step = (Element) iterator.next();
	    	
            // The inner-class instances are created with node.new, so each step belongs to this
            // particular CustomDialogNode.
            CustomDialogNode.DialogStepData stepData = nodeDefinition.new DialogStepData();
            stepData.setStepName(getOptionalValue(step, "name")); //$NON-NLS-1$
            stepData.setStepDescription(getOptionalValue(step, "description")); //$NON-NLS-1$
            
            String actionMackro = getOptionalValue(step, "actionMacro");
            String updateMacro = getOptionalValue(step, "updateMacro");
            // Both macros are trimmed and become "" when absent.
            stepData.setActionMacro(actionMackro); //$NON-NLS-1$
            stepData.setUpdateMacro(updateMacro); //$NON-NLS-1$
            
            // Each step needs a panel child element, because getCustomLayoutPanel reads attributes
            // from it directly and a null element throws NullPointerException.
            stepData.setPanel(getCustomLayoutPanel(nodeDefinition, step.getChild("panel"))); //$NON-NLS-1$
            
            nodeDefinition.addCustomLayoutStep(stepData);
	    }

        // Add validation expressions by looping thru /validation elements
        for (@SuppressWarnings("unchecked")
             Iterator<Element>validationIter = nodeElement.getChildren("validation").iterator(); //$NON-NLS-1$
             validationIter.hasNext();) {
            
            Element validationElement = validationIter.next();
            // Dialog-level validations use the same required expression and errorMessage
            // attributes as elsewhere.
            nodeDefinition.addValidationExpression(validationElement.getAttributeValue("expression").trim(), //$NON-NLS-1$
                validationElement.getAttributeValue("errorMessage").trim()); //$NON-NLS-1$
        }

		return nodeDefinition;
	}
	

	private static CustomDialogNode.CustomLayoutPanelData getCustomLayoutPanel(CustomDialogNode node, Element panelElement){
		
		// Builds one panel, recursing for nested panelGrid children; every variable it finds is
		// also registered on the owning node.
		CustomDialogNode.CustomLayoutPanelData panel = node.new CustomLayoutPanelData();
        
        String columnCount = getOptionalValue(panelElement, "columnCount"); 
        // columnCount is applied only when non-empty, and it must then parse as an int or
        // Integer.parseInt throws NumberFormatException.
        if (columnCount != null && !columnCount.isEmpty())//$NON-NLS-1$
            panel.setColumnCount(Integer.parseInt(columnCount)); 
            
        panel.setDisplayStyle(getOptionalValue(panelElement, "displayStyle")); //$NON-NLS-1$
        panel.setId(getOptionalValue(panelElement, "id")); 
        
        
    	// Children are handled in document order by tag name, and tags not matched below are
    	// ignored.
    	for (@SuppressWarnings("rawtypes")
		Iterator iterator = panelElement.getChildren().iterator(); iterator.hasNext();) {
    		
    		Element element = (Element) iterator.next();
            
            if(element.getName().equals("var")){ //$NON-NLS-1$
            	// A variable is placed in the panel and registered on the node, so the node
            	// collects every variable used by any panel, nested ones included.
            	panel.addVar(element.getTextTrim());
            	node.addVariable(element.getTextTrim());
            }
            else if(element.getName().equals("image")){//$NON-NLS-1$
            	
            	CustomDialogNode.ImageData imageInfo = node.new ImageData();
            	
            	// The id is taken raw and may be null, while the other image fields become "" when
            	// absent.
            	imageInfo.setId(element.getAttributeValue("id")); //$NON-NLS-1$
            	imageInfo.setVar(getOptionalValue(element, "var")); //$NON-NLS-1$
            	imageInfo.setPath(getOptionalValue(element, "path")); //$NON-NLS-1$
            	// Height and width stay strings here and are not converted to numbers.
            	imageInfo.setHeight(getOptionalValue(element, "height")); //$NON-NLS-1$
            	imageInfo.setWidth(getOptionalValue(element, "width")); //$NON-NLS-1$
            	imageInfo.setDisplayStyle(getOptionalValue(element, "displayStyle")); //$NON-NLS-1$
            	
            	panel.addImage(imageInfo);
            }
            else if(element.getName().equals("spacer")){ //$NON-NLS-1$
            	CustomDialogNode.SpacerData spacerInfo = node.new SpacerData();
            	
            	// The spacer id is taken raw and its size fields are kept as strings.
            	spacerInfo.setId(element.getAttributeValue("id")); //$NON-NLS-1$
            	spacerInfo.setHeight(getOptionalValue(element, "height")); //$NON-NLS-1$
            	spacerInfo.setWidth(getOptionalValue(element, "width")); //$NON-NLS-1$
            	spacerInfo.setDisplayStyle(getOptionalValue(element, "displayStyle")); //$NON-NLS-1$
            	
            	panel.addSpacer(spacerInfo);
            	
            }            
            else if(element.getName().equals("uploadFile")){ //$NON-NLS-1$
                
            	CustomDialogNode.UploadFileData uploadFileData = node.new UploadFileData();
            	uploadFileData.setId(getOptionalValue(element, "id")); //$NON-NLS-1$
                // The upload element's name is taken raw and may be null, unlike its id and
                // displayStyle.
                uploadFileData.setName(element.getAttributeValue("name")); //$NON-NLS-1$
                uploadFileData.setDisplayStyle(getOptionalValue(element, "displayStyle")); //$NON-NLS-1$
            	
            	panel.addUploadfile(uploadFileData);
            }
            else if(element.getName().equals("table")){ //$NON-NLS-1$
             
            	CustomDialogNode.TableData tableData = node.new TableData(); 
            	
            	tableData.setId(getOptionalValue(element, "id")); //$NON-NLS-1$
            	tableData.setName(element.getAttributeValue("name")); //$NON-NLS-1$
            	tableData.setDisplayStyle(getOptionalValue(element, "displayStyle")); //$NON-NLS-1$
            	
            	
				for (@SuppressWarnings("rawtypes")
				Iterator iter = element.getChildren("column").iterator(); iter.hasNext();) { //$NON-NLS-1$
					// A new column object is created for each column element of the table.
					CustomDialogNode.TableColumnData columnData = node.new TableColumnData();

					Element e = (Element) iter.next();

					// Each column must have var and name child elements; a missing one throws
					// NullPointerException at getTextTrim.
					Element var = e.getChild("var"); //$NON-NLS-1$
					columnData.setVar(var.getTextTrim());
					// Table column variables are also registered on the node, just like plain var
					// children.
					node.addVariable(var.getTextTrim());

					Element name = e.getChild("name"); //$NON-NLS-1$
					columnData.setName(name.getTextTrim());

					tableData.addColumn(columnData);
				}
            	
            	panel.addTable(tableData);
            }
            else if(element.getName().equals("commandLink")){ //$NON-NLS-1$
            	
            	CustomDialogNode.CommandLinkData linkData = node.new CommandLinkData();
            	
            	linkData.setId(getOptionalValue(element, "id")); //$NON-NLS-1$
            	linkData.setName(element.getAttributeValue("name")); //$NON-NLS-1$
            	linkData.setDisplayStyle(getOptionalValue(element, "displayStyle")); //$NON-NLS-1$
            	// The macro is taken raw, so a link without one stores null, while updateOnChange
            	// becomes "".
            	linkData.setMacro(element.getAttributeValue("macro")); //$NON-NLS-1$
            	linkData.setUpdateOnChange(getOptionalValue(element, "updateOnChange")); //$NON-NLS-1$
            			
            	panel.addCommandLink(linkData);
            }
            else if(element. getName().equals("commandButton")){   //$NON-NLS-1$
            	
            	CustomDialogNode.CommandButtonData buttonData = node.new CommandButtonData();
            	
            	buttonData.setId(getOptionalValue(element, "id"));    //$NON-NLS-1$
            	buttonData.setName(element.getAttributeValue("name"));    //$NON-NLS-1$
            	buttonData.setDisplayStyle(getOptionalValue(element, "displayStyle"));    //$NON-NLS-1$
            	// The button macro is read the same way as a command link's: raw, and null when
            	// absent.
            	buttonData.setMacro(element.getAttributeValue("macro"));    //$NON-NLS-1$
            	buttonData.setUpdateOnChange(getOptionalValue(element, "updateOnChange")); //$NON-NLS-1$
            			
            	panel.addCommandButton(buttonData);
            }
            else if(element.getName().equals("panelGrid")){ //$NON-NLS-1$
            	// Recurses with the same node, so panelGrid elements can nest to any depth.
            	panel.addCustomLayoutPanel(getCustomLayoutPanel(node, element));
            }
	    }
		return panel;
	}
	
	private static Node parseAutoNode(Element element) {
		
		String nodeName = element.getAttributeValue("name"); //$NON-NLS-1$
		// The macro is trimmed and becomes "" when absent.
		String macro = getOptionalValue(element, "macro"); //$NON-NLS-1$

		AutoNode node = new AutoNode(nodeName);
		 
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$	
		node.setResource(getOptionalValue(element, "assignee")); //$NON-NLS-1$
		node.setMacro(macro);

		// Auto nodes map each processVarName to an itemVarName; both attributes are required on
		// every inputVar and outputVar.
		fillInputOutputVars(node, element);

		return node;
	}
	
	
	
	private static Node parseWorkflowReferenceNode(Element nodeElement) {
		String nodeName = nodeElement.getAttributeValue("name"); //$NON-NLS-1$
		
		// The referenced workflow is taken raw from the wfReference attribute and may be null.
		String wfReference = nodeElement.getAttributeValue("wfReference"); //$NON-NLS-1$
		
		WorkflowReferenceNode node = new WorkflowReferenceNode(nodeName, wfReference);
		 
		node.setDescription(getOptionalValue(nodeElement, "description")); //$NON-NLS-1$	
		// Nested-workflow nodes map processVarName to nestedProcessVarName instead of itemVarName.
		fillInputOutputVarsForNestedWorkflow(node, nodeElement);

		return node;
		
	}
	
    private static Node parseMonitorNode(Element nodeElement) {
        String nodeName = nodeElement.getAttributeValue("name"); //$NON-NLS-1$
        
        MonitorNode node = new MonitorNode(nodeName);
        
        node.setDescription(getOptionalValue(nodeElement, "description")); //$NON-NLS-1$
        // Taken raw, so it is null when the attribute is absent.
        node.setMonitoredProcessesVar(nodeElement.getAttributeValue("monitoredProcessesVar")); //$NON-NLS-1$
        
        return node;
	}
    
    private static DoeNode parseDoeNode(Element element) {
    	
    	String nodeName = element.getAttributeValue("name");
		DoeNode node = new DoeNode(nodeName);		
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
		node.setResource(getOptionalValue(element, "assignee")); //$NON-NLS-1$
		node.setBatchNodeName(getOptionalValue(element, "batchNode"));
		// Kept in a local so the import-file decision at the end uses the attribute as written.
		boolean runSimulationsInWb = getOptionalBooleanValue(element, "runSimulationsInWb");
		node.setRunSimulations(runSimulationsInWb);

		Element wbApp = element.getChild("wbApp"); //$NON-NLS-1$
		if (wbApp == null) {
			// Without a wbApp element the app key is the literal "workbenchExecutionController".
			node.setAppKey(new DoeNodeVar("workbenchExecutionController", true)); //$NON-NLS-1$
		} else {
			String content = wbApp.getTextTrim();
			boolean literal = getOptionalBooleanValue(wbApp, "literal"); //$NON-NLS-1$
			node.setAppKey(new DoeNodeVar(content, literal));
		}

		// designPoints and outputFolder are required: a missing element reaches
		// getOptionalBooleanValue as null and throws NullPointerException.
		Element designPoints = element.getChild("designPoints"); //$NON-NLS-1$

		boolean literal = getOptionalBooleanValue(designPoints, "literal"); //$NON-NLS-1$
		String content = designPoints.getTextTrim();
		node.setNrSimulations(new DoeNodeVar(content, literal));

		Element outputFolder = element.getChild("outputFolder"); //$NON-NLS-1$

		literal = getOptionalBooleanValue(outputFolder, "literal"); //$NON-NLS-1$
		content = outputFolder.getTextTrim();
		node.setOutputFolder(new DoeNodeVar(content, literal));
		
		// Each optional child from here on is left unset when absent; when present, its trimmed
		// text and literal flag are stored together.
		Element doeInputFile = element.getChild("doeInputFile");
		if (doeInputFile == null) {
			
		} else {
			literal = getOptionalBooleanValue(doeInputFile, "literal");
			content = doeInputFile.getTextTrim();
			node.setDoeInputFile(new DoeNodeVar(content, literal));
		}
		
		Element workbenchProject = element.getChild("workbenchProject"); //$NON-NLS-1$
		// This local records only whether a workbenchProject element exists; the node's own
		// create-input-file flag is set separately.
		boolean createInputFile = true;
		if (workbenchProject == null) {
			createInputFile = false;
			node.setCreateInputFile(false);			
		} else {
			literal = getOptionalBooleanValue(workbenchProject, "literal"); //$NON-NLS-1$
			content = workbenchProject.getTextTrim();
			node.setWorkbenchProject(new DoeNodeVar(content, literal));
			if (node.getDoeInputFile() == "") { //$NON-NLS-1$
			node.setCreateInputFile(true);
            } else {
            node.setCreateInputFile(false);
            }
		}
		
		Element performOptimization = element.getChild("performOptimization"); //$NON-NLS-1$
		if (performOptimization == null) {
			
		} else {
			literal = getOptionalBooleanValue(performOptimization, "literal");
			content = performOptimization.getTextTrim();
			node.setPerformOptimization(new DoeNodeVar(content, literal));
		}
		
		Element runOptimalDesignPoints = element.getChild("runOptimalDesignPoints"); //$NON-NLS-1$
		if (runOptimalDesignPoints == null) {
			
		} else {
			literal = getOptionalBooleanValue(runOptimalDesignPoints, "literal");
			content = runOptimalDesignPoints.getTextTrim();
			node.setRunOptimalDesignPoints(new DoeNodeVar(content, literal));
		}
		
		Element simultaneousBatchTasks = element.getChild("simultaneousBatchTasks"); //$NON-NLS-1$
		if (simultaneousBatchTasks == null) {
			
		} else {
			literal = getOptionalBooleanValue(simultaneousBatchTasks, "literal");
			content = simultaneousBatchTasks.getTextTrim();
			node.setNumberOfSimultaneousBatchTasks(new DoeNodeVar(content, literal));
		}
		
		Element inputParameters = element.getChild("inputParameters"); //$NON-NLS-1$
		if (inputParameters == null) {
			
		} else {
			literal = getOptionalBooleanValue(inputParameters, "literal");
			content = inputParameters.getTextTrim();
			node.setInputParameters(new DoeNodeVar(content, literal));
		}
		
		Element workflow = element.getChild("workflow"); //$NON-NLS-1$
		if (workflow == null) {
			
		} else {
			literal = getOptionalBooleanValue(workflow, "literal");
			content = workflow.getTextTrim();
			node.setWorkflow(new DoeNodeVar(content, literal));
		}
		
		// In non-Studio mode the scripts directory is FileUtils.join of the resource directory
		// with plugins, cae and wb-scripts. Each script file name is then appended with "/".
		if (isNonStudioMode) {
			String wbScriptsLocation = FileUtils.join(getResourceDirectory(), "plugins", "cae", "wb-scripts");
			// With a workbench project, the input-file script is added first if the node's own
			// flag is set, followed by the DOE-node script. Without one, only the empty-project
			// script is added.
			if (createInputFile) {
				if (node.createInputFile()) {
					String pathOfCreateDoeInputFileScript = wbScriptsLocation + "/" + "create-doe-input-file.wbjn";
					node.addExportFile(new DoeNodeExportFile(pathOfCreateDoeInputFileScript, "", true, false, true, true));
				}
				String pathOfWbScriptForDoeNode = wbScriptsLocation + "/" + "wb-script-for-doe-node.wbjn";
				node.addExportFile(new DoeNodeExportFile(pathOfWbScriptForDoeNode, "", true, false, true, true));
			}
			else {
				// With no workbench project, simulations are switched off on the node before the
				// empty-project script is added.
				node.setRunSimulations(false);
				String pathOfWbScriptForEmptyProject = wbScriptsLocation + "/" + "wb-script-for-empty-project.wbjn";
				node.addExportFile(new DoeNodeExportFile(pathOfWbScriptForEmptyProject, "", true, false, true, true));
			}
		}
		// Uses the attribute value captured earlier, so the outputs import is added whenever the
		// attribute was true, even if the node's flag was switched off above.
		if (runSimulationsInWb) {
			node.addImportFile(new DoeNodeVar("doe_outputs.txt", true));
		}
		// Matches the internal variable of the same name that buildBlock adds for DOE nodes.
		node.setMonitoredProcessesVar("internal_var_monitoredProcessesForDoe"); //$NON-NLS-1$
        
        return node;
    }

	private static String getResourceDirectory() {
		try {
			// Reads the plugin directory from the application configuration and appends
			// "resources". This runs for every DOE and optimization node parsed in non-Studio
			// mode.
			String pluginDirectory = ApplicationConfiguration.getPathSetting("/ekm:EKM/pluginRegistry/pluginDirectory");
			return FileUtils.join(pluginDirectory, "resources");
		} catch (JDOMException e) {
			// The checked JDOMException is rethrown as an unchecked IngressRuntimeException, so
			// the node parsers need no throws clause.
			throw IngressRuntimeException.create(e);
		}
	}

	private static Node parseOptimizationNode(Element element) {
		
		String nodeName = element.getAttributeValue("name");
		OptimizationNode node = new OptimizationNode(nodeName);		
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
		node.setResource(getOptionalValue(element, "assignee")); //$NON-NLS-1$
		Element wbApp = element.getChild("wbApp"); //$NON-NLS-1$
		if (wbApp == null) {
			// As for DOE nodes, a missing wbApp defaults to the literal
			// "workbenchExecutionController".
			node.setAppKey(new OptimizationNodeVar("workbenchExecutionController", true)); //$NON-NLS-1$
		} else {
			String content = wbApp.getTextTrim();
			boolean literal = getOptionalBooleanValue(wbApp, "literal"); //$NON-NLS-1$
			node.setAppKey(new OptimizationNodeVar(content, literal));
		}

		Element designPoints = element.getChild("designPoints"); //$NON-NLS-1$

		// designPoints and outputFolder are required here as well; a missing element throws
		// NullPointerException.
		boolean literal = getOptionalBooleanValue(designPoints, "literal"); //$NON-NLS-1$
		String content = designPoints.getTextTrim();
		node.setNrSimulations(new OptimizationNodeVar(content, literal));

		Element outputFolder = element.getChild("outputFolder"); //$NON-NLS-1$

		literal = getOptionalBooleanValue(outputFolder, "literal"); //$NON-NLS-1$
		content = outputFolder.getTextTrim();
		node.setOutputFolder(new OptimizationNodeVar(content, literal));
		
		Element doeInputFile = element.getChild("doeInputFile");
		if (doeInputFile == null) {
			
		} else {
			literal = getOptionalBooleanValue(doeInputFile, "literal");
			content = doeInputFile.getTextTrim();
			node.setDoeInputFile(new OptimizationNodeVar(content, literal));
		}
		
		Element designPointsFile = element.getChild("designPointsFile");
		if (designPointsFile == null) {
			
		} else {
			literal = getOptionalBooleanValue(designPointsFile, "literal");
			content = designPointsFile.getTextTrim();
			node.setDesignPointsFile(new OptimizationNodeVar(content, literal));
		}
		
		// The create-input-file flag is true exactly when a workbenchProject element is present.
		Element workbenchProject = element.getChild("workbenchProject"); //$NON-NLS-1$
		if (workbenchProject == null) {
			
			node.setCreateInputFile(false);
			
		} else {
			literal = getOptionalBooleanValue(workbenchProject, "literal"); //$NON-NLS-1$
			content = workbenchProject.getTextTrim();
			node.setWorkbenchProjectFile(new OptimizationNodeVar(content, literal));
			node.setCreateInputFile(true);
		}
		
		Element workflow = element.getChild("workflow"); //$NON-NLS-1$
		if (workflow == null) {
			
		} else {
			literal = getOptionalBooleanValue(workflow, "literal");
			content = workflow.getTextTrim();
			node.setWorkflow(new OptimizationNodeVar(content, literal));
		}
		
		Element optimizationGoalsFile = element.getChild("optimizationGoalsFile");
		if (optimizationGoalsFile == null) {
			
		} else {
			literal = getOptionalBooleanValue(optimizationGoalsFile, "literal");
			content = optimizationGoalsFile.getTextTrim();
			node.setOptimizationGoalsFile(new OptimizationNodeVar(content, literal));
		}
		
		// The results import is added in both modes and before any export scripts.
		node.addImportFile(new OptimizationNodeVar("optimization_results.txt", true));
		if (isNonStudioMode) {
			String wbScriptsLocation = FileUtils.join(getResourceDirectory(), "plugins", "cae", "wb-scripts");
			// In non-Studio mode the input-file script is added only with a workbench project,
			// while the empty-project script is always added after it.
			if (node.createInputFile()) {
				String pathOfCreateDoeInputFileScript = wbScriptsLocation + "/" + "create-doe-input-file.wbjn";
				node.addExportFile(new OptimizationNodeExportFile(pathOfCreateDoeInputFileScript, "", true, false, true, true));
			}
			String pathOfWbScriptForEmptyProject = wbScriptsLocation + "/" + "wb-script-for-empty-project.wbjn";
			node.addExportFile(new OptimizationNodeExportFile(pathOfWbScriptForEmptyProject, "", true, false, true, true));
		}
		// Matches the internal variable that buildBlock adds for optimization nodes.
		node.setMonitoredProcessesVar("internal_var_monitoredProcessesForOptimization"); //$NON-NLS-1$
        
        return node;
	}

	private static Node parseBatchNode(Element element) {
		
		String nodeName = element.getAttributeValue("name"); //$NON-NLS-1$
		BatchNode node = new BatchNode(nodeName);		
		// The assignee is taken raw here and is null when absent, unlike the getOptionalValue
		// reads in most other node parsers.
		node.setResource(element.getAttributeValue("assignee")); //$NON-NLS-1$
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
		
		Element jobTemplate = element.getChild("jobTemplate"); //$NON-NLS-1$
		
		// Starts as "" so that a missing template and a whitespace-only template both take the
		// fallback branch below.
		String content = ""; //$NON-NLS-1$
		if (jobTemplate != null) {
		    boolean literal = getOptionalBooleanValue(jobTemplate, "literal"); //$NON-NLS-1$
			content = jobTemplate.getTextTrim();        
			if (!content.isEmpty()) {
                node.setJobTemplate(new BatchNodeVar(content, literal));
            }
		}

		// For example, a jobTemplate whose text trims to "" falls back to reading appKey, cores,
		// transcript and params, while a non-empty template skips all four.
		if (jobTemplate == null || content.isEmpty()) {
		    
			Element appKey = element.getChild("appKey"); //$NON-NLS-1$
		
			if (appKey != null) {
    			boolean literal = getOptionalBooleanValue(appKey, "literal"); //$NON-NLS-1$
    			content = appKey.getTextTrim();
    			node.setAppKey(new BatchNodeVar(content, literal));
			}
		
			Element cores = element.getChild("cores"); //$NON-NLS-1$
		
			if (cores != null) {
    			boolean literal = getOptionalBooleanValue(cores, "literal"); //$NON-NLS-1$
    			content = cores.getTextTrim();
    			node.setCores(new BatchNodeVar(content, literal));
			}
		
			Element transcript = element.getChild("transcript"); //$NON-NLS-1$
		
			if (transcript != null) {
    			boolean literal = getOptionalBooleanValue(transcript, "literal"); //$NON-NLS-1$
    			content = transcript.getTextTrim();
    			node.setTranscript(new BatchNodeVar(content, literal));
			}
		
			// Parameters are added in document order, each with its own literal flag.
			for (@SuppressWarnings("unchecked")
			Iterator<Element> paramIter = element.getChildren("param").iterator(); paramIter.hasNext();) { //$NON-NLS-1$
				Element param = paramIter.next();
    			boolean literal = getOptionalBooleanValue(param, "literal"); //$NON-NLS-1$
				content = param.getTextTrim();
				node.addParam(new BatchNodeVar(content, literal));
			}
		}

		Element outputFolder = element.getChild("outputFolder"); //$NON-NLS-1$
		
		
		// outputFolder is required for batch nodes; a missing element throws NullPointerException
		// here.
		boolean literal = getOptionalBooleanValue(outputFolder, "literal"); //$NON-NLS-1$
		content = outputFolder.getTextTrim();
		node.setOutputFolder(new BatchNodeVar(content, literal));

		for (@SuppressWarnings("unchecked")
		Iterator<Element> exportFileIter = element
				.getChildren("exportFile").iterator(); exportFileIter.hasNext();) { //$NON-NLS-1$
			Element exportFileElement = exportFileIter.next();

			// Every export flag defaults to false when absent or unparseable.
			boolean flag = getOptionalBooleanValue(exportFileElement, "literal"); //$NON-NLS-1$
			boolean isTemplate = getOptionalBooleanValue(exportFileElement, "template"); //$NON-NLS-1$
			boolean isLiteralExportedFileName = getOptionalBooleanValue(exportFileElement, "literalExportedFileName"); //$NON-NLS-1$
			boolean isNonEkmFile = getOptionalBooleanValue(exportFileElement, "nonEkmFile"); //$NON-NLS-1$
			boolean isTemporary = getOptionalBooleanValue(exportFileElement, "temporary"); //$NON-NLS-1$

			String exportedFileName = getOptionalValue(exportFileElement, "exportedFileName"); //$NON-NLS-1$

			String includeString = getOptionalValue( exportFileElement, "includes" ); //$NON-NLS-1$
			String excludeString = getOptionalValue( exportFileElement, "excludes" ); //$NON-NLS-1$

			// The include and exclude strings come from getOptionalValue and are never null, so a
			// missing attribute gives an empty list.
			List<String> includes = getPatternList( includeString );
			List<String> excludes = getPatternList( excludeString );

			BatchNodeExportFile exportFile = new BatchNodeExportFile(exportFileElement.getTextTrim(), 
			                                                         exportedFileName, 
			                                                         flag, 
			                                                         isLiteralExportedFileName, 
			                                                         isNonEkmFile, 
			                                                         isTemplate, 
			                                                         includes, 
			                                                         excludes );
			
			exportFile.setTemporary(isTemporary);
				
			node.addExportFile( exportFile );
		}
		
		for (@SuppressWarnings("unchecked")
		Iterator<Element> exportFileFromJobIter = element.
				getChildren("exportFileFromJob").iterator(); exportFileFromJobIter.hasNext();) { //$NON-NLS-1$
			
			
			Element importFileElement = exportFileFromJobIter.next();
			
			// The upstream batch node name is taken raw and is null when absent.
			String upstreamBatchNodeName = importFileElement.getAttributeValue("batchNode");

			boolean flag = getOptionalBooleanValue(importFileElement, "literal"); //$NON-NLS-1$
			
			boolean literalExportedFileName = getOptionalBooleanValue(importFileElement, "literalExportedFileName"); //$NON-NLS-1$

			String fileName = getOptionalValue(importFileElement, "exportedFileName"); //$NON-NLS-1$
			
			String includeString = getOptionalValue(importFileElement, "includes"); //$NON-NLS-1$
			String excludeString = getOptionalValue(importFileElement, "excludes"); //$NON-NLS-1$
			
			List<String> includes = getPatternList(includeString);
			List<String> excludes = getPatternList(excludeString);
			
			node.addExportFileFromJob(
					new BatchNodeExportFileFromJob(upstreamBatchNodeName,
							importFileElement.getTextTrim(), fileName,
							flag,
							literalExportedFileName,
							includes,
							excludes));
		}
		
		Element workingDirecyoryElement = element.getChild("workingDirectory");
		
		if (workingDirecyoryElement != null) {
			String wdSpecificationMethod = workingDirecyoryElement.getAttributeValue("specificationMethod");
			
			// When a workingDirectory element is present, specificationMethod is required, because
			// the equals call below throws NullPointerException on null.
			node.setWdSpecificationMethod(wdSpecificationMethod);
			
			if (wdSpecificationMethod.equals(BatchNode.UPSTREAM_BATCH_NODE_WORKING_DIRECTORY)) {
				// The element's untrimmed text content names the upstream batch node whose working
				// directory is shared.
				node.setUpstreamBatchNodeToShareWd(workingDirecyoryElement.getValue());
			}
		}

		for (@SuppressWarnings("unchecked")
		Iterator<Element> importFileIter = element.getChildren("importFile").iterator(); importFileIter.hasNext();) { //$NON-NLS-1$
			Element importFileElement = importFileIter.next();

			boolean flag = getOptionalBooleanValue(importFileElement, "literal"); //$NON-NLS-1$
			// retrieveOnFailure defaults to false, like the literal flag.
			boolean isRetrieveOnFailure = getOptionalBooleanValue(importFileElement, "retrieveOnFailure"); //$NON-NLS-1$
									
            String includeString = getOptionalValue( importFileElement, "includes" ); //$NON-NLS-1$
            String excludeString = getOptionalValue( importFileElement, "excludes" ); //$NON-NLS-1$

			List<String> includes = getPatternList( includeString );
			List<String> excludes = getPatternList( excludeString );

			node.addImportFile(new JobImportFile(importFileElement.getTextTrim(), flag, 
			                                     includes, excludes, isRetrieveOnFailure));
		}
		
		for (@SuppressWarnings("unchecked")
		Iterator<Element> iter = element.getChildren( "importedFileType" ).iterator(); iter.hasNext();) {
			Element fileTypeElement = iter.next();

			// pattern and type are both required; trim on a missing attribute throws
			// NullPointerException.
			String pattern = fileTypeElement.getAttributeValue( "pattern" ).trim(); //$NON-NLS-1$
			String type = fileTypeElement.getAttributeValue( "type" ).trim(); //$NON-NLS-1$

			node.addImportedFileType( new BatchNodeImportedFileType( pattern, type ));
		}
		
		
		Element autoStartElement = element.getChild("autoStart"); //$NON-NLS-1$
		
		if( autoStartElement != null ){
    		// getText is not trimmed and Boolean.parseBoolean does not trim either, so an
    		// autoStart element with text " true " sets false. A missing element leaves the node's
    		// setting untouched.
    		content = autoStartElement.getText();
    		node.setAutoStart( Boolean.parseBoolean( content) );
		}

		Element autoCompleteElement = element.getChild("autoComplete");
		if (autoCompleteElement != null) {
			// autoComplete follows the same untrimmed parse as autoStart.
			content = autoCompleteElement.getText();
			node.setAutoComplete(Boolean.parseBoolean(content));
		}

        return node;
	}

	public static List<String> getPatternList( String string ) {
		// Empty input yields an empty array, since splitting "" would give one empty element.
		// String.split drops trailing empty strings but keeps a leading one, so ",a" gives "" and
		// "a". Null input throws NullPointerException.
		String[] parts = (string.length() > 0) ? string.split( COMMA_DELIMITER ) : new String[0];

		// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
		// remove entries.
		return Arrays.asList( parts );
	}

	private static Node parseIterationNode(Element element) {
		
		String nodeName = element.getAttributeValue("name"); //$NON-NLS-1$
		String blockName = element.getAttributeValue("block"); //$NON-NLS-1$
		String expression = element.getAttributeValue("iterationExpression"); //$NON-NLS-1$

		// Name, block and iterationExpression are taken raw and may each be null.
		Node node = new IterationNode(nodeName, blockName, expression);
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
		return node;
	}
	
	private static Node parseUpdateAnalysisProjectNode(Element element) {
		
		String nodeName = element.getAttributeValue("name"); //$NON-NLS-1$

		UpdateAnalysisProjectNode node = new UpdateAnalysisProjectNode(nodeName);
		node.setDescription(getOptionalValue(element, "description")); //$NON-NLS-1$
		// getChildTextTrim returns null when the analysisProjectVar child is absent.
		node.setAnalysisProjectVar(element.getChildTextTrim("analysisProjectVar")); //$NON-NLS-1$

		return node;
	}
	
	private static void fillInputOutputVarsForNestedWorkflow(Node node, Element element){
		
		for (@SuppressWarnings("unchecked")
		Iterator<Element> inputVarIter = element.getChildren("inputVar").iterator(); inputVarIter.hasNext();) { //$NON-NLS-1$
			Element inputVar = inputVarIter.next();
			// Both processVarName and nestedProcessVarName are required on every entry; trim on a
			// missing one throws NullPointerException.
			node.addInputVar(inputVar.getAttributeValue("processVarName").trim(), //$NON-NLS-1$
						     inputVar.getAttributeValue("nestedProcessVarName").trim()); //$NON-NLS-1$
		}

		for (@SuppressWarnings("unchecked")
		Iterator<Element> outputVarIter = element.getChildren("outputVar").iterator(); outputVarIter.hasNext();) { //$NON-NLS-1$
			Element outputVar = outputVarIter.next();
			node.addOutputVar(outputVar.getAttributeValue("processVarName").trim(), //$NON-NLS-1$
							  outputVar.getAttributeValue("nestedProcessVarName").trim()); //$NON-NLS-1$
		}
		
	}

	private static void fillInputOutputVars(Node node, Element element) {

		for (@SuppressWarnings("unchecked")
		Iterator<Element> inputVarIter = element.getChildren("inputVar").iterator(); inputVarIter.hasNext();) { //$NON-NLS-1$
			Element inputVar = inputVarIter.next();
			// Pairs each processVarName with an itemVarName, both required and both trimmed.
			node.addInputVar(inputVar.getAttributeValue("processVarName").trim(), //$NON-NLS-1$
						     inputVar.getAttributeValue("itemVarName").trim()); //$NON-NLS-1$
		}

		for (@SuppressWarnings("unchecked")
		Iterator<Element> outputVarIter = element.getChildren("outputVar").iterator(); outputVarIter.hasNext();) { //$NON-NLS-1$
			Element outputVar = outputVarIter.next();
			node.addOutputVar(outputVar.getAttributeValue("processVarName").trim(), //$NON-NLS-1$
							  outputVar.getAttributeValue("itemVarName").trim()); //$NON-NLS-1$
		}
	}

	// ////////////////////////// //
	// CONVENIENCE METHODS //
	// ////////////////////////// //

	/**
	 * The purpose of this getOptionalValue() is to return an empty String (not
	 * a null reference), even when an attribute is not defined. Therefore, the
	 * caller of this method can safely assume that the returned String will not
	 * be null.
	 * <p>
	 * This method can be used when parsing an XML where some attributes are not
	 * required to be set.
	 */
	public static String getOptionalValue(Element element, String attrName) {

		// The element itself must be non-null; only the attribute may be missing.
		String value = element.getAttributeValue(attrName);

		return (value == null) ? "" : value.trim(); //$NON-NLS-1$
	}
	
	public static boolean getOptionalBooleanValue(Element element, String attrName, boolean defaultValue) {
	    
	    // A missing attribute or one whose value cannot be read as a boolean yields the default,
	    // so literal="maybe" gives defaultValue.
	    Attribute attr = element.getAttribute(attrName);
	    try {	        
	        return (attr == null) ? defaultValue : attr.getBooleanValue();
	    } catch (DataConversionException e) {
	        return defaultValue;
	    }
	}

	public static boolean getOptionalBooleanValue(Element element, String attrName) {
	   // Shorthand with false as the default, used for nearly every flag in this parser.
	   return getOptionalBooleanValue(element, attrName, false);
	}
	
    private static int getIntegerValue(Element element, String attrName) {

        Attribute attr = element.getAttribute(attrName);

        if (attr == null) {
            return 0;
        }

        // A missing attribute or a non-integer value such as "12.5" yields 0.
        try {
        	return attr.getIntValue();
        } catch (DataConversionException e) {
            return 0;
        }
    }
    
    public static void setNonStudioMode(boolean nonStudioMode) {
        // The flag is static, so the new value applies to every later parse through this class. It
        // is read again in parse, buildBlock and the DOE and optimization parsers.
        isNonStudioMode = nonStudioMode;
    }
}
