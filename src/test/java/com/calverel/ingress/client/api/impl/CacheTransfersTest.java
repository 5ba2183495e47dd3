package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.CacheStatus;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.stubs.CacheServer;
import com.calverel.ingress.stubs.EkmStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Uploads through the cache server and the cache status calls of the DataManager, against the
 * EKM stand-in with its cache server on.
 */
public class CacheTransfersTest {

    /**
     * Gives each test fresh folders for the local files, and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by open and used by close, so every test must call open before it finishes.
     */
    private EkmStandIn standIn;

    private Connection connection;

    private DataManager open() throws Exception {
        System.setProperty("ekm.cache.port", "0");
        standIn = EkmStandIn.start(0);
        connection = ConnectionFactory.open(standIn.getUrl(), "ekmadmin", "<password>");
        return connection.getDataManager();
    }

    @After
    public void close() throws Exception {
        System.clearProperty("ekm.cache.port");
        connection.close(true);
        CacheServer.stop(standIn);
        standIn.stop();
    }

    private File write(String name, String text) throws Exception {
        // Each call creates a new folder, so two files written with write never share a parent
        // folder.
        File file = new File(temp.newFolder(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Polls the cache status of the upload until it leaves "in progress" or "not found". */
    private CacheStatus awaitCache(DataManager dm, String id) throws Exception {
        CacheStatus status = dm.getCacheStatus(id);
        // Both NOT_FOUND and ACTIVE count as pending, because a status may not be registered yet
        // just after the upload returns. The loop polls at most 300 times with 200 ms sleeps,
        // about 60 seconds, and then returns the last status even if it is still pending, so a
        // timeout shows up as a failed status assertion.
        for (int i = 0; i < 300 && (status.getStatus() == CacheStatus.NOT_FOUND
                || status.getStatus() == CacheStatus.ACTIVE); i++) {
            Thread.sleep(200);
            status = dm.getCacheStatus(id);
        }
        return status;
    }

    @Test
    public void cachedUploadEndsInTheRepositoryAndItsStatusReportsCompletion() throws Exception {
        DataManager dm = open();
        assertTrue(dm.isUsingCache());
        File source = write("cached.txt", "bytes staged to the cache\n");
        // The final true argument sends the upload through the cache, so it returns an id for
        // status polling instead of finishing in line.
        String id = dm.upload(Arrays.asList(source.getPath()), "/My Data", new ArrayList<>(),
                null, true);
        assertNotNull(id);

        CacheStatus status = awaitCache(dm, id);
        assertEquals(CacheStatus.COMPLETED, status.getStatus());
        assertNull(status.getError());
        assertNotNull(status.getEndTime());
        // The stored length property must equal the local file's size, which shows that the full
        // content reached the repository.
        assertEquals(source.length(),
                dm.findByPath("/My Data/cached.txt").getProperty("length").getLong());
    }

    @Test
    public void cachedSendChangesWithOnlyADeletionRemovesTheFile() throws Exception {
        DataManager dm = open();
        File gone = write("gone.txt", "removed locally");
        // Both files sit in the folder that write created, so uploading that folder sends both of
        // them.
        File folder = gone.getParentFile();
        Files.write(new File(folder, "stay.txt").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        // The folder upload places the folder under /My Data with its local name, so this is its
        // remote path.
        String remote = "/My Data/" + folder.getName();
        // The initial upload of the folder must complete before the change set is sent, so that
        // both files exist remotely.
        assertEquals(CacheStatus.COMPLETED, awaitCache(dm, dm.upload(Arrays.asList(folder.getPath()),
                "/My Data", new ArrayList<>(), null, true)).getStatus());

        // After this local delete, the only difference from the remote copy is the missing
        // gone.txt; the test expects sendChanges to remove that file and leave stay.txt.
        assertTrue(gone.delete());
        String id = dm.sendChanges(folder.getPath(), remote, new ArrayList<>(), null);
        assertEquals(CacheStatus.COMPLETED, awaitCache(dm, id).getStatus());
        assertNull(dm.findByPath(remote + "/gone.txt"));
        assertNotNull(dm.findByPath(remote + "/stay.txt"));
    }

    @Test
    public void totalBytesCachedCountsTheStagedFileAndRemovedStatusIsGone() throws Exception {
        DataManager dm = open();
        File source = write("counted.bin", "twenty-two bytes here");
        String id = dm.upload(Arrays.asList(source.getPath()), "/My Data", new ArrayList<>(),
                null, true);
        assertEquals(CacheStatus.COMPLETED, awaitCache(dm, id).getStatus());

        // The manifest entry describes the uploaded file by its local path and its normalised
        // remote parent, and the cached-byte count is computed for that entry.
        ContentManifestEntryData entry = new ContentManifestEntryData();
        entry.setContent(source.getPath());
        entry.setParentPath(PathUtils.fixUpPath("/My Data", "ekmadmin"));
        // The expected count is the file's real size as given by source.length(), not a fixed
        // number.
        assertEquals(source.length(), dm.getTotalBytesCached(Collections.singleton(entry)));

        dm.removeCacheStatus(id);
        // After removal the lookup reports NOT_FOUND, the same value that awaitCache treats as
        // pending; polling a removed id would therefore wait for the full timeout.
        assertEquals(CacheStatus.NOT_FOUND, dm.getCacheStatus(id).getStatus());
    }
}
