package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.AbstractFileManagerClient;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.xfer.AbstractHeartbeatThread;

import java.util.List;
import java.util.Map;

/**
 * A stage performed as a part of a {@link StagedTransfer}. This is a very
 * rudimentary (and necessary) abstraction upon which all other stages will build
 */
public abstract class Stage extends Task {
  
  /** The total number of folders and files to upload */
  protected int totalItems;
  
  /** The number of file and folders processed */
  protected Integer itemsProcessed;
  
  /** The transfer instance */
  protected StagedTransfer transfer;
  
  /** Progress data across stages */
  protected Progress progress;
  
  /** To be optionally created */
  protected AbstractHeartbeatThread<?> hbt;
 
  /**
   * Allocate the base structure for this stage by handing in the 
   * {@link StagedTransfer} instance that created it and allowing the stage to
   * go directly into the indeterminate state
   * 
   * @param transfer the staged import controlling this stage
   */
  protected Stage(StagedTransfer transfer) {
    // The default is indeterminate progress with zero items and zero bytes.
    this(transfer, true, 0, 0);
  }

  /**
   * Allocate the base structure for this stage by handing in the 
   * {@link StagedTransfer} instance that created it and some progress related
   * data
   * 
   * @param transfer the staged import controlling this stage
   * @param indeterminate whether this stage is in an indeterminate state
   * @param totalItems the total number of items to be processed
   * @param totalBytes the total number of bytes to be processed
   */
  protected Stage(StagedTransfer transfer,
      boolean indeterminate, int totalItems, long totalBytes) {
    super(transfer);
    this.transfer = transfer;
    this.totalItems = totalItems;
    setIndeterminate(indeterminate);
    setLength(totalBytes);
    this.progress = new Progress(this);
    this.itemsProcessed = new Integer(0);
  }
  
  /**
   * Public access to the super impl, necessary for the cloning pattern
   *
   * @param completed completed flag to use
   */
  public void setTaskCompleted(boolean completed) {
    super.setCompleted(completed);
  }

  /** 
   * Made protected and returning null to clarify that there is no cloning
   * performed on a stage
   * 
   * @{inheritDoc}
   */
  @Override
  protected Task getTaskForClone() {
    // Subclasses that must be cloned override this method to return a freshly built stage.
    return null;
  }
  
  /**
   * Adds and error to the cumulative list of errors based on a transfer item
   * and and exception
   * 
   * @param item the failed item
   * @param reason the failure
   */
  protected void addError(ContentManifestEntryData item, Throwable reason) {
    Error error = new Error(item, reason);
    transfer.addError(error);
  }

  /**
   * Adds and error to the cumulative list of errors based on a message and
   * and exception
   * 
   * @param message the failed filename/foldername
   * @param reason the failure
   */
  protected void addError(String message, Throwable reason) {
    Error error = new Error(message, reason);
    transfer.addError(error);
  }
  
  /**
   * Adds and warning to the cumulative list of warnings based on a
   * {@link ContentManifestEntryData} and a message describing the warning
   * 
   * @param item the failed item
   * @param reason the failure,message describing wha went wrong
   */
  protected void addWarning(ContentManifestEntryData item,
      String reason) {
    Warning warning = 
        new Warning(item, reason);
    transfer.addWarning(warning);
  }

  /**
   * Populate a clone of this under the call to {@link #getTaskForClone()}
   * proactively
   * 
   * @{inheritDoc}
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    // These fields are copied onto the clone explicitly. A new field that must survive cloning
    // needs its own line here.
    Stage stage = (Stage) super.clone();
    // copy important contracts
    stage.silent = silent;
    stage.setJoinable(isJoinable());
    stage.totalItems = totalItems;
    stage.itemsProcessed = itemsProcessed;
    return stage;
  }

  /**
   * @return the progress, containing the current number of bytes transferred
   * and items processed.
   */
  public Progress getProgress() {
    return progress;
  }

  /**
   * Makes sure the working directory is the session directory by creating the
   * session sub-directory if it doesn't exist yet and changing into it
   * 
   * @throws FileManagerException in case of a problem with the file manager
   */
  protected void checkForSessionDirectory() throws FileManagerException {
    UserSession userSession = transfer.getUserSession();
    // Without a session there is no directory to switch to, so the working directory is left as
    // is.
    if (userSession == null) {
      return;
    }
    String wd = userSession.getWorkingDirectory();
    String sessionId = transfer.getSessionId();
    // A null session id becomes "". Every string ends with "", so the check below then returns
    // without changing directory.
    sessionId = sessionId == null ? "": sessionId;
    
    if (wd.endsWith(sessionId)) {
      return;
    }
    AbstractFileManagerClient fm = transfer.getFileManagerClient();
    // Names are compared exactly against the listing of the working directory. The mkdir runs only
    // when no match is found, and both mkdir and chdir are relative to the working directory.
    List<ListEntry> list = fm.list(wd, "*").getListEntry();
    boolean found = false;
    for (ListEntry f : list) {
      if (f.getName().equals(sessionId)) {
        found = true;
        break;
      }
    }
    
    if (!found) {
      fm.mkdir(sessionId);
    }
    fm.chdir(sessionId);
  }
  
