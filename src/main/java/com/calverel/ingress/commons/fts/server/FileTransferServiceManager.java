/*
 * Exposes a file manager as JAX-RS HTTP endpoints and forwards each operation to a FileManager
 * returned by the subclass hook createFileManager. The constructor reads file-transfer settings
 * from ApplicationConfiguration into a property map and turns it into the
 * FileManagerConfiguration; any failure aborts construction. Most endpoints ask for the manager
 * with a null target, while login, logout and download pass the caller's target through. Upload
 * parses a multipart form and confines each attachment to the configured root directory. It
 * streams each attachment through an MD5 digest into write and returns the hex digest with the
 * stored path.
 */
package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.schema.RunRequest;
import com.calverel.ingress.commons.fts.schema.UploadResponse;
import com.calverel.ingress.commons.fts.utils.Checksum;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.jdom.JDOMException;

public abstract class FileTransferServiceManager implements FileManager, FileTransferServiceControllerConstants {

	/**
	 * JAX-RS response body for download: it copies the stream to the response and then closes it,
	 * so the file stays open after download returns until the body has been written.
	 */
	private class FileWriter implements StreamingOutput {
		/**
		 * Must be set before JAX-RS calls write; download assigns it straight after construction.
		 */
		private InputStream in;

		@Override
		public void write(OutputStream output) throws IOException,
				WebApplicationException {
			try {
				IOUtils.copyLarge(in, output);
			} finally {
				// Runs even when the copy fails, so a broken client connection does not leave the
				// source stream open.
				IOUtils.closeQuietly(in);
			}
		}

	}

	/**
	 * Filled once by the constructor through createConfiguration and later replaced only by
	 * setConfiguration.
	 */
	private FileManagerConfiguration config;
	protected Log log = LogFactory.getLogger(getClass());
	/**
	 * Settings gathered by initialize and handed whole to createConfiguration.
	 */
	private HashMap<String, Object> properties;

	/**
	 * initialize runs inside this constructor, so getDefaultFileManager and
	 * getDefaultAuthenticator are called before any subclass constructor body has run.
	 */
	public FileTransferServiceManager() {
		initialize();
	}

	/**
	 * Change the working directory of the file system.
	 * 
	 * @param path
	 * @return boolean
	 * @throws FileManagerException
	 */
	@Override
	@GET
	@Path("/chdir")
	@Produces(MediaType.TEXT_PLAIN)
	public boolean chdir(@QueryParam("path") String path)
			throws FileManagerException {
		// Each call asks createFileManager for the manager again, so a changed directory carries
		// over to later calls only if the subclass returns a manager that keeps it.
		return getFileManager(null).chdir(path);
	}

	/**
	 * Copies a file, from a source path to a destination path.
	 * 
	 * @param sourcePath
	 *            The path to copy from.
	 * @param destinationPath
	 *            The path to paste to.
	 * @throws FileManagerException
	 */
	@Override
	@POST
	@Path("/copy")
	public void copy(@FormParam("sourcePath") String sourcePath,
			@FormParam("destinationPath") String destinationPath)
			throws FileManagerException {
		// Delegates with overwrite false, so an existing destination is not replaced.
		copy(sourcePath, destinationPath, false);
	}

	/**
	 * Copies a file, from a source path to a destination path, optionally
	 * overwriting.
	 * 
	 * @param sourcePath
	 *            The path to copy from.
	 * @param destinationPath
	 *            The path to paste to.
	 * @param overwrite
	 *            Overwrite existing files.
	 * @throws FileManagerException
	 */
	@Override
	@POST
	@Path("/copyoverwrite")
	public void copy(@FormParam("sourcePath") String sourcePath,
			@FormParam("destinationPath") String destinationPath,
			@FormParam("overwrite") boolean overwrite)
			throws FileManagerException {
		getFileManager(null).copy(sourcePath, destinationPath, overwrite);
	}

	/**
	 * Deletes a file, folder or symbolic link.
	 * 
	 * @param path
	 *            The path to delete.
	 * @return boolean
	 * @throws FileManagerException
	 */
	@Override
	@GET
	@Path("/delete")
	@Produces(MediaType.TEXT_PLAIN)
	public boolean delete(@QueryParam("path") String path)
			throws FileManagerException {
		return getFileManager(null).delete(path);
	}

