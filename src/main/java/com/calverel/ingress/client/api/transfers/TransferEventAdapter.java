package com.calverel.ingress.client.api.transfers;

/**
 * Every callback is a no-op, so a subclass overrides only the events it needs. A method added to
 * TransferEventListener without a body here must then be implemented by every concrete subclass.
 */
public abstract class TransferEventAdapter implements TransferEventListener {
  @Override
  public void transferStarted(TransferEvent e) {
    // Empty default method, can be overridden
  }
  
  @Override
  public void transferCached(TransferEvent e) {
    // Empty default method, can be overridden
  }

  @Override
  public void transferCompleted(TransferEvent e) {
    // Empty default method, can be overridden
  }
  
  @Override
  public void transferFailed(TransferEvent e) {
    // Empty default method, can be overridden
  }
  
  @Override
  public void transferProgress(TransferEvent e) {
    // Empty default method, can be overridden
  }
  
  @Override
  public void transferCanceled(TransferEvent e) {
    // Empty default method, can be overridden
  }
  
  /**
   * Listener method called each time a data extraction phase is started
   */
  @Override
  public void dataExtractionStarted(final TransferEvent te) {
    // Empty default method, can be overridden
  }
  
  /**
   * Listener method called each time a data extraction phase is terminated
   */
  @Override
  public void dataExtractionCompleted(final TransferEvent te) {
    // Empty default method, can be overridden
  }
  
  /**
   * Listener method called each time a file download is performed within a data download operation
   */
  @Override
  public void fileDownloaded(final TransferEvent te) {
    // Empty default method, can be overridden
  }
}
