package com.calverel.ingress.client.api.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.apache.commons.io.FileUtils;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the IPC server as its own process against the EKM stand-in and drives a job through its
 * JobManager handler over XML-RPC.
 */
public class JobManagerHandlerTest {
    private static EkmStandIn ekm;
    private static File appData;
    private static Process server;
    private static XmlRpcClient rpc;

    @BeforeClass
    public static void startServer() throws Exception {
        ekm = EkmStandIn.start(0);
        appData = Files.createTempDirectory("ipc-jobs").toFile();
        server = serverProcess("-s", "0").start();
        File portFile = new File(appData, ".calverel/v182/EKM/.ekmIpcPort");
        for (int i = 0; i < 300 && portFile.length() == 0; i++) {
            Thread.sleep(100);
        }
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        config.setServerURL(new URL(Server.LOCALHOST + ":" + new String(Files.readAllBytes(portFile.toPath())).trim()));
        config.setEnabledForExtensions(true);
        rpc = new XmlRpcClient();
        rpc.setConfig(config);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        try {
            if (server != null) {
                serverProcess("-x").start().waitFor();
                server.waitFor(30, TimeUnit.SECONDS);
            }
        } finally {
            if (server != null) {
                server.destroyForcibly();
            }
            ekm.stop();
            FileUtils.deleteQuietly(appData);
        }
    }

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

    private static Object result(String method, Object... params) throws Exception {
        Map<String, Object> reply = call("JobManager." + method, params);
        assertTrue(reply.toString(), reply.containsKey("result"));
        return reply.get("result");
    }

    @Test
    public void jobRunsThroughTheHandler() throws Exception {
        Properties users = new Properties();
        users.load(EkmStandIn.class.getResourceAsStream("users.properties"));
        Map<String, String> login = new HashMap<>();
        login.put("host", ekm.getUrl());
        login.put("username", "ekmadmin");
        login.put("password", users.getProperty("user.ekmadmin.password"));
        String conn = (String) call("ConnectionFactory.open", login).get("name");

        String space = Variant.deserialize((String) result("CreateJobSpace", conn, appData.getPath(), "marker", "Solve",
                new Object[0])).getMap().get("jobSpaceId").getString();
        String job = (String) result("CreateJob", conn, space, "{}");
        assertEquals("Queued", result("SubmitJob", conn, "c1", space, job, "{}", "Solver", new Object[0], 1, "local"));
        assertEquals("Running", result("GetJobStatus", conn, "c2", space, job));

        byte[] data = "ipc input\n".getBytes("UTF-8");
        File local = new File(appData, "deck.dat");
        Files.write(local.toPath(), data);
        assertTrue(call("JobManager.UploadFile", conn, space, local.getPath(), "deck.dat").isEmpty());
        File back = new File(appData, "back/deck.dat");
        assertTrue(call("JobManager.DownloadFile", conn, space, "deck.dat", back.getPath()).isEmpty());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
        String log = (String) result("GetJobLog", conn, "c3", space, job, "");
        assertTrue(log, log.contains("Uploaded " + local.getPath()));

        String other = (String) result("CreateJob", conn, space, "{}");
        assertEquals("Aborted", result("AbortJob", conn, "c4", space, other));
        Map<String, Object> unknown = call("JobManager.GetJobStatus", conn, "c5", space, "no-such-job");
        assertEquals("com.calverel.ingress.client.api.JobException", unknown.get("exception"));
        assertTrue(unknown.toString(), ((String) unknown.get("serverErrorMsg")).contains("no-such-job"));
    }
}
