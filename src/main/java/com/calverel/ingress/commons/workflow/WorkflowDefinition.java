package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.misc.InterpreterInterface;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.utils.NameValidator;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.properties.PropertySpec;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;

import org.apache.commons.lang.StringUtils;

/**
 * Defines a Workflow configuration, made up of nodes and transitions, together with its variables
 * and an optional script.
 *
 */
public class WorkflowDefinition extends WorkflowBlock
{
    /** The Workflow name.  */
    private String name;

    /** The workflow description. */
    private String description = "";

    /** The workflow editor height. */
    private int height = 450;

    /** The workflow editor width. */
    private int width = 600;

    /** The EKM version. */
    private String ekmVersion = "";

    /**
     * The variable definitions. Key is name of variable, value is the corresponding variable definition.
     */
    private Map<String, Variable> variables = new HashMap<String, Variable>();

    /** Any Workflow variables that nodes should expect and without which nodes will fail. */
    private List<String> requiredVars = new LinkedList<String>();

    /** Validation expressions of the workflow. */
    private List<ValidationExpression> validationExpressions = new LinkedList<ValidationExpression>();

    // The script and the extension of its language.
    private String script = null;

    /** The constant that defines the beanshell language extension (bsh). */
    public static String BEAN_SHELL_LANGUAGE_EXTENSION = "bsh";

    /**
     * Default language of the script. setScript and setScriptLanguage replace it without any
     * check, and the value is passed unchanged to createEngine.
     */
    private String languageExtension = BEAN_SHELL_LANGUAGE_EXTENSION;
    
    /**
     * When true, publish builds a script engine and validateDefinition runs each node's throwing
     * validate. When false, publish skips the engine and node errors are collected from
     * validateStudio instead.
     */
    private boolean isScriptEngineEnabled = true;
    
    /**
     * Null means no custom assignee UI. A non-null setting whose value is blank fails
     * validateDefinition with CUSTOM_ASSIGNEE_UI_LOCATION_NOT_SPECIFIED.
     */
    private WorkflowDefinitionVar customAssigneeUi;

    /**
     * Creates a workflow definition instance identified by a name.
     * 
     * @param name The name of the workflow definition
     */
    public WorkflowDefinition(String name)
    {
        // Unlike Variable names, the workflow name is not validated here and may be null.
        this.name = name;
    }

    /**
     * Adds a required variable, i.e. one without which Nodes will fail.
     * 
     * @param requiredVar Required variable name
     * @throws InvalidWorkflowException Declared for callers; not thrown here
     */
    public void addRequiredVar(String requiredVar) throws InvalidWorkflowException {
        // Add the required variable to the list.
        requiredVars.add(requiredVar);
    }

    /**
     * Add a validation expression to be used to validate a workflow.
     * 
     * @param expression The expression used the evaluate the validity of the workflow.
     * @param message The corresponding message.
     */
    public void addValidationExpression(String expression, String message) {
        // Add the provided validation and message to the list.
        validationExpressions.add(new ValidationExpression(expression, message));
    }

    /**
     * Adds a Variable definition to the Workflow
     *
     * @param name The name key for this variable
     * @param description The description of this variables use
     * @param spec The PropertySpec representing the type and possible values of this variable
     * @throws InvalidWorkflowException If the name was invalid or empty
     */
    public void addVariable(String name, String description, PropertySpec spec) throws InvalidWorkflowException {
        // add the definition to the list of variables
        variables.put(name, new Variable(name, description, spec));
    }

    /**
     * Adds a Variable definition to the Workflow
     *
     * @param name The name key for this variable
     * @param description The description of this variables use
     * @param spec The PropertySpec representing the type and possible values of this variable
     * @param id The id field of this variable
     * @throws InvalidWorkflowException If the name or id was invalid or empty
     */
    public void addVariable(String name, String description, PropertySpec spec, String id)
        throws InvalidWorkflowException {
        // add the definition to the list of variables
        variables.put(name, new Variable(name, description, spec, id));
    }

