/*
 * Holds the settings of a design-of-experiments step in a workflow and turns them into runtime
 * values, exported files and process variables. The public setters store DoeNodeVar references.
 * Each reference is either a literal or the name of a process variable, and some setters also copy
 * the value into a plain field at once. validateDOENode checks the type of each referenced
 * variable, reports missing required inputs, and can also fix the batch task count at one. The
 * caller must call setProcessValues before setWorkflowDefinition; the latter runs initialize,
 * which resolves each reference against the process map, queues export and import files, and
 * writes derived internal variables into both the definition and the process map.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.VariantDataType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Class represents a DOE (design of experiments) node in a workflow.  It
 * gets attributes and some variables from the workflow definition, which
 * may be given as literals or as references to process variables.  At
 * runtime (in initialize()) it takes values from the runtime process
 * variable map to override the attributes.
 *
 */
public class DoeNode extends MonitorNode
{
    /**
     * Until initialize runs, this holds the trimmed raw value from setWorkbenchProject, which may
     * be a variable name or a full path. initialize then replaces it with the last "/" segment of
     * the resolved value.
     */
    private String workbenchProject = "";
    private String workflow = "";
    /**
     * Set only through setBatchNodeName, which keeps executeBatchNode in step with whether this
     * name is empty.
     */
    private String batchNodeName = "";    
    /**
     * Like workbenchProject, this holds the raw trimmed value until initialize stores the resolved
     * file name.
     */
    private String doeInputFile = "";
    // process variable holding the processes monitored by this node
    private final String monitoredProcessesForDoe = "internal_var_monitoredProcessesForDoe";
    
    /**
     * The name is a final constant, so every DoeNode instance reports the same process variable.
     */
    @Override
    public String getMonitoredProcessesVar() {
        return monitoredProcessesForDoe;
    }

    private boolean createInputFile = false;
    private boolean runSimulationsInWb = false;
    private boolean runOptimalDesignPoints = false;
    private boolean performOptimization = false;
    /**
     * Derived in setWorkflow(String): true only for a non-null, non-empty name.
     */
    private boolean workflowProvided = false;
    /**
     * Derived in setBatchNodeName. It gates the batch checks in validateDOENode and the batch-task
     * and input-parameter steps in initialize.
     */
    private boolean executeBatchNode = false;
    
    // Cleared when no number of simultaneous simulations was given; 
    // initialize() then keeps the default of one task instead of 
    // reading it from the node variable.
    private boolean numSimultaneousTasksSet = true;

    /**
     * Stays 0 until a literal is parsed in setNrSimulations or a resolved value is parsed in
     * initialize.
     */
    private long numberOfDesignPoints = 0;
    /**
     * Defaults to one task. It is changed only by initialize, and only when the node runs a batch
     * node and validation has not cleared numSimultaneousTasksSet.
     */
    private long numberOfSimultaneousBatchTasks = 1;
    
    /**
     * Each of these references is either a literal or the name of a process variable; null means
     * the input was never configured. initialize resolves the non-null references.
     */
    private DoeNodeVar nvAppKey = null;
    private DoeNodeVar nvOutputFolder = null;
    private DoeNodeVar nvDoeInputFile = null;
    private DoeNodeVar nvWbProject = null;
    private DoeNodeVar nvWorkflow = null;
    private DoeNodeVar nvDesignPoints = null;
    private DoeNodeVar nvPerformOptimization = null;
    private DoeNodeVar nvRunOptimalDesignPoints = null;
    private DoeNodeVar nvInputParameters = null;
    private DoeNodeVar nvSimultaneousSimulations = null;


    /**
     * Filled by outside callers and by initialize. initialize appends its own entries on every
     * call, so a second call adds the same files again.
     */
    private LinkedList<DoeNodeExportFile> exportFiles = 
                                             new LinkedList<DoeNodeExportFile>();
    /**
     * initialize always appends the completed-project variable here after its per-variable loop.
     */
    private LinkedList<DoeNodeVar> importFiles = 
                                             new LinkedList<DoeNodeVar>();

    /**
     * Runtime process map, shared with the caller. It must be set before setWorkflowDefinition.
     * initialize reads references from it and also writes derived values back into it.
     */
    Map<String,Variant> processValues = null;
    /**
     * Assigned only after initialize has returned normally.
     */
    private WorkflowDefinition definition;
    
    public DoeNode(final String id)
    {
        super(id);
    } 
    
