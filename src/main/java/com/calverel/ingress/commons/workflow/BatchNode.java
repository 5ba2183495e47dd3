package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A node that runs a batch job. Either an app key or a job template must hold a non-blank value.
 * Most settings are BatchNodeVar, so each can be a literal value or a variable name.
 */
public class BatchNode extends Node {

  private BatchNodeVar appKey; //allows p.value to be a value or reference to a variable.

  /**
   * Cores defaults to 1 and transcript to an empty value; app key, output folder and job template
   * stay null until set.
   */
  private BatchNodeVar cores = new BatchNodeVar("1",true);  //allows p.value to be a value or reference to a variable.

  private LinkedList <BatchNodeVar> params = new LinkedList<BatchNodeVar>();

  private LinkedList <BatchNodeExportFile> exportFiles = new LinkedList<BatchNodeExportFile>();

  private LinkedList <BatchNodeExportFileFromJob> exportFileFromJobList = new LinkedList<BatchNodeExportFileFromJob>();

  private BatchNodeVar outputFolder;

  private BatchNodeVar transcript = new BatchNodeVar("", true);

  private LinkedList<JobImportFile> importFiles= new LinkedList<JobImportFile>();

  private LinkedList<BatchNodeImportedFileType> importedFileTypes= new LinkedList<BatchNodeImportedFileType>();

  private BatchNodeVar jobTemplate;

  //Additional Job config options:---------
  //autostart is default true.
  private boolean autoStart = true;
  //completion is default true.
  private boolean autoComplete = true;

  //if the node should have the working folder selector, for passing sub-process working directory:
  private boolean showWorkingDirectory = true;
  //-----------------------------
  
  //Available values for wdSpecificationMethod
  public static String UPSTREAM_BATCH_NODE_WORKING_DIRECTORY = "upstreamBatchNode";
  public static String USER_SPECIFIED_WORKING_DIRECTORY = "userSpecified";
  
  /**
   * Empty means no working directory method was chosen, and the related checks are skipped; a set
   * value must match one of the two constants above.
   */
  private String wdSpecificationMethod = ""; //specifies method used to specify working directory for batch node
  private String upstreamBatchNodeToShareWd = ""; //Upstream batch node name specifying working directory to be inherited by this node
  
  public BatchNode(String batchNodeId) {
    super(batchNodeId);
  }

  public void addParam(BatchNodeVar param) {
    this.params.add(param);
  }

  public void removeAllParams() {
    this.params.clear();
  }

  public void addExportFile(BatchNodeExportFile exportFile) {
    this.exportFiles.add(exportFile);
  }
  
  public void addExportFileFromJob(BatchNodeExportFileFromJob exportFileFromJob){
    this.exportFileFromJobList.add(exportFileFromJob);
  }

  public void addImportFile(JobImportFile importFile){
    this.importFiles.add(importFile);
  }

  public void addImportedFileType(BatchNodeImportedFileType ift){
    this.importedFileTypes.add(ift);
  }

  public BatchNodeVar getAppKey() {
    return appKey;
  }

  public BatchNodeVar getCores() {
    return cores;
  }

  public BatchNodeVar getOutputFolder() {
    return outputFolder;
  }

  /**
   * The getters return the live lists, so changes made by callers alter this node.
   */
  public List<BatchNodeExportFile> getExportFiles() {
    return exportFiles;
  }

  public LinkedList<BatchNodeExportFileFromJob> getExportFileFromJobList(){
    return exportFileFromJobList;
  }

  public List<BatchNodeVar> getParams() {
    return params;
  }
  
  public List<JobImportFile> getImportFiles() {
    return importFiles;
  }

  public List<BatchNodeImportedFileType> getImportedFileTypes() {
    return importedFileTypes;
  }

  public BatchNodeVar getTranscript() {
    return transcript;
  }

  public boolean isAutoStart() {
    return autoStart;
  }

  public boolean isAutoComplete() {
    return autoComplete;
  }

  public BatchNodeVar getJobTemplate() {
    return jobTemplate;
  }

  public String getWorkingDirectorySpecificationMethod(){
	  return wdSpecificationMethod;
  }
  
  public String getUpstreamBatchNodeToShareWd(){
	  return upstreamBatchNodeToShareWd;
  }
  
  public void setAutoStart(boolean autoStart) {
    this.autoStart = autoStart;
  }

