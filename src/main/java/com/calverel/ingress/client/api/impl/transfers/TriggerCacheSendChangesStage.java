/*
 * Starts a cache send-changes job. It sends the inherited manifest entries and project data, plus
 * the deletes and remote path, in one generic cache call to the import controller's sendChanges
 * method. It then records the returned cache job id on the transfer for the poll stage. Unlike the
 * parent's importFiles call, it sends no stage names. A failed call marks every manifest entry as
 * failed and leaves no job id.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestData;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.xfer.staged.StagedTransferException;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Triggers a cache-based send changes job. This stage does not request
 * metadata status from EKM/Ingress.
 *
 */
public class TriggerCacheSendChangesStage extends TriggerCacheStage {

    /**
     * Paths sent as the change set's deletes; null and empty both mean that none are sent.
     */
    private List<String> deletes;
    private String remotePath;

    public TriggerCacheSendChangesStage(CacheFileUpload xfer) throws DataException {
        this(xfer, false, 0, 0L);
    }

    public TriggerCacheSendChangesStage(CacheFileUpload xfer,
            boolean indeterminate, int totalItems, long length)
        throws DataException {
        super(xfer, indeterminate, totalItems, length);
        setName("Cache Send Changes");
    }

    public void setDeletes(List<String> deletes) {
        this.deletes = deletes;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected void executeStage() throws Exception {
        // With no manifest entries and no projects it returns without a cache job id, so polling
        // is skipped. A change set with deletes is still sent.
        if (manifestEntries.isEmpty()
                && !transferData.hasProjects()
                && (deletes == null || deletes.isEmpty())) {
            return;
        }
        Map<String, Variant> root = new HashMap<String, Variant>();
        root.put("controller", vf.createVariant(
                "com.calverel.ingress.core.ws.cache.CacheFileImportController"));
        root.put("controllerMethod", vf.createVariant("sendChanges"));
        Map<String, Variant> methodArgs = new HashMap<String, Variant>();
        // The session id set by SendChangesUsingCache is added to the transfer's credentials
        // before they are turned into a Variant.
        Map<String, String> creds = transfer.getCredentials();
        creds.put("sessionId", sessionId);
        Variant credsVar = vf.createVariantFromObject(creds);
        methodArgs.put("credentials", credsVar);
        if (!manifestEntries.isEmpty()) {
            ContentManifestData manifestData = new ContentManifestData();
            manifestData.getEntries().addAll(manifestEntries.values());
            ObjectFactory of = (ObjectFactory) Serializer.getObjectFactory(
                    ContentManifestData.class);
            String serializedManifestData = Serializer.marshal(
                    of.createContentManifestData(manifestData),
                    ContentManifestData.class);
            methodArgs.put("manifestData", vf.createVariant(
                    serializedManifestData));
        }
        // Deletes are sent only when the list has entries, while remotePath is always sent.
        if (deletes != null && deletes.size() > 0) {
            methodArgs.put("deletes", vf.createVariant(
                    deletes));
        }
        methodArgs.put("remotePath", vf.createVariant(
                remotePath));
        if (transferData.hasProjects()) {
            Map<String, Variant> m = transferData.createProjectsMap(vf);
            methodArgs.put("projectData",
                    vf.createVariant(m));
        }
        methodArgs.put("jobId", vf.createVariant(transfer.getJobId()));

        root.put("methodArgs", vf.createVariant(methodArgs));
        String queryString = vf.createVariant(root).serialize();
        // The whole Variant tree is serialized and then URL-encoded as UTF-8, and the reply is
        // URL-decoded the same way before it is deserialized.
        String rawXML = URLEncoder.encode(queryString, "UTF-8");
        String response = null;
        try {
            response = cache.genericCall(rawXML);
        } catch (Exception e) {
            for (ContentManifestEntryData entry : manifestEntries.values()) {
                addError(entry, e);
            }
            ((CacheFileUpload) transfer).cleanFailedCacheFiles();
            return;
        }
        if (response != null) {
            response = URLDecoder.decode(response, "UTF-8");
        }
        Variant responseVar = null;
        if (response != null) {
            responseVar = Variant.deserialize(response);
        }
        // A missing reply cannot yield a job id, so it fails the stage.
        if (responseVar == null) {
            throw new StagedTransferException("No job id returned by the cache");
        }

        String rv = responseVar.getString();
        log.debug("Cache send changes JOB ID is: " + rv);

        // The byte count restarts at zero before the cache job's progress is polled, matching the
        // poll stage, whose progress deltas also start from zero.
        transfer.setBytesTransferred(0);
        ((CacheFileUpload) transfer).setCacheJobId(rv);
        // The job id is stored both on the transfer, where PollCacheStatusStage reads it, and as a
        // stage property.
        addProperty("cacheJobId", rv);
    }
}