    /**
     * A null or empty name turns batch execution off. Any other value, even whitespace, turns it
     * on, and validateDOENode then reports the blank name.
     */
    public void setBatchNodeName(String name) 
    {
        this.batchNodeName = name;
        if (name != null && !name.isEmpty()) {
            executeBatchNode = true;
        }
        else {
            executeBatchNode = false;
        }
    }
    
    public boolean executeBatchNode() {
        return executeBatchNode;
    }
    
    public String getBatchNodeName() {
        return batchNodeName;
    }
    
    /**
     * Stores the resolved count. The public overload below only records the reference, which
     * initialize parses later.
     */
    private void setNumberOfSimultaneousBatchTasks(long numSimulations) 
    {
        this.numberOfSimultaneousBatchTasks = numSimulations;
    }
    
    /**
     * Stores only the reference. The count changes only when initialize parses it, or when
     * validateDOENode falls back to one task.
     */
    public void setNumberOfSimultaneousBatchTasks(DoeNodeVar nv) {
        this.nvSimultaneousSimulations = nv;
    }
    
    public long getNumberOfSimultaneousBatchTasks() {
        return numberOfSimultaneousBatchTasks;
    }
    
    /**
     * The workbench project could be a file name only (i.e. "mydoe.wbpj") 
     * or a path name.
     * 
     * @param filename 
     */
    private void setWorkbenchProject(String filename)
    {           
        this.workbenchProject = filename;
    }
    
    public String getWorkbenchProject()
    {
        return this.workbenchProject;
    }

    /**
     * Copies the trimmed value even when nv is not a literal, so until initialize runs the field
     * holds the variable name. A null nv clears the reference but keeps the previous string.
     */
    public void setWorkbenchProject(DoeNodeVar nv)
    {           
        this.nvWbProject = nv;
        if (this.nvWbProject != null) {
            setWorkbenchProject(nv.getValue().trim());
        }
    }
    
    public boolean isWorkflowProvided() {
        return workflowProvided;
    }
    
    /**
     * Keeps workflowProvided consistent with the name, for example "" gives false and "flow.xml"
     * gives true.
     */
    private void setWorkflow(String filename)
    {           
        if (filename != null && !filename.isEmpty()) {
            workflowProvided = true;
        }
        else {
            workflowProvided = false;
        }
        this.workflow = filename;
    }
    
    public String getWorkflow()
    {
        return this.workflow;
    }
    
    public boolean createInputFile() {
        return this.createInputFile;
    }
    
    public void setCreateInputFile(boolean b) {
        this.createInputFile = b;
    }
    
    public boolean runSimulations() 
    {
        return runSimulationsInWb;
    }
    
    public void setRunSimulations(boolean b) 
    {
        this.runSimulationsInWb = b;
    }

    public boolean runOptimalDesignPoints()
    {
        return runOptimalDesignPoints;
    }
    
    /**
     * Callers outside the class reach this only through the DoeNodeVar overload or through
     * initialize.
     */
    private void setRunOptimalDesignPoints(boolean b)
    {
        this.runOptimalDesignPoints = b;
    }
    
    
    public boolean performOptimization()
    {
        return performOptimization;
    }
    
    /**
     * Set from a literal by the DoeNodeVar overload, or by initialize when simulations run.
     */
    private void setPerformOptimization(boolean b) 
    {
        this.performOptimization = b;
    }

    
    /**
     * Callers add entries; validateDOENode checks the type of each non-literal entry as a STRING
     * variable.
     */
    public void addImportFile(DoeNodeVar nv) 
    {
        this.importFiles.add(nv);
    }
        
    /**
     * Validation treats both the value and any non-literal exported name as soft-reference
     * variables.
     */
    public void addExportFile(DoeNodeExportFile nv)
    {
        this.exportFiles.add(nv);
    }
    
    public void setAppKey(DoeNodeVar nv) {
        this.nvAppKey = nv;
    }
    
    public DoeNodeVar getAppKey() {
        return nvAppKey;
    }
    
    public DoeNodeVar getOutputFolder() {
        return this.nvOutputFolder;
    }
    
    public List<DoeNodeVar> getImportFiles() {
        return this.importFiles;
    }
    
    public List<DoeNodeExportFile> getExportFiles() {
        return this.exportFiles;
    }
    
    public void setOutputFolder(DoeNodeVar nv) 
    {
        this.nvOutputFolder = nv;
    }
        
