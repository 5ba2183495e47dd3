package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.concurrent.ThreadEvent;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.TransferEvent;
import com.calverel.ingress.commons.fts.client.TransferEventListener;
import com.calverel.ingress.commons.fts.client.commands.ITransferCommand;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;

import java.io.FileNotFoundException;
import java.util.Set;

/**
 * An abstract stage that transfers items from a client or server to an
 * FTS server.
 *
 */
public abstract class TransferStage extends Stage implements TransferEventListener {

    /**
     * This is signalled by the transfer events in handleTransferEvent and awaited in
     * waitForTransfer.
     */
    protected ThreadEvent flag;
    protected Set<ContentManifestEntryData> transferItems;
    /**
     * This is the in-flight transfer; kill cancels it and pings through it.
     */
    protected ITransferCommand<?, ?> currentXfer;

    /**
     * Creates an instance.
     *
     * @param job the parent transfer, which cannot be null.
     */
    public TransferStage(StagedTransfer job) {
        this(job, null);
    }

    /**
     * Creates an instance.
     *
     * @param job the parent transfer, which cannot be null.
     * @param items the items to transfer.
     */
    public TransferStage(StagedTransfer job, Set<ContentManifestEntryData> items) {
        // initializeTransferItems runs during superclass construction, before subclass field
        // initializers. Overrides must only assign transferItems and must not rely on subclass
        // fields.
        super(job);
        if (items == null) {
            initializeTransferItems();
        } else {
            this.transferItems = items;
        }
        // transferItems must be non-null by now, or this throws NullPointerException.
        totalItems = this.transferItems.size();
        flag = new ThreadEvent();
    }

    /**
     * Adds an item to the set of items to transfer
     *
     * @param item the item to transfer.
     */
    public void addTransferItem(ContentManifestEntryData item) {
        // totalItems follows the size of the set after the item is added.
        this.transferItems.add(item);
        totalItems = this.transferItems.size();
    }

    /**
     * Gets the collection of transfer items.
     *
     * @return the transferItems
     */
    public Set<ContentManifestEntryData> getTransferItems() {
        if (transferItems == null) {
            initializeTransferItems();
        }
        return transferItems;
    }

