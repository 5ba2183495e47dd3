/*
 * Implements the FileManager operations as a client of a remote file-transfer service over TCP.
 * Each operation builds an FtsRequest from an action and key/value parameters and passes it to
 * sendRequest. sendRequest adds the token, opens a new control socket with retries, writes the
 * request as a TcpMessage and unmarshals the JAXB FtsResponse. Uploads and downloads then open a
 * second data socket on the port named in that response. Uploads are checked against an MD5 of the
 * bytes sent, while downloads hand the open data stream to the caller. lastResponseTime, set only
 * by the FtsRequest overload of sendRequest, lets isActive report recent use.
 */
package com.calverel.ingress.commons.fts.client.tcp;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.ChecksumResponse;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.FtsRequest;
import com.calverel.ingress.commons.fts.schema.FtsRequestParameter;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.server.ServerRequestBundle;
import com.calverel.ingress.commons.fts.server.ServerResponseBundle;
import com.calverel.ingress.commons.fts.server.tcp.TcpMessage;
import com.calverel.ingress.commons.fts.utils.Checksum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;

public class TcpClient implements FileManager, Constants, Serializable {

    private static final long serialVersionUID = -4985400378150710557L;

    /**
     * Environment variable read by getMaxConnectAttempts; when it holds an integer, that value
     * replaces the default below.
     */
    private static final String MAX_SOCKET_CONNECT_ATTEMPTS_ENV_VAR = "EKM_SERVO_MAX_SOCKET_CONNECT_ATTEMPTS";

    /**
     * Default number of connection tries used when the environment variable is absent or not a
     * parseable integer.
     */
    private static final int MAX_SOCKET_CONNECT_ATTEMPTS = 5;

    /**
     * Host, port and token identify the server endpoint and credential; they are the state
     * compared by hasSameClientInfo and carried when the object is serialized.
     */
    private String host;
    private int port;
    private String token;

    /**
     * Starts at construction time, so a client that has never sent a request still counts as
     * active for one timeout period after it is created.
     */
    private long lastResponseTime = new Date().getTime();

    public TcpClient(String host, int port, String token) {
        this.host = host;
        this.port = port;
        this.token = token;
    }

    /**
     * Returns true when the last recorded response came within timeout milliseconds of now. For
     * example, with timeout 60000 and a response 30000 ms ago, lastResponseTime is greater than
     * now minus 60000, so the result is true. Only requests that go through
     * sendRequest(FtsRequest) refresh the time; read, write and getChecksum do not.
     */
    public boolean isActive(long timeout){
        final long curTime = new Date().getTime();

        return lastResponseTime > curTime - timeout;
    }

    /**
     * A null host or token on this instance gives false even if the other client's host or token
     * is also null; port is compared as a primitive.
     */
    public boolean hasSameClientInfo(final TcpClient client){
        return client != null && host != null && token != null
                && host.equals(client.host) && port == client.port
                && token.equals(client.token);
    }

    /**
     * Sends a PING with no parameters. A server-side failure is raised as FileManagerException.
     */
    public void ping() throws FileManagerException {
        FtsRequest request = new FtsRequest();
        request.setAction(PING);

        FtsResponse response = sendRequest(request);

        if (response.getException() != null) {
            throw new FileManagerException(response.getException().getMessage());
        }
    }

    @Override
    public boolean chdir(String path) throws FileManagerException {
        return false;
    }

    @Override
    public void copy(String sourcePath, String destinationPath) throws FileManagerException {
        // Delegates with overwrite set to false, so an existing destination is not replaced.
        copy(sourcePath, destinationPath, false);
    }

    @Override
    public void copy(String sourcePath, String destinationPath, boolean overwrite) throws FileManagerException {
        FtsRequest request = new FtsRequest();
        request.setAction(COPY);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("sourcePath");
        parameter.setParameterValue(sourcePath);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("destinationPath");
        parameter.setParameterValue(destinationPath);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("overwrite");
        // Boolean.toString produces "true" or "false" as the parameter text.
        parameter.setParameterValue(Boolean.toString(overwrite));
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);

