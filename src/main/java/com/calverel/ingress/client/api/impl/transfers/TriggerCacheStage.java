/*
 * Starts a cache import job. Manifest entries and projects are collected through addEntry and
 * addProject. One generic call to the cache import controller's importFiles method then sends them
 * with the credentials, the session id, localized stage names and the transfer's job id. The
 * returned cache job id is stored on the owning CacheFileUpload, where PollCacheStatusStage picks
 * it up. setSessionId must be called before the stage executes, and no job id is set when there is
 * nothing to send or the call fails.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.utils.Localizer;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ContentManifestData;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransferException;
import com.calverel.ingress.commons.xfer.staged.TransferDataUtils;
import com.calverel.ingress.core.ws.cache.Cache;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This stage starts a cache import job through a generic cache call.
 */
public class TriggerCacheStage extends Stage {

    protected Cache cache;
    protected String sessionId;
    protected VariantFactory vf = VariantFactory.getVariantFactory();
    /**
     * Entries are keyed by content path, so a second entry for the same file replaces the first.
     * Entries built by TransferUtils use the file's absolute path as content.
     */
    protected Map<String, ContentManifestEntryData> manifestEntries =
            new HashMap<String, ContentManifestEntryData>();
    /**
     * Built during construction, after the Stage constructor has run; it holds the projects added
     * through addProject.
     */
    protected TransferDataUtils transferData = new TransferDataUtils(getJob(), true);

    public TriggerCacheStage(CacheFileUpload xfer) throws DataException {
        this(xfer, false, 0, 0L);
    }

    public TriggerCacheStage(CacheFileUpload xfer,
            boolean indeterminate, int totalItems, long length)
        throws DataException {
        super(xfer, indeterminate, totalItems, length);
        // The cache client is taken from the transfer's data manager at construction.
        cache = xfer.dm.getCache();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    protected void executeStage() throws Exception {
        // With no entries and no projects there is no job to start, so no job id is set and
        // polling is skipped.
        if (manifestEntries.isEmpty()
                && !transferData.hasProjects()) {
            return;
        }
        Map<String, Variant> root = new HashMap<String, Variant>();
        root.put("controller", vf.createVariant(
                "com.calverel.ingress.core.ws.cache.CacheFileImportController"));
        root.put("controllerMethod", vf.createVariant("importFiles"));
        Map<String, Variant> methodArgs = new HashMap<String, Variant>();
        Map<String, String> creds = transfer.getCredentials();
        creds.put("sessionId", sessionId);
        Variant credsVar = vf.createVariantFromObject(creds);
        methodArgs.put("credentials", credsVar);
        Localizer loco = Localizer.getInstance(Localizer.getDefaultLocale());
        // Three localized names are sent as additionalStageNames and a fourth as uploadStageName,
        // all looked up in the default locale.
        List<String> names = new ArrayList<String>();
        names.add(loco.getString("transferusingcache.import.stage"));
        names.add(loco.getString("transfer.cleanup.stage"));
        names.add(loco.getString("transferusingcache.cache.import.stage"));
        Variant val = vf.createVariant(names);
        methodArgs.put("additionalStageNames", val);
        methodArgs.put("uploadStageName", vf.createVariant(
                loco.getString("transferusingcache.uploadToEkm.stage")));
        if (!manifestEntries.isEmpty()) {
            ContentManifestData manifestData = new ContentManifestData();
            // The manifest is marshalled to a string by Serializer and sent as a string Variant.
            manifestData.getEntries().addAll(manifestEntries.values());
            ObjectFactory of = (ObjectFactory) Serializer.getObjectFactory(
                    ContentManifestData.class);
            String serializedManifestData = Serializer.marshal(
                    of.createContentManifestData(manifestData),
                    ContentManifestData.class);
            methodArgs.put("manifestData", vf.createVariant(
                    serializedManifestData));
        }
        if (transferData.hasProjects()) {
            Map<String, Variant> m = transferData.createProjectsMap(vf);
            methodArgs.put("projectData",
                    vf.createVariant(m));
        }
        methodArgs.put("jobId", vf.createVariant(transfer.getJobId()));
        
        root.put("methodArgs", vf.createVariant(methodArgs));
        String queryString = vf.createVariant(root).serialize();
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
        // A null reply is fatal because there is no job id to poll.
        if (responseVar == null) {
            throw new StagedTransferException("No job id returned by the cache");
        }

        String rv = responseVar.getString();
        log.debug("Cache Upload JOB ID is: " + rv);

        // The byte count restarts at zero before polling, since the poll stage's progress deltas
        // also start from zero.
        transfer.setBytesTransferred(0);
        ((CacheFileUpload) transfer).setCacheJobId(rv);
        addProperty("cacheJobId", rv);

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
        return null;
    }

    public void addEntry(ContentManifestEntry e) {
        if (e == null) {
            throw new NullPointerException("entry is null");
        }
        // A null entry fails at once with a NullPointerException instead of at serialization time.
        manifestEntries.put(e.getContent(), e);
    }

    public void addProject(ProjectData project) {
        if (project == null) {
            throw new NullPointerException("project is null");
        }
        transferData.addProject(project);
    }
}
