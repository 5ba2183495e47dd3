package com.calverel.ingress.commons.fts.client;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.commands.Chdir;
import com.calverel.ingress.commons.fts.client.commands.Copy;
import com.calverel.ingress.commons.fts.client.commands.Delete;
import com.calverel.ingress.commons.fts.client.commands.DirectoryListing;
import com.calverel.ingress.commons.fts.client.commands.GetPermissions;
import com.calverel.ingress.commons.fts.client.commands.HttpDownload;
import com.calverel.ingress.commons.fts.client.commands.HttpUpload;
import com.calverel.ingress.commons.fts.client.commands.Login;
import com.calverel.ingress.commons.fts.client.commands.Logout;
import com.calverel.ingress.commons.fts.client.commands.Mkdir;
import com.calverel.ingress.commons.fts.client.commands.Move;
import com.calverel.ingress.commons.fts.client.commands.Ping;
import com.calverel.ingress.commons.fts.client.commands.Run;
import com.calverel.ingress.commons.fts.client.commands.ServoHttpDownload;
import com.calverel.ingress.commons.fts.client.commands.ServoHttpUpload;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.utils.Checksum;
import com.calverel.ingress.commons.net.ssl.TrustModifier;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProxySelector;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.commons.logging.Log;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;

/**
 * Provides the client side implementation for using the
 *         <code>FileManagerServlet</code>.
 */
public class FileManagerClient extends AbstractFileManagerClient {

	/**
	 * The local log instance
	 */
	protected Log log = LogFactory.getLogger(this.getClass());
	
	/**
     * The name of the property that sets the amount of time, in
     * <strong>milliseconds</strong>, that the HTTP client should wait for a
     * connection from the internal connection pool to become available before
     * it throws an Exception. The default value is 100ms (ms), and the
     * actual units for the JVM property must be in ms.
     */
    public static final String CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_PROPERTY = "ekm.fmc.client.conn.mgr.timeout";

    /**
     * Default timeout value is 100ms.
     */
    public static final long CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_DEFAULT = 100;
	/**
	 * The server URL
	 */
	private String server;

	/**
	 * The HttpClient instance used for communicating to the
	 * <code>FileManagerServlet</code>
	 */
	private DefaultHttpClient client;

	/**
	 * The user session
	 */
	private UserSession session;

	/**
	 * Changes the working directory.
	 * 
	 * @param path
	 *            The new working directory
	 * @throws FileManagerException
	 */
	@Override
	public boolean chdir(String path) throws FileManagerException {
		Chdir chdir = new Chdir(server, servletPath,
				path);
		chdir.setClient(client);
		session.setWorkingDirectory(chdir.chdir(path));

		return true;
	}

	/**
	 * Copies one file onto another.
	 * 
	 * @param source
	 *            The file to copy
	 * @param target
	 *            The target to copy to
	 * @throws FileManagerException
	 *             if there's an error copying
	 */
	@Override
	public void copy(String source, String target) throws FileManagerException {
		copy(source, target, false);
	}

	/**
	 * Copies one file onto another.
	 * 
	 * @param source
	 *            The file to copy
	 * @param target
	 *            The target to copy to
	 * @param overwrite
	 *            Not passed on to the copy command
	 * @throws FileManagerException
	 *             if there's an error copying
	 */
	@Override
	public void copy(String source, String target, boolean overwrite)
			throws FileManagerException {
		Copy copy = new Copy(server,
				servletPath, source, target);
		copy.setClient(client);
		copy.copy(source, target);
	}

	/**
	 * Deletes the file or directory represented by the specified filename.
	 * 
	 * @param filename
	 *            The name of the file or directory (relative to the
	 *            working directory)
	 * @return True if the deletion was successful
	 * @throws FileManagerException
	 *             If there is any error performing operation
	 */
	@Override
	public boolean delete(String filename) throws FileManagerException {
		Delete delete = new Delete(server,
				servletPath, filename);
		delete.setClient(client);
		delete.delete(filename);
		return true;
	}

