package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.AbstractFileManagerClient;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Performs a download from the remote file manager
 *
 */
public class DownloadStage extends TransferStage  {

  /**
   * Create instance
   * 
   * @param transfer the controlling transfer
   */
  public DownloadStage(StagedTransfer transfer) {
    this(transfer, null);
  }

  /**
   * Create instance
   * 
   * @param transfer the controlling transfer
   * @param transferItems the items to transfer.
   */
  public DownloadStage(StagedTransfer transfer,
      Set<ContentManifestEntryData> transferItems) {
    super(transfer, transferItems);
    // Downloads report determinate progress, unlike the indeterminate default of Stage.
    setIndeterminate(false);
  }

  /** @{inheritDoc} */
  @Override
  protected Task getTaskForClone() {
    return new DownloadStage(transfer, transferItems);
  }

  /** @{inheritDoc} */
  @Override
  protected void initializeTransferItems() {
    transferItems = new HashSet<ContentManifestEntryData>();
  }

  /** @{inheritDoc} */
  @Override
  protected boolean isFatal(Throwable e) {
    // IO and file manager failures are not fatal
    return !(e instanceof IOException) && !(e instanceof FileManagerException);
  }

  /** @{inheritDoc} */
  @Override
  protected void processTransferItem(ContentManifestEntryData item)
      throws FileManagerException, InterruptedException {
    try {
      if (!item.isFolder()) {
        AbstractFileManagerClient fm = getFileManagerClient();
        ListEntry file = new ListEntry();
        file.setDirectory(item.isFolder());
        file.setLength(item.getLength());
        file.setName(item.getContent());

        // parentPath holds the full local destination of the file. It is split into a directory
        // and a file name, so "/tmp/out/a.txt" gives the directory "/tmp/out" and the name
        // "a.txt".
        File newFile = new File(FileUtils.normalize(item.getParentPath()));
        boolean usingCache = transfer.isUsingCache();
        // The transfer is stored in currentXfer so that waitForTransfer has something to wait on.
        currentXfer = fm.download(file, newFile.getParent(), newFile.getName(),
            0, item.isOverwrite(), this, usingCache);
        
        // Wait for the transfer to complete
        waitForTransfer();
        
        // Report the downloaded item to the listeners.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("source", item.getAltPath());
        eventMap.put("destination", newFile.getAbsolutePath());
        XMLGregorianCalendar lmod = item.getContentModified();
        // A missing modification date is reported as an empty string.
        String dt = (lmod != null ? lmod.toString() : "");
        eventMap.put("lastModified", dt);
        fireTaskEvent(eventMap);
      } else {
        // Create the local folder if it doesn't exist yet.
        File dir = new File(item.getParentPath());
        // An existing folder is fine. A failed mkdirs raises FileManagerException, which the catch
        // below rethrows instead of recording.
        if (!dir.exists() && !dir.mkdirs()) {
          throw new FileManagerException("fm.mkdir.failed", dir.getPath());
        }
      }
    } catch (FileManagerException e) {
      throw e;
    } catch (InterruptedException e) {
      throw e;
    } catch (Exception e) {
      addError(item, e);
    } 
  }
}