    /**
     * Take the expression provided, and evaluate.
     * 
     * @param expression The expression to evaluate
     * @param values The variable values to use within evaluation.
     * @return The result returned from the expression evaluation
     */
    public Object evaluate(String expression, Map<String, Object> values) {
        // use our interpreter to evaluate this expression against the supplied engine
        return getInterpreter().evaluateExpression(getScriptEngine(values), expression);
    }

    /**
     * Gets the Map of default variables for this workflow definition.
     * 
     * @return The map of default variables
     */
    public Map<String, Variant> getDefaultVariables() {
        // A new map is built on each call, so changing it does not alter the variable definitions.
        // Every Variable must have a non-null spec.
        Map<String, Variant> defaultVariables = new HashMap<String, Variant>();

        // loop through supplied variable definitions to add to defaults
        for (Variable var : variables.values()) {
          // get the spec, and add its default
          PropertySpec spec = var.getSpec();
          // Keyed by Variable.getName(), not by the map key. The two differ if setName was called
          // on a Variable after it was added.
          defaultVariables.put(var.getName(), spec.getDefault());
        }

        return defaultVariables;
    }

    /**
     * Gets the list of workflow required variables.
     * 
     * @return THe list of workflow required variables
     */
    public Collection<String> getRequiredVars() {
        // Returns the live list, not a copy. The list may hold duplicates, and
        // validateRequiredVariables checks each one separately.
        return requiredVars;
    }


//
//
// Begin standard get and setters
//
//

    /**
     * Gets the name of the workflow definition.
     * 
     * @return The name of the workflow definition
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the workflow definition.
     * 
     * @param name The name of the workflow definition
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the height of the modeler window.
     * 
     * @param height The height of the modeler window
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Gets the height of the modeler window.
     * 
     * @return The height of the modeler window
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the width of the modeler window.
     * 
     * @param width The width of the modeler window
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Gets the width of the modeler window.
     * 
     * @return The width of the modeler window
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the workflow definition description.
     * 
     * @return The workflow definition description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the version of the EKM.
     * 
     * @return The version of the EKM
     */
    public String getEkmVersion() {
        return ekmVersion;
    }

    /**
     * Gets the custom assignee UI setting.
     * 
     * @return The custom assignee UI setting
     */
    public WorkflowDefinitionVar getCustomAssigneeUi() {
        return customAssigneeUi;
    }

    /**
     * Sets the custom assignee UI setting to be used in the workflow.
     * 
     * @param customAssigneeUi The custom assignee UI setting
     */
    public void setCustomAssigneeUi(WorkflowDefinitionVar customAssigneeUi) {
        this.customAssigneeUi = customAssigneeUi;
    }

    /**
     * Creates a script engine for the workflow script.
     * 
     * @param values The workflow variables to put into the engine, may be null
     * @return The created script engine
     */
    public ScriptEngine getScriptEngine(Map<String, Object> values) {
        // create a script engine using our language extension and values
        ScriptEngine engine = getInterpreter().createEngine(languageExtension, script);

        // Put any supplied variables into the engine
        if (values != null) {
            // Bindings are added after createEngine has already received the script. A null map
            // adds none.
            for (Map.Entry<String, Object> val : values.entrySet()) {
                engine.put(val.getKey(), val.getValue());
            }
        }

        return engine;
    }

