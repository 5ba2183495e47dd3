/*
 * Deletes the local files listed in a change set's deletes. Each relative path is resolved against
 * the folder above the local copy, or above the project folder for a workbench project. Any path
 * that resolves outside that folder is skipped.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ProcessGetChangesDeletesStage extends Stage {

    private File localCopy;
    private ChangesData changes;
    private boolean wbProject;

    public ProcessGetChangesDeletesStage(StagedTransfer xfer, File localCopy,
            ChangesData changes, boolean wbProject) {
        super(xfer);
        setIndeterminate(true);
        this.changes = changes;
        this.localCopy = localCopy;
        this.wbProject = wbProject;
    }

    @Override
    protected void executeStage() throws Exception {
        List<String> changes;
        changes = this.changes.getDeletes();

        File file;
        String local = null;
        if (wbProject) {
            local = ((WorkBenchProjectFileAndFolder) localCopy).getProjectFolder().
                    getParent();
        } else {
            local = localCopy.getParent();
        }
        File base = local != null ? new File(local) : new File("");
        for (String path : changes) {
            String p = FileUtils.join(new String[] { local, path });
            file = new File(p);
            // Canonical paths resolve "..", so a delete such as "../other.txt" is logged and
            // skipped.
            if (!isInside(base, file)) {
                log.warn("Skipping delete outside of local folder: " + path);
                continue;
            }
            file.delete();

        }
    }

    /**
     * getCanonicalPath may throw IOException, which propagates out of executeStage.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling with the same prefix from matching; without it,
        // base "/data/proj" would accept "/data/project2/x".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath);
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return false;
    }

    @Override
    protected void startHeartBeatThread() {
    }

}
