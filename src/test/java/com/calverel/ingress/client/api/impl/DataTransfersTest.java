/*
 * Exercises the DataManager's upload, download, getChanges and sendChanges against the EkmStandIn
 * server that StandInTestBase starts once per class, with a new connection for each test. A
 * Listener records each transfer's event reasons. Its latch lets the test block until a completed
 * or failed event arrives. The test then compares local files under the TemporaryFolder byte for
 * byte with what came back. Because the server lives for the whole class, uploaded data and locks
 * stay between tests, so the tests use distinct remote folder names under /My Data.
 */
package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.transfers.TransferEvent;
import com.calverel.ingress.client.api.transfers.TransferEventAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Upload, download, get changes and send changes of the DataManager, through the stand-in's file
 * transfer service.
 */
public class DataTransfersTest extends StandInTestBase {

    /**
     * A new directory for each test; local sources and download targets live under it and are
     * removed after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private DataManager dm;

    /** Records the events of one transfer and lets the test wait for its end. */
    static class Listener extends TransferEventAdapter {
        /**
         * Reasons in arrival order; synchronized because events may be added on the thread
         * delivering them while the test reads the list.
         */
        final List<TransferEvent.Reason> reasons = Collections.synchronizedList(new ArrayList<>());
        /**
         * Counted down by the first completed or failed event; with a count of one, a later end
         * event cannot change what await waits for.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * The ending event, read by the test after await; volatile so the value written on the
         * notifying thread is visible to the test thread.
         */
        volatile TransferEvent last;

        @Override
        public void transferStarted(TransferEvent te) {
            reasons.add(te.getReason());
        }

        @Override
        public void transferProgress(TransferEvent te) {
            reasons.add(te.getReason());
        }

        @Override
        public void transferCompleted(TransferEvent te) {
            end(te);
        }

        @Override
        public void transferFailed(TransferEvent te) {
            end(te);
        }

        /**
         * Shared by success and failure. It sets last before countDown, so a test released by the
         * latch always finds last filled in.
         */
        private void end(TransferEvent te) {
            reasons.add(te.getReason());
            last = te;
            ended.countDown();
        }

        /**
         * Returns the ending reason, COMPLETED or ERROR in these tests, and fails the test instead
         * of hanging if nothing ends within 60 seconds.
         */
        TransferEvent.Reason await() throws InterruptedException {
            assertTrue("transfer did not end", ended.await(60, TimeUnit.SECONDS));
            return last.getReason();
        }
    }

    @Before
    public void dataManager() throws Exception {
        dm = connection.getDataManager();
    }

    /**
     * Creates missing parent directories first, so nested paths such as sub/deeper/c.txt can be
     * written in one call; returns the file for use in later assertions.
     */
    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Uploads a local file or folder into /My Data and requires COMPLETED, so later steps can rely
     * on the server copy; the remote name is the local name, e.g. folder proj ends up as /My
     * Data/proj.
     */
    private void upload(File local) throws Exception {
        Listener l = new Listener();
        dm.upload(Arrays.asList(local.getPath()), "/My Data", new ArrayList<>(), l, true);
        assertEquals(TransferEvent.Reason.COMPLETED, l.await());
    }

    private void assertSameBytes(File expected, File actual) throws Exception {
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }

    @Test
    public void uploadThenDownloadBringsBackTheSameBytesWithEvents() throws Exception {
        File source = write(new File(temp.newFolder("up"), "test.txt"), "bytes of a test file\n");
        Listener up = new Listener();
        dm.upload(Arrays.asList(source.getPath()), "/My Data", new ArrayList<>(), up, true);
        assertEquals(TransferEvent.Reason.COMPLETED, up.await());
        // STARTED must be the first reason recorded, and at least one PROGRESS must appear among
        // the events.
        assertEquals(TransferEvent.Reason.STARTED, up.reasons.get(0));
        assertTrue(up.reasons.contains(TransferEvent.Reason.PROGRESS));

        File into = temp.newFolder("down");
        Listener down = new Listener();
        // The remote path is the upload target plus the file name, and the file lands directly
        // under into.
        dm.download(Arrays.asList("/My Data/test.txt"), into.getPath(), true, down);
        assertEquals(TransferEvent.Reason.COMPLETED, down.await());
        assertSameBytes(source, new File(into, "test.txt"));
    }

    @Test
    public void folderGoesUpAndComesBackTheSame() throws Exception {
        File folder = temp.newFolder("proj");
        File a = write(new File(folder, "a.txt"), "first");
        // Two nesting levels check that subfolders are recreated on both upload and download.
        File b = write(new File(folder, "sub/b.bin"), "second, in a subfolder");
        File c = write(new File(folder, "sub/deeper/c.txt"), "third");
        upload(folder);

        File into = temp.newFolder("back");
        Listener down = new Listener();
        dm.download(Arrays.asList("/My Data/proj"), into.getPath(), true, down);
        assertEquals(TransferEvent.Reason.COMPLETED, down.await());
        // The downloaded folder keeps its own name under the target, hence the proj/ prefix.
        assertSameBytes(a, new File(into, "proj/a.txt"));
        assertSameBytes(b, new File(into, "proj/sub/b.bin"));
        assertSameBytes(c, new File(into, "proj/sub/deeper/c.txt"));
    }