    /**
     * As with the workbench project, a non-literal reference leaves the variable name in
     * doeInputFile until initialize resolves it.
     */
    public void setDoeInputFile(DoeNodeVar nvDoeInputFile)
    {
        this.nvDoeInputFile = nvDoeInputFile;
        if (this.nvDoeInputFile != null) {
            setDoeInputFile(this.nvDoeInputFile.getValue().trim());
        }
    }
    
    private void setDoeInputFile(String filename) {
        this.doeInputFile = filename;
    }
    
    public String getDoeInputFile() {
        return this.doeInputFile;
    }
    
   /**
    * Validates the node in studio mode and returns the problems found.
    * @param availableVariables
    */
    @Override    
    public List<InvalidWorkflowException> validateStudio
            (Map<String, WorkflowDefinition.Variable> availableVariables) 
    {
        // Collects every problem instead of stopping at the first. If validateDOENode throws, the
        // exception is dropped and null is returned, so callers must accept a null list.
        List<InvalidWorkflowException> exceptions = null;

        try {
            exceptions = this.validateDOENode(availableVariables, true);
        } catch (InvalidWorkflowException ie) {
            // do nothing here
        }
        
        return exceptions;
    }
    
    @Override    
    public void validate(Map<String, WorkflowDefinition.Variable> availableVariables) 
                                                throws InvalidWorkflowException
    {
        // Runs the MonitorNode checks first, then the DOE checks, and throws only the first
        // collected problem.
        super.validate(availableVariables);
        List<InvalidWorkflowException> exceptions = 
                this.validateDOENode(availableVariables, false);
        if (exceptions != null && !exceptions.isEmpty()) {
            throw exceptions.get(0);
        }
    }
    
    public List<InvalidWorkflowException> validateDOENode
           (Map<String, WorkflowDefinition.Variable> availableVariables,
                   boolean isStudio) throws InvalidWorkflowException
    {
        // Problems go into one shared list: validateVar adds type errors directly, while
        // required-input errors pass through handleException together with the isStudio flag.
        List<InvalidWorkflowException> exceptions = 
                new ArrayList<InvalidWorkflowException>();
        
        /**
         * Some of the input can be literals, others are referenced from 
         * variables from the workflow:
         */
        if (getAppKey() != null && !getAppKey().isLiteralValue()) {
            // The app key must name a STRING variable. For example, a key "appName" declared as a
            // soft reference adds INVALID_NODE_VARIABLE.
            validateVar(getAppKey().getValue(), 
                        Variant.STRING, 
                        availableVariables, 
                        exceptions);
        }
        // Output folders must name soft-reference variables, so a folder declared as STRING is
        // reported.
        if (getOutputFolder() != null && !getOutputFolder().isLiteralValue()) {
            validateVar(getOutputFolder().getValue(), 
                        Variant.SOFT_REFERENCE, 
                        availableVariables, 
                        exceptions);
        }
        
        List<DoeNodeExportFile> nodeExportFiles = getExportFiles();
        // Each export file is checked on two sides: the source value and, when the exported name
        // is a non-literal and non-empty, the target name variable.
        for (DoeNodeExportFile nv: nodeExportFiles) {
            if (nv.isLiteralValue() == false) {
                validateVar(nv.getValue(), 
                            Variant.SOFT_REFERENCE, 
                            availableVariables, 
                            exceptions);
            }
            if (nv.isLiteralExportedFileName() == false) {
                String s = nv.getExportedFileName();
                if (s!= null && !s.isEmpty()) {
                    validateVar(s, 
                                Variant.SOFT_REFERENCE, 
                                availableVariables, 
                                exceptions);
                }
            }
        }
        
        // Import files are expected to be STRING variables, unlike exports.
        List<DoeNodeVar> nodeImportFiles = getImportFiles();
        for (DoeNodeVar nv: nodeImportFiles) {
            if (nv.isLiteralValue() == false) {
                validateVar(nv.getValue(), 
                            Variant.STRING, 
                            availableVariables, 
                            exceptions);
            }
        }
        
        // Creating the input file requires a non-blank workbench project. Otherwise a pre-existing
        // DOE input file is required. This mirrors the export choice made in initialize.
        if (createInputFile() == true) {
            if (this.nvWbProject == null ||
                    (this.nvWbProject != null && StringUtils.isBlank(nvWbProject.getValue()))) {    
                InvalidWorkflowException ie = 
                   new InvalidWorkflowException (
                           InvalidWorkflowException.Cause.WORKBENCH_PROJECT_NOT_SPECIFIED, 
                           getName());
                 handleException(exceptions, ie, isStudio);
            }
        }
        else {
            // StringUtils.isBlank treats null, "" and "   " alike, so a reference holding only
            // spaces counts as missing.
            if (nvDoeInputFile == null || 
                    (nvDoeInputFile != null && StringUtils.isBlank(nvDoeInputFile.getValue()))) {
                InvalidWorkflowException ie = 
                   new InvalidWorkflowException (
                           InvalidWorkflowException.Cause.DOE_INPUT_NOT_SPECIFIED, 
                           getName());
                 handleException(exceptions, ie, isStudio);
            }
        }
        
        // Batch checks run only when setBatchNodeName received a non-empty name, so the blank
        // check below catches names made only of whitespace.
        if (executeBatchNode()) {
            if (StringUtils.isBlank(batchNodeName)) {
                InvalidWorkflowException ie = 
                   new InvalidWorkflowException (
                        InvalidWorkflowException.Cause.BATCH_NODE_NAME_NOT_SPECIFIED,
                       getName());
                 handleException(exceptions, ie, isStudio);
            }    

            // initialize reads nvInputParameters without a null check when a batch node runs, so
            // this requirement matters there.
            if (nvInputParameters == null || 
                    (nvInputParameters != null && StringUtils.isBlank(nvInputParameters.getValue()))) {
                InvalidWorkflowException ie = 
                   new InvalidWorkflowException (
                      InvalidWorkflowException.Cause.BATCH_NODE_INPUT_PARAMS_NOT_FOUND,
                      getName());
                 handleException(exceptions, ie, isStudio);
            }

            // This branch changes state as well as checking it: it swaps in a literal "1"
            // reference, sets the count and clears numSimultaneousTasksSet. Validation must
            // therefore run before initialize for the fallback to take effect.
            if (nvSimultaneousSimulations == null || 
                    (nvSimultaneousSimulations != null && StringUtils.isBlank(nvSimultaneousSimulations.getValue()))) {
                // Fall back to a single batch task.
                setNumberOfSimultaneousBatchTasks(new DoeNodeVar("1", true));
                setNumberOfSimultaneousBatchTasks(1L);
                numSimultaneousTasksSet = false;
            }
        }
        
        return exceptions;
    }
    