  public void setAutoComplete(boolean autoComplete) {
    this.autoComplete = autoComplete;
  }

  public void setAppKey(BatchNodeVar key){this.appKey = key;}

  public void setCores(BatchNodeVar cores) {this.cores = cores; }

  public void setOutputFolder(BatchNodeVar of){
    this.outputFolder = of;
  }

  public void setTranscript (BatchNodeVar transcript){
    this.transcript = transcript;
  }

  public void setJobTemplate(BatchNodeVar jobTemplate){
    this.jobTemplate = jobTemplate;
  }

  public void setUpstreamBatchNodeToShareWd(String upstreamBatchNodeToShareWd){
	  this.upstreamBatchNodeToShareWd = upstreamBatchNodeToShareWd;
  }
  
  public void setWdSpecificationMethod(String wdSpecificationMethod){
	  this.wdSpecificationMethod = wdSpecificationMethod;
  }
  
  /**
   * Validates the content of the node in context of the workflow. Successful validation returns
   * an empty list, otherwise it returns the non-empty list of invalid exceptions
   */
  @Override
  public List<InvalidWorkflowException> validateStudio(Map<String, Variable> varMap) {
    List<InvalidWorkflowException> exList = null;
    try{
      exList = validateBatchNode(varMap, true);
    }
    catch (InvalidWorkflowException ex){
      exList = new ArrayList<InvalidWorkflowException>();
      exList.add(ex);
    }

    return exList;
  }

  /**
   * Runs the base Node checks before the batch checks; the list returned by validateBatchNode is
   * dropped here.
   */
  @Override
  public void validate(Map<String, Variable> varMap) throws InvalidWorkflowException {
    super.validate(varMap);

    // validate the batch node
    validateBatchNode(varMap, false);

  }

  /**
   * Checks every setting against varMap, which maps names to declared variables. Each problem goes
   * to handleException with the studio flag; the EKM export check below throws directly instead.
   */
  public List<InvalidWorkflowException> validateBatchNode(Map<String, Variable> varMap, boolean studio) throws InvalidWorkflowException{
    List<InvalidWorkflowException> exList = new ArrayList<InvalidWorkflowException>();

    // A value counts as found only when the var exists and its value is not blank, so a value of "
    // " counts as missing.
    boolean jobTemplateFound= getJobTemplate() != null
       && ((getJobTemplate() == null)
       || !StringUtils.isBlank(getJobTemplate().getValue()));
    boolean appKeyFound = getAppKey() != null && ((getAppKey() == null) || !StringUtils.isBlank(getAppKey().getValue()));

    // check if app key and job template is defined
    if (!jobTemplateFound && !appKeyFound) {
      handleException(exList, new
        InvalidWorkflowException(InvalidWorkflowException.Cause.BATCH_NODE_APP_KEY_NOT_DEFINED, getName()), studio);
    }

    // App key and params are checked only when there is no job template; once a template is found,
    // they are not validated.
    if (!jobTemplateFound) {
      // app key var type should be string
      if (getAppKey() != null && !getAppKey().isLiteralValue()) {
        validateVar(getAppKey().getValue(), Variant.STRING, varMap, exList, studio);
      }

      // param variables must be defined
      for (BatchNodeVar param : getParams()) {
        // A literal param needs no variable; a reference must name an entry in varMap, of any
        // type.
        if (!param.isLiteralValue()) {
          Variable v = varMap.get(param.getValue());
          if (v == null) {
            handleException(exList, new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_NODE_VARIABLE, getName(), param),
              studio);
          }
        }
      }
    }

    //Job template var type should be soft file reference
    if (jobTemplateFound && !getJobTemplate().isLiteralValue()) {
      validateVar(getJobTemplate().getValue(), Variant.SOFT_REFERENCE, varMap, exList, studio);
    }

    //Check if Working Directory related fields have valid values:
    String wdSpecificationMethod = getWorkingDirectorySpecificationMethod();
    
