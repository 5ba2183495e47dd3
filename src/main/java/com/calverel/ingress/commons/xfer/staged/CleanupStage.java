package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.AbstractFileManagerClient;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;

import java.io.FileNotFoundException;
import java.util.HashSet;

/**
 * This class simply removes a directory from the file manager
 *
 */
public class CleanupStage extends TransferStage {
  
  /** The directory to delete */
  protected String pathToDelete;
  
  /**
   * Instantiates a new cleanup stage.
   *
   * @param transfer the job coordinator
   */
  public CleanupStage(StagedTransfer transfer) {
    this(transfer, null);
  }

  /**
   * Instantiates a new cleanup stage.
   *
   * @param transfer the job coordinator
   * @param path the path to remove
   */
  public CleanupStage(StagedTransfer transfer, String path) {
    super(transfer);
    pathToDelete = path;
    silent = true;
  }
  
  /**
   * Sets the full absolute path to delete from the file manager
   *
   * @param pathToDelete the full absolute path to delete from the file manager
   */
  public void setPathToDelete(String pathToDelete) {
    this.pathToDelete = pathToDelete;
  }

  /** @{inheritDoc} */
  @Override
  protected void executeStage() throws Exception {
    AbstractFileManagerClient client = getFileManagerClient();
    // With no path given, the default is the user's root, so user "u1" gives "/u1". The value is
    // stored, so a clone made later deletes the same path.
    if (pathToDelete == null) {
      String username = client.getUserSession().getUsername();
      pathToDelete = "/"+username;
    }
    client.delete(pathToDelete);
  }
  
  /** @{inheritDoc} */
  @Override
  protected void initializeTransferItems() {
    // The set is empty, so no item is processed and the single delete happens in executeStage.
    transferItems = new HashSet<ContentManifestEntryData>();
  }

  /** @{inheritDoc} */
  @Override
  protected boolean isFatal(Throwable e) {
    // Cleanup failures are never fatal to the transfer.
    return false;
  }

  /** @{inheritDoc} */
  @Override
  protected void processTransferItem(ContentManifestEntryData item)
      throws FileManagerException, FileNotFoundException, InterruptedException {
    getFileManagerClient().delete(pathToDelete);
  }
  
  /** @{inheritDoc} */
  @Override
  protected Task getTaskForClone() {
    // The clone deletes the same path.
    return new CleanupStage(transfer, pathToDelete);
  }
}
