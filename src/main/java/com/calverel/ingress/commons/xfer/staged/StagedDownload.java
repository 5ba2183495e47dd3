package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ProjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for staged transfers that download items from the file manager
 * to the client through a single download stage.
 *
 */
public abstract class StagedDownload extends StagedTransfer  {

  /** The download stage */
  protected DownloadStage download;

  /**
   * Create new staged job.
   */
  public StagedDownload() {
    this(null, null);
  }

  /**
   * Create new staged job.
   * 
   * @param name the job name
   * @param description the job description
   */
  public StagedDownload(String name, String description) {
    super(name, description);
    setTransferId("Download ");
  }

  /**
   * Adds an item to download.
   * 
   * @param content   the remote path of the item to download
   * @param parentPath the local destination path of the item
   * @param fileLength length of the file to download
   * @param isDirectory  is a directory
   * @param overwrite overwrite existing destination file
   */
  public void addDownloadItem(String content, String parentPath, long fileLength,
      boolean isDirectory, boolean overwrite) {

    ContentManifestEntryData item = new ContentManifestEntryData();
    item.setContent(content);
    item.setParentPath(parentPath);
    item.setLength(fileLength);
    item.setFolder(isDirectory);
    item.setOverwrite(overwrite);
    addDownloadItem(item);
  }

  /**
   * Adds an item to download.
   * 
   * @param item the item to download
   */
  public void addDownloadItem(ContentManifestEntryData item) {
    // Each item goes into both the job's items and the stage's transfer items. The totals grow by
    // one item and by the item's length.
    items.add(item);
    // This call ensures the download field is non-null before its transfer items are used on the
    // next line.
    getDownloadStage();
    download.getTransferItems().add(item);
    totalItems++;
    totalBytes += item.getLength();
  }

  /** @{inheritDoc} */
  @Override
  public boolean canExit() {
    // This job never reports that it can exit.
    return false;
  }

  /** @{inheritDoc} */
  @Override
  public List<ProjectData> getProjects() {
    return new ArrayList<ProjectData>();
  }

  /** @{inheritDoc} */
  @Override
  public List<Stage> getStages() {
    List<Stage> stages = super.getStages();
    // The stage is added lazily, and only when the job has not started and has no stages. The list
    // is then read again so the result includes the stage just added.
    if (!isStarted() && stages.size() == 0) {
      try {
        addStage(getDownloadStage());
        stages = super.getStages();
      } catch (JobStartedException e) {
        // should never happen
      }
    }
    return stages;
  }
  
  /**
   * Configures the download step with a new name
   * 
   * @param name the download stage name
   */
  public void setDownloadStageName(String name) {
    getDownloadStage().setName(name);
  }

  /** Projects not supported */
  @Override
  public void setProjects(List<ProjectData> projects) {
  }

  /**
   * Returns the download stage, creating it on first use
   *
   * @return the download stage
   */
  protected Stage getDownloadStage() {
    // One download stage is shared by every added item and by getStages.
    if (download == null) {
      download = new DownloadStage(this);
    }
    return download;
  }
}
