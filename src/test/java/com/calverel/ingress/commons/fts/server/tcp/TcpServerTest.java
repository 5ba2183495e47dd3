/*
 * Starts one TcpServer over a RemoteFileSystemFileManager on a daemon thread for the whole class
 * and talks to it through TcpClient, using absolute paths under a class-wide temporary folder.
 * Clients must present the token given to the server, and both a wrong token and a malformed raw
 * request are refused. The main test creates, lists, checksums, moves, copies and deletes files
 * and then expects the folder to be empty, which holds only while the other tests leave nothing
 * there.
 */
package com.calverel.ingress.commons.fts.server.tcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.tcp.TcpClient;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.fts.server.RemoteFileSystemFileManager;

import java.io.File;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Servo's file server: TcpServer over a RemoteFileSystemFileManager, reached by TcpClient.
 */
public class TcpServerTest {

    /**
     * Given to the server and to each client that must be accepted.
     */
    private static final String TOKEN = "3f1c9d2e-token";

    @ClassRule
    public static TemporaryFolder root = new TemporaryFolder();

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        TcpServer server = new TcpServer(new RemoteFileSystemFileManager(), TOKEN, 3600000);
        // The port is read before the thread starts, so it is already known once the server is
        // constructed.
        port = server.getPort();
        Thread thread = new Thread(server);
        // A daemon thread, so the server does not keep the JVM alive; nothing stops it explicitly.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Joins names under the temporary root into an absolute path, e.g. path("dir", "a.txt") gives
     * <root>/dir/a.txt.
     */
    private static String path(String... names) {
        File file = root.getRoot();
        for (String name : names) {
            file = new File(file, name);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void clientWorksOnFilesUnderTheRoot() throws Exception {
        TcpClient client = new TcpClient("localhost", port, TOKEN);
        byte[] data = "some bytes for Servo\n".getBytes(StandardCharsets.UTF_8);

        assertTrue(client.mkdir(path("dir")));
        assertTrue(new File(path("dir")).isDirectory());

        Files.write(new File(path("dir", "a.txt")).toPath(), data);
        // The * pattern lists every entry in dir, here just a.txt with its length.
        List<ListEntry> entries = client.list(path("dir"), "*").getListEntry();
        assertEquals(1, entries.size());
        assertEquals("a.txt", entries.get(0).getName());
        assertFalse(entries.get(0).isDirectory());
        assertEquals(data.length, entries.get(0).getLength());

        // Hex MD5 of the bytes as BigInteger prints it, with no leading zeros; the server's
        // checksum must match that exact text.
        String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
        assertEquals(md5, client.getChecksum(path("dir", "a.txt"), 0));

        // After the move only b.txt is in dir; the copy then puts a second file at the root.
        client.move(path("dir", "a.txt"), path("dir", "b.txt"));
        client.copy(path("dir", "b.txt"), path("c.txt"));
        assertFalse(new File(path("dir", "a.txt")).exists());
        assertArrayEquals(data, IOUtils.toByteArray(new File(path("c.txt")).toURI()));

        // Deleting dir also removes b.txt inside it, so the root ends up empty.
        assertTrue(client.delete(path("dir")));
        assertTrue(client.delete(path("c.txt")));
        assertEquals(0, root.getRoot().list().length);
    }

    @Test
    public void wrongTokenIsRefused() throws Exception {
        TcpClient client = new TcpClient("localhost", port, "not-the-token");
        try {
            client.mkdir(path("refused"));
            fail("a wrong token must be refused");
        } catch (FileManagerException e) {
            assertEquals("authentication failed", e.getMessage());
        }
        // The refused request must leave no directory behind.
        assertFalse(new File(path("refused")).exists());
    }

    @Test
    public void requestEndingBeforeItsHeaderGetsAProtocolError() throws Exception {
        try (Socket socket = new Socket("localhost", port)) {
            // Sends bytes that never complete a header; shutdownOutput ends the request, so the
            // server sees the stream end early.
            socket.getOutputStream().write("12;34".getBytes(StandardCharsets.US_ASCII));
            socket.shutdownOutput();
            // Reads until the server closes its side, then looks for the protocol error text.
            String reply = new String(IOUtils.toByteArray(socket.getInputStream()), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("protocol error occurred"));
        }
    }

    @Test(expected = FileManagerException.class)
    public void readingAMissingFileFails() throws Exception {
        // A read of a path that does not exist surfaces as FileManagerException on the client.
        new TcpClient("localhost", port, TOKEN).read(path("missing.txt"), 0);
    }
}
