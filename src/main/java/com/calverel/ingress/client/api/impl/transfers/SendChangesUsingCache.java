/*
 * Cache-based send-changes transfer. The remote path and deletes are handed to a
 * TriggerCacheSendChangesStage, which starts the cache job, and metadata monitoring of projects is
 * not offered.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.impl.RestDataManager;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.xfer.staged.Stage;

import java.util.List;

public class SendChangesUsingCache extends CacheFileUpload implements EkmSendChanges {

    public SendChangesUsingCache(RestDataManager dm) {
        super(dm);
    }

    @Override
    public void setRemotePath(String remotePath) {
        TriggerCacheSendChangesStage stage =
                (TriggerCacheSendChangesStage) getTriggerStage();
        stage.setRemotePath(remotePath);
    }

    @Override
    public void addProjectForMetadataMonitoring(String parentPath, String name) {
        // Metadata monitoring is not done for cache transfers
    }

    @Override
    public void setDeletes(List<String> deletes) {
        TriggerCacheSendChangesStage stage =
                (TriggerCacheSendChangesStage) getTriggerStage();
        stage.setDeletes(deletes);
    }

    @Override
    protected Stage getTriggerStage() {
        // The trigger stage is made once, on first use, and given the cache session id. Both
        // setters cast it, so this override must keep returning a TriggerCacheSendChangesStage. A
        // DataException is wrapped because this method declares none.
        if (triggerStage == null) {
            try {
                triggerStage = new TriggerCacheSendChangesStage(this);
                triggerStage.setSessionId(getCacheSessionId());
            } catch (DataException e) {
                throw new IngressRuntimeException(e);
            }
        }
        return triggerStage;
    }
}
