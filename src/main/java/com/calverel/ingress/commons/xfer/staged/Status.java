package com.calverel.ingress.commons.xfer.staged;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for encapsulating information related to a staged
 * transfer. This information includes files transferred, folders created, as
 * well as failure details. Details related to the transfer, such as the
 * transfer ID, start time, end time, etc also get populated on this instance.
 * 
 * 
 * 
 */
public class Status {

  public Status() {

  }

  private Date endTime;

  private Collection<Error> failures;

  private int failureCount;

  private int filesTransferred;

  private int foldersCreated;

  private Collection<String> sources;

  private Date startTime;

  private String transferId;

  public String getElapsedTime() {
    // startTime must be set. While endTime is null, the elapsed time runs up to the current
    // moment.
    long duration = (endTime == null ? (new Date()) : endTime).getTime()
        - startTime.getTime();

    // Example: 3,723,004 ms formats as "01:02:03.004". Hours do not wrap, so 100 hours prints as
    // "100".
    String elapsedTime = String.format("%02d:%02d:%02d.%03d",
        TimeUnit.MILLISECONDS.toHours(duration),
        TimeUnit.MILLISECONDS.toMinutes(duration) % 60,
        TimeUnit.MILLISECONDS.toSeconds(duration) % 60,
        TimeUnit.MILLISECONDS.toMillis(duration) % 1000);

    return elapsedTime;
  }

  /**
   * @return the failureCount
   */
  public int getFailureCount() {
    return failureCount;
  }

  /**
   * @return the filesTransferred
   */
  public int getFilesTransferred() {
    return filesTransferred;
  }

  /**
   * @return the foldersCreated
   */
  public int getFoldersCreated() {
    return foldersCreated;
  }

  /**
   * @return the endTime
   */
  public Date getEndTime() {
    return endTime;
  }

  /**
   * @return the startTime
   */
  public Date getStartTime() {
    return startTime;
  }

  /**
   * @return the failures
   */
  public Collection<Error> getFailures() {
    return failures;
  }

  /**
   * 
   * @return the sources
   */
  public Collection<String> getSources() {
    return sources;
  }

  public String getTransferId() {
    return transferId;
  }

  /**
   * @param failureCount
   *          the failureCount to set
   */
  public void setFailureCount(int failureCount) {
    this.failureCount = failureCount;
  }

  /**
   * @param filesTransferred
   *          the filesTransferred to set
   */
  public void setFilesTransferred(int filesTransferred) {
    this.filesTransferred = filesTransferred;
  }

  /**
   * @param foldersCreated
   *          the foldersCreated to set
   */
  public void setFoldersCreated(int foldersCreated) {
    this.foldersCreated = foldersCreated;
  }

  /**
   * @param endTime
   *          the endTime to set
   */
  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  /**
   * @param startTime
   *          the startTime to set
   */
  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  /**
   * @param failures
   *          the failures to set
   */
  public void setFailures(Collection<Error> failures) {
    this.failures = failures;
  }

  /**
   * @param sources
   *          the sources to set
   */
  public void setSources(Collection<String> sources) {
    this.sources = sources;
  }

  /**
   * @param transferId
   *          the transferId to set
   */
  public void setTransferId(String transferId) {
    this.transferId = transferId;
  }

  /**
   * String representation of the transfer status.
   * 
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("Transfer ID: ");
    sb.append(transferId);
    sb.append("\n");

    sb.append("Start time: ");
    sb.append(startTime);
    sb.append("\n");

    sb.append("End time: ");
    sb.append(endTime != null ? endTime : "N/A");
    sb.append("\n");

    sb.append("Elapsed time: ");
    sb.append(getElapsedTime());
    sb.append("\n");

    sb.append("Source files and folders:");
    sb.append("\n");

    // sources may be null, but failures below must be set before calling toString.
    if (sources != null) {
      Iterator<String> iter = sources.iterator();
      while (iter.hasNext()) {
        sb.append("\t");
        sb.append(iter.next());
        sb.append("\n");
      }
    }

    sb.append("Folders created: ");
    sb.append(foldersCreated);
    sb.append("\n");

    sb.append("Files transferred: ");
    sb.append(filesTransferred);
    sb.append("\n");

    sb.append("Error count: ");
    sb.append(failureCount);
    sb.append("\n");

    sb.append("Error details:");
    sb.append("\n");

    Iterator<Error> iter = failures.iterator();

    while (iter.hasNext()) {
      sb.append("\t");
      sb.append(iter.next());
      sb.append("\n");
    }

    return sb.toString();
  } // toString

}