	/**
	 * Downloads a file from a remote file manager. This will not return an
	 * actual file. It returns a JAX-RS StreamingOutput object.
	 * 
	 * @param path
	 *            The path to the remote file.
	 * @param offset
	 *            The seek position of the file.
	 * @return StreamingOutput that writes the file.
	 */
	@GET
	@Path("/download")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	public StreamingOutput download(@QueryParam("path") String path,
			@QueryParam("offset") long offset,
			@QueryParam("target") String target) throws FileManagerException {
		// The stream is opened here, so read failures are raised as FileManagerException before
		// any response bytes are sent.
		InputStream input = read(path, offset, target);
		FileWriter writer = new FileWriter();
		writer.in = input;
		return writer;
	}

	@Override
	@GET
	@Path("/checksum")
	@Produces(MediaType.TEXT_PLAIN)
	public String getChecksum(@QueryParam("path") String path,
			@QueryParam("offset") long offset) throws FileManagerException {
		return getFileManager(null).getChecksum(path, offset);
	}

	@Override
	public FileManagerConfiguration getConfiguration() {
		return config;
	}

	@Override
	@GET
	@Path("/userhome")
	@Produces(MediaType.TEXT_PLAIN)
	public String getHome() throws FileManagerException {
		return getFileManager(null).getHome();
	}

	@Override
	@GET
	@Path("/name")
	@Produces(MediaType.TEXT_PLAIN)
	public String getName() {
		try {
			// A failure to obtain or query the manager yields null instead of an error.
			return getFileManager(null).getName();
		} catch (FileManagerException e) {
			return null;
		}
	}

	@Override
	@GET
	@Path("/permissions")
	@Produces(MediaType.APPLICATION_JSON)
	public PermissionsResponse getPermissions(@QueryParam("path") String path)
			throws FileManagerException {
		return getFileManager(null).getPermissions(path);
	}

	@Override
	@GET
	@Path("/usersession")
	@Produces(MediaType.APPLICATION_JSON)
	public UserSession getUserSession() {
		UserSession session = null;
		try {
			// On failure the exception is only logged and null is returned to the caller.
			session = getFileManager(null).getUserSession();
		} catch (FileManagerException e) {
			log.warn("Exception getting the user's session", e);
		}
		return session;
	}

	@Override
	@GET
	@Path("/workingdir")
	@Produces(MediaType.TEXT_PLAIN)
	public String getWorkingDirectory() throws FileManagerException {
		return getFileManager(null).getWorkingDirectory();
	}

	@Override
	@GET
	@Path("/validpath")
	@Produces(MediaType.TEXT_PLAIN)
	public boolean isPathValid(@QueryParam("path") String path)
			throws FileManagerException {
		return getFileManager(null).isPathValid(path);
	}

	/**
	 * Lists the contents of the given path.
	 * 
	 * @param path
	 *            The path to list.
	 * @return ListResponse - A convenience Bean to use this method from Web
	 *         Services.
	 * @throws FileManagerException
	 *             Thrown if there is a problem.
	 */
	@Override
	@GET
	@Path("/list")
	@Produces(MediaType.APPLICATION_JSON)
	public ListResponse list(@QueryParam("path") String path,
			@QueryParam("pattern") String pattern) throws FileManagerException {
		return getFileManager(null).list(path, pattern);
	}

	@Override
	public UserSession login(Map<String, String> authentication)
			throws FileManagerException {
		// Without a target there is nothing to choose a manager with, so this form returns null;
		// the form endpoint goes through login(Map, String).
		return null;
	}

	public UserSession login(Map<String, String> authentication, String target)
			throws FileManagerException {
		// The target only selects the manager and is not part of the credentials map.
		return getFileManager(target).login(authentication);
	}

	@POST
	@Path("/login")
	@Produces(MediaType.APPLICATION_JSON)

	public UserSession login(@FormParam("username") String username,
			@FormParam("password") String password,
			@FormParam("token") String token,
			@FormParam("workspace") String workspace,
			@FormParam("target") String target,
			@FormParam("masterUrl") String masterUrl)
			throws FileManagerException {
		// Fields missing from the form are stored with null values; the target is kept out of the
		// map and used to pick the manager.
		Map<String, String> authentication = new HashMap<String, String>();
		authentication.put("username", username);
		authentication.put("password", password);
		authentication.put("token", token);
		authentication.put("workspace", workspace);
		authentication.put("masterUrl", masterUrl);
		return login(authentication, target);
	}

	@GET
	@Path("/logout")
	public void logut(@QueryParam("target") String target)
			throws FileManagerException {
		// Called before logout so that, if logout fails, its result can be passed to
		// handleLogoutException; a null result skips that hook, and the exception is always logged
		// and rethrown.
		Object auth = prepareForLogout();
		try {
			getFileManager(target).logout();
		} catch (FileManagerException e) {
			if (auth != null) {
				handleLogoutException(auth, e);
			}
			log.warn("Exception during logout", e);
			throw e;
		}
	}

