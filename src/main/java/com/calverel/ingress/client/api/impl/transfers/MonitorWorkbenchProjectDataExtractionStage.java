/*
 * Waits, project by project, for the data manager to report that data extraction has started and
 * then finished. It fires a "data_extraction" stage event of "started" for each project and one of
 * "completed" at the end. Projects are collected with addProject, and the data manager must be
 * supplied through setDataManager before the stage executes. An interrupt ends the stage early
 * without the completion event. A DataException for one project is logged and the next project is
 * tried.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MonitorWorkbenchProjectDataExtractionStage extends Stage {

    private DataManager dm;
    /**
     * Adding a project that is already in the set, by its equals, keeps one entry, and iteration
     * order is unspecified.
     */
    private Set<ProjectData> projects = new HashSet<ProjectData>();

    public MonitorWorkbenchProjectDataExtractionStage(StagedTransfer xfer) {
        super(xfer);
        setJoinable(false);
    }

    public void addProject(ProjectData project) {
        projects.add(project);
    }

    @Override
    protected void executeStage() throws Exception {
        StringBuffer projectPath;
        for (ProjectData project : projects) {
            // The node path is the parent path, a slash, then the name; for example, parent
            // "/root/lab" and name "p1" give "/root/lab/p1".
            projectPath = new StringBuffer(project.getParentPath());
            projectPath.append("/").append(project.getName());
            String projectNodePath = projectPath.toString();
            try {
                if (!(dm.isDataExtractionPending(projectNodePath))) {
                    // Gives extraction a short time to show as pending. Each pass sleeps one
                    // second, and the loop stops once pending is seen or after the fourth pass,
                    // about four seconds. The started event fires either way.
                    int pollCheckCount = 0;
                    do {
                        pollCheckCount++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    } while (pollCheckCount <= 3 && !(dm.isDataExtractionPending(projectNodePath)));
                }
                Map<String, String> props = new HashMap<String, String>();
                props.put("data_extraction", "started");
                fireStageEvent(props);
                waitForDataExtractionToComplete(projectNodePath);
                // The wait restores the interrupt flag instead of throwing, so the flag is checked
                // here to stop before the next project.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
            } catch (DataException ex) {
                log.warn("Error polling for data extraction progress: " + projectPath.toString(), ex);
            }
        }
        Map<String, String> props = new HashMap<String, String>();
        props.put("data_extraction", "completed");
        fireStageEvent(props);
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return false;
    }

    @Override
    protected void startHeartBeatThread() {
    }

    private void waitForDataExtractionToComplete(String node)
            throws DataException {
        final long POLL_SLEEP_TIME = 5000; // ms
        boolean inProgress;
        do {
            try {
                sleep(POLL_SLEEP_TIME);
            } catch (InterruptedException e2) {
                // if the thread was interrupted, make sure we get out of this
                // loop
                Thread.currentThread().interrupt();
                return;
            }
            inProgress = dm.isDataExtractionPending(node);
            log.debug("Data extraction pending: " + inProgress);
        } while (inProgress);
    }

    void setDataManager(DataManager dm) {
        this.dm = dm;
    }

}
