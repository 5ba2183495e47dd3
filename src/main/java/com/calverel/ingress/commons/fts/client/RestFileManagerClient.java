package com.calverel.ingress.commons.fts.client;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.commands.ServoHttpDownload;
import com.calverel.ingress.commons.fts.client.commands.rest.AbstractRestCommand;
import com.calverel.ingress.commons.fts.client.commands.rest.Chdir;
import com.calverel.ingress.commons.fts.client.commands.rest.Copy;
import com.calverel.ingress.commons.fts.client.commands.rest.Delete;
import com.calverel.ingress.commons.fts.client.commands.rest.DirectoryListing;
import com.calverel.ingress.commons.fts.client.commands.rest.GetPermissions;
import com.calverel.ingress.commons.fts.client.commands.rest.HttpDownload;
import com.calverel.ingress.commons.fts.client.commands.rest.HttpUpload;
import com.calverel.ingress.commons.fts.client.commands.rest.Login;
import com.calverel.ingress.commons.fts.client.commands.rest.Logout;
import com.calverel.ingress.commons.fts.client.commands.rest.Mkdir;
import com.calverel.ingress.commons.fts.client.commands.rest.Move;
import com.calverel.ingress.commons.fts.client.commands.rest.Ping;
import com.calverel.ingress.commons.fts.client.commands.rest.Run;
import com.calverel.ingress.commons.fts.client.commands.rest.ServoHttpUpload;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.utils.Checksum;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.ws.RestClientFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;

/**
 * Implementation of the file manager client interface for REST based endpoints.
 */
public class RestFileManagerClient extends AbstractFileManagerClient {

	/**
	 * ResteasyClient hosting connection to server
	 */
	private ResteasyClient client;

	/**
	 * Address of server
	 */
	private String server;

	/**
	 * User's session
	 */
	private UserSession session;

	/**
	 * Type of service associated with this client instance
	 */
	private AbstractRestCommand.ServiceType type;
	
	/**
	 * Constructor for the REST based client
	 * @param type
	 */
	public RestFileManagerClient(AbstractRestCommand.ServiceType type) {
		// Only the service type is set here. The client and server stay null until setServer runs,
		// and the session stays null until login, so call those first.
		this.type = type;
	}

	/**
	 * The session must exist before this call; without a prior login, reading the working
	 * directory fails.
	 */
	@Override
	public synchronized boolean chdir(String workingDirectory) throws FileManagerException {
		String newRoot = null;
		boolean isChanged = false;
		Chdir command = new Chdir(client, server, type);
		newRoot = command.chdir(workingDirectory);
		// A null answer leaves the session untouched and returns false. Otherwise the returned
		// part is appended to the current directory, e.g. "/home/u" joined with "run1" gives
		// "/home/u/run1".
		if (newRoot!=null) {
			String root = session.getWorkingDirectory();
			root = FileUtils.join(root, newRoot);
			session.setWorkingDirectory(root);
			isChanged = true;
		}
		return isChanged;
	}

	@Override
	public void copy(String source, String target) throws FileManagerException {
		this.copy(source, target, false);		
	}

	@Override
	public void copy(String source, String target, boolean overwrite) throws FileManagerException {
		Copy copy = new Copy(client, server, type);
		copy.copy(source, target, overwrite);
	}

	@Override
	public boolean delete(String path) throws FileManagerException {
		Delete command = new Delete(client, server, type);
		return command.delete(path);
	}

	/**
	 * Performs a download of the specified file
	 * @param entry    Metadata about remote file
	 * @param path     Path to target directory to store file
	 * @param offset   Starting offset for the download
	 * @param listener Listener for progress updates
	 * @param cache
	 * @return Object to monitor download progress
	 * @throws FileManagerException
	 */
	public HttpDownload download(ListEntry entry, String path, long offset, TransferEventListener listener, boolean cache) throws FileManagerException {
		// The path is split into a directory and a file name, and the local name comes from its
		// last part. Append is always false on this route.
		String[] splitPath = FileUtils.split(path);
		return this.download(entry, splitPath[0], splitPath[1], offset, false, listener, cache);
	}
	
	/**
	 * Performs a download of the specified file
	 * @param entry    Metadata about remote file
	 * @param dirPath  Path to target directory to store file
	 * @param filePath File name to use locally (may differ from name on remote server)
	 * @param offset   Starting offset for the download
	 * @param listener Listener for progress updates
	 * @param cache
	 * @return Object to monitor download progress
	 * @throws FileManagerException
	 */
	@Override
	public synchronized HttpDownload download(ListEntry entry, String dirPath, String filePath, long offset, boolean append, TransferEventListener listener, boolean cache) throws FileManagerException {			

		// Offset, session and cache are set before start() so the transfer uses them from its
		// first request.
		HttpDownload command = new HttpDownload(client, server, entry, dirPath, filePath, append, type);
		command.addProgressListener(listener);
		command.setOffset(offset);
		command.setServer(server);
		command.setSession(session);
		command.setUsingCache(cache);
		
		// Start download
		command.start();
		
		// Return to caller
		return command;
	}
	
