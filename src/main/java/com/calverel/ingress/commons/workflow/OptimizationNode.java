package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Workbench optimization node. Optimization nodes are used to perform
 * optimization using Workbench.
 *
 */
public class OptimizationNode extends MonitorNode {

    /**
     * These plain strings hold resolved values. The nv* fields below hold the raw node variables,
     * which initialize() resolves into these strings.
     */
    private String workbenchProject = "";       // The workbench project file name
    private String workflow = "";               // The workflow file name
    private String designPointsFile = "";       // Design points file that
                                                // contains the design points to calculate
    private String optimizationGoalsFile = "";  // The name of the file that contains the optimiaztion
                                                 // goals, if desired.

    private boolean workflowProvided = false;   // true if a workflow was provided

    /**
     * setWorkbenchProject keeps this in step with workbenchProject: a non-empty project name turns
     * it off, anything else turns it on.
     */
    private boolean readOptimizationGoals = true;// Default to reading the optimization goals file
                                                // Only relevant if the Workbench project is not defined

    private boolean createInputFile = false;    // true if input file should be created from Workbench File
                                                // false if a DOE input file is provided

    private long numberOfDesignPoints = 0;             // The number of design points to calculate
    /**
     * Each nv* entry is either a literal value or, when isLiteralValue() is false, the name of a
     * workflow variable to look up in processValues.
     */
    private OptimizationNodeVar nvAppKey;
    private OptimizationNodeVar nvOutputFolder;
    private OptimizationNodeVar nvDoeInputFile;
    private OptimizationNodeVar nvWbProject;
    private OptimizationNodeVar nvWorkflow;
    private OptimizationNodeVar nvDesignPoints;
    private OptimizationNodeVar nvDesignPointsFile;
    private OptimizationNodeVar nvOptimizationGoalsFile;
    private LinkedList<OptimizationNodeExportFile> exportFiles = new LinkedList<OptimizationNodeExportFile>();
    private LinkedList<OptimizationNodeVar> importFiles = new LinkedList<OptimizationNodeVar>();
    private Map<String,Variant> processValues;
    private WorkflowDefinition definition;

    /**
     * Constructor.
     *
     * @param name
     */
    public OptimizationNode( String name ) {
        super(name);
    }

    /**
     * Set the workbench project file
     *
     * @param workbenchProject
     */
    public void setWorkbenchProject(String workbenchProject) {
        // Any value set earlier through setReadOptimizationGoals is overwritten here. Call that
        // setter afterwards if the flag must differ.
        this.workbenchProject = workbenchProject;

        // If a workbench project was provided, then don't read the
        // optimization goals from a file.
        if ((!"".equals(this.workbenchProject)) && (this.workbenchProject != null)) {
            setReadOptimizationGoals(false);
        }
        else {
            setReadOptimizationGoals(true);
        }

    }

    /**
     * Get the Workbench project file that is being optimized
     * @return
     */
    public String getWorkbenchProject() {
        return workbenchProject;
    }

    /**
     * Determin if a workflow was provided and return true or false.
     *
     * @return
     */
    public boolean isWorkflowProvided() {
        return workflowProvided;
    }

    /**
     * Optionally set the workflow File Name. If a workflow was not provided
     * by the client, the name will be blank (zero length string) and
     * isWorkflowProvided() will return false.
     *
     * @param workflow
     */
    public void setWorkflow(String workflow) {
        // Null and "" both count as not provided. The name is stored as given, so getWorkflow()
        // may return null.
        if ((workflow != null) && (!workflow.isEmpty())) {
            workflowProvided = true;
        }
        else {
            workflowProvided = false;
        }
        this.workflow = workflow;
    }

    /**
     * Set whether the optimization goals file should be read or not.
     *
     * @param value
     */
    public void setReadOptimizationGoals(boolean value) {
        this.readOptimizationGoals = value;
    }

    /**
     * Determine if the optimization goals should be read.
     *
     * @return true if the optimization goals file should be read.
     */
    public boolean readOptimizatonGoals() {
        return readOptimizationGoals;
    }


    public String getWorkflow() {
        return workflow;
    }

    /**
     * Add a variable/parameter that should be imported from the Workbench project.
     *
     * @param nv
     */
    public void addImportFile(OptimizationNodeVar nv) {
        importFiles.add(nv);
    }