    private void validateVar(String modelVar, 
                             VariantDataType expectedType, 
    Map<String, WorkflowDefinition.Variable> availableVariables, 
    List<InvalidWorkflowException> exceptions)
    {
        // The entry must exist in availableVariables and have exactly the expected type. On
        // failure the node name and the referenced name are recorded together.
        final WorkflowDefinition.Variable def = availableVariables.get(modelVar);
        if ((def == null) || (def.getSpec().getType() != expectedType)) {
                exceptions.add(new InvalidWorkflowException(
                                   InvalidWorkflowException.Cause.INVALID_NODE_VARIABLE,
                                   getName(), modelVar));
        }
    }
     
    /**
     * Get Number of Design Points 
     * @return number of design points
     */
    public long getNrSimulations()
    {
        return numberOfDesignPoints;
    }
    
    /**
     * Unboxes the Long into the primitive field.
     */
    private void setNrSimulations(Long nr)
    {
        this.numberOfDesignPoints = nr;
    }
        
    /**
     * Only a literal is parsed here. A variable reference leaves the flag unchanged until
     * initialize resolves it, and initialize does so only when runSimulations() is true.
     */
    public void setPerformOptimization(DoeNodeVar nvPerformOptimization)
    {
        this.nvPerformOptimization = nvPerformOptimization;
        // Boolean.parseBoolean ignores case, so "TRUE" gives true while "yes" or "1" give false.
        if (this.nvPerformOptimization != null && nvPerformOptimization.isLiteralValue()) {
            setPerformOptimization(Boolean.parseBoolean(nvPerformOptimization.getValue().trim()));
        }
    }
    
    public void setRunOptimalDesignPoints(DoeNodeVar nvRunOptimalDesignPoints)
    {
        this.nvRunOptimalDesignPoints = nvRunOptimalDesignPoints;
        if (this.nvRunOptimalDesignPoints != null && nvRunOptimalDesignPoints.isLiteralValue()) {
            setRunOptimalDesignPoints(Boolean.parseBoolean(nvRunOptimalDesignPoints.getValue().trim()));
        }
    }
        