  /**
   * Performs the actual work of the stage once the threading is taken care of
   * 
   * @throws Exception any exception that may be thrown in the process
   */
  protected abstract void executeStage() throws Exception;
  
  /**
   * Bumps the progress of the stage as well as the containing job
   *
   * @param bytesTransferred the number of bytes to add in the determinate state
   * or with which to indicate activity in the indeterminate state
   */
  protected void fireStageProgressEvent(long bytesTransferred) {
    // Only positive counts are added to the transfer total. Zero or negative counts still fire a
    // task event as a sign of activity.
    if (bytesTransferred > 0) {
      transfer.bytesTransferred(bytesTransferred);
    }
    super.fireTaskProgressEvent(bytesTransferred);
  }

  /** Allow transfer stages to fire super task events */
  protected void fireStageEvent(Map<String, String> dataMap) {
    super.fireTaskEvent(dataMap);
  }

  /**
   * Centralizes activity in which a folder is created to centralize items
   * processed and folders processed
   */
  protected void folderCreated() { 
    // A created folder is counted both as a folder and as an item processed.
    transfer.folderCreated();
    transfer.itemProcessed();
  }
  
  /**
   * Gives the derived transfer stage a file manager client to use
   * 
   * @return the file manager client for this thread
   */
  protected AbstractFileManagerClient getFileManagerClient() {
    return transfer.getFileManagerClient();
  }
  
  /**
   * Adds a non-fatal error to the transfer
   * 
   * @param e the error
   */
  protected void handleNonFatalError(Error e) {
    transfer.addError(e);
  }
  
  /**
   * Bumps the number of items processed for the transfer stage as well as
   * events to the containing transfer
   *
   */
  protected void itemProcessed() {
    transfer.itemProcessed();
  }
 
  /** @{inheritDoc} */
  @Override
  protected void perform() throws Exception {
    // The heartbeat starts before any work. The finally block stops it and clears the thread
    // locals whether executeStage returns or throws, so neither outlives this stage on the thread.
    if (requiresHeartBeatThread()) {
      startHeartBeatThread();
    }
    try {
      executeStage();
    } finally {
      if (hbt != null) {
        hbt.setNeeded(false);
      }
      StagedTransfer.clearThreadLocals();
    }
  }
  
  /**
   * Returns whether a background heartbeat thread is required for this stage
   * implementation
   * 
   * @return true if the stage requires a background heartbeat thread
   */
  protected abstract boolean requiresHeartBeatThread();
  
  /**
   * Starts the heartbeat thread if the stage determines it needs one to ensure
   * that all heartbeats are sent at an acceptable rate
   */
  protected abstract void startHeartBeatThread();
  
  /**
   * Container class for cumulative progress across stages for the
   * {@link StagedTransfer}
   */
  public class Progress {

    /** The number of bytes transferred */
    public static final String BYTES_TRANSFERRED = "bytesTransferred";
    
    /** >0 means errors have occurred */
    public static final String ERROR_COUNT = "errorCount";
    
    /** The processed items */
    public static final String ITEMS_PROCESSED = "itemsProcessed";

    /** The percent complete, either by length or items */
    public static final String PERCENT_COMPLETE = "percentComplete";
    
    /** The total bytes to transfer */
    public static final String TOTAL_BYTES = "totalBytes";
    
    /** The totals items to transfer */
    public static final String TOTAL_ITEMS = "totalItems";

    /** A flag whether or not the progress is indeterminate */
    public static final String INDETERMINATE = "indeterminate";
    
    /** The stage containing the lengths */
    protected Stage stage;
    
    /**
     * Instantiates this so that it is reading the live data used by this
     * serving instance
     *
     * @param stage the stage to wrap
     */
    protected Progress(Stage stage) {
      this.stage = stage;
    }
    
    /** @{inheritDoc} */
    @Override
    public boolean equals(Object o) {
      // Only the four counters are compared; the indeterminate flag is ignored.
      if (o != null && o instanceof Progress) {
        Progress p = (Progress) o;
        return getBytesTransferred() == p.getBytesTransferred() &&
          getItemsProcessed() == p.getItemsProcessed() &&
          getTotalBytes() == p.getTotalBytes() &&
          getTotalItems() == p.getTotalItems();
      }
      return false;
    }

    /**
     * @return the bytes transferred
     */
    public long getBytesTransferred() {
      // The values are read live from the stage on every call, so a Progress is a view of the
      // stage, not a snapshot.
      return stage.getAmountCompleted();
    }

    /**
     * @return the items processed
     */
    public int getItemsProcessed() {
      return stage.itemsProcessed;
    }
    
    /**
     * @return the total bytes to be transferred
     */
    public long getTotalBytes() {
      return stage.getLength();
    }

    /**
     * @return the total items to be transferred
     */
    public int getTotalItems() {
      return stage.totalItems;
    }
    
    /**
     * Returns whether progress is known in the stage
     * 
     * @return true if indeterminate, false otherwise
     */
    public boolean isIndeterminate() {
      return stage.isIndeterminate();
    }
  }
}
