package com.calverel.ingress.client.api.transfers;

/** 
 * Generic interface for listening to events from the different stages of a transfer operation.
 * 
 */
public interface TransferEventListener {
  /**
   * Called after the transfer operation is setup. 
   */
  void transferStarted(TransferEvent te);
  /**
   * Called when the data is in cache.
   */
  void transferCached(TransferEvent te);
  
  /**
   * Called after the upload or download operation is completed.
   */
  void transferCompleted(TransferEvent te);
  
  /**
   * Called when an error occurs during the operation.
   */
  void transferFailed(TransferEvent te);
  
  /**
   * Called when a transfer progress notification is received.
   */
  void transferProgress(TransferEvent te);
  
  /**
   * Called when a transfer is canceled.
   */
  void transferCanceled(TransferEvent te);
  
  /**
   * Called when a data extraction operation starts.
   */
  void dataExtractionStarted(TransferEvent te);
  
  /**
   * Called when a data extraction operation is completed.
   */
  void dataExtractionCompleted(TransferEvent te);
  
  /**
   * Called after a file is downloaded
   */
  void fileDownloaded(TransferEvent te);
}