    /**
     * Handles {@link TransferEvent}s fired during a transfer.
     *
     * @param evt the {@link TransferEvent}.
     */
    @Override
    public void handleTransferEvent(TransferEvent evt) {

        // Codes 0, 3 and 4 wake waitForTransfer by setting the flag. Code 0 first stores the
        // event's exception so executeStage picks it up through getException. Code 6 is ignored
        // silently; unknown codes are only logged.
        switch (evt.getReason()) {
            case TransferEvent.EXCEPTION:
                // make sure additional instances get an error when requested
                setException(evt.getException());
                // fall through
            case TransferEvent.COMPLETED:
                // fall through
            case TransferEvent.CANCELED:
                this.flag.set();
                break;
            // keep track of STARTED
            case TransferEvent.STARTED:
                setStarted(true);
                break;
            // update progress
            case TransferEvent.PROGRESS:
                fireStageProgressEvent(evt.getBytesTransferred());
                break;
            // this does nothing
            case TransferEvent.WAITING_ON_RESPONSE:
                break;

            default:
                this.log.debug("Ignoring unhandled transfer event: " + evt.getReason());
        }
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.job.Stage#kill()
     */
    @Override
    public synchronized void kill() {
        // Cancel is followed by join, so the ping is sent only after the transfer thread has
        // ended. The ping runs on its own thread so kill does not block on the network, and a
        // failed ping is only logged. Any exception from cancel or join is recorded, and
        // super.kill still runs.
        if (this.currentXfer != null) {
            try {
                this.currentXfer.cancelTransfer();
                this.currentXfer.join();

                // on a separate thread, ping the server so it can quit
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    try {
                        currentXfer.ping();
                    } catch (Exception e) {
                        log.warn("Exception pinging the server", e);
                    }
                    }
                });
                t.start();

            } catch (Exception e) {
                setException(e);
            }
        }
        super.kill();
    }

    /**
     * Sets the transfer items.
     *
     * @param items the transferItems to set
     */
    public void setTransferItems(Set<ContentManifestEntryData> items) {
        this.transferItems = items;
        // A null items set throws NullPointerException here.
        totalItems = this.transferItems.size();
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.job.Stage#executeStage()
     */
    @Override
    protected void executeStage() throws Exception {
        // once a fatal error occurs, every remaining item is marked with it
        Throwable fatal = null;
        for (ContentManifestEntryData item : this.transferItems) {
            if (fatal != null) {
                addError(item, fatal);
                continue;
            }
            try {
                // A stopped stage skips the upload and leaves the loop without reporting this
                // item.
                if (!isStopped()) {
                    this.log.debug("Processing transfer item: " + item.getContent());
                    processTransferItem(item);
                } else {
                    break;
                }

                // This is the stage-level exception stored by handleTransferEvent or kill, not one
                // thrown by processTransferItem.
                Throwable exception = getException();
                if (exception != null) {
                    addError(item, exception);
                    // Non-fatal errors are recorded and cleared, and the loop moves on to the next
                    // item.
                    if (isFatal(exception)) {
                        fatal = exception;
                    } else {
                        setException(null);
                    }
                } else {
                    itemTransferred();
                    itemProcessed();
                }

                // Stopping takes effect only after the current item's result has been recorded.
                if (isStopped()) {
                    break;
                }

            } catch (FileManagerException fme) {
                addError(item, fme);
                // A FileManagerException is judged fatal by its cause only. FileNotFoundException
                // is never fatal, and InterruptedException propagates out of this method.
                Throwable cause = fme.getCause();
                if (cause != null && isFatal(cause)) {
                    fatal = cause;
                }
            } catch (FileNotFoundException fnfe) {
                addError(item, fnfe);
            }
        }
    }

    /**
     * When a single item in a batch transfer completes successfully, the
     * parent transfer is notified.
     */
    protected void itemTransferred() {
        this.transfer.itemTransferred();
    }

    /**
     * Subclasses should initialize the list of items to transfer.
     */
    protected abstract void initializeTransferItems();

    /**
     * Subclasses should determine if the specified {@link Exception} should
     * be swallowed or should force a termination.
     *
     * @param ex the Exception to check.
     *
     * @return true if the Exception is fatal, false if it should be swallowed.
     */
    protected abstract boolean isFatal(Throwable ex);

    /**
     * Subclasses should perform the actual transfer of the specified item.
     * @param item a single item to transfer.
     * @throws FileManagerException if a server error occurs
     * @throws FileNotFoundException if the local file can not be found
     * @throws InterruptedException if the transfer is interrupted.
     */
    protected abstract void processTransferItem(ContentManifestEntryData item) throws FileManagerException, FileNotFoundException, InterruptedException;

    /**
     * Subclasses should determine whether a heartbeat thread should run.
     *
     * @return true if a thread should be started.
     */
    @Override
    protected boolean requiresHeartBeatThread() {
        // This is only true when hbt was assigned before the stage runs.
        return this.hbt != null;
    }

    /**
     * Subclasses should add and start an {@link AbstractHeartbeatThread} that
     * keeps the application session alive during the task.
     */
    @Override
    protected void startHeartBeatThread() {
        if (this.hbt != null) {
            this.hbt.start();
        }
    }

    // waits for something to happen during transfer
    protected void waitForTransfer() throws InterruptedException {
        // Every wake-up is consumed by clearing the flag, so the next wait blocks until a new
        // event. While paused, a second signal is awaited before stop is checked and waiting
        // resumes. A stage already paused on entry returns without waiting.
        while (!isPaused()) {
            this.flag.waitFor();

            if (isPaused()) {
                this.flag.clear();
                this.flag.waitFor();
            } else {
                this.flag.clear();
                break;
            }

            if (isStopped()) {
                break;
            }

            this.flag.clear();
        }
    }
}
