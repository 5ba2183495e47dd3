/*
 * Starts the IPC Server in a separate JVM with APPDATA pointed at a temporary directory, reads its
 * port from a file the server writes there, and calls it over XML-RPC. The server works against an
 * in-process EkmStandIn. One admin connection, opened once and identified by its name, is shared
 * by the tests. Replies are maps holding results under keys such as object, result or event, and
 * client API errors come back as a map with an exception key. Shutdown runs a second Server
 * process with -x, waits for the first to exit, and force-stops it and stops the EKM server in a
 * finally block.
 */
package com.calverel.ingress.client.api.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.stubs.EkmStandIn;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the IPC server as its own process (it ends with System.exit) against the EKM stand-in and
 * calls it over XML-RPC. The server is stopped with "Server -x" at the end.
 */
public class ServerTest {
    private static EkmStandIn ekm;
    /**
     * Passed to the server as APPDATA, so its port file and its output log land here.
     */
    private static File appData;
    private static Process server;
    private static XmlRpcClient rpc;
    /**
     * Passwords from the users.properties resource beside EkmStandIn, read by keys of the form
     * user.<name>.password.
     */
    private static final Properties users = new Properties();
    /**
     * The connection name returned by ConnectionFactory.open; calls pass it as their first
     * argument to pick the connection.
     */
    private static String conn;

    @BeforeClass
    public static void startServer() throws Exception {
        ekm = EkmStandIn.start(0);
        appData = Files.createTempDirectory("ipc").toFile();
        server = serverProcess("-s", "0").start();
        File portFile = new File(appData, ".calverel/v182/EKM/.ekmIpcPort");
        // Polls up to 300 times at 100 ms, about 30 seconds, until the port file is non-empty; if
        // it never appears, the read below fails the setup.
        for (int i = 0; i < 300 && portFile.length() == 0; i++) {
            Thread.sleep(100);
        }
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        // The port text is trimmed to drop any trailing newline before it is appended to
        // Server.LOCALHOST.
        config.setServerURL(new URL(Server.LOCALHOST + ":" + new String(Files.readAllBytes(portFile.toPath())).trim()));
        // Extensions let the client send Java objects, which
        // serializedJavaObjectInARequestIsRefused uses to check that the server rejects them.
        config.setEnabledForExtensions(true);
        rpc = new XmlRpcClient();
        rpc.setConfig(config);
        users.load(EkmStandIn.class.getResourceAsStream("users.properties"));
        conn = open("ekmadmin");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        try {
            if (server != null) {
                // The second process, run with -x, stops the first; it must exit with 0, and the
                // first must end within 30 seconds.
                assertEquals(0, serverProcess("-x").start().waitFor());
                assertTrue("server did not stop", server.waitFor(30, TimeUnit.SECONDS));
            }
        } finally {
            if (server != null) {
                // Runs even after an assertion failure, so a server left running is killed before
                // the EKM server stops.
                server.destroyForcibly();
            }
            ekm.stop();
        }
    }