    /**
     * Only the reference is stored; initialize resolves it when a batch node runs.
     */
    public void setInputParameters(DoeNodeVar nvInputParameters)
    {
        this.nvInputParameters = nvInputParameters;
    }
        
    /**
     * Blank literals map to 0 design points, and " 25 " gives 25. A non-numeric literal makes
     * Long.parseLong throw NumberFormatException. A non-literal reference waits for initialize.
     */
    public void setNrSimulations(DoeNodeVar nvDesignPoints)
    {
        this.nvDesignPoints = nvDesignPoints;        
        if (this.nvDesignPoints != null && nvDesignPoints.isLiteralValue())
        {
            String s = nvDesignPoints.getValue();
            if (StringUtils.isBlank(s)) {
                setNrSimulations(new Long(0));
            }
            else {
                setNrSimulations(Long.valueOf(Long.parseLong(s.trim())));
            }
        }
    }
                
    /**
     * Stores the trimmed raw value, so workflowProvided can be true here even for a variable
     * reference whose resolved value later turns out empty.
     */
    public void setWorkflow(DoeNodeVar nvWorkflow)
    {
        this.nvWorkflow = nvWorkflow;        
        if (this.nvWorkflow != null) {
            setWorkflow(nvWorkflow.getValue().trim());
        }
    }
    
    public DoeNodeVar getInputParameters()
    {
        return nvInputParameters;
    }
    
