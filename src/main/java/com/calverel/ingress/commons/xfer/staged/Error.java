package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.serializable.ContentManifestEntryData;

/**
 * Container class for data that needs to be stored about errors
 *
 */
public class Error {

  /** The failed manifest entry */
  private ContentManifestEntryData item;
  
  /** The failed path */
  private String path;
  
  /** The reason (exception) */
  private Throwable reason;
  
  /**
   * Create instance
   * 
   * @param failedItem the failed item
   * @param reason the reason
   */
  public Error(ContentManifestEntryData failedItem, Throwable reason) {
    // Each constructor sets only one of item or path. The other stays null.
    this.item = failedItem;
    this.reason = reason;
  }
  
  /**
   * Create instance
   * 
   * @param failedPath the failed path
   * @param reason the reason
   */
  public Error(String failedPath, Throwable reason) {
    this.path = failedPath;
    this.reason = reason;
  }

  /**
   * Returns the failed item
   *
   * @return the failed item
   */
  public ContentManifestEntryData getFailedItem() {
    return item;
  }

  /**
   * Returns the failed path
   *
   * @return the failed path
   */
  public String getFailedPath() {
    return path;
  }
  
  /**
   * Returns the reason for failure
   *
   * @return the reason for failure
   */
  public Throwable getReason() {
    return reason;
  }
  
  /** @{inheritDoc} */
  @Override
  public String toString() {
    // The item's content is preferred over the path. If both are null, StringBuffer appends
    // "null". A null reason gives an empty message, so output looks like "/a.txt - denied".
    StringBuffer buf = new StringBuffer();
    if (item != null) {
      buf.append(item.getContent());
    } else {
      buf.append(path);
    }
    buf.append(" - ");
    buf.append(reason != null ? reason.getMessage() : "");
    return buf.toString();
  }
}