	/**
	 * Downloads the file to the client's local drive.
	 * 
	 * @param file
	 *            The entry to download
	 * @param dir
	 *            The local directory to place the file in
	 * @param offset
	 *            The offset to start the download at
	 * @param listener
	 *            The progress listener
	 * @param balancing
	 *            True if this download is being used for balancing
	 * @return The download thread
	 * @throws FileManagerException
	 *             If an error occurs retrieving the specified file
	 */
	public HttpDownload download(ListEntry file, String dir, long offset,
			TransferEventListener listener, boolean balancing)
			throws FileManagerException {
		HttpDownload downloadThread = new HttpDownload(server, servletPath,
				file, dir, balancing);
		downloadThread.setOffset(offset);
		downloadThread.setProgress(offset);
		downloadThread.setClient(client);
		downloadThread.addProgressListener(listener);
		
		// start the thread
		downloadThread.start();
		return downloadThread;
	}

	/**
	 * Downloads a file to the local drive.
	 * 
	 * @param displayAs
	 *            The entry to download
	 * @param source
	 *            The remote source
	 * @param dir
	 *            The local directory to place the file in
	 * @param offset
	 *            The offset to start the download at
	 * @param balancing
	 *            True if this download is being used for balancing
	 * @param listener
	 *            The progress listener
	 * @param allowOverwrite
	 *            If true, existing content may be overwritten
	 * @return The download thread
	 * @throws FileManagerException
	 *             If an error occurs retrieving the specified file
	 */
	@Override
	public HttpDownload download(ListEntry displayAs, String source,
			String dir, long offset, boolean balancing,
			TransferEventListener listener, boolean allowOverwrite)
			throws FileManagerException {

		HttpDownload downloadThread = new HttpDownload(server, servletPath,
				displayAs, source, dir, allowOverwrite, balancing);
		downloadThread.setOffset(offset);
		downloadThread.setProgress(offset);
		downloadThread.setClient(client);
		downloadThread.addProgressListener(listener);
		
		// start the thread
		downloadThread.start();
		return downloadThread;
	}


	/**
	 * Downloads the file into the given output stream.
	 * 
	 * @param file
	 *            The name of the file
	 * @param out
	 *            The location to output the data to
	 * @param listener
	 *            The progress listener
	 * @param balancing
	 *            True if this download is being used for balancing
	 * @return The download thread
	 */
	public HttpDownload download(String file, OutputStream out,
			TransferEventListener listener, boolean balancing) {
		HttpDownload downloadThread = new HttpDownload(server, servletPath,
				file, out, balancing);
		downloadThread.setClient(client);
		downloadThread.addProgressListener(listener);

		// start the thread
		downloadThread.start();
		return downloadThread;
	}


	/**
	 * Downloads a file that exists on the specified server to this client's
	 * server.
	 * 
	 * @param file
	 *            The server file name
	 * @param server
	 *            The servo client where file is located
	 * @param session
	 *            The servo sessionId
	 * @param listener
	 *            The progress listener
	 * @param out
	 *            The location to output the data to
	 * @return The download thread
	 */
	public ServoHttpDownload download(String file, FileManager server,
			String session, TransferEventListener listener, OutputStream out) {
		ServoHttpDownload downloadThread = new ServoHttpDownload(this.server,
				servletPath, file, server, session, out);
		downloadThread.setClient(client);
		downloadThread.addProgressListener(listener);

		// start the thread
		downloadThread.start();
		return downloadThread;
	}

	@Override
	public String getChecksum(String path, long offset)
			throws FileManagerException {
		return null;
	}

	@Override
	public FileManagerConfiguration getConfiguration() {
		return null;
	}

