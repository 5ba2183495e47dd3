package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.impl.transfers.CacheFileUpload;
import com.calverel.ingress.client.api.transfers.TransferEvent;
import com.calverel.ingress.client.api.transfers.TransferEventAdapter;
import com.calverel.ingress.client.api.transfers.TransferEventListener;
import com.calverel.ingress.client.api.transfers.TransferMonitor;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.job.JobListener;
import com.calverel.ingress.commons.xfer.TransferJobEvent;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * Default implementation of {@code TransferMonitor}. It listens to job and task events
 * of a transfer and reports them to the client through the specified
 * {@code TransferEventListener} instance. Errors, if any, are reported through the
 * same listener.
 */
class TransferMonitorImpl extends TransferMonitor implements JobListener {
    /**
     * The transfer listener
     */
    private TransferEventListener listener;

    /**
     * The staged transfer associated with this monitor.
     */
    private StagedTransfer transfer;

    /**
     * The cache ID.
     */
    private String cacheId;

    /**
     * A set of tasks that will trigger a cached event when they complete.
     */
    private Set<String> triggerTasks;

    /**
     * The log.
     */
    Log log;

    /**
     * Instantiates a monitor backed by the specified listener and the set of tasks that
     * will trigger a 'cached' event when they complete. If you don't want the 'cached'
     * event, just pass {@code null} for the {@code triggerTasks}.
     *
     * @param listener The {@code TransferListener} implementation
     * @param triggerTasks {@code String} set of task names that will trigger the cache.
     *    These names must match the task names of the job tasks of this monitor.
     */
    public TransferMonitorImpl(TransferEventListener listener, Set<String> triggerTasks) {
        // A null listener is replaced by a no-op adapter, so every handler below can call the
        // listener without a null check.
        this.listener = listener != null ? listener : new TransferEventAdapter() {
            // default empty implementation
        };
        log = LogFactory.getLogger(this.getClass());
        this.triggerTasks = triggerTasks;
    }

    /**
     * Cancels the transfer associated with this monitor.
     */
    public void cancelTransfer() {
        // The transfer is assigned only by startTransfer, so this must not run before it. An
        // IngressException from cancel is rethrown unchecked, so the caller learns that cancelling
        // failed.
        try {
            transfer.cancel();
        } catch (IngressException e) {
            log.error("Cancelling the transfer failed", e);
            throw new IllegalStateException("Cancelling the transfer failed", e);
        }
    }

    /**
     * Gets the cacheId
     *
     * @return cacheId - caching ID.
     */
    public String getCacheId() {
        return cacheId;
    }

    /**
     * Calls the listener when any task makes progress.
     *
     * @param event The {@code JobEvent} instance.
     */
    public void handleTaskProgress(JobEvent event) {
        TransferEvent transferEvent = new TransferEvent(event.toString());
        transferEvent.setReason(TransferEvent.Reason.PROGRESS);
        // Once a staged transfer is attached, its overall progress wins; without one, the
        // percentage is derived from the event.
        transferEvent.setProgress(transfer != null
                ? transfer.getProgress().getPercentComplete()
                : getPercentComplete(event));
        listener.transferProgress(transferEvent);
    }

    @Override
    public void jobAbend(JobEvent event) {
        TransferEvent transferEvent = new TransferEvent(event.toString());
        // Every terminal event reports 100 percent progress, whatever the outcome.
        transferEvent.setProgress(100);
        transferEvent.setReason(TransferEvent.Reason.ERROR);
        transferEvent.setError(createError(event, transferEvent));
        // The semaphore is set before the listener runs, and only when one has been assigned.
        if (this.semaphore != null) {
            this.semaphore.set();
        }
        listener.transferFailed(transferEvent);
    }

    @Override
    public void jobCanceled(JobEvent event) {
        TransferEvent transferEvent = new TransferEvent(event.toString());
        transferEvent.setProgress(100);
        transferEvent.setReason(TransferEvent.Reason.TERMINATED);
        if (this.semaphore != null) {
            this.semaphore.set();
        }
        listener.transferCanceled(transferEvent);
    }