    /**
     * The timeout bounds the whole test, upload and unlock included, not only the listener's wait.
     */
    @Test(timeout = 60000)
    public void downloadWithCheckoutReturnsAndLocksWhatItBrought() throws Exception {
        File folder = temp.newFolder("locked");
        File a = write(new File(folder, "sub/a.txt"), "to be locked");
        upload(folder);

        File into = temp.newFolder("checkout");
        Listener down = new Listener();
        // This overload, with a second boolean, is the one expected to lock what it brings, as the
        // next assertions check.
        dm.download(Arrays.asList("/My Data/locked"), into.getPath(), true, true, down);
        assertEquals(TransferEvent.Reason.COMPLETED, down.await());
        assertSameBytes(a, new File(into, "locked/sub/a.txt"));
        assertTrue(dm.findByPath("/My Data/locked/sub/a.txt").isLocked());
        // Releases the lock at the folder path and requires success; the server outlives this
        // test, so a lock left behind would remain for the rest of the class.
        assertTrue(dm.unlock("/My Data/locked", true));
    }

    @Test
    public void getChangesBringsAChangedServerFileToTheLocalCopy() throws Exception {
        File folder = temp.newFolder("work");
        write(new File(folder, "keep.txt"), "unchanged");
        upload(folder);
        File copy = temp.newFolder("copy");
        Listener down = new Listener();
        dm.download(Arrays.asList("/My Data/work"), copy.getPath(), true, down);
        assertEquals(TransferEvent.Reason.COMPLETED, down.await());

        // A second local folder, also named work, uploads onto the same /My Data/work. It replaces
        // keep.txt there and adds added.txt, while the first local copy keeps the old text.
        File changed = write(new File(temp.newFolder("other", "work"), "keep.txt"), "changed on the server");
        File added = write(new File(changed.getParentFile(), "added.txt"), "new on the server");
        upload(changed.getParentFile());

        Listener get = new Listener();
        // Pulls the server's changes into the local copy at copy/work; both the changed file and
        // the new file must arrive.
        dm.getChanges(new File(copy, "work").getPath(), "/My Data/work", get);
        assertEquals(TransferEvent.Reason.COMPLETED, get.await());
        assertSameBytes(changed, new File(copy, "work/keep.txt"));
        assertSameBytes(added, new File(copy, "work/added.txt"));
    }

    @Test
    public void sendChangesSendsALocalChangeBack() throws Exception {
        File folder = temp.newFolder("send");
        File local = write(new File(folder, "notes.txt"), "first text");
        File old = write(new File(folder, "old.txt"), "removed locally");
        upload(folder);

        // An edit, a deletion and a file in a new subfolder make three kinds of local change sent
        // in one call.
        write(local, "edited locally, longer than before");
        assertTrue(old.delete());
        write(new File(folder, "sub/new.txt"), "added locally");
        Listener send = new Listener();
        dm.sendChanges(folder.getPath(), "/My Data/send", new ArrayList<>(), send);
        assertEquals(TransferEvent.Reason.COMPLETED, send.await());
        // findByPath gives null for a path the server no longer has.
        assertNull(dm.findByPath("/My Data/send/old.txt"));
        assertNotNull(dm.findByPath("/My Data/send/sub/new.txt"));

        File back = temp.newFolder("back");
        Listener down = new Listener();
        // The edited text is checked by downloading it again, not by reading server state.
        dm.download(Arrays.asList("/My Data/send/notes.txt"), back.getPath(), true, down);
        assertEquals(TransferEvent.Reason.COMPLETED, down.await());
        assertSameBytes(local, new File(back, "notes.txt"));
    }

    @Test
    public void sendChangesWithOnlyADeletionRemovesTheFile() throws Exception {
        File folder = temp.newFolder("prune");
        write(new File(folder, "stay.txt"), "kept");
        File gone = write(new File(folder, "gone.txt"), "removed locally");
        upload(folder);

        // Only a deletion is made, so sendChanges must act even with nothing to upload.
        assertTrue(gone.delete());
        Listener send = new Listener();
        dm.sendChanges(folder.getPath(), "/My Data/prune", new ArrayList<>(), send);
        assertEquals(TransferEvent.Reason.COMPLETED, send.await());
        assertNull(dm.findByPath("/My Data/prune/gone.txt"));
        assertNotNull(dm.findByPath("/My Data/prune/stay.txt"));
    }

    @Test
    public void onlyTheUnreadableFileOfAFolderIsReportedAsFailed() throws Exception {
        File folder = temp.newFolder("mixed");
        // Twelve readable files sit beside the bad entry, so the test shows that one failure does
        // not mark the others as failed.
        for (int i = 0; i < 12; i++) {
            write(new File(folder, "file" + i + ".txt"), "text " + i);
        }
        // A symbolic link to a file that does not exist: it is listed in the folder but cannot be
        // read.
        Files.createSymbolicLink(new File(folder, "gone.txt").toPath(), new File(folder, "nowhere").toPath());
        Listener l = new Listener();
        dm.upload(Arrays.asList(folder.getPath()), "/My Data", new ArrayList<>(), l, true);
        assertEquals(TransferEvent.Reason.ERROR, l.await());
        // The whole transfer ends with ERROR, and its error carries the failures file by file.
        List<String> failures = l.last.getError().getFailures();
        // The list is the assertion message, so a wrong count shows which entries failed.
        assertEquals(failures.toString(), 1, failures.size());
        assertTrue(failures.toString(), failures.get(0).contains("gone.txt"));
    }

    @Test
    public void uploadOfAMissingLocalPathEndsInTheErrorEvent() throws Exception {
        Listener l = new Listener();
        // Nothing is created at this path, so the upload has no source.
        dm.upload(Arrays.asList(new File(temp.getRoot(), "missing.txt").getPath()), "/My Data",
                new ArrayList<>(), l, true);
        assertEquals(TransferEvent.Reason.ERROR, l.await());
        assertNotNull(l.last.getError());
    }
}