    /**
     * This initializes the attributes which come from the workflow definition
     * (in the UI at design time) to override or adjust values with runtime
     * process variable (taking the property from variable spec's on the node)
     */
    public void initialize(WorkflowDefinition workflowDefinition)
    {
        // Every non-literal reference in this method is looked up by name in the process map, so
        // that name must be present there. Unlike setNrSimulations, a blank value is not mapped to
        // 0 here.
        if (this.nvDesignPoints != null) 
        {
            String s = "";
            if (nvDesignPoints.isLiteralValue()) {
                s = nvDesignPoints.getValue();
            }
            else {
                // locate the actual variable value
                s = getProcessValues().get(nvDesignPoints.getValue()).getString();
            }
            // Long.parseLong throws NumberFormatException for "" or text such as "ten", so the
            // resolved value must be a plain integer.
            setNrSimulations(Long.valueOf(Long.parseLong(s.trim())));
        }

        if (this.nvDoeInputFile != null) 
        {
            String s = "";
            if (nvDoeInputFile.isLiteralValue()) {
                s = nvDoeInputFile.getValue();
            }
            else {
                // locate the actual variable value
                s = getProcessValues().get(nvDoeInputFile.getValue()).getString();
            }
            setDoeInputFile(s.trim());
        }
        
        // A null reference skips this step and keeps the earlier value, but the createInputFile
        // branch below still dereferences nvWbProject.
        if (this.nvWbProject != null) 
        {
            
            String s = "";
            if (nvWbProject.isLiteralValue()) {
                s = nvWbProject.getValue();
            }
            else {
                // locate the actual variable value
                s = getProcessValues().get(nvWbProject.getValue()).getString();
            }
            
            // strip off path and just take the file name
            String[] results = s.split("/");
            // Keeps only the last "/" segment, for example "runs/set1/mydoe.wbpj" becomes
            // "mydoe.wbpj". An empty value splits to one empty element and stays "".
            setWorkbenchProject(results[results.length-1].trim());
        }
        
        if (this.nvWorkflow != null) 
        {
            
            String s = "";
            if (nvWorkflow.isLiteralValue()) {
                s = nvWorkflow.getValue();
            }
            else {
                // locate the actual variable value
                s = getProcessValues().get(nvWorkflow.getValue()).getString();
            }

            // setWorkflow also recomputes workflowProvided from the resolved, trimmed name.
            setWorkflow(s.trim());
        }
        
        // The two optimization flags are re-read only when simulations run; otherwise they keep
        // whatever the literal setters stored, or false.
        if (runSimulations())
        {
            if (this.nvPerformOptimization != null) 
            {            
                String s = "";
                if (nvPerformOptimization.isLiteralValue()) {
                    s = nvPerformOptimization.getValue();
                }
                else {
                    // locate the actual variable value
                    s = getProcessValues().get(nvPerformOptimization.getValue()).getString();
                }
                
                setPerformOptimization(Boolean.parseBoolean(s.trim()));
            }

            if (this.nvRunOptimalDesignPoints != null) 
            {            
                String s = "";
                if (nvRunOptimalDesignPoints.isLiteralValue()) {
                    s = nvRunOptimalDesignPoints.getValue();
                }
                else {
                    // locate the actual variable value
                    s = getProcessValues().get(nvRunOptimalDesignPoints.getValue()).getString();
                }
                
                setRunOptimalDesignPoints(Boolean.parseBoolean(s.trim()));
            }
        }   
        
        // When validation has already applied the fallback, the flag is false and the count stays
        // at one.
        if (executeBatchNode() && numSimultaneousTasksSet == true) {
            if (this.nvSimultaneousSimulations != null) 
            {            
                String s = "";
                if (nvSimultaneousSimulations.isLiteralValue()) {
                    s = nvSimultaneousSimulations.getValue();
                }
                else {
                    // locate the actual variable value
                    s = getProcessValues().get(nvSimultaneousSimulations.getValue()).getString();
                }

                // The resolved text must be an integer. For example "4" lets up to four batch
                // tasks run at once.
                setNumberOfSimultaneousBatchTasks(Long.parseLong(s.trim()));
            }
        }
        
        // Unlike the workbenchProject field, these export entries use the resolved value without
        // trimming or path stripping, for example "runs/set1/mydoe.wbpj" as given.
        if (createInputFile())
        {
            // export the workbench project
            addExportFile(new DoeNodeExportFile(nvWbProject.isLiteralValue() ? 
                                                nvWbProject.getValue() : 
                                               getProcessValues().get(nvWbProject.getValue()).getString(), 
                                                "", 
                                                true, 
                                                false, 
                                                false, 
                                                false) );

        }
        else
        {
            // In this case, the doeInputFile represents a pre-existing input
            // file, exported as doe_inputs.txt.
            addExportFile(new DoeNodeExportFile(nvDoeInputFile.isLiteralValue() ? 
                                                 nvDoeInputFile.getValue() : 
                                                getProcessValues().get(nvDoeInputFile.getValue()).getString(), 
                                                "doe_inputs.txt", 
                                                true, 
                                                true, 
                                                false, 
                                                false));

            // also export the workbench project file, if one is given
            if (nvWbProject != null) {
                // The workbench project is exported only when a reference exists. The DOE input
                // file above is required in this branch, so nvDoeInputFile must be non-null.
                addExportFile(new DoeNodeExportFile((nvWbProject.isLiteralValue() ? 
                                             nvWbProject.getValue() : 
                                            getProcessValues().get(nvWbProject.getValue()).getString()), 
                                            "", 
                                            true, 
                                            false, 
                                            false, 
                                            false));
            }
        }

        // Each key is compared after trimming against fixed internal names. Each match replaces
        // the definition's variable with a string spec holding the current value and stores a
        // matching Variant in the process map under the original key.
        for (String key : workflowDefinition.getVariables().keySet())  
        {
           if(key.trim().contentEquals("internal_var_Number of Simulations"))
           {
               // The spec holds the count as text, for example 25 becomes "25", while the process
               // Variant is built from the long value itself.
               StringSpec strvar = new StringSpec(Long.toString(this.getNrSimulations()));
               WorkflowDefinition.Variable stringvar = null;
               
                try {
                    // Create variable
                    stringvar = new WorkflowDefinition.Variable("internal_var_Number of Simulations", "", strvar,"numberOfSimulations");                                    
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
               
                // put replaces the value of a key that already exists, so iterating over the key
                // set while doing this adds no entries.
                workflowDefinition.getModifiableVariables().put(key, stringvar); 
                
                // Put variant in the process
                Variant var = VariantFactory.getVariantFactory().createVariant(this.getNrSimulations());
                this.processValues.put(key, var);                
           }
           
           // Uses the path-stripped name set earlier in this method, so a definition variable sees
           // "mydoe.wbpj" rather than the full path.
           if(key.trim().contentEquals("internal_var_WorkBench Project File Name"))
           {
               StringSpec strvar = new StringSpec(this.getWorkbenchProject());
               WorkflowDefinition.Variable stringvar = null;
               
                try {
                    // Create variable
                    stringvar = new WorkflowDefinition.Variable("internal_var_WorkBench Project File Name", "", strvar,"workbenchProject");                                    
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
               
                workflowDefinition.getModifiableVariables().put(key, stringvar); 
                
                // Put variant in the process
                Variant var = VariantFactory.getVariantFactory().createVariant(this.getWorkbenchProject());
                this.processValues.put(key, var);                
           }

           // Derives the name of the finished project from the workbench project name.
           if(key.trim().contentEquals("internal_var_Completed WorkBench Project"))
           {
                String wbpj = this.getWorkbenchProject();
                if (wbpj != null && !wbpj.contentEquals("")) {
                    // Drops a five-character suffix and appends "-final.wbpz", so "mydoe.wbpj"
                    // becomes "mydoe-final.wbpz". A name shorter than five characters makes
                    // substring throw.
                    String compFile = wbpj.substring(0,wbpj.length()-5);
                    compFile +="-final.wbpz";
                    WorkflowDefinition.Variable stringvar = null;

                    try {
                        // Create variable
                        StringSpec strvar = new StringSpec(compFile);
                        stringvar = new WorkflowDefinition.Variable("internal_var_Completed WorkBench Project", "", strvar,"completedWorkbenchProject"); 

                        // Put variant in the process
                        Variant var = VariantFactory.getVariantFactory().createVariant(compFile);
                        this.processValues.put(key, var);                
                    } catch (InvalidWorkflowException ex) {
                        ex.printStackTrace();
                    }
                    workflowDefinition.getModifiableVariables().put(key, stringvar);                                   
                }
                else {
                    // With no workbench project name, the fixed name "DOE-final.wbpz" is used
                    // instead.
                    WorkflowDefinition.Variable stringvar = null;
                    try {
                        // Create variable
                        StringSpec strvar = new StringSpec("DOE-final.wbpz");
                        stringvar = new WorkflowDefinition.Variable("internal_var_Completed WorkBench Project", "", strvar,"completedWorkbenchProject"); 

                        // Put variant in the process
                        Variant var = VariantFactory.getVariantFactory().createVariant("DOE-final.wbpz");
                        processValues.put(key, var);                
                    } catch (InvalidWorkflowException ex) {
                        ex.printStackTrace();
                    }

                    workflowDefinition.getModifiableVariables().put(key, stringvar);                                   
                }
           }
           
           // The three boolean flags below are published as the strings "true" or "false" in both
           // the spec and the process Variant. They are not published as boolean values.
           if(key.trim().contentEquals("internal_var_Run DOE in Workbench"))
           {
               StringSpec strvar;
               if (this.runSimulations())
               {
                   strvar = new StringSpec("true");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("true");
                   this.processValues.put(key, var);                
               }
               else
               {
                   strvar = new StringSpec("false");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("false");
                   this.processValues.put(key, var);                
               }
               
                WorkflowDefinition.Variable stringvar = null;
                try {
                    // Create variable
                    stringvar = new WorkflowDefinition.Variable("internal_var_Run DOE in Workbench", "", strvar,"runSimulationsInWb");                                    
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
               
                workflowDefinition.getModifiableVariables().put(key, stringvar);                                   
           }
           
           // Reflects the flag after the runSimulations block, so a variable reference counts only
           // if simulations run.
           if(key.trim().contentEquals("internal_var_Perform Optimization"))
           {
               StringSpec strvar;
               if (this.performOptimization())
               {
                   strvar = new StringSpec("true");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("true");
                   this.processValues.put(key, var);                
               }
               else
               {
                   strvar = new StringSpec("false");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("false");
                   this.processValues.put(key, var);                
               }
               
                WorkflowDefinition.Variable stringvar = null;
                try {
                    // Create variable
                    stringvar = new WorkflowDefinition.Variable("internal_var_Perform Optimization", "", strvar,"performOptimization");                                    
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
               
                workflowDefinition.getModifiableVariables().put(key, stringvar);                                   
           }
           
           // Publishes runOptimalDesignPoints with the same string encoding as the other flags.
           if(key.trim().contentEquals("internal_var_Run Candidates From Optimization"))
           {
               StringSpec strvar;
               if (this.runOptimalDesignPoints())
               {
                   strvar = new StringSpec("true");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("true");
                   this.processValues.put(key, var);                
               }
               else
               {
                   strvar = new StringSpec("false");

                   // Put variant in the process
                   Variant var = VariantFactory.getVariantFactory().createVariant("false");
                   this.processValues.put(key, var);                
               }
               
                WorkflowDefinition.Variable stringvar = null;
                try {
                    // Create variable
                    stringvar = new WorkflowDefinition.Variable("internal_var_Run Candidates From Optimization", "", strvar,"runOptimalDesignPoints");                                    
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
               
                workflowDefinition.getModifiableVariables().put(key, stringvar);                                   
           }
        }
        
        // outputs
        addImportFile(new DoeNodeVar("internal_var_Completed WorkBench Project", false));
        
        // The input parameter reference is read without a null check; validation reports it as
        // missing, but this code still needs it to be non-null.
        if (executeBatchNode()) {
            String inputParameterName = "";
            // Unlike the other lookups, the reference name is trimmed before it is looked up in
            // the process map.
            if (nvInputParameters.isLiteralValue()) {
                inputParameterName = nvInputParameters.getValue();
            }
            else {
                // locate the actual variable value
                inputParameterName = getProcessValues().get(nvInputParameters.getValue().trim()).getString();
            }

            LinkedList<String> inputParameterList = new LinkedList<String>();
            // Scans the definition's variables for one whose trimmed name equals the resolved
            // parameter name. Its process value is then read using the untrimmed name.
            for (WorkflowDefinition.Variable var  : workflowDefinition.getVariables().values())
            {
                String key = var.getName();
                if(key.trim().contentEquals(inputParameterName)) {
                    // Look up value from process, add to list
                    Variant val = this.processValues.get(key);
                    if (val != null) {   
                        // A single value is added as one parameter name. A multi-valued variable
                        // contributes one name per element.
                        if (!val.isMultiValued()) {
                            inputParameterList.add(val.getString());
                        }
                        else {
                            // It's multi-valued - add to list
                            List<String> arrays = val.getStringList();
                            // Each element also becomes a process variable whose value is its own
                            // name, for example "length" maps to the Variant "length".
                            for (String samplename : arrays) {
                                inputParameterList.add(samplename);

                                // Put variant in the process
                                Variant var1 = VariantFactory.getVariantFactory().createVariant(samplename);
                                this.processValues.put(samplename, var1); 
                            }
                        }
                    }
                    else {
                        // A matching definition variable that has no process value aborts
                        // initialize at this point, so no input-parameter variables are added.
                        throw new IngressRuntimeException("Can't find variable: "+key);
                    }                        
                }
            }
            
            // Numbering starts at 1 in list order. For example, ["length","width"] registers
            // "length" with "Input Parameter 1" and "inputParameter_1", then "width" with "Input
            // Parameter 2" and "inputParameter_2".
            int cnt=0;
            for (String inputpar :inputParameterList) 
            {
                cnt++;
                String name = "Input Parameter "+Long.toString(cnt);
                String id = "inputParameter_"+Long.toString(cnt);
                // Each new variable gets the string "-1" as its spec value.
                StringSpec val = new StringSpec("-1");                 
                try {
                    // Create variable
                    workflowDefinition.addVariable(inputpar, name, val, id);
                } catch (InvalidWorkflowException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * The process map must be set first because initialize reads from it and writes into it. If
     * initialize throws, the definition is not stored and any partial changes to both maps remain.
     */
    public void setWorkflowDefinition(final WorkflowDefinition definition)
    {
        if (processValues == null) {
            throw new IngressRuntimeException("ERROR:  setProcessValues must be called before setWorkflowDefinition");
        }        
        initialize(definition);
        this.definition = definition;
    }

    public WorkflowDefinition getWorkflowDefinition()
    {
        return this.definition;
    }
    
    public Map<String,Variant> getProcessValues() 
    {
        return this.processValues;
    }

    /**
     * The map is kept by reference, so the values initialize adds are visible to whoever supplied
     * it.
     */
    public void setProcessValues(Map<String,Variant> procs) 
    {
        this.processValues = procs;
    }
    
    
    // Getters for the node variables
    public DoeNodeVar getNvAppKey() {
        return nvAppKey;
    } 
    
    public DoeNodeVar getNvOutputFolder() {
        return nvOutputFolder;
    }

    public DoeNodeVar getNvDoeInputFile() {
        return nvDoeInputFile;
    }
    
    public DoeNodeVar getNvWbProject() {
        return nvWbProject;
    }

    public DoeNodeVar getNvWorkflow() {
        return nvWorkflow;
    }
    
    public DoeNodeVar getNvDesignPoints() {
        return nvDesignPoints;
    }

    public DoeNodeVar getNvPerformOptimization() {
        return nvPerformOptimization;
    }

    public DoeNodeVar getNvRunOptimalDesignPoints() {
        return nvRunOptimalDesignPoints;
    }

    public DoeNodeVar getNvInputParameters() {
        return nvInputParameters;
    }
       
    public DoeNodeVar getNvSimultaneousSimulations() {
        return nvSimultaneousSimulations;
    }


}