    @Override
    public void jobCompleted(JobEvent event) {
        TransferEvent transferEvent = new TransferEvent(event.toString());
        transferEvent.setProgress(100);
        // A nonzero error count turns a completed job into an ERROR event, even though the job ran
        // to the end.
        if (event.getErrorCount() == 0) {
            // if this is a cache-supported event, check whether we can notify about caching
            if (event instanceof TransferJobEvent) {
                // CACHED is possible only for a TransferJobEvent that reports cache use; any other
                // event type completes plainly.
                transferEvent.setReason(((TransferJobEvent) event).isUsingCache()
                        ? TransferEvent.Reason.CACHED : TransferEvent.Reason.COMPLETED);
            } else {
                transferEvent.setReason(TransferEvent.Reason.COMPLETED);
            }
        } else {
            transferEvent.setReason(TransferEvent.Reason.ERROR);
            transferEvent.setError(createError(event, transferEvent));
        }

        if (this.semaphore != null) {
            this.semaphore.set();
        }
        // On CACHED, the ID is read from the event's task properties. Otherwise the cacheId kept
        // from an earlier trigger task, or null, is passed along.
        if (transferEvent.getReason() == TransferEvent.Reason.CACHED) {
            cacheId = (String) event.getTaskProperties().get(CacheFileUpload.CACHE_JOB_ID);
            transferEvent.setCacheId(cacheId);
            listener.transferCached(transferEvent);
        } else {
            transferEvent.setCacheId(cacheId);
            listener.transferCompleted(transferEvent);
        }
    }

    @Override
    public void jobStarted(JobEvent event) {
        TransferEvent transferEvent = new TransferEvent(event.toString());
        transferEvent.setProgress(0);
        transferEvent.setReason(TransferEvent.Reason.STARTED);
        listener.transferStarted(transferEvent);
    }

    @Override
    public void taskCanceled(JobEvent event) {

    }

    @Override
    public void taskCompleted(JobEvent event) {
        String taskName = event.getTaskName();
        // With null triggerTasks, no task produces a cached event. Names must match the task name
        // exactly.
        if (this.triggerTasks != null && this.triggerTasks.contains(taskName)) {
            cacheId = (String) event.getTaskProperties().get(CacheFileUpload.CACHE_JOB_ID);
            TransferEvent transferEvent = new TransferEvent(event.toString());
            transferEvent.setCacheId(cacheId);
            // Cached is reported as soon as a trigger task finishes, ahead of the job's own
            // completion event.
            listener.transferCached(transferEvent);
            if (this.semaphore != null) {
                this.semaphore.set();
            }
        }
    }

    @Override
    public void taskPaused(JobEvent event) {

    }

    @Override
    public void taskResumed(JobEvent event) {

    }

    @Override
    public void taskStarted(JobEvent event) {

    }

    /**
     * A data_extraction property takes precedence over source. Extraction states other than
     * started or completed produce no callback, and all property values are cast to String.
     */
    public void taskEvent(JobEvent event){
        TransferEvent transferEvent = new TransferEvent(event.toString());
        Map<?, ?> taskProperties = event.getTaskProperties();

        if (taskProperties.containsKey("data_extraction")) {
            String extractionState = (String) taskProperties.get("data_extraction");
            if (extractionState.equals("started")) {
                transferEvent.setReason(TransferEvent.Reason.METADATA_EXTRACTION_STARTED);
                listener.dataExtractionStarted(transferEvent);
            } else if (extractionState.equals("completed")) {
                transferEvent.setReason(TransferEvent.Reason.METADATA_EXTRACTION_ENDED);
                listener.dataExtractionCompleted(transferEvent);
            }
        } else if (taskProperties.containsKey("source")) {
            transferEvent.setReason(TransferEvent.Reason.FILE_DOWNLOADED);
            transferEvent.setDownloadedFile((String) taskProperties.get("source"));
            transferEvent.setDownloadedFilePath((String) taskProperties.get("destination"));
            transferEvent.setLastModified((String) taskProperties.get("lastModified"));
            listener.fileDownloaded(transferEvent);
        }

    }

    /**
     * Jobs run one at a time, because each is joined before the next starts. An interrupt while
     * waiting restores the interrupt flag, and no further jobs are started.
     */
    public void startJobs(Collection<Job> jobs) {
        for (Job job : jobs) {
            job.addJobListener(this);
            job.start();
            try {
                job.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Kicks off the transfer.
     *
     * @param transfer The {@code StagedTransfer} object. This object is not started yet. This method
     *                 starts it.
     */
    public void startTransfer(StagedTransfer transfer) {
        // The transfer is assigned before start, so progress events raised during start already
        // use its progress.
        this.transfer = transfer;
        transfer.start();
    }
}
