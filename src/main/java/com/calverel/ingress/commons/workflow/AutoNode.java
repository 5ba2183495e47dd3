package com.calverel.ingress.commons.workflow;

/**
 * A node carrying an optional macro, null until set; the two constants are the recognised assignee
 * strings naming who completes the job.
 */
public class AutoNode extends Node {

  /**
   * macro property
   */
  private String macro = null;

  /**
   * Default value used to specify that the job's creator should complete this job
   */
  public static final String AUTONODE_ASSIGNEE_PROCESS_CREATOR = "ProcessCreator";
  /**
   * Default value used to specify that the previous node's assignee should complete this job
   */
  public static final String AUTONODE_ASSIGNEE_PREVIOUS_NODE_ASSIGNEE = "PreviousNodeAssignee";
  public AutoNode(String autoNodeName) {
    super(autoNodeName);
  }

  public String getMacro() {
    return macro;
  }

  public void setMacro(String macro) {
    this.macro = macro;
  }
}