	/**
	 * Performs a download of the specified file
	 * @param path     Path to target directory to store file
	 * @param output   Output stream to stream the data into
	 * @param listener Listener for progress updates
	 * @param cache    True to indicate transfer should use cache if one has been established
	 * @return Object to monitor download progress
	 */
	public HttpDownload download(String path, OutputStream output, TransferEventListener listener, boolean cache) {
		
		// The data goes to the caller's stream instead of a local file. The remote entry is made
		// from the path and is always marked as a file, not a directory.
		HttpDownload command = new HttpDownload();
		command.addProgressListener(listener);
		command.setServiceType(this.type);
		
		ListEntry entry = new ListEntry();
		entry.setDirectory(false);
		entry.setName(path);
		
		command.setSession(session);
		command.setServer(server);
		command.setSource(entry);
		command.setOutputStream(output);
		command.setUsingCache(cache);
		
		// Start download
		command.start();
		
		// Return to caller
		return command;
	}
	
	/**
	 * Get an input stream to read data from the specified file
	 * @param path     File to be read
	 * @param offset   Offset to start reading from
	 * @return Input stream to read from
	 */
	public InputStream download(String path, long offset) throws FileManagerException {
		// No thread is started here. download() hands back the stream, and the cache is always
		// off.
		HttpDownload command = new HttpDownload();
		command.setServiceType(this.type);
		
		ListEntry entry = new ListEntry();
		entry.setDirectory(false);
		entry.setName(path);
		
		command.setOffset(offset);
		command.setSession(session);
		command.setServer(server);
		command.setSource(entry);
		command.setUsingCache(false);
		
		// Return input stream to caller
		return command.download();
	}
	
	/**
	 * Performs a download of the specified file
	 * @param fileName      Relative path to the file to be transferred
	 * @param fileManager   File manager used for the transfer
	 * @param localFileName File name to use locally (may differ from name on remote server)
	 * @param listener Listener for progress updates
	 * @param output   Output stream to stream the data into
	 * @return Object to monitor download progress
	 * @throws FileManagerException
	 */
	public ServoHttpDownload download(String fileName, FileManager fileManager, String localFileName, TransferEventListener listener, OutputStream output) throws FileManagerException {			
		
		// An HTTP client is built for each call from the current server. URL and TLS setup errors
		// are wrapped in FileManagerException.
		ServoHttpDownload command =new ServoHttpDownload(server, servletPath, fileName, fileManager, localFileName, output);
		
		try {
			command.setClient((HttpClient) HttpClientFactory.build(getServer()));
		} catch (KeyManagementException | MalformedURLException | NoSuchAlgorithmException e) {
			throw new FileManagerException(e);
		}
		command.addProgressListener(listener);
		command.start();
		
		// Return to caller
		return command;
	}

	@Override
	public String getChecksum(String filePath, long blockSize) throws FileManagerException {
		return null;
	}

	@Override
	public FileManagerConfiguration getConfiguration() {
		return null;
	}
	
	/**
	 * This is the home directory of the local JVM user, not a remote path.
	 */
	@Override
	public String getHome() {
		return System.getProperty("user.home");
	}

	/**
	 * This gives the class name, e.g. "RestFileManagerClient".
	 */
	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Returns the server name
	 * @return Server name
	 */
	public String getServer() {
		return server;
	}

	@Override
	public synchronized UserSession getUserSession() {
		return session;
	}

	@Override
	public synchronized String getWorkingDirectory() throws FileManagerException {
		return session.getWorkingDirectory();
	}

	@Override
	public boolean isPathValid(String path) throws FileManagerException {
		return false;
	}

	@Override
	public ListResponse list(String path, String specification) throws FileManagerException {
		ListResponse response = null;
		DirectoryListing command = new DirectoryListing(client, server, type);
		response = command.list(path, specification);
		return response;
	}

	@Override
	public UserSession login(Map<String, String> arguments) throws FileManagerException {
		return login(arguments, false);
	}
	