	/**
	 * No-op; logout is done by the target-aware endpoint above.
	 */
	@Override
	public void logout() throws FileManagerException {
	}

	@Override
	@GET
	@Path("/mkdir")
	@Produces(MediaType.TEXT_PLAIN)
	public boolean mkdir(@QueryParam("path") String path)
			throws FileManagerException {
		return getFileManager(null).mkdir(path);
	}

	/**
	 * Moves a file, from a source path to a destination path.
	 * 
	 * @param sourcePath
	 *            The path to move from.
	 * @param destinationPath
	 *            The path to move to.
	 * @throws FileManagerException
	 */
	@Override
	@POST
	@Path("/move")
	public void move(@FormParam("sourcePath") String sourcePath,
			@FormParam("destinationPath") String destinationPath)
			throws FileManagerException {
		getFileManager(null).move(sourcePath, destinationPath);
	}

	/**
	 * Not supported without a target; always returns null. Use
	 * read(String, long, String) instead.
	 * 
	 * @param path
	 *            The path to the file.
	 * @param offset
	 *            The seek position of the file.
	 * @return null
	 * @throws FileManagerException
	 */
	@Override
	public InputStream read(String path, long offset)
			throws FileManagerException {
		return null;
	}

	public InputStream read(String path, long offset, String target)
			throws FileManagerException {
		return getFileManager(target).read(path, offset);
	}

	/**
	 * Runs the path of the given request as a command.
	 * 
	 * @param context
	 *            The request holding the path to run and its environment.
	 * @return int - The exit code.
	 * @throws FileManagerException
	 */
	@POST
	@Path("/run")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public int run(RunRequest context) throws FileManagerException {
		// Unpacks the request body into the path and environment for the two-argument run.
		return run(context.getPath(), context.getEnv());
	}

	@Override
	public void setConfiguration(FileManagerConfiguration config)
			throws FileManagerException {
		// Stored as given, with no checks.
		this.config = config;
	}

	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	public UploadResponse upload(MultipartFormDataInput input)
			throws FileManagerException {
		// Expects form fields attachment (required, one or more files), offset and append (both
		// optional text).
		Map<String, List<InputPart>> formData = input.getFormDataMap();
		if (!formData.containsKey("attachment")) {
			throw new FileManagerException("fm.file.not.found",
					"missing attachment");
		}

		List<InputPart> parts = getInputParts("attachment", formData);
		String sOffset = getInputPartsAsString("offset", formData, ";");
		// An absent offset means 0; a non-numeric value, or several offset parts joined as "1;2",
		// makes Long.parseLong throw NumberFormatException.
		long offset = sOffset.length() > 0 ? Long.parseLong(sOffset) : 0;

		String sAppend = getInputPartsAsString("append", formData, ";");
		boolean overwrite = false;
		// Append defaults to true and overwrite is always its inverse: no append field gives
		// append true and overwrite false, append "false" gives append false and overwrite true;
		// any text other than "true" (case ignored) counts as false.
		boolean append = true;

		if (sAppend.length() > 0) {
			append = Boolean.parseBoolean(sAppend);
		}
		overwrite = !append;

		// Places the upload under the user's working directory.
		FileManager fileManager = getFileManager(null);
		String userhome = fileManager.getWorkingDirectory();
		// Drops the first character so the directory becomes relative to the root, e.g. "/home/u"
		// becomes "home/u"; an empty working directory makes substring throw.
		userhome = userhome.substring(1);

		// If the attachment list is empty the loop is skipped, the reported path is the directory
		// itself and the checksum is empty.
		String fileName = userhome;
		UploadResponse resp = new UploadResponse();

		InputStream inStream = null;

		MessageDigest md5 = null;
		// Each part is written on its own with a fresh digest; the response keeps only the last
		// part's file name and digest.
		for (InputPart part : parts) {
			Map<String, String> headerData = getHeaderData(part.getHeaders());
			if (!headerData.containsKey("filename")) {
				throw new FileManagerException("fm.file.not.found",
						"missing attachment");
			}

			String partName = headerData.get("filename");
			// Strips whitespace and quotes from the header value, e.g. "\"a.txt\"" becomes a.txt.
			partName = partName.trim().replaceAll("\"", "");
			// With an empty relative directory the file name is used as is; otherwise it is joined
			// under that directory, e.g. home/u with a.txt.
			fileName = userhome.length() > 0 ? FileUtils.join(userhome, partName) : partName;
			try {
				String rootDir = fileManager.getConfiguration().getRootDirectory();
				String fullPath = FileUtils.join(rootDir, fileName);
				// Both paths are made absolute and normalized before comparing, so a file name
				// whose .. segments climb out of the root fails here before any bytes are read;
				// parts written earlier in the loop stay written.
				if (!isWithinDirectory(rootDir, fullPath)) {
					throw new FileManagerException("fm.file.not.found",
							"invalid attachment path");
				}
				inStream = part.getBody(InputStream.class, null);
				// The digest is updated as write reads through the DigestInputStream and is read
				// out only later by getChecksum.
				md5 = MessageDigest.getInstance("MD5");
				// Every part uses the same offset and overwrite/append flags, and the path passed
				// already includes the root directory.
				write(fullPath, offset, new DigestInputStream(inStream, md5),
						new Checksum(), overwrite, append);
			} catch (IOException | NoSuchAlgorithmException e) {
				throw new FileManagerException(e);
			}
		}

		resp.setUserDir(fileManager.getWorkingDirectory());
		// Backslashes are turned into forward slashes so the path in the response uses one
		// separator style.
		resp.setRemotePath(fileName.replaceAll("\\\\", "/"));
		// Hex MD5 of the last part only, or an empty string when no part was written.
		resp.setChecksum(getChecksum(md5));

		return resp;

	}