    // wdSpecificationMethod is dereferenced below, so it must be non-null; the default is empty.
    if (!StringUtils.isEmpty(wdSpecificationMethod)){
    	//If wdSpecificationMethod has a value, check that its value is among the expected:
    	if (!wdSpecificationMethod.equals(UPSTREAM_BATCH_NODE_WORKING_DIRECTORY)
    		&& !wdSpecificationMethod.equals(USER_SPECIFIED_WORKING_DIRECTORY)){
	    	handleException(exList, new
	    		 InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_WORKING_DIRECTORY_SPECIFICATION_METHOD, getName(), getName()), studio);
    	}
    }
    
    //Check if upstream batch node specified:
    if (wdSpecificationMethod.equals(UPSTREAM_BATCH_NODE_WORKING_DIRECTORY) 
    && StringUtils.isEmpty(this.getUpstreamBatchNodeToShareWd())){
    	handleException(exList, new
        	InvalidWorkflowException(InvalidWorkflowException.Cause.UPSTREAM_BATCH_NODE_NOT_SPECIFIED, getName(), getName()), studio);
    }
    
    // output folder var type should be soft file reference
    if (getOutputFolder() != null && !getOutputFolder().isLiteralValue()) {
      validateVar(getOutputFolder().getValue(), Variant.SOFT_REFERENCE, varMap, exList, studio);
    }

    // non-EKM export file var type should be string
    // exported file name var type should be string
    for (BatchNodeExportFile file : getExportFiles()) {
      if (file.isNonEkmFile()) {
        if (!file.isLiteralValue()) {
          validateVar(file.getValue(), Variant.STRING, varMap, exList, studio);
        }
      } else {
        // An EKM file reference may be a soft reference or a string variable. A missing or
        // other-typed variable throws at once, which ends validation in both modes.
        if (!file.isLiteralValue()) {
          Variable v = varMap.get(file.getValue());
          //file variable type must be a soft file reference or a string
          if (v == null || (v.getSpec().getType() != Variant.SOFT_REFERENCE && v.getSpec().getType() != Variant.STRING )) {
        	  throw new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_NODE_VARIABLE, getName(),
                        file.getValue());
          }
        }
      }
      // A null or empty exported file name is skipped; only a non-empty reference is checked.
      if (!file.isLiteralExportedFileName()) {
        String exportedFileName = file.getExportedFileName();
        if (exportedFileName != null && !exportedFileName.isEmpty()) {
          validateVar(exportedFileName, Variant.STRING, varMap, exList, studio);
        }
      }
    }

    // export file from job var type should be string
    // exported file name var type should be string
    for (BatchNodeExportFileFromJob export : getExportFileFromJobList()) {
      if (!export.isLiteralValue()) {
        validateVar(export.getValue(), Variant.STRING, varMap, exList, studio);
      }

      String exportedFileName = export.getExportedFileName();
      if (!StringUtils.isBlank(exportedFileName) && !export.isLiteralExportedFileName()) {
        validateVar(exportedFileName, Variant.STRING, varMap, exList, studio);
      }

      // The source node is looked up in the root block, so it can sit anywhere in the workflow,
      // and getBlock() must be non-null. The lookup runs before the blank check.
      String nodeName = export.getBatchNodeName();
      Node sourceNode = this.getBlock().getRootBlock().getNode(nodeName);
      if (StringUtils.isBlank(nodeName)) {
          handleException(exList, new
              InvalidWorkflowException(InvalidWorkflowException.Cause.BATCH_NODE_NAME_NOT_SPECIFIED, getName()), studio);
      } else if (sourceNode == null || !(sourceNode instanceof BatchNode)) {
          handleException(exList, new
              InvalidWorkflowException(InvalidWorkflowException.Cause.BATCH_NODE_NAME_INVALID, nodeName, getName()), studio);
      }
    }

    // import file var type should be string
    for (JobImportFile file : getImportFiles()) {
      if (!file.isLiteralValue()) {
        validateVar(file.getValue(), Variant.STRING, varMap, exList, studio);
      }
    }

    return exList;
  }

  /**
   * A variable passes only when it exists and its declared type equals varType exactly; for
   * example, a STRING variable fails where SOFT_REFERENCE is expected.
   */
  private void validateVar(String name, VariantDataType varType, Map <String, Variable> varMap,
                           List<InvalidWorkflowException> exceptionList, boolean studio) throws InvalidWorkflowException{
    // check if variable is defined
    Variable v = varMap.get(name);
    if (v == null || v.getSpec().getType() != varType) {
      handleException(exceptionList,
        new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_NODE_VARIABLE, getName(), name), studio);
    }
  }

  public boolean isShowWorkingDirectory() {
    return this.showWorkingDirectory;
  }

  public void setShowWorkingDirectory(boolean showWorkingDirectory) {
    this.showWorkingDirectory = showWorkingDirectory;
  }
}