        if (response.getException() != null) {
            throw new FileManagerException(response.getException().getMessage());
        }
    }

    @Override
    public boolean delete(String path) throws FileManagerException {
        boolean result = false;

        FtsRequest request = new FtsRequest();
        request.setAction(DELETE);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);
        result = response.getException() == null;

        return result;
    }

    @Override
    public FileManagerConfiguration getConfiguration() {
        return null;
    }

    @Override
    public String getHome() throws FileManagerException {
        FtsRequest request = new FtsRequest();
        request.setAction(GET_HOME);

        FtsResponse response = sendRequest(request);

        return response.getUserDir();
    }

    @Override
    public UserSession getUserSession() {
        return null;
    }

    @Override
    public boolean isPathValid(String path) {
        boolean result = false;

        try {
            FtsRequest request = new FtsRequest();
            request.setAction(VALIDATE_PATH);

            FtsRequestParameter parameter = new FtsRequestParameter();
            parameter.setParameterKey("path");
            parameter.setParameterValue(path);
            request.getRequestParameters().add(parameter);

            FtsResponse response = sendRequest(request);

            result = response.getStatus() == 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getWorkingDirectory() throws FileManagerException {
        return null;
    }

    @Override
    public ListResponse list(String path, String pattern) throws FileManagerException {
        ListResponse result = null;

        FtsRequest request = new FtsRequest();
        request.setAction(LIST);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("pattern");
        parameter.setParameterValue(pattern);
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);
        result = (ListResponse) response;

        return result;
    }

    @Override
    public UserSession login(Map<String, String> authenticationParameters) throws FileManagerException {
        return null;
    }

    @Override
    public void logout() throws FileManagerException {
    }

    @Override
    public boolean mkdir(String path) throws FileManagerException {
        boolean result = false;

        FtsRequest request = new FtsRequest();
        request.setAction(MKDIR);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);
        result = response.getException() == null;

        return result;
    }

    @Override
    public void move(String sourcePath, String destinationPath) throws FileManagerException {
        FtsRequest request = new FtsRequest();
        request.setAction(MOVE);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("sourcePath");
        parameter.setParameterValue(sourcePath);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("destinationPath");
        parameter.setParameterValue(destinationPath);
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);

        if (response.getException() != null) {
            throw new FileManagerException(response.getException().getMessage());
        }
    }

    @Override
    public InputStream read(String path, long offset) throws FileManagerException {
        InputStream result = null;

        FtsRequest request = new FtsRequest();
        request.setAction(DOWNLOAD);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("token");
        parameter.setParameterValue(token);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("offset");
        parameter.setParameterValue("" + offset);
        request.getRequestParameters().add(parameter);


        // Sent through the bundle overload of sendRequest, which returns the data stream; this
        // call does not update lastResponseTime.
        ServerRequestBundle serverRequestBundle = new ServerRequestBundle();
        serverRequestBundle.setRequest(request);
        ServerResponseBundle serverResponseBundle = sendRequest(serverRequestBundle);
        result = serverResponseBundle.getInputStream();


        return result;
    }

    @Override
    public void setConfiguration(FileManagerConfiguration configuration) throws FileManagerException {
    }

    @Override
    public void write(String path, long offset, InputStream inputStream, Checksum checksum) throws FileManagerException {
        write(path, offset, inputStream, checksum, false, false);
    }

    @Override
    public void write(String path, long offset, InputStream inputStream, Checksum checksum, boolean overwrite) throws FileManagerException {
        write(path, offset, inputStream, checksum, overwrite, false);
    }

    @Override
    public void write(String path, long offset, InputStream inputStream, Checksum checksum, boolean overwrite, boolean append) throws FileManagerException {
        FtsRequest request = new FtsRequest();
        request.setAction(UPLOAD);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("offset");
        parameter.setParameterValue("" + offset);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("append");
        parameter.setParameterValue("" + append);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("overwrite");
        parameter.setParameterValue("" + overwrite);
        request.getRequestParameters().add(parameter);

        ServerRequestBundle serverRequestBundle = new ServerRequestBundle();
        serverRequestBundle.setInputStream(inputStream);
        serverRequestBundle.setRequest(request);
        sendRequest(serverRequestBundle);
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getChecksum(String path, long offset) throws FileManagerException {
        String result = null;

        FtsRequest request = new FtsRequest();
        request.setAction(GET_CHECKSUM);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("token");
        parameter.setParameterValue(token);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("offset");
        parameter.setParameterValue("" + offset);
        request.getRequestParameters().add(parameter);

        ServerRequestBundle serverRequestBundle = new ServerRequestBundle();
        serverRequestBundle.setRequest(request);
        ServerResponseBundle bundle = sendRequest(serverRequestBundle);
        FtsResponse response = bundle.getResponse();

        ChecksumResponse checksumResponse = (ChecksumResponse) response;
        result = checksumResponse.getChecksum();

        return result;
    }

    @Override
    public int read(String path, long offset, OutputStream out) throws FileManagerException {
        throw new FileManagerException("fm.invalid.on.client");
    }

    @Override
    public int run(String path, Map<String, String> environmentVariables) throws FileManagerException {
        int result = -1;

        FtsRequest request = new FtsRequest();
        request.setAction(RUN);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        parameter = new FtsRequestParameter();
        parameter.setParameterKey("environmentVariables");
        ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();

        try {
            ObjectOutput out = new ObjectOutputStream(bytesStream);
            out.writeObject(environmentVariables);
        } catch (IOException e) {
            // A failure while serializing the map stops the call before any connection is made.
            throw new FileManagerException(e);
        }
        parameter.setParameterValue(new String(Base64.encodeBase64(bytesStream.toByteArray())));
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);
        result = response.getStatus();

        return result;
    }

    /**
     * Wraps the request in a bundle with no input stream. lastResponseTime is set only after a
     * successful round trip, because sendRequest throws before reaching that line on any failure.
     */
    private FtsResponse sendRequest(FtsRequest request) throws FileManagerException {
        final ServerRequestBundle serverRequestBundle = new ServerRequestBundle();
        serverRequestBundle.setRequest(request);
        final ServerResponseBundle bundle = sendRequest(serverRequestBundle);

        lastResponseTime = new Date().getTime();

        return bundle.getResponse();
    }

    /**
     * An empty, non-numeric or out-of-range value leaves the default of 5. A zero or negative
     * value is accepted, but createSocket still makes one attempt.
     */
    private int getMaxConnectAttempts(){
        int maxAttempts = MAX_SOCKET_CONNECT_ATTEMPTS;

        String sMaxAttempts = System.getenv(MAX_SOCKET_CONNECT_ATTEMPTS_ENV_VAR);
        if(sMaxAttempts != null){
            try {
                maxAttempts = Integer.parseInt(sMaxAttempts);
            }catch (NumberFormatException e){
                // ignore
            }
        }

        return maxAttempts;
    }

    /**
     * Retries only ConnectException, sleeping 1000 ms after each failure. With the default of 5
     * this means up to five connects and about five seconds of sleeping. Other IOExceptions, such
     * as an unknown host, propagate at once. When every attempt fails, the last ConnectException
     * is thrown, so a returned socket is never null.
     */
    private Socket createSocket(String hostName, int port) throws IOException{
        int attempt = 0;
        final int maxAttempts = getMaxConnectAttempts();
        Socket socket = null;
        ConnectException connectException = null;

        // A do-while loop, so at least one attempt is made even when maxAttempts is 0 or negative.
        do{
            try{
                attempt++;
                socket = new Socket(hostName, port);
            }catch (ConnectException e){
                connectException = e;
                System.out.println(String.format(
                        "TcpClient createSocket attempt %d failed for host: %s, port: %d.", attempt, hostName, port));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    // ignore
                }
            }
        }while(socket == null && attempt < maxAttempts);

        if(socket == null && connectException != null){
            throw connectException;
        }

        return socket;
    }

    /**
     * Compares the reported checksum as a hex number, so leading zeros and letter case do not
     * matter. For example, a digest whose hex from BigInteger.toString(16) is "a1b" matches a
     * reported "0A1B", because both parse to 2587. A null report fails. Text that does not parse
     * as hex falls back to a case-insensitive string comparison.
     */
    private static boolean checksumMatches(BigInteger expected, String expectedHex, String reported) {
        if (reported == null) {
            return false;
        }
        String value = reported.trim();
        try {
            return expected.equals(new BigInteger(value, 16));
        } catch (NumberFormatException e) {
            return expectedHex.equalsIgnoreCase(value);
        }
    }

    /**
     * Connects by the address's textual IP, so a data socket reaches the same server the control
     * socket is connected to, with the same retry rules.
     */
    private Socket createSocket(InetAddress hostAddress, int port) throws IOException{
        return createSocket(hostAddress.getHostAddress(), port);
    }

    /**
     * Performs one full exchange on a new control socket. It adds the token parameter, which
     * changes the caller's request object, then writes the request and reads one response message.
     * Any server exception is raised before UPLOAD or DOWNLOAD handling begins. An IOException or
     * JAXBException is wrapped in FileManagerException. In every outcome, the bundle's input
     * stream and the control socket are closed.
     */
    private ServerResponseBundle sendRequest(ServerRequestBundle serverRequestBundle) throws FileManagerException {
        ServerResponseBundle result = new ServerResponseBundle();
        Socket socket = null;

        FtsRequest request = serverRequestBundle.getRequest();

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("token");
        parameter.setParameterValue(token);
        request.getRequestParameters().add(parameter);

        FtsResponse response = null;

        try {

            socket = createSocket(host, port);

            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();

            // The context is built on every call from the schema package, so each response type in
            // that package can be unmarshalled.
            JAXBContext context = JAXBContext.newInstance("com.calverel.ingress.commons.fts.schema");
            Unmarshaller unmarshaller = context.createUnmarshaller();
            TcpMessage tcpMessage = new TcpMessage();
            tcpMessage.addRequestPart(request);

            //send request
            tcpMessage.writeToStream(os);

            TcpMessage responseTcpMessage = new TcpMessage();
            responseTcpMessage.initializeFromStream(is);
            // The shield stops the unmarshaller from closing the message part's underlying stream
            // when it finishes reading.
            CloseShieldInputStream cis = new CloseShieldInputStream(responseTcpMessage.next());
            response = ((JAXBElement<FtsResponse>) unmarshaller.unmarshal(cis)).getValue();

            FtsException exception = response.getException();

            if (exception != null) {
                throw new FileManagerException(exception.getMessage());
            }

            if (request.getAction() == UPLOAD) {
                // The port for the data connection comes from the response to the UPLOAD request.
                int port = response.getDataPort();

                MessageDigest messageDigest = null;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    System.exit(1);
                }

                Socket dataSocket = null;
                InputStream inputStream = null;
                try {
                    // The finally block closes the source stream and the data socket before the
                    // reply is read, which ends the data stream on the sending side.
                    dataSocket = createSocket(socket.getInetAddress(), port);
                    OutputStream dataSocketOutputStream = dataSocket.getOutputStream();
                    DigestOutputStream dos = new DigestOutputStream(dataSocketOutputStream, messageDigest);
                    inputStream = serverRequestBundle.getInputStream();
                    IOUtils.copy(inputStream, dos);
                    dos.flush();
                } finally {
                    IOUtils.closeQuietly(inputStream);
                    IOUtils.closeQuietly(dataSocket);
                }
                byte[] digest = messageDigest.digest();
                // Signum 1 makes the digest read as a positive number. toString(16) drops leading
                // zero digits, so a digest starting with byte 0x0f yields 31 hex characters
                // instead of 32, which checksumMatches allows for.
                BigInteger bigInt = new BigInteger(1, digest);
                String hash = bigInt.toString(16);

                // the server's reply to the upload is compared with the checksum of the data sent
                TcpMessage tcpMessage2 = new TcpMessage();
                // The checksum reply arrives as a second TcpMessage on the still-open control
                // socket and is read as UTF-8 text.
                tcpMessage2.initializeFromStream(is);
                InputStream inputStream2 = tcpMessage2.next();
                String writeChecksum = IOUtils.toString(inputStream2, "UTF-8");
                if (!checksumMatches(bigInt, hash, writeChecksum)) {
                    throw new FileManagerException("Checksum mismatch after upload: expected " + hash
                            + " but server reported " + writeChecksum);
                }
            }


            if (request.getAction() == DOWNLOAD) {
                int port = response.getDataPort();
                // The data socket is left open on success, because the caller reads from its
                // stream. It is closed here only when getting that stream fails; the control
                // socket is still closed in the finally block.
                Socket dataSocket = createSocket(socket.getInetAddress(), port);
                try {
                    result.setInputStream(dataSocket.getInputStream());
                } catch (IOException e) {
                    System.out.println("Download Error getting input stream " + e.getMessage());
                    IOUtils.closeQuietly(dataSocket);
                    throw e;
                }
            }

        } catch (IOException e) {
            System.err.println("Couldn't get I/O for the connection to " + host + ". " + e.getMessage());
            throw new FileManagerException(e);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new FileManagerException(e);
        } finally {
            IOUtils.closeQuietly(serverRequestBundle.getInputStream());
            IOUtils.closeQuietly(socket);
        }
        // Reached only on success. For DOWNLOAD the bundle also carries the data stream; for other
        // actions it carries only the response.
        result.setResponse(response);
        return result;
    }

    @Override
    public PermissionsResponse getPermissions(String path) throws FileManagerException {
        PermissionsResponse permissions = null;

        FtsRequest request = new FtsRequest();
        request.setAction(GET_PERMISSIONS);

        FtsRequestParameter parameter = new FtsRequestParameter();
        parameter.setParameterKey("path");
        parameter.setParameterValue(path);
        request.getRequestParameters().add(parameter);

        FtsResponse response = sendRequest(request);

        // A response of any other type is treated as failure.
        if (response instanceof PermissionsResponse) {
            permissions = (PermissionsResponse) response;
        } else {
            // The message names the actual response class, or "null" when no response object was
            // returned.
            throw new FileManagerException("Unexpected response type for permissions request: "
                    + (response == null ? "null" : response.getClass().getName()));
        }

        return permissions;
    }


}