	/**
	 * Writes bytes of an InputStream into a file.
	 * 
	 * @param path
	 *            The path of the file to write to.
	 * @param offset
	 *            The seek position of the file.
	 * @param input
	 *            The input stream to read bytes from.
	 * @param check
	 *            The checksum values to be updated and returned.
	 * @throws FileManagerException
	 */
	@Override
	public void write(String path, long offset, InputStream input, Checksum check)
			throws FileManagerException {
		// Defaults overwrite to false.
		write(path, offset, input, check, false);
	}

	@Override
	public void write(String path, long offset, InputStream input,
			Checksum check, boolean overwrite) throws FileManagerException {
		// Defaults append to false.
		write(path, offset, input, check, overwrite, false);
	}

	@Override
	public void write(String path, long offset, InputStream input,
			Checksum check, boolean overwrite, boolean append)
			throws FileManagerException {
		// The path reaches the manager unchanged; upload passes one already joined with the root
		// directory.
		getFileManager(null).write(path, offset, input, check, overwrite,
				append);
	}

	protected void createConfiguration(Map<String, Object> parameters)
			throws FileManagerException {
		// Wraps the raw settings map and installs it through setConfiguration.
		FileManagerConfiguration configuration = new FileManagerConfiguration();
		configuration.setConfiguration(parameters);
		setConfiguration(configuration);
	}

	/**
	 * Called on every operation through getFileManager; target is null for most endpoints.
	 */
	protected abstract FileManager createFileManager(String target)
			throws FileManagerException;

	/**
	 * Reading the digest resets it, so calling this twice on one MessageDigest gives the digest of
	 * empty input the second time.
	 */
	protected String getChecksum(MessageDigest md5) {
		String checksum = "";
		if (md5 != null) {
			byte[] chk = md5.digest();
			for (int i = 0; i < chk.length; i++) {
				// Adding 0x100 forces three hex digits and substring drops the leading 1, keeping
				// two digits per byte: 0x0f gives "10f" then "0f", and a byte of -1 gives 0x1ff
				// then "ff"; a 16-byte MD5 yields 32 characters.
				checksum += Integer.toString((chk[i] & 0xff) + 0x100, 16)
						.substring(1);
			}
		}
		return checksum;
	}

	/**
	 * Default for the userAuthentication setting, read while the constructor runs.
	 */
	protected abstract String getDefaultAuthenticator();

	/**
	 * Default class name for fileManagerClass, loaded with Class.forName while the constructor
	 * runs.
	 */
	protected abstract String getDefaultFileManager();

	protected FileManager getFileManager(String target)
			throws FileManagerException {
		return createFileManager(target);
	}

	protected Map<String, String> getHeaderData(MultivaluedMap<String, String> headers) {
		Map<String, String> hData = new HashMap<String, String>();
		// Only the first Content-Disposition header is read; a part without one makes disposition
		// null and split throws.
		String disposition = headers.getFirst("Content-Disposition");
		String[] attributes = disposition.split(";");
		for (String att : attributes) {
			att = att.trim();
			// Any attribute starting with filename is kept, e.g. filename="a.txt" stores key
			// filename with value "\"a.txt\"", quotes included.
			if (att.startsWith("filename")) {
				String[] param = att.split("=");
				// Only the text between the first and second '=' is kept as the value, and an
				// attribute with no '=' makes param[1] throw.
				hData.put(param[0].trim(), param[1].trim());
			}
		}
		return hData;
	}

