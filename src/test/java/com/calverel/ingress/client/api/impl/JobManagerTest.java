/*
 * Drives the JobManager of a StandInTestBase connection through a job's life: creating a job space
 * and a job, submitting it, checking its status, moving a file both ways, reading the log and
 * aborting. CreateJobSpace returns a value whose map holds the jobSpaceId, and each later call
 * passes that id and the job id back. An unknown job must surface as a JobException naming the
 * server's exception class.
 */
package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.ingress.client.api.JobException;
import com.calverel.ingress.client.api.JobManager;
import com.calverel.ingress.commons.model.ObjectNotFoundException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JobManagerTest extends StandInTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jobRunsAndItsFileGoesUpAndComesBack() throws Exception {
        JobManager jm = connection.getJobManager();
        File client = tmp.newFolder("client");
        // The job space id is read from the returned map under jobSpaceId, since the other calls
        // need it.
        String space = jm.CreateJobSpace(client.getPath(), "marker", "Solve", Collections.<String>emptyList())
                .getMap().get("jobSpaceId").getString();
        String job = jm.CreateJob(space, "{}");
        assertEquals("Queued", jm.SubmitJob("call-1", space, job, "{}", "Solver", Arrays.asList("*.out"), 2, "local"));
        assertEquals("Running", jm.GetJobStatus("call-2", space, job));

        byte[] data = "input deck\n".getBytes("UTF-8");
        Files.write(new File(client, "input.dat").toPath(), data);
        jm.UploadFile(space, job, new File(client, "input.dat").getPath(), "input.dat");
        // The conclusion information names the uploaded file in quotes, which shows the upload was
        // recorded for this job.
        assertTrue(jm.GetJobConclusionInformation(space, job).contains("\"input.dat\""));
        File back = new File(tmp.newFolder("back"), "input.dat");
        jm.DownloadFile(space, job, "input.dat", back.getPath());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
        // The log reports the byte count of the transfer, here 11 for "input deck" plus its
        // newline.
        assertTrue(jm.GetJobLog("call-3", space, job, "").contains("transferred: " + data.length + " bytes"));

        String other = jm.CreateJob(space, "{}");
        // A job that was created but never submitted can still be aborted.
        assertEquals("Aborted", jm.AbortJob("call-4", space, other));
    }

    @Test
    public void logMessageKeepsPercentAndPlusSigns() throws Exception {
        JobManager jm = connection.getJobManager();
        String space = jm.CreateJobSpace(tmp.getRoot().getPath(), "marker", "Log", Collections.<String>emptyList())
                .getMap().get("jobSpaceId").getString();
        String job = jm.CreateJob(space, "{}");
        // The message array is JSON text; its escaped backslashes and its percent and plus signs
        // must come back unaltered in the log.
        jm.AddLogMessages(space, job, 1, "[\"50% of C:\\\\a+b done\"]");
        assertTrue(jm.GetJobLog("call-6", space, job, "1").contains("50% of C:\\\\a+b done"));
    }

    @Test
    public void unknownJobGetsTheControllersError() throws Exception {
        try {
            // An empty job space id and an unknown job still reach the controller, whose
            // ObjectNotFoundException class name the JobException carries.
            connection.getJobManager().GetJobStatus("call-5", "", "no-such-job");
            fail("status of an unknown job");
        } catch (JobException e) {
            assertEquals(ObjectNotFoundException.class.getName(), e.getServerException());
        }
    }
}