    /**
     * Gets the interpreter.
     * 
     * @return The interpreter, or null if it cannot be obtained
     */
    private InterpreterInterface getInterpreter() {
        // The class is resolved by name at run time, so this package needs no compile-time
        // reference to the core Interpreter. Every call repeats the lookup.
        try {
            // Look up the core Interpreter by reflection.
            return (InterpreterInterface) Class.forName("com.calverel.ingress.core.custom.Interpreter")
                .getMethod("getInterpreter").invoke(null);
        }
        catch (ClassNotFoundException | NoSuchMethodException | SecurityException |
            IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // Any lookup failure is only printed, and null is returned to the caller.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gets the list of validation expressions.
     * 
     * @return The list of validation expressions
     */
    public List<ValidationExpression> getValidationExpressions() {
        return validationExpressions;
    }

    /**
     * Gets an unmodifiable view of the workflow variables.
     * 
     * @return The map of workflow variables
     */
    public Map<String, Variable> getVariables() {
        // Read-only view backed by the live map, so it still reflects later addVariable and
        // removeVariable calls.
        return Collections.unmodifiableMap(variables);
    }

    /**
     * Gets the modifiable map of workflow variables.
     * 
     * @return The map of modifiable workflow variables
     */
    public Map<String, Variable> getModifiableVariables() {
        // Live map: entries put here directly skip the addVariable path, and a key is not updated
        // when a Variable's name changes.
        return variables;
    }
    
    /**
     * Does some further init work and validates the definition.
     * 
     * @throws InvalidWorkflowException if the workflow is not publishable
     */
    public void publish() throws InvalidWorkflowException {
        // Perform initialization work required prior to validation.
        initialize();

        // Validate the workflow
        validateDefinition(new HashSet<String>(),  new HashSet<String>(), false);
        
        // Build the script engine to check the script (if scripting is enabled)
        if (isScriptEngineEnabled) {
            // Runs after initialize and validateDefinition. The engine is built only to exercise
            // the script at publish time, and the returned instance is discarded.
            getScriptEngine(null);
        }
     }

    /**
     * Sets the workflow description.
     * 
     * @param description The workflow description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the version of EKM.
     * 
     * @param ekmVersion The version of EKM
     */
    public void setEkmVersion(String ekmVersion) {
        this.ekmVersion = ekmVersion;
    }

    /**
     * Sets the script and language extension.
     * 
     * @param script The workflow script
     * @param languageExtension The language extension of the script
     */
    public void setScript(String script, String languageExtension) {
        // The script may be null, which is also its initial value.
        this.script = script;
        this.languageExtension = languageExtension;
    }

    /**
     * Sets the script text.
     * 
     * @param script The workflow script
     */
    public void setScriptText(String script) {
        this.script = script;
    }

    /**
     * Sets the script language.
     * 
     * @param languageExtension The language extension of the script
     */
    public void setScriptLanguage(String languageExtension) {
        this.languageExtension = languageExtension;
    }

    /**
     * Validates the block, its nodes, the custom assignee UI setting and the required variables.
     * 
     * @param nodeNames the set of node names.
     * @param blockNames the set of block names.
     * @param studioMode whether or not this is being called from studio.  True means studio mode.
     * @return The list of validation errors collected in studio mode.
     * @throws InvalidWorkflowException If the workflow validation fails.
     */
    public List<InvalidWorkflowException> validateDefinition(HashSet<String> nodeNames, HashSet<String> blockNames, boolean studioMode) throws InvalidWorkflowException {
        // Holds errors returned by super.validate and validateStudio, plus any that
        // handleException adds.
        List<InvalidWorkflowException> wfErrorList = new ArrayList<InvalidWorkflowException>();
        
        // default validation
        wfErrorList.addAll(super.validate(nodeNames, blockNames, studioMode));

        // check the nodes
        for (Node node : getAllNodes()) {
            // The choice depends on isScriptEngineEnabled, not on studioMode. With the engine
            // enabled, the first node error is thrown and ends the loop; otherwise each node's
            // error list is added.
            if (isScriptEngineEnabled) {
                // Nodes receive the read-only view, so they cannot change the variable map.
                node.validate(getVariables());
            }
            else {
                wfErrorList.addAll(node.validateStudio(getVariables()));
            }
        }

        // Validate some things on the WF itself
        if ((getCustomAssigneeUi() != null) && (StringUtils.isBlank(getCustomAssigneeUi().getValue())))
        {
            // A blank value (null, empty or whitespace only) counts as not specified.
            handleException(wfErrorList, new InvalidWorkflowException(InvalidWorkflowException.Cause.CUSTOM_ASSIGNEE_UI_LOCATION_NOT_SPECIFIED), studioMode);
        }

        // Make sure all required vars were accounted for.
        validateRequiredVariables(wfErrorList, studioMode);
        
        return wfErrorList;
    }

    /**
     * Checks that the required variable is in the variables list.
     * 
     * @param errors The list containing errors.
     * @param studioMode Whether or not this is being called from studio.  True means studio mode.
     * @throws InvalidWorkflowException If the required variable is invalid.
     */
    private void validateRequiredVariables(List<InvalidWorkflowException> errors, boolean studioMode) throws InvalidWorkflowException {
        // Each duplicate entry yields its own error. Names are matched against map keys, so a
        // Variable renamed with setName is still found under its old key.
        for (String reqVar : getRequiredVars()) {
            // Make sure required variables exist on the workflow
            if (!variables.containsKey(reqVar)) {
                handleException(errors, new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_REQUIRED_VAR, reqVar), studioMode);
            }
        }
    }

    /**
     * Sets whether or not the interpreter / script engine is enabled.
     * 
     * @param isScriptEngineEnabled Whether or not the interpreter / script engine is enabled.
     */
    public void setScriptEngineEnabled(boolean isScriptEngineEnabled)
    {
        // Only affects later publish and validateDefinition calls.
        this.isScriptEngineEnabled = isScriptEngineEnabled;
    }

    /**
     * Removes a variable from the list by name.
     * 
     * @param name the name of the variable to remove.
     */
    public void removeVariable(String name) {
        // A missing name is ignored. requiredVars is not updated, so removing a required variable
        // makes the next validation report it.
        variables.remove(name);
    }
    
    /**
     * Gets the script that defines this workflow definition.
     * 
     * @return The script that defines this workflow definition
     */
    public String getScript() {
        return script;
    }

    /**
     * Gets the extension of the script that defines this workflow definition.
     * 
     * @return The extension of the script that defines this workflow definition
     */
    public String getLanguageExtension() {
        return languageExtension;
    }

    /**
     * Clones this WorkflowDefinition and returns the cloned instance.
     * 
     * @return The cloned WorkflowDefinition instance.
     * @throws CloneNotSupportedException thrown if this object cannot be cloned
     */
    @Override
    public WorkflowDefinition clone() throws CloneNotSupportedException
    {
        WorkflowDefinition copy = (WorkflowDefinition) super.clone();
        copy.variables = new HashMap<String, Variable>(variables);
        copy.requiredVars = new LinkedList<String>(requiredVars);
        copy.validationExpressions = new LinkedList<ValidationExpression>(validationExpressions);
        return copy;
    }

    /**
     * Handles defining a variable with a name, description and PropertySpec.
     */
    public static class Variable {
        /** The name of the variable. */
        private String name;
        
        /** The ID of the variable. */
        private String id;

        /** The description of the variable. */
        private String description;
        
        /** Whether or not the variable is read only. */
        private boolean readOnly;

        /** The update-on-change setting of the variable. */
        private String updateOnChange;

        /** The macro associated with a change of the variable. */
        private String onChangeMacro;

        /** The display style of the variable. */
        private String displayStyle;

        /** Whether or not the variable is public. */
        private boolean isPublic;

        /** The spec object for the variable. */
        private PropertySpec spec;

        /**
         * Constructor.
         * 
         * @param name The name of the variable
         * @param description The description of the variable
         * @param spec This definition's PropertySpec
         * @throws InvalidWorkflowException If the name is invalid or empty
         */
        public Variable(String name, String description, PropertySpec spec) throws InvalidWorkflowException {
            // Uses the name as the id, so the name must also pass validateId: a letter first, then
            // only letters, digits or '_'.
            this(name, description, spec, name);
        }

        /**
         * Constructor.
         * 
         * @param name The name of the variable
         * @param description The description of the variable
         * @param spec This definition's PropertySpec
         * @param id The ID of the variable
         * @throws InvalidWorkflowException If the name or ID is invalid or empty
         */
        public Variable(String name, String description, PropertySpec spec, String id) throws InvalidWorkflowException {
            // Fields are assigned before validation, but a failure throws from the constructor, so
            // no instance is returned.
            this.name = name;
            this.description = description;
            this.spec = spec;
            this.id = id;

            // validate the name
            try {
                NameValidator.validateItemName(name, true);
            } catch (InvalidNameException e) {
                // The empty-string reason maps to EMPTY_NAME; every other rejection reports
                // INVALID_NAME with the name.
                if (e.getKey().equals(InvalidNameException.Reason.emptyString.getKey()))
                    throw new InvalidWorkflowException(InvalidWorkflowException.Cause.EMPTY_NAME);
                else
                    throw new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_NAME, name);
            }

            // validate the ID
            validateId(id);
        }

        /**
         * Gets the description.
         * 
         * @return The description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Gets the ID.
         * 
         * @return The ID
         */
        public String getId() {
            return id;
        }

        /**
         * Gets the name.
         * 
         * @return The name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets the spec.
         * 
         * @return The spec
         */
        public PropertySpec getSpec() {
            return spec;
        }

        /**
         * Validates the id field.
         * 
         * @param id The id field for this variable definition.
         * @throws InvalidWorkflowException If the ID is invalid
         */
        public static void validateId(String id) throws InvalidWorkflowException {
            // now validate the ID
            int fieldlen = id.length();
            // Example: "run_2" passes, while "", "2run" and "_run" fail here. A null id throws
            // NullPointerException from length().
            if (fieldlen == 0 || !Character.isLetter(id.charAt(0))) {
                throw new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_ID, id);
            }
            for (int index = 1; index < fieldlen; index++) {
                char nominee = id.charAt(index);

                // First test for a letter
                if (!Character.isLetter(nominee)) {
                    // Now test for a digit or '_'.  Else throw an error.
                    if (!Character.isDigit(nominee)) {
                        // Only '_' is allowed besides letters and digits, so "run-2" and "run 2"
                        // fail. Character.isLetter and isDigit also accept non-ASCII letters and
                        // digits.
                        switch (nominee) {
                            case '_':
                                break;
                            default:
                                throw new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_ID, id);
                        }
                    }
                }
            }
        }

        /**
         * Sets the description.
         * 
         * @param description The description
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Sets the id.
         * 
         * @param id The id
         */
        public void setId(String id) {
            // Not checked by validateId, and it does not change the key under which the definition
            // stores this variable.
            this.id = id;
        }

        /**
         * Sets the name.
         * 
         * @param name The name
         */
        public void setName(String name) {
            // Not revalidated. The definition's map key keeps the old name.
            this.name = name;
        }

        /**
         * Sets the spec.
         * 
         * @param spec The spec
         */
        public void setSpec(PropertySpec spec) {
            this.spec = spec;
        }

        /**
         * Gets the update on change.
         *
         * @return The update on change
         */
        public String getUpdateOnChange()
        {
            return updateOnChange;
        }

        /**
         * Sets the update on change.
         * 
         * @param updateOnChange The update on change
         */
        public void setUpdateOnChange(String updateOnChange)
        {
            this.updateOnChange = updateOnChange;
        }

        /**
         * Gets whether or not the field is read only.
         * 
         * @return whether or not the field is read only
         */
        public boolean getReadOnly()
        {
            return readOnly;
        }

        /**
         * Gets if the field is public.
         * 
         * @return if the field is public
         */
        public boolean isPublic()
        {
            return isPublic;
        }

        /**
         * Sets the read only state of the field.
         * 
         * @param readOnly The read only state of the field
         */
        public void setReadOnly(boolean readOnly)
        {
            this.readOnly = readOnly;
        }

        /**
         * Sets the display style.
         * 
         * @param displayStyle The display style
         */
        public void setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
        }

        /**
         * Gets the display style.
         * 
         * @return The display style
         */
        public String getDisplayStyle() {
            return displayStyle;
        }

        /**
         * Sets public setting.
         * 
         * @param isPublic The public setting
         */
        public void setPublic(boolean isPublic) {
            this.isPublic = isPublic;
        }

        /**
         * Gets the on change macro.
         * 
         * @return The on change macro
         */
        public String getOnChangeMacro()
        {
            return onChangeMacro;
        }

        /**
         * Sets the on change macro.
         * 
         * @param onChangeMacro The on change macro
         */
        public void setOnChangeMacro(String onChangeMacro)
        {
            this.onChangeMacro = onChangeMacro;
        }
        
        
    }
}