	/**
	 * Keys missing from the map pass null for that setting. The session found is replaced by the
	 * login result.
	 */
	@Override
	public synchronized UserSession login(Map<String, String> arguments, boolean cache) throws FileManagerException {
		Login command = new Login(client, server, type);
		command.setPassword(arguments.get("password"));
		command.setToken(arguments.get("token"));
		command.setUsername(arguments.get("username"));
		command.setWorkspace(arguments.get("workspace"));
		command.setUsingCache(cache);
		command.setMasterUrl(arguments.get("masterUrl"));
		session = command.login();
		return session;
	}

	@Override
	public void logout() throws FileManagerException {
		this.logout(false);
	}

	/**
	 * This ends the server-side session, but the local session reference stays as it was.
	 */
	@Override
	public void logout(boolean cache) throws FileManagerException {
		Logout command = new Logout(client, server, type);
		command.setUsingCache(cache);
		command.logout();
	}

	@Override
	public boolean mkdir(String path) throws FileManagerException {
		Mkdir command = new Mkdir(client, server, type);
		return command.mkdir(path);
	}

	@Override
	public void move(String source, String target) throws FileManagerException {
		Move command = new Move(client, server, type);
		command.move(source, target);		
	}

	/**
	 * Direct reads are not supported by this client and always throw with the message key.
	 */
	@Override
	public InputStream read(String path, long offset) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}
	
	@Override
	public void setConfiguration(FileManagerConfiguration configuration) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}
	
	@Override
	public void setServer(String serverName) {
		
		// The raw name is stored first, so it is kept if parsing or resolution fails. A null name
		// leaves the existing client as it was.
		server = serverName;
		
		if (serverName==null)
			return;
		
		URI uri = null;
		
		try {
			if (serverName.startsWith("http://") || serverName.startsWith("https://"))
				uri = new URI(serverName);
			else
				uri = new URI("http", serverName, null, null, null);
			
			// Resolve unqualified host names to their IP address
			String host = uri.getHost();
			if (host.indexOf('.')<0) {
				InetAddress ip = InetAddress.getByName(host);
				host = ip.getHostAddress();
				uri = new URI(uri.getScheme(), uri.getUserInfo(), host, uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
			}
			
			server = uri.toString();
		} catch (URISyntaxException | UnknownHostException e) {
			// A failure here only prints the trace; the raw name is kept in server.
			e.printStackTrace();
		}
		// The REST client is built from the name as passed in, not from the resolved address.
		this.client = RestClientFactory.getClient(serverName);
	}

	@Override
	public synchronized HttpUpload upload(String fileName, long offset, TransferEventListener listener) throws FileNotFoundException {
		
		// Create a new instance of the upload responsible for managing the file transfer
		HttpUpload upload = new HttpUpload(client, server, session, type);
		// A null listener is allowed here and simply not registered.
		if (listener!=null)
			upload.addProgressListener(listener);
		// Progress starts at the offset, so resumed uploads report totals that include bytes
		// already sent, e.g. resuming at 4096 reports from 4096.
		upload.setOffset(offset);
		upload.setProgress(offset);
		
		// Create file
		File file = new File(FileUtils.normalize(fileName));
		upload.setSource(file);
		
		// Initiate transfer of file content
		upload.start();
		
		// Return to caller
		return upload;
	}
	
	/**
	 * The listener is added without a null check on this route.
	 */
	@Override
	public ServoHttpUpload upload(String servoUrl, String relativeFileName, long offset, FileManager fileManager, TransferEventListener listener) throws FileManagerException, FileNotFoundException {
		ServoHttpUpload upload = new ServoHttpUpload(client, server, session, servoUrl, relativeFileName, offset, fileManager, type);
		upload.addProgressListener(listener);
		upload.start();
		return upload;
	}
	
	@Override
	public void write(String path, long offset, InputStream stream, Checksum checksum) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public void write(String path, long offset, InputStream stream, Checksum checksum, boolean overwrite) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public void write(String path, long offset, InputStream stream, Checksum checksum, boolean overwrite, boolean append) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	@Override
	public int read(String path, long offset, OutputStream output) throws FileManagerException {
		throw new FileManagerException("fm.invalid.on.client");
	}

	/**
	 * The argument map is sent as environment variables, and the command's integer result is
	 * returned unchanged.
	 */
	@Override
	public int run(String exe, Map<String, String> arguments) throws FileManagerException {
		Run command = new Run(client, server, type);
		command.setPath(exe);
		command.setEnvVars(arguments);
		return command.execute();
	}

	@Override
	public void ping() throws FileManagerException {
		Ping ping = new Ping(client, server, type);
		ping.execute();
	}

	@Override
	public PermissionsResponse getPermissions(String path) throws FileManagerException {
		GetPermissions command = new GetPermissions(client, server, type);
		return command.getPermissions(path);
	}
}
