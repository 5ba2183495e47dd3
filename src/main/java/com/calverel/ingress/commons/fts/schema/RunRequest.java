package com.calverel.ingress.commons.fts.schema;

import java.util.Map;

/**
 * Run request.
 */
public class RunRequest {

  /**
   * Path to workdir.
   */
  private String path;

  /**
   * Map of environment variables.
   */
  private Map<String, String> env;

  /**
   * Complete target.
   */
  private String target;

  /**
   * Returns a map of environment variables.
   *
   * @return Map of environment variables.
   */
  public Map<String, String> getEnv() {
    // Unlike the other types here, this class has no JAXB annotations and no ObjectFactory entry.
    // The map is returned as stored, so caller edits change this request, and it is null until
    // set.
    return env;
  }

  /**
   * Returns the working directory.
   *
   * @return Working directory.
   */
  public String getPath() {
    return path;
  }

  /**
   * Returns the target command.
   *
   * @return Target command.
   */
  public String getTarget() {
    return target;
  }

  /**
   * Sets the environment for the runner.
   *
   * @param env Map of environment variables.
   */
  public void setEnv(Map<String, String> env) {
    this.env = env;
  }

  /**
   * Sets the user directory in FTS.
   *
   * @param workingDirectory FTS user directory.
   */
  public void setPath(String workingDirectory) {
    this.path = workingDirectory;
  }

  /**
   * Sets the target command for the runner
   *
   * @param target Target command.
   */
  public void setTarget(String target) {
    this.target = target;
  }
}