    /**
     * Remove a variable imported from the Workbench project
     *
     * @param nv
     */
    public void removeImportFile(OptimizationNodeVar nv) {
        importFiles.remove(nv);
    }

    public void addExportFile(OptimizationNodeExportFile f) {
        exportFiles.add(f);
    }

    public void setAppKey(OptimizationNodeVar value) {
        nvAppKey = value;
    }

    public OptimizationNodeVar getAppKey() {
        return nvAppKey;
    }

    /**
     * Retrieve the output folder.
     *
     * @return
     */
    public OptimizationNodeVar getOutputFolder() {
        return nvOutputFolder;
    }
    
    /**
     * Retrieve the optimization node variables that are to be imported from Workbench.
     * @return
     */
    public List<OptimizationNodeVar> getImportFiles() {
        return importFiles;
    }

    /**
     * Retrieve the optimization node variables that are to be exported to Workbench.
     *
     * @return
     */
    public List<OptimizationNodeExportFile> getExportFiles() {
        return exportFiles;
    }

    public void setOutputFolder(OptimizationNodeVar value) {
        nvOutputFolder = value;
    }

    @Override
    public List<InvalidWorkflowException> validateStudio(Map<String, Variable> variables) {
        // Returns null, not a list, if validateOptimizationNode throws.
        List<InvalidWorkflowException> exceptions = null;
        try {
            exceptions = validateOptimizationNode(variables, true);
        } catch (InvalidWorkflowException e) {
            // Do nothing
        }
        return exceptions;
    }


    @Override
    public void validate(Map<String, Variable> variables) throws InvalidWorkflowException{
        // The base checks run first and may throw before any optimization-specific check runs.
        super.validate(variables);
        List<InvalidWorkflowException> exceptions = validateOptimizationNode(variables, false);
        if (exceptions != null && !exceptions.isEmpty()) {
            throw exceptions.get(0);
        }
    }

    /**
     *
     * Validate optimization node.
     *
     * @param variables
     * @param client
     * @return
     * @throws InvalidWorkflowException
     */
    public List<InvalidWorkflowException> validateOptimizationNode(Map<String, Variable> variables, boolean client) throws InvalidWorkflowException {
        // validateVar always adds to this list. Required-file errors are passed to handleException
        // together with client.
        List<InvalidWorkflowException> exceptions = new ArrayList<InvalidWorkflowException>();

        // Validate the optimization variables individually
        // Check the app id
        if (getAppKey() != null) {
            // Literal values need no lookup. Only variable names are checked for existence and
            // data type.
            if (!getAppKey().isLiteralValue()) {
                validateVar(getAppKey().getValue(), Variant.STRING, variables, exceptions);
            }
        }

        // Validate the output folder.
        if (getOutputFolder() != null) {
            if (!getOutputFolder().isLiteralValue()) {
                validateVar(getOutputFolder().getValue(), Variant.SOFT_REFERENCE, variables, exceptions);
            }
        }

        // Validate all the exported file.
        for (OptimizationNodeExportFile exportFile : getExportFiles()) {
            if (!exportFile.isLiteralValue()) {
                validateVar(exportFile.getValue(), Variant.SOFT_REFERENCE, variables, exceptions);
            }

            // If the export file is a variable check the variable exists
            // and that it is a SOFT_REFERENCE type variable.
            if (!exportFile.isLiteralExportedFileName()) {
                String fileName = exportFile.getExportedFileName();
                // A null or empty exported file name is skipped rather than reported.
                if ((fileName != null) && (!fileName.isEmpty())){
                    validateVar(fileName, Variant.SOFT_REFERENCE, variables, exceptions);
                }
            }
        }

        // Validate all imported nodes.
        for (OptimizationNodeVar importFile : getImportFiles()) {
            if (!importFile.isLiteralValue()) {
                validateVar(importFile.getValue(), Variant.STRING, variables, exceptions);
            }
        }

        // ***
        // Check if alll the required files are defined
        // ***

        // if inputFile is provided but the workbench project file is not then through an exception.
        if (createInputFile()) {
            // Verify the Workbench Project File Name was provided.
            if ((nvWbProject == null) || ((nvWbProject != null) && (StringUtils.isBlank(nvWbProject.getValue())))) {
                // When the input file is created, only the Workbench project is required here.
                // Blank or whitespace-only values count as missing.
                InvalidWorkflowException e = new InvalidWorkflowException(InvalidWorkflowException.Cause.WORKBENCH_PROJECT_NOT_SPECIFIED, getName());
                handleException(exceptions, e, client);
            }

        } else {
            // Verify all required files are there
            // A 'Doe Input File' name was provided
            if ((nvDoeInputFile == null) || ((nvDoeInputFile != null) && (StringUtils.isBlank(nvDoeInputFile.getValue())))) {                                               // Check if doe input file was specified
                // Without input creation, both the DOE input and the goals file are required,
                // whatever readOptimizationGoals says.
                InvalidWorkflowException e = new InvalidWorkflowException(InvalidWorkflowException.Cause.DOE_INPUT_NOT_SPECIFIED, getName());
                handleException(exceptions, e, client);
            }

            // Check if 'Optimization goals File' defined. If it's not defined then report an exeception
            // since this is required.
            if ((nvOptimizationGoalsFile == null) || ((nvOptimizationGoalsFile != null) && (StringUtils.isBlank(nvOptimizationGoalsFile.getValue())))) {
                InvalidWorkflowException e = new InvalidWorkflowException(InvalidWorkflowException.Cause.OPTIMIZATION_GOALS_NOT_SPECIFIED, getName());
                handleException(exceptions, e, client);
            }
        }

        // Check if 'DesignPointsFile' defined.
        if ((nvDesignPointsFile == null) || ((nvDesignPointsFile != null) && (StringUtils.isBlank(nvDesignPointsFile.getValue())))) {
            // The design points file is required in both modes.
            InvalidWorkflowException e = new InvalidWorkflowException(InvalidWorkflowException.Cause.DESIGN_POINTS_NOT_SPECIFIED, getName());
            handleException(exceptions, e, client);
        }

        return exceptions;
    }

