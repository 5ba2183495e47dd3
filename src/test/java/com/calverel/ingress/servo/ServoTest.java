/*
 * Runs Servo as a separate Java process on the test JVM's own class path, points it at an
 * in-process EkmStandIn, waits for it to register, then talks to it through TcpClient. The
 * TemporaryFolder holds the child's java.io.tmpdir, its servo.out log and the workspace root.
 * JUnit deletes the folder after each test.
 */
package com.calverel.ingress.servo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.commons.fts.client.tcp.TcpClient;
import com.calverel.ingress.stubs.EkmStandIn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Servo as a program: started by its command line in a process of its own.
 */
public class ServoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Process startServo(String... args) throws Exception {
        // The child uses the same java executable and class path as the test, so Servo and its
        // dependencies resolve as they do in the test.
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.io.tmpdir=" + temp.getRoot(), "-cp", System.getProperty("java.class.path"),
                Servo.class.getName()));
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout and written to servo.out, so no pipe is left unread and the
        // child's output can be inspected after a failure.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(temp.getRoot(), "servo.out"));
        builder.environment().put("EKM_SERVO_IP_ADDRESS", "localhost");
        return builder.start();
    }

    @Test
    public void registersWithTheServerAndServesTheWorkspace() throws Exception {
        EkmStandIn standIn = EkmStandIn.start(0);
        File root = new File(temp.getRoot(), "workspaces");
        Process servo = startServo("-ekmurl", standIn.getUrl() + "/ekm", "-user", "tester", "-workspaceroot",
                root.getPath());
        try {
            List<Map<String, String>> servos = new ArrayList<>();
            for (int i = 0; i < 100 && servos.isEmpty() && servo.isAlive(); i++) {
                Thread.sleep(200);
                servos = new ObjectMapper().readValue(new URL(standIn.getUrl() + "/ekm/ServoRegistration"),
                        new TypeReference<List<Map<String, String>>>() {});
            }
            assertEquals(1, servos.size());
            Map<String, String> registered = servos.get(0);
            assertEquals("tester", registered.get("user"));
            assertTrue(root.isDirectory());

            // Connects with the host, port and token the servo registered, so a working write and
            // read also show the registration data is usable.
            TcpClient client = new TcpClient(registered.get("host"), Integer.parseInt(registered.get("port")),
                    registered.get("token"));
            byte[] data = "written through Servo".getBytes(StandardCharsets.UTF_8);
            String file = new File(root, "a.txt").getPath();
            // Writes at offset 0 and reads the same file from offset 0; the bytes must come back
            // unchanged.
            client.write(file, 0, new ByteArrayInputStream(data), null);
            try (InputStream in = client.read(file, 0)) {
                assertArrayEquals(data, IOUtils.toByteArray(in));
            }
        } finally {
            servo.destroy();
            standIn.stop();
        }
    }
}