	/**
	 * Returns the Home directory for this FM.
	 * 
	 * @return Home directory path
	 */
	@Override
	public String getHome() {
		return System.getProperty("user.home");
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	@Override
	public UserSession getUserSession() {
		return session;
	}

	/**
	 * Returns the working directory location.
	 * 
	 * @return The working directory
	 * @throws FileManagerException
	 */
	@Override
	public String getWorkingDirectory() throws FileManagerException {
		return session.getWorkingDirectory();
	}

	/**
	 * Validates the path is correct.
	 * Not implemented, returns false
	 * @param path
	 * @return true if path is valid
	 * @throws FileManagerException
	 */
	@Override
	public boolean isPathValid(String path) throws FileManagerException {
		return false;
	}

	/**
	 * Gets the contents under the directory.
	 * 
	 * @param dirName
	 *            The directory name to list
	 * @param options
	 *            Options to apply to filename (wildcards)
	 * @return The directory listings
	 * @throws FileManagerException
	 *             If an error occurs retrieving the listing
	 */
	@Override
	public ListResponse list(String dirName, String options)
			throws FileManagerException {
		DirectoryListing listing = new DirectoryListing();
		listing.setServer(server);
		listing.setServletPath(servletPath);
		listing.setClient(client);
		return listing.getDirectoryListing(dirName, options);
	}

	/**
	 * Initializes the user session.
	 * 
	 * @param info
	 *            Information needed to login
	 * @return The session
	 * @throws FileManagerException
	 *             if invalid parameters are received or the user cannot be
	 *             authenticated
	 */
	@Override
	public UserSession login(Map<String, String> info)
			throws FileManagerException {
		return login(info, false);
	}

	@Override
	public UserSession login(Map<String, String> info, boolean keepAlive)
			throws FileManagerException {
		Login login = new Login(server, servletPath,
				info.get("username"),
				info.get("password"), keepAlive);
		login.setLoginInfoEntry(info);
		login.setClient(client);
		String workingDir = login.login();

		// check for errors in exception
		Exception loginE = login.getException();

		if (loginE != null) {

			if (loginE instanceof FileManagerException)
				throw (FileManagerException) loginE;
			else
				// wrap into a FE
				throw new FileManagerException(loginE);

		}
		session = new UserSession(info, null);
		session.setWorkingDirectory(workingDir);
		return session;
	}

	/**
	 * Terminates the current user session.
	 * 
	 * @throws FileManagerException
	 *             If the logout fails
	 */
	@Override
	public void logout() throws FileManagerException {
		logout(false);
	}

	@Override
	public void logout(boolean immediate) throws FileManagerException {
		Logout logout = new Logout(server, servletPath,
				immediate);
		logout.setClient(client);
		logout.logout();
	}

	/**
	 * Creates a directory at the remote server.
	 * 
	 * @param path
	 *            The directory name
	 * @return True if creation was successful
	 * @throws FileManagerException
	 *             If there is any error creating the directory
	 */
	@Override
	public boolean mkdir(String path) throws FileManagerException {
		Mkdir mkdir = new Mkdir(server,
				servletPath, path);
		mkdir.setClient(client);
		mkdir.mkdir(path);
		return true;
	}

	/**
	 * Moves a file to a different directory.
	 * 
	 * @param source
	 *            The file to move
	 * @param target
	 *            The target to move to
	 * @throws FileManagerException
	 *             if there's an error moving
	 */
	@Override
	public void move(String source, String target) throws FileManagerException {
		Move move = new Move(server,
				servletPath, source, target);
		move.setClient(client);
		move.move(source, target);
	}

	/**
	 * Not supported on the client.
	 * 
	 * @throws FileManagerException
	 *             always
	 */
	@Override
	public InputStream read(String filename, long offset)
			throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public void setConfiguration(FileManagerConfiguration config)
			throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	/**
	 * Assigns the server address to use.
	 * 
	 * @param server
	 *            The url of the <code>FileManagerServlet</code> or
	 *            <code>FileManagerService</code>
	 */
	@Override
	public void setServer(String server) {

		this.server = server;
		Scheme protocol = null;

		if (server != null) {

			URL urlServer = null;
			try {

				urlServer = new URL(server);

				String urlProtocol = urlServer.getProtocol().toLowerCase();
				String serverHost = urlServer.getHost().toLowerCase();

				if (TrustModifier.EKM_TRUSTED_SERVERS.contains(serverHost)
						&& urlProtocol.equals("https")) {
					SSLContext sc = SSLContext.getInstance("SSL");
					TrustManager[] trustManager = new TrustManager[] { new TrustModifier.AlwaysTrustManager() };
					sc.init(null, trustManager, null);
					SSLSocketFactory socketFactory = new SSLSocketFactory(sc);
					socketFactory
							.setHostnameVerifier(new TrustingHostNameVerifier());
					int urlPort = urlServer.getPort();
					if (urlPort < 0) {
						urlPort = urlServer.getDefaultPort();
					}

					protocol = new Scheme(urlProtocol, urlPort, socketFactory);

				}

			} catch (Exception e) {
			}

			if (client != null) {
				client.getConnectionManager().shutdown();
			}

			// add in our scheme rule
			ClientConnectionManager connectionManager = new PoolingClientConnectionManager();
			SchemeRegistry reg = connectionManager.getSchemeRegistry();
			if (protocol != null)
				reg.register(protocol);

			// add proxy settings
			ProxySelectorRoutePlanner planner = new ProxySelectorRoutePlanner(reg,
					ProxySelector.getDefault());

			client = new DefaultHttpClient(connectionManager);
			client.setRoutePlanner(planner);

			setConnectionManagerTimeout();

		} else {

			log.debug("Shutting down connectionmanager");
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			client = null;

		}

	}

	/**
	 * Allow the timeout value to be configured via an environment variable
	 * or JVM system property.
	 */
	private void setConnectionManagerTimeout() {

		HttpParams params = client.getParams();

		// default
		long connMgrTimeout = CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_DEFAULT;

		String value = System.getenv("EKM_FMC_CLIENT_CONNMGR_TIMEOUT");

		if (value != null) {
			try {
				connMgrTimeout = Long.valueOf(value);
			} catch (NumberFormatException nfe) {
			}

		}

		connMgrTimeout = Long.getLong(
				CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_PROPERTY, connMgrTimeout);

		if (connMgrTimeout > 0) {

			params.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT,
					connMgrTimeout);

		}

		log.debug("Created httpclient: "
				+ ClientPNames.CONN_MANAGER_TIMEOUT
				+ " = "
				+ params.getLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, -1));

	}

	/**
	 * Uploads file to the remote end.
	 * 
	 * @param file
	 *            The name of the file
	 * @param offset
	 *            The offset to start the upload at
	 * @param callback
	 *            The callback used to report bytes transferred
	 * @throws FileNotFoundException
	 *             If the file does not exist
	 */
	@Override
	public HttpUpload upload(String file, long offset,
			TransferEventListener callback) throws FileNotFoundException {
		HttpUpload thread = new HttpUpload(server, servletPath,
				FileUtils.normalize(file));
		thread.setClient(client);
		thread.setOffset(offset);
		thread.setProgress(offset);
		thread.addProgressListener(callback);
		thread.start();
		return thread;
	}

	/**
	 * Uploads file from a remote source to this server
	 * 
	 * @param destination
	 *            The destination directory
	 * @param file
	 *            The name of the file
	 * @param offset
	 *            The offset to start the upload at
	 * @param fm
	 *            The fm where to get the file
	 * @param callback
	 *            The callback used to report bytes transferred
	 * @throws FileNotFoundException
	 *             If the file does not exist
	 */
	@Override
	public ServoHttpUpload upload(String destination, String file,
			long offset, FileManager fm, TransferEventListener callback)
			throws FileManagerException, FileNotFoundException {

		ServoHttpUpload thread = new ServoHttpUpload(server, servletPath, destination,
				file, offset, fm);
		thread.setClient(client);
		thread.addProgressListener(callback);
		thread.start();
		return thread;

	}

	/**
	 * Not supported on the client.
	 * 
	 * @throws FileManagerException
	 *             always
	 */
	@Override
	public void write(String to, long offset, InputStream stream,
			Checksum checksum) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public void write(String to, long offset, InputStream stream,
			Checksum checksum, boolean append) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public void write(String to, long offset, InputStream stream,
			Checksum checksum, boolean append, boolean append2)
			throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public int read(String path, long offset, OutputStream os)
			throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public int run(String cmd, Map<String, String> map)
			throws FileManagerException {
		Run run = new Run();
		run.setServer(server);
		run.setServletPath(servletPath);
		run.setClient(client);
		run.setPath(cmd);
		run.run(cmd);
		return 0;
	}

	@Override
	public void ping() throws FileManagerException {
		Ping ping = new Ping(server, servletPath);
		ping.setClient(client);
		ping.ping();
	}

	@Override
	public PermissionsResponse getPermissions(String path)
			throws FileManagerException {
		GetPermissions getPermissions = new GetPermissions();
		getPermissions.setServer(server);
		getPermissions.setServletPath(servletPath);
		getPermissions.setClient(client);
		getPermissions.setPath(path);
		return getPermissions.run(path);
	}

	/**
	 * Accepts every host name; only used for the trusted servers.
	 */
	private class TrustingHostNameVerifier implements X509HostnameVerifier {

		@Override
		public boolean verify(String host, SSLSession sslSession) {
			return true;
		}

		@Override
		public void verify(String host, SSLSocket socket) throws IOException {
		}

		@Override
		public void verify(String host, X509Certificate certificate)
				throws SSLException {
		}

		@Override
		public void verify(String host, String[] cns, String[] subjectAlts)
				throws SSLException {
		}

	}
}