    private void validateVar(String name, VariantDataType type, Map<String, Variable> variables, List<InvalidWorkflowException> exceptions) {
        Variable var = variables.get(name);
        // A missing variable and a variable of the wrong type both yield INVALID_NODE_VARIABLE
        // naming that variable.
        if (var == null || var.getSpec().getType() != type) {
            exceptions.add(new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_NODE_VARIABLE, getName(), name));
        }
    }

    /**
     * Get the number of simulations performed in the optimization.
     *
     * @return
     */
    public long getNrSimulations() {
        return numberOfDesignPoints;
    }

    /**
     * Set the number of simulations for the optimizer to perform.
     *
     * @param value
     */
    private void setNrSimulations(Long value) {
        // Unboxes the value, so a null argument throws NullPointerException.
        numberOfDesignPoints = value;
    }

    public void setDoeInputFile(OptimizationNodeVar value) {
        nvDoeInputFile = value;
    }

    /**
     * Set the name of the Design Points File.  Design points files
     * are used to provide the Optimizer with the design points to calculate.
     *
     * @param value
     */
    private void setDesignPointsFile(String value) {
        designPointsFile = value;
    }

    /**
     * Get the name of the Design Points File
     *
     * @return
     */
    public String getDesignPointsFile() {
        return designPointsFile;
    }

    /**
     * Set the name of the Optimization Goals File.  Optimization goal
     * files define the optimization goals.
     *
     * @param value
     */
    private void setOptimizationGoalsFile(String value) {
        optimizationGoalsFile = value;
    }

    /**
     * Get the name of the Optimization Goals File
     * @return
     */
    public String getOptimizationGoalsFile() {
        return optimizationGoalsFile;
    }

    public void setDesignPointsFile(OptimizationNodeVar value) {
        nvDesignPointsFile = value;
        String fn = "";
        // A null or non-literal value leaves designPointsFile unchanged. initialize() resolves
        // variable references later.
        if ((nvDesignPointsFile != null) && (nvDesignPointsFile.isLiteralValue())) {
            fn = nvDesignPointsFile.getValue().trim();
            setDesignPointsFile(fn);
        }
    }

    public void setOptimizationGoalsFile(OptimizationNodeVar value) {
        nvOptimizationGoalsFile = value;
        String fn = "";
        if ((nvOptimizationGoalsFile != null) && (nvOptimizationGoalsFile.isLiteralValue())) {
            fn = nvOptimizationGoalsFile.getValue().trim();
            setOptimizationGoalsFile(fn);
        }
    }

    public void setWorkbenchProjectFile(OptimizationNodeVar value) {
        nvWbProject = value;
        String fn = "";
        // Going through setWorkbenchProject also resets readOptimizationGoals.
        if ((nvWbProject != null) && (nvWbProject.isLiteralValue())) {
            fn = nvWbProject.getValue().trim();
            setWorkbenchProject(fn);
        }
    }

    public void setNrSimulations(OptimizationNodeVar value){
        nvDesignPoints = value;
        String nrSimulations;
       if ((nvDesignPoints != null) && (nvDesignPoints.isLiteralValue())) {
            nrSimulations = nvDesignPoints.getValue().trim();
            // The trimmed literal must parse as a long, or NumberFormatException propagates to the
            // caller.
            setNrSimulations(Long.valueOf(Long.parseLong(nrSimulations)));
       }
    }

    public void setWorkflow(OptimizationNodeVar value) {
        nvWorkflow = value;
        String fn = "";
        if ((nvWorkflow != null) && (nvWorkflow.isLiteralValue())) {
            fn = nvWorkflow.getValue().trim();
            setWorkflow(fn);
        }
    }


    /**
     * Initialize the Optimization node.  This method reads default
     * values for the nodes.
     *
     * @param definition
     */
    public void initialize(WorkflowDefinition definition) {
        // Initialize the # of Runs.
        String tmpString = "";
        // Each variable that is set is resolved the same way: a literal is used directly,
        // otherwise it is looked up in processValues by name. A missing key throws
        // NullPointerException at getString().
        if (nvDesignPoints != null ){
            if (nvDesignPoints.isLiteralValue()) {
                tmpString = nvDesignPoints.getValue();
            }
            else {
                tmpString = getProcessValues().get(nvDesignPoints.getValue()).getString();
            }
            setNrSimulations(Long.valueOf(Long.parseLong(tmpString.trim())));
        }

        if (nvDoeInputFile != null ){
            if (nvDoeInputFile.isLiteralValue()) {
                tmpString = nvDoeInputFile.getValue();
            }
            else {
                // The DOE input is resolved here but not stored. The export entry below resolves
                // it again.
                tmpString = getProcessValues().get(nvDoeInputFile.getValue()).getString();
            }
        }

        if (nvDesignPointsFile != null) {
            if (nvDesignPointsFile.isLiteralValue()) {
                tmpString = nvDesignPointsFile.getValue();
            }
            else {
                tmpString = getProcessValues().get(nvDesignPointsFile.getValue()).getString();
            }
            setDesignPointsFile(tmpString.trim());
        }

        if (nvOptimizationGoalsFile != null) {
            if (nvOptimizationGoalsFile.isLiteralValue()) {
                tmpString = nvOptimizationGoalsFile.getValue();
            }
            else {
                tmpString = getProcessValues().get(nvOptimizationGoalsFile.getValue()).getString();
            }
            setOptimizationGoalsFile(tmpString.trim());
        }

        if (nvWbProject != null) {
            if (nvWbProject.isLiteralValue()) {
                tmpString = nvWbProject.getValue();
            }
            else {
                tmpString = getProcessValues().get(nvWbProject.getValue()).getString();
            }
            
            // If the name contains a path then strip off path.
           String[] parts = tmpString.split("/");
           // Keeps only the text after the last "/", e.g. "runs/a/model.wbpz" becomes
           // "model.wbpz". Backslashes are not treated as separators.
           tmpString = parts[parts.length-1];
           // This also resets readOptimizationGoals, which decides below whether the goals file is
           // exported.
           setWorkbenchProject(tmpString.trim());
        }

        if (nvWorkflow != null) {
            if (nvWorkflow.isLiteralValue()) {
                tmpString = nvWorkflow.getValue();
            }
            else {
                tmpString = getProcessValues().get(nvWorkflow.getValue()).getString();
            }
            setWorkflow(tmpString.trim());
        }

        // Add the export files.
        String exportFileName = "doe_inputs.txt";
        // Using Generated DOE file
        if (createInputFile()) {
            // When the input file is created, the project is exported with an empty exported name,
            // and its value is already resolved, so it is flagged literal. nvWbProject must be non-null here.
            addExportFile(new OptimizationNodeExportFile(nvWbProject.isLiteralValue() ? nvWbProject.getValue() : getProcessValues().get(nvWbProject.getValue()).getString(),
                                                            "", true, false, false, false));
        // Use DOE file provided
        } else {
            // Otherwise nvDoeInputFile must be non-null. It is exported as doe_inputs.txt.
            addExportFile(new OptimizationNodeExportFile(nvDoeInputFile.isLiteralValue() ? nvDoeInputFile.getValue() : getProcessValues().get(nvDoeInputFile.getValue()).getString(),
                                                            exportFileName , true, true, false, false));
        }


        exportFileName = "design_points.dat";
        // nvDesignPointsFile must be non-null in both modes.
        addExportFile(new OptimizationNodeExportFile(nvDesignPointsFile.isLiteralValue() ? nvDesignPointsFile.getValue() : getProcessValues().get(nvDesignPointsFile.getValue()).getString(),
                                                        exportFileName, true, true, false, false));

        // True only when no project name was resolved above, unless the flag was set again
        // afterwards.
        if (readOptimizatonGoals()) {
            exportFileName = "optimization_goals.dat";
            addExportFile(new OptimizationNodeExportFile(nvOptimizationGoalsFile.isLiteralValue() ? nvOptimizationGoalsFile.getValue() : getProcessValues().get(nvOptimizationGoalsFile.getValue()).getString(),
                                                            exportFileName, true, true, false, false));
        }

        // ------------------
        // Initialize Hidden Workflow Parameters
        // ------------------
        // Initialize the variables in the model.
        for (String key : definition.getVariables().keySet()) {
            // Keys are matched after trimming, but the entry is replaced under the original,
            // untrimmed key. Each match gets a StringSpec variable and a matching process value.
            if (key.trim().contentEquals("internal_var_Number of Simulations")) {
                // Add 'Number of Simulations'
                StringSpec valueSpec = new StringSpec(Long.toString(this.getNrSimulations()));

                // If construction throws, the stack trace is printed and a null variable is stored
                // for this key.
                Variable helperVar = null;
                try {
                    helperVar = new Variable("internal_var_Number of Simulations","",valueSpec,"numberOfSimulations" );
                }
                catch(InvalidWorkflowException e){
                    e.printStackTrace();
                }

                definition.getModifiableVariables().put(key, helperVar);
                Variant variant = VariantFactory.getVariantFactory().createVariant(this.getNrSimulations());
                processValues.put(key, variant);

            }
            if (key.trim().contentEquals("internal_var_WorkBench Project File Name")) {
                // Set the Workbench project name
                StringSpec valueSpec = new StringSpec(this.getWorkbenchProject());

                Variable helperVar = null;
                try {
                    helperVar = new Variable("internal_var_WorkBench Project File Name","",valueSpec,"workbenchProject" );
                }
                catch(InvalidWorkflowException e){
                    e.printStackTrace();
                }

                definition.getModifiableVariables().put(key, helperVar);
                Variant variant = VariantFactory.getVariantFactory().createVariant(this.getWorkbenchProject());
                processValues.put(key, variant);
            }
            if (key.trim().contentEquals("internal_var_Completed WorkBench Project")) {
                // set the name of the completed Workbench project file.
                // The name is the original file name without its last five
                // characters plus "-final.wbpz" appended at the end.
                String wbFile = this.getWorkbenchProject();
                // Used when no project name was resolved.
                String cfn = "Optimization-final.wbpz";
                if ((wbFile != null) && (!wbFile.contentEquals(""))) {
                    // Drops five characters, sized for an extension such as ".wbpz": "model.wbpz"
                    // becomes "model-final.wbpz". A name shorter than five characters makes
                    // substring throw.
                    cfn = wbFile.substring(0, wbFile.length() - 5);
                    cfn += "-final.wbpz";
                }

                // Set the Workbench project name
                StringSpec valueSpec;
                Variable helperVar = null;
                try {
                    valueSpec = new StringSpec(cfn);
                    helperVar = new Variable("internal_var_Completed WorkBench Project","",valueSpec,"completedWorkbenchProject" );
                    // For this key, the process value is set only if the Variable was built,
                    // unlike the other keys.
                    Variant variant = VariantFactory.getVariantFactory().createVariant(cfn);
                    processValues.put(key, variant);
                }
                catch(InvalidWorkflowException e){
                    e.printStackTrace();
                }
                definition.getModifiableVariables().put(key, helperVar);
            }
            if (key.trim().contentEquals("internal_var_Perform Optimization")) {
                // Always set this to "true"
                StringSpec valueSpec = new StringSpec("true");
                // Create the variant object.
                Variant variant = VariantFactory.getVariantFactory().createVariant("true");
                // Add variable to internal data structures.
                processValues.put(key, variant);

                Variable helperVar = null;
                try {
                    helperVar = new Variable("internal_var_Perform Optimization","",valueSpec,"performOptimization" );
                }
                catch(InvalidWorkflowException e){
                    e.printStackTrace();
                }

                definition.getModifiableVariables().put(key, helperVar);
            }
            if (key.trim().contentEquals("internal_var_Read Optimization Goals File")) {
                // Set to "true" only if the optimization goals file should
                // be read, otherwise "false".
                StringSpec valueSpec = null;
                Variable helperVar = null;


                    // Reflects readOptimizationGoals as it stands after the project was resolved
                    // above.
                    if (readOptimizatonGoals()) {
                        valueSpec = new StringSpec("true");

                        // Create the variant object.
                        Variant variant = VariantFactory.getVariantFactory().createVariant("true");
                        // Add variable to internal data structures.
                        processValues.put(key, variant);
                    }
                    else {
                        valueSpec = new StringSpec("false");
                        // Create the variant object.
                        Variant variant = VariantFactory.getVariantFactory().createVariant("false");
                        // Add variable to internal data structures.
                        processValues.put(key, variant);
                    }

                try {
                    helperVar = new Variable("internal_var_Read Optimization Goals File","",valueSpec,"readOptimizationGoals" );
                }
                catch(InvalidWorkflowException e){
                    e.printStackTrace();
                }

                definition.getModifiableVariables().put(key, helperVar);

            }
        }

        // Add the pointer to the completed Workbench Project to the
        // importFiles so it will be imported.
        addImportFile(new OptimizationNodeVar("internal_var_Completed WorkBench Project", false));
    }

    /**
     * Set the workflow definition that will be used to provide variables.
     * @param definition
     */
    public void setWorkflowDefinition(WorkflowDefinition definition) {
        // setProcessValues must come first, because initialize reads and writes processValues.
        if (this.processValues == null) {
            throw new IngressRuntimeException("ERROR:  setProcessValues must be called before setWorkflowDefinition");
        }

        this.definition = definition;
        // Every call runs initialize again, appending the export files and the import entry once
        // more.
        initialize(this.definition);
    }

    /**
     * Get the workflow definition
     * @return
     */
    public WorkflowDefinition getWorkflowDefinition() {
        return definition;
    }

    /**
     * Get the process value variables.
     * @return
     */
    public Map<String, Variant> getProcessValues() {
        return processValues;
    }

    /**
     * Set the process values. Process values are the values corresponding to the
     * WorkflowDefinition values.
     * @param processValues
     */
    public void setProcessValues(Map<String, Variant> processValues) {
        this.processValues = processValues;
    }

    public boolean createInputFile() {
        return createInputFile;
    }

    public void setCreateInputFile(boolean createInputFile) {
        this.createInputFile = createInputFile;
    }

    public OptimizationNodeVar getNvDoeInputFile() {
        return nvDoeInputFile;
    }

    public OptimizationNodeVar getNvWbProject() {
        return nvWbProject;
    }

    public OptimizationNodeVar getNvDesignPoints() {
        return nvDesignPoints;
    }

    public OptimizationNodeVar getNvWorkflow() {
        return nvWorkflow;
    }

    public OptimizationNodeVar getNvDesignPointsFile() {
        return nvDesignPointsFile;
    }

    public OptimizationNodeVar getNvOptimizationGoalsFile() {
        return nvOptimizationGoalsFile;
    }
}
