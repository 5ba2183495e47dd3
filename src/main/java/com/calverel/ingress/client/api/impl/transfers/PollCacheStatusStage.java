/*
 * Polls a cache import job until it completes, is canceled, abends or this stage is stopped. Each
 * status becomes either stage progress or a job event on the owning CacheFileUpload. Every call
 * sends a serialized, URL-encoded Variant naming the cache import controller, a method and the
 * cache job id. The reply is decoded the same way into a JobEventData. cancelIfRunning uses the
 * same call format to ask the cache to stop the job, and the stage does nothing while the transfer
 * has no cache job id.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.JobEventData;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.xfer.staged.Error;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransferException;
import com.calverel.ingress.core.ws.cache.Cache;
import com.calverel.ingress.core.ws.cache.CacheFault;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PollCacheStatusStage extends Stage {

    public final static String TASK_NAME = "poll cache";
    private Cache cache;
    private VariantFactory vf = VariantFactory.getVariantFactory();
    private static final long POLL_SLEEP_TIME = 5000; // ms

    public PollCacheStatusStage(CacheFileUpload xfer) throws DataException {
        this(xfer, false, 0, 0L);
    }

    public PollCacheStatusStage(CacheFileUpload xfer, boolean indeterminate,
            int totalItems, long length) throws DataException {
        super(xfer, indeterminate, totalItems, length);
        // The cache client is taken from the transfer's data manager, so both constructors need a
        // fully set up CacheFileUpload.
        cache = xfer.dm.getCache();
    }

    protected String getController() {
        return "com.calverel.ingress.core.ws.cache.CacheFileImportController";
    }

    protected String getControllerMethod() {
        return "getStatus";
    }

    @Override
    protected void executeStage() throws Exception {
        String id = ((CacheFileUpload) transfer).getCacheJobId();
        // The trigger stage sets this id once the cache accepts a job. A null id, as when the
        // trigger returned early or its call failed, means there is nothing to poll.
        if (id != null) {
            log.debug("PollCacheStatusStage: jobId = " + id);
            pollCacheTransfer(id);
        }
    }

    /**
     * Builds the URL-encoded arguments of a generic cache call for the given
     * job id and controller method.
     */
    private String createGenericCallArgs(String jobId, String methodName)
            throws IngressException {
        // Produces a tree such as {controller, controllerMethod: getStatus, methodArgs: {jobId}},
        // which is serialized and then URL-encoded as UTF-8. Replies are decoded in the mirror
        // order in pollCacheTransfer.
        Variant jobIdV = vf.createVariant(jobId);
        Map<String, Variant> root = new HashMap<String, Variant>();
        root.put("controller", vf.createVariant(getController()));
        root.put("controllerMethod", vf.createVariant(methodName));
        Map<String, Variant> methodArgs = new HashMap<String, Variant>();
        methodArgs.put("jobId", jobIdV);
        root.put("methodArgs", vf.createVariant(methodArgs));
        String rawXML = vf.createVariant(root).serialize();
        try {
            return URLEncoder.encode(rawXML, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new StagedTransferException(e);
        }
    }

    public boolean cancelIfRunning() throws IngressException {
        boolean rv = false;
        // A stage that has already ended, or one whose progress is indeterminate, is left alone
        // and false is returned.
        boolean finished = isAbend() || isCompleted() || isStopped();
        if (!finished && !isIndeterminate()) { // indeterminate jobs don't support
            // this
            String cacheJobId = ((CacheFileUpload) transfer).getCacheJobId();
            String args = createGenericCallArgs(cacheJobId, "stopTransfer");
            try {
                // The local stage is killed only after the cache accepts the stop request. A
                // CacheFault leaves it running and is rethrown with the cache's message.
                cache.genericCall(args);
                rv = true;
                super.kill();
            } catch (CacheFault e) {
                String cacheMsg = e.getMessage();
                throw new StagedTransferException(cacheMsg);
            }
        }
        return rv;
    }

    private void pollCacheTransfer(String cacheJobId) throws Exception {
        CacheFileUpload parent = (CacheFileUpload) this.transfer;
        String args = createGenericCallArgs(cacheJobId, getControllerMethod());
        String response;
        boolean importComplete = false;
        JobEvent event = null;
        // Holds the last cumulative byte count so that only the increase is reported; totals of
        // 1000 then 2500 fire progress of 1000 and then 1500.
        long prevTotalBytesTransferred = 0;
        int reason;
        do {
            response = cache.genericCall(args);
            if (response != null) {
                response = URLDecoder.decode(response, "UTF-8");
            }
            Variant responseVar = null;
            if (response != null) {
                responseVar = Variant.deserialize(response);
            }
            // A null reply is fatal for the stage rather than retried.
            if (responseVar == null) {
                throw new StagedTransferException(
                        "No status returned by the cache for job " + cacheJobId);
            }
            String rawXML = responseVar.getString();
            JobEventData jobEventData = (JobEventData) Serializer.unmarshal(rawXML,
                    JobEventData.class);
            event = new JobEvent(jobEventData);
            reason = event.getReason();
            // reasons 4, 64 and 1 end the polling
            importComplete = (reason == JobEvent.COMPLETED ||
                    reason == JobEvent.CANCELED ||
                    reason == JobEvent.ABEND);
            // Progress events only update byte counts. Every other reason, including the ones that
            // end polling, is passed to parent.fireJobEvent after any errors are copied onto the
            // parent and failed cache files are cleaned up.
            switch (reason) {
                case JobEvent.TASK_PROGRESS: // file transfer progress
                    Map taskProps = event.getTaskProperties();
                    // add this data to our stats
                    long totalBytesTransferred = Long.parseLong((String) taskProps.get(
                            "bytesTransferred"));
                    if (prevTotalBytesTransferred != totalBytesTransferred) {
                        fireStageProgressEvent(
                                totalBytesTransferred - prevTotalBytesTransferred);
                        prevTotalBytesTransferred = totalBytesTransferred;
                    }
                    break;
                default:
                    if (event.getErrorCount() > 0
                            && event.getErrors().size() > 0) {
                        for (Error err : (List<Error>) (List) event.getErrors()) {
                            parent.addError(err);
                        }
                        parent.cleanFailedCacheFiles();
                    }
                    parent.fireJobEvent(event);
                    break;
            }

            // Indeterminacy follows the latest status, and it also decides whether cancelIfRunning
            // may act.
            setIndeterminate(event.isTaskIndeterminate());
            // Skipping the sleep on the final pass lets the stage end as soon as the job finishes
            // or the stage is stopped.
            if (!importComplete && !isStopped()) {
                Thread.sleep(POLL_SLEEP_TIME);
            }
        } while (!importComplete && !isStopped());
        log.debug("POLLING DONE. Last status = " + JobEvent.getReasonAsString(
                reason));

    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return false;
    }

    @Override
    protected void startHeartBeatThread() {
    }

    @Override
    protected Task getTaskForClone() {
        try {
            return new PollCacheStatusStage((CacheFileUpload) transfer,
                    this.isIndeterminate(), this.totalItems,
                    this.getLength());
        } catch (DataException ex) {
            throw new IngressRuntimeException(ex);
        }
    }

}