	protected List<InputPart> getInputParts(String key,
			Map<String, List<InputPart>> formData) {
		// Returns null when the field is absent; upload calls this only after checking the key
		// exists.
		return formData.get(key);
	}

	protected String getInputPartsAsString(String key,
			Map<String, List<InputPart>> formData, String delimiter)
			throws FileManagerException {
		List<InputPart> listInputPart = formData.get(key);
		StringBuffer value = new StringBuffer();
		// An absent form field yields an empty value.
		if (listInputPart == null) {
			return value.toString();
		}
		// Joins all parts of the field with the delimiter, e.g. parts "1" and "2" with ";" give
		// "1;2".
		for (int n = 0; n < listInputPart.size(); n++) {
			try {
				value.append(listInputPart.get(n).getBodyAsString());
				if (n + 1 < listInputPart.size()) {
					value.append(delimiter);
				}
			} catch (IOException e) {
				throw new FileManagerException(e);
			}
		}
		return value.toString();
	}

	/**
	 * Relative paths resolve against the process working directory, and a null base becomes that
	 * directory.
	 */
	private static boolean isWithinDirectory(String baseDir, String path) {
		try {
			java.nio.file.Path base = Paths.get(baseDir == null ? "" : baseDir)
					.toAbsolutePath().normalize();
			java.nio.file.Path target = Paths.get(path).toAbsolutePath()
					.normalize();
			// Path.startsWith compares whole name elements, so /data/root2 is not treated as
			// inside /data/root.
			return target.startsWith(base);
		} catch (InvalidPathException e) {
			// A path string the platform cannot parse counts as outside.
			return false;
		}
	}

	/**
	 * Receives the object from prepareForLogout when logout fails and that object is not null.
	 */
	protected abstract void handleLogoutException(Object auth, Exception exception);

	/**
	 * Its result is held across the logout call and passed to handleLogoutException on failure.
	 */
	protected abstract Object prepareForLogout();

	private void initialize() {
		if (properties == null) {
			properties = new HashMap<String, Object>();
		}
		try {
			String result = ApplicationConfiguration.getConfigurationSetting(
					"/ekm:EKM/fileTransferService/compressionEnabled", "true");
			properties.put("compressionEnabled", Boolean.parseBoolean(result));

			result = ApplicationConfiguration.getConfigurationSetting(
					"/ekm:EKM/fileTransferService/expirationDays", "10");
			properties.put("expirationDays", Integer.parseInt(result));

			result = ApplicationConfiguration.getConfigurationSetting(
					"/ekm:EKM/fileTransferService/fileManagerClass",
					getDefaultFileManager());
			// The class object is stored, not an instance, so an unknown name fails here with
			// ClassNotFoundException.
			properties.put("fileManagerClass", Class.forName(result));

			result = ApplicationConfiguration.getConfigurationSetting(
					"/ekm:EKM/fileTransferService/logLevel", "4");
			properties.put("logLevel", Integer.parseInt(result));

			result = ApplicationConfiguration.getConfigurationSetting(
					"/ekm:EKM/fileTransferService/logLocation",
					System.getenv("EKM_TEMP"));
			properties.put("logLocation", result);

			result = ApplicationConfiguration
					.getConfigurationSetting(
							"/ekm:EKM/fileTransferService/rootDir",
							System.getenv("EKM_TEMP"));
			properties.put("rootDir", result);

			result = ApplicationConfiguration.getConfigurationSetting("/ekm:EKM/fileTransferService/userAuthentication",getDefaultAuthenticator());
			properties.put("userAuthentication", result);

			result = ApplicationConfiguration.getConfigurationSetting("/ekm:EKM/fileTransferService/transferBufferSize", "32768");
			// Integer.parseInt throws NumberFormatException on a non-numeric value; that exception
			// is not caught below and leaves the constructor directly.
			properties.put("transferBufferSize", Integer.parseInt(result));

			// Builds and installs config from the collected map.
			createConfiguration(properties);
		} catch (JDOMException | ClassNotFoundException | FileManagerException e) {
			log.fatal("Error in file transfer service configuration",e);
			// Rethrown unchecked so construction fails instead of leaving a manager without
			// configuration.
			throw new IngressRuntimeException(e);
		}

	}
}