    /**
     * Runs Server in a new JVM with this JVM's java binary and class path, appends the given
     * flags, and sends stdout and stderr to appData/server.out.
     */
    private static ProcessBuilder serverProcess(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), Server.class.getName()));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(appData, "server.out")));
        pb.environment().put("APPDATA", appData.getPath());
        return pb;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String method, Object... params) throws Exception {
        return (Map<String, Object>) rpc.execute(method, params);
    }

    /**
     * Opens a connection in the server with the user's password from users.properties, requires
     * opened to be TRUE and returns the name that later calls use.
     */
    private static String open(String user) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("host", ekm.getUrl());
        data.put("username", user);
        data.put("password", users.getProperty("user." + user + ".password"));
        Map<String, Object> reply = call("ConnectionFactory.open", data);
        assertEquals(reply.toString(), Boolean.TRUE, reply.get("opened"));
        return (String) reply.get("name");
    }

    @Test
    public void folderIsFoundByPathKeywordAndListing() throws Exception {
        // Objects come back as XML text, so each reply is matched on its path element.
        String path = "<path>/Repository/ipcFolder</path>";
        assertTrue(((String) call("DataManager.createFolder", conn, "/Repository", "ipcFolder").get("object")).contains(path));
        assertTrue(((String) call("DataManager.findByPath", conn, "/Repository/ipcFolder").get("object")).contains(path));
        // The keyword search is limited to /Repository and must return exactly the one folder.
        Object[] found = (Object[]) call("DataManager.findByKeyword", conn, "ipcFolder", new Object[] {"/Repository"}).get("result");
        assertEquals(1, found.length);
        assertTrue(((String) found[0]).contains(path));
        Object[] listing = (Object[]) call("DataManager.getListing", conn, "/Repository").get("result");
        assertTrue(Arrays.toString(listing).contains(path));
    }

    @Test
    public void checkinGivesVersionHistory() throws Exception {
        // Each step returns the updated object, which becomes the input of the next step.
        Object folder = call("DataManager.createFolder", conn, "/Repository", "ipcVersioned").get("object");
        folder = call("DataManager.addToVersionControl", conn, folder, false).get("object");
        folder = call("DataManager.checkout", conn, folder, false, false).get("object");
        folder = call("DataManager.checkin", conn, folder, "second version", false).get("object");
        Map<String, Object> history = call("DataManager.getVersionHistory", conn, folder);
        // History is a map keyed by version number as text; the checkin produced version 2.
        assertEquals(history.toString(), "second version",
                ((Map<?, ?>) ((Map<?, ?>) history.get("history")).get("2")).get("versionComment"));
    }

    @Test
    public void createsUserAndGroup() throws Exception {
        assertTrue(call("AdministrationManager.createUser", conn, "ipcUser", "IPC User", "secret").containsKey("object"));
        assertTrue(call("AdministrationManager.createGroup", conn, "ipcGroup").containsKey("object"));
    }

    @Test
    public void readsServerTime() throws Exception {
        String time = (String) call("AdministrationManager.getServerTime", conn).get("result");
        // Only the leading date and the T separator are checked, in ISO-8601 form.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\dT.*"));
    }

    @Test
    public void closingConnectionPostsConnectionClosedEvent() throws Exception {
        String second = open("analyst");
        // The sink is registered before the close so that the close event is kept for it.
        String sink = (String) rpc.execute("EventManager.register", new Object[0]);
        // The event must name the same connection that was closed.
        assertEquals(Boolean.TRUE, rpc.execute("Connection.close", new Object[] {second, false, "", false}));
        String event = (String) call("EventManager.getEvent", sink).get("event");
        assertTrue(event, event.contains("CONNECTION_CLOSED") && event.contains(second));
    }

    @Test
    public void openKeepsTheRegionOfTheLocale() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("host", ekm.getUrl());
        data.put("username", "analyst");
        data.put("password", users.getProperty("user.analyst.password"));
        data.put("locale", "de_DE");
        Map<String, Object> reply = call("ConnectionFactory.open", data);
        assertEquals(reply.toString(), "de_DE", reply.get("locale"));
        // Closed so that the extra connection does not outlive the test.
        rpc.execute("Connection.close", new Object[] {reply.get("name"), false, "", false});
    }

    @Test
    public void unknownConnectionGivesErrorMap() throws Exception {
        Map<String, Object> reply = call("DataManager.findByPath", "nobody@nowhere", "/Repository");
        assertEquals("com.calverel.ingress.client.api.ConnectionException", reply.get("exception"));
        // A failed call carries no object key.
        assertFalse(reply.containsKey("object"));
    }

    @Test
    public void serializedJavaObjectInARequestIsRefused() throws Exception {
        Object folder = call("DataManager.findByPath", conn, "/My Data").get("object");
        try {
            // The StringBuilder goes over as a serialized Java object; the server must reject it
            // with a fault whose message mentions serializable.
            call("DataManager.hasPermission", conn, folder, new Object[] {new StringBuilder("access")});
            fail("the serialized object was read");
        } catch (XmlRpcException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("serializable"));
        }
    }

    /**
     * Calls a JobManager handler and requires a result key, so an exception map fails the test
     * with the whole reply shown.
     */
    private static Object jobResult(String method, Object... params) throws Exception {
        Map<String, Object> reply = call("JobManager." + method, params);
        assertTrue(reply.toString(), reply.containsKey("result"));
        return reply.get("result");
    }

    @Test
    public void jobRunsThroughTheJobManagerHandler() throws Exception {
        // CreateJobSpace returns text that Variant.deserialize turns into the map holding
        // jobSpaceId.
        String space = Variant.deserialize((String) jobResult("CreateJobSpace", conn, appData.getPath(), "marker", "Solve",
                new Object[0])).getMap().get("jobSpaceId").getString();
        String job = (String) jobResult("CreateJob", conn, space, "{}");
        assertEquals("Queued", jobResult("SubmitJob", conn, "c1", space, job, "{}", "Solver", new Object[0], 1, "local"));
        assertEquals("Running", jobResult("GetJobStatus", conn, "c2", space, job));

        byte[] data = "ipc input\n".getBytes("UTF-8");
        File local = new File(appData, "deck.dat");
        Files.write(local.toPath(), data);
        // Upload and download answer with an empty map on success.
        assertTrue(call("JobManager.UploadFile", conn, space, local.getPath(), "deck.dat").isEmpty());
        File back = new File(appData, "back/deck.dat");
        assertTrue(call("JobManager.DownloadFile", conn, space, "deck.dat", back.getPath()).isEmpty());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
        String log = (String) jobResult("GetJobLog", conn, "c3", space, job, "");
        // The log records the upload together with its local path.
        assertTrue(log, log.contains("Uploaded " + local.getPath()));

        String other = (String) jobResult("CreateJob", conn, space, "{}");
        assertEquals("Aborted", jobResult("AbortJob", conn, "c4", space, other));
        Map<String, Object> unknown = call("JobManager.GetJobStatus", conn, "c5", space, "no-such-job");
        // An unknown job gives the JobException class name and a server message that names the
        // job.
        assertEquals("com.calverel.ingress.client.api.JobException", unknown.get("exception"));
        assertTrue(unknown.toString(), ((String) unknown.get("serverErrorMsg")).contains("no-such-job"));
    }
}
