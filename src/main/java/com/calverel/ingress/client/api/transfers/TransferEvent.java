package com.calverel.ingress.client.api.transfers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Event class containing all the information about a specific event notification. The event
 * contains information associated with the current transfer.
 *
 */
public class TransferEvent extends EventObject {
  /**
   * Keeps the serialized form compatible across builds; change it only when the field layout
   * changes incompatibly.
   */
  private static final long serialVersionUID = -581122985676436738L;
  /**
   * Stays 0 until setProgress is called.
   */
  private int progress;
  private Error error;
  private Reason reason;
  private String cacheId; //id of cache repository
  private String downloadedFile;
  private String downloadedFilePath; //downloaded file path
  private String lastModified;

  /**
   * Reason for the transfer event notification.
   */
  public static enum Reason {
    STARTED,
    COMPLETED,
    ERROR,
    PROGRESS,
    CACHED,
    TERMINATED,
    METADATA_EXTRACTION_STARTED,
    METADATA_EXTRACTION_ENDED,
    FILE_DOWNLOADED;
    public String value() {
      return name();
    }

    /**
     * valueOf is case-sensitive: "started" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static Reason fromValue(String v) {
        return valueOf(v);
    }

  }
  
  /**
   * Only the source is set here; reason, error and the file fields stay null until their setters
   * are called.
   */
  public TransferEvent(Object source) {
    super(source);
  }

  public int getProgress() {
    return progress;
  }
  
  public Error getError() {
    return error;
  }
  
  public Reason getReason() {
    return reason;
  }
  
  /**
   * {@link TransferEvent} thrown at the end of a download operation, if the download was successful,
   * or as soon as a single file has been downloaded 
   *
   * @return	the downloaded file name (it can correspond to the whole operation name, for example if the
   *          operation is file download )
   */
  public String getDownloadedFile() {
	  return downloadedFile;
  }
  
 /**
  * {@link TransferEvent} thrown at the end of a download operation, if the download was successful,
  * or as soon as a single file has been downloaded
  * 
  * @return	the file path for the downloaded file
  */
  public String getDownloadedFilePath() {
	  return downloadedFilePath;
  }
  
  
  /**
   * {@link TransferEvent} thrown at the end of a download operation, if the download was successful!
   * @return the last Modified property of the downloaded file
   */
  public String getLastModified() {
	  return lastModified;
  }
  
  /**
   * Sets the last Modified String for the downloaded file
   * @param lastModified
   */
  public void setLastModified(String lastModified) {
	  this.lastModified = lastModified;
  }
  
  public void setProgress(int progress) {
    this.progress = progress;
  }
  
  public void setError(Error error) {
    this.error = error;
  }
  
  public void setReason(Reason reason) {
    this.reason = reason;
  }

  public String getCacheId() {
    return cacheId;
  }

  public void setCacheId(String cacheId) {
    this.cacheId = cacheId;
  }
  
  public void setDownloadedFile(String downloadedFile) {
	  this.downloadedFile = downloadedFile;
  }
  
  public void setDownloadedFilePath(String downloadedFilePath) {
	  this.downloadedFilePath = downloadedFilePath;
  }

  /**
   * Container for error details
   *
   */
  public class Error {
    /**
     * If a failure derived from an exception, return that exception
     * 
     * @return exception object
     */
    private Throwable exception;
    public Throwable getException() {
      return exception;
    }
    
    /**
     * Every time a download operation fails with a list of error messages,
     * this field holds them all
     * 
     * @return	a list of failed private elements
     */
    private List<String> failures;
    public List<String> getFailures() {
      // The list is created on first access, so this never returns null; setFailures(null) brings
      // that behaviour back.
      if (failures == null) {
        failures = new ArrayList<String>();
      }
      return failures;
    }
    
    /**
     * @return message from the exception, or "null" if there is none
     */
    public String getMessage() {
      // With no exception this returns the four-character string "null", not a null reference. An
      // exception without a message still yields null.
      return exception!=null ? exception.getMessage() : "null";
    }
    
    /**
     * @return root cause exception
     */
    public Throwable getRootCause() {
    	// Follows getCause down to the deepest throwable. Returns the exception itself when it has
    	// no cause, and null when none is set.
    	Throwable rootClass = exception;
    	Throwable tempClass = exception;
    	while (tempClass!=null) {
    		tempClass = tempClass.getCause();
    		if (tempClass!=null) {
    			rootClass = tempClass;
    		}
    	}
    	return rootClass;
    }
    
    /**
     * If a failure is present, return the exception stack trace
     * 
     * @return stack trace
     */
    public String getStackTrace() {
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      exception.printStackTrace(printWriter);
      return writer.toString();
    }
    
    /**
     * If exception occured set
     * 
     * @param exception
     */
    public void setException(Throwable exception) {
      this.exception = exception;
    }
    
    /**
     * Every time a download operation fails with a list of error messages,
     * this field holds them all
     * 
     * @param failures	list of failed private elements
     */
    public void setFailures(List<String> failures) {
      this.failures = failures;
    }
    
    /**
     * If a failure is present, this method returns the message related to the failure
     * 
     */
    @Override
    public String toString() {
      StringBuffer buf = new StringBuffer();
      // With no exception the result is an empty string, even when failures or failed items are
      // recorded.
      if (exception != null) {
        buf.append(getMessage());
      }
      return buf.toString();
    }
    
    /**
     * Created eagerly and returned live, so items added after getFailedItems is called are visible
     * to the caller.
     */
    private List<FailedItem> failedItems = new ArrayList<FailedItem>();
    /**
     * One entry per call; repeated paths are kept as separate items.
     */
    public void addFailedItem(String itemPath, Throwable reason) {
      final FailedItem failedItem = new FailedItem();
      failedItem.itemPath = itemPath;
      failedItem.reason = reason;
      failedItems.add(failedItem);
    }
    
    public List<FailedItem> getFailedItems() {
      return failedItems;
    }
  }
  
  /**
   * Not static, so an instance exists only through an enclosing TransferEvent, which addFailedItem
   * supplies.
   */
  public class FailedItem {
    public String itemPath;
    public Throwable reason;
  }
}
