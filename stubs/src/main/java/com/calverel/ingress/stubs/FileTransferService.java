/*
 * Stand-in for the EKM server's file transfer service (/ekm/api/fts/*). The endpoints are the
 * project's own FileTransferServiceManager; this subclass supplies what that abstract resource
 * leaves to the server: a file manager over a folder of this machine (staged uploads under
 * <content>/staging, imported content under <content>/store, read back by repository path), an
 * authenticator that accepts the stand-in's sign-in tokens and passwords, and the sessions, kept
 * under their own JSESSIONID cookie. Part of the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.server.AbstractFileManager;
import com.calverel.ingress.commons.fts.server.Authenticator;
import com.calverel.ingress.commons.fts.server.FileTransferServiceManager;
import com.calverel.ingress.commons.model.BootStrapperConstants;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.MessageDigestUtils;
import com.calverel.ingress.commons.ws.ErrorInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.FilenameUtils;

/**
 * The file transfer service of the stand-in.
 */
@Path("/ekm/api/fts")
public class FileTransferService extends FileTransferServiceManager {

    /** The folder of this machine that holds the staged and the stored content of all stand-ins. */
    static final File CONTENT = contentFolder();

    /** The staged uploads: the file manager's root folder. */
    static final File STAGING = new File(CONTENT, "staging");

    /** Imported content, one file per repository object, named by the object's id. */
    static final File STORE = new File(CONTENT, "store");

    private final Map<String, UserSession> sessions = new ConcurrentHashMap<>();

    private final StandInFileManager fileManager;

    @Context
    private HttpHeaders headers;

    @Context
    private HttpServletResponse response;

    FileTransferService(EkmStandIn standIn) {
        getConfiguration().setRootDirectory(STAGING.getAbsolutePath());
        fileManager = new StandInFileManager(standIn, this);
    }

    static {
        try {
            ApplicationConfiguration.getConfDoc();
        } catch (RuntimeException e) {
            Settings.load();
        }
    }

    private static File contentFolder() {
        try {
            File dir = Files.createTempDirectory("ekm-content").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteDirectory(dir)));
            return dir;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Without an EKM home on this machine, the service reads an empty settings document and so
     * runs on its defaults.
     */
    private static class Settings extends ApplicationConfiguration {
        static void load() {
            try {
                File conf = new File(CONTENT, ApplicationConfiguration.EKM_CONF_FILE_NAME);
                Files.write(conf.toPath(), ("<ekm:EKM xmlns:ekm=\"" + DEFAULT_NAMESPACE + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                loadConfiguration(conf.getPath());
            } catch (IOException | IngressException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The stored content of a repository object.
     */
    static File stored(Repository.Item item) {
        return new File(STORE, item.id);
    }

    /**
     * Binds the session named by the request's cookie to this thread, for the file manager.
     */
    @Override
    protected FileManager createFileManager(String target) {
        Cookie c = headers.getCookies().get(EkmStandIn.SESSION_COOKIE);
        AbstractFileManager.setUserSession(c != null ? sessions.get(c.getValue()) : null);
        return fileManager;
    }

    @Override
    public UserSession login(Map<String, String> authentication, String target)
            throws FileManagerException {
        UserSession session = super.login(authentication, target);
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, session);
        response.addHeader("Set-Cookie", EkmStandIn.SESSION_COOKIE + "=" + id + "; Path=/");
        return session;
    }

    @Override
    public int read(String path, long offset, OutputStream outputStream)
            throws FileManagerException {
        return getFileManager(null).read(path, offset, outputStream);
    }

    @Override
    public int run(String path, Map<String, String> environmentVariables)
            throws FileManagerException {
        return getFileManager(null).run(path, environmentVariables);
    }

    @Override
    protected String getDefaultAuthenticator() {
        return StandInAuthenticator.class.getName();
    }

    @Override
    protected String getDefaultFileManager() {
        return StandInFileManager.class.getName();
    }

    /**
     * Ends the request's session before the file manager logs out; returns it for the handler.
     */
    @Override
    protected Object prepareForLogout() {
        Cookie c = headers.getCookies().get(EkmStandIn.SESSION_COOKIE);
        return c != null ? sessions.remove(c.getValue()) : null;
    }

    @Override
    protected void handleLogoutException(Object auth, Exception exception) {
        log.warn("Logout of " + auth + " failed", exception);
    }

    /**
     * Replies to a file manager failure as the client reads it: HTTP 500 with ErrorInfo JSON.
     */
    @Provider
    public static class Errors implements ExceptionMapper<FileManagerException> {
        @Override
        public Response toResponse(FileManagerException e) {
            ErrorInfo ei = new ErrorInfo(e);
            ei.setHttpStatus(500);
            return Response.serverError().type(MediaType.APPLICATION_JSON).entity(ei).build();
        }
    }

    /**
     * Accepts a token the stand-in handed out at sign-in (with the user's name or archive id), or a
     * user's password; the principal is the user's name.
     */
    static class StandInAuthenticator implements Authenticator<String> {
        private final EkmStandIn standIn;

        StandInAuthenticator(EkmStandIn standIn) {
            this.standIn = standIn;
        }

        @Override
        public String login(Map<String, String> props) throws FileManagerException {
            String named = props.get(UserSession.USERNAME);
            String user = getUserFromToken(props.get(UserSession.TOKEN));
            if (user != null && (named == null || named.equals(user) || named.equals(standIn
                    .getRepository().get(BootStrapperConstants.USERS_PATH + "/" + user).id))) {
                return user;
            }
            if (standIn.checkPassword(named, props.get("password"))) {
                return named;
            }
            throw new FileManagerException(FileManagerException.NOT_AUTHORIZED);
        }

        @Override
        public void logout(String login) {
        }

        @Override
        public String getUserFromToken(String token) {
            return standIn.tokenUser(token);
        }

        @Override
        public void logoutToken(String token) {
        }
    }

    /**
     * The file manager over the staging folder. Paths are relative to the session's working
     * directory or, with a leading slash, to the staging folder; reads also take repository paths.
     */
    static class StandInFileManager extends AbstractFileManager {
        private final EkmStandIn standIn;
        private final Authenticator<String> authenticator;

        StandInFileManager(EkmStandIn standIn, FileTransferService service) {
            this.standIn = standIn;
            this.authenticator = new StandInAuthenticator(standIn);
            setAuthenticationRequired(true);
            try {
                setConfiguration(service.getConfiguration());
            } catch (FileManagerException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Authenticator<?> getAuthenticator() {
            return authenticator;
        }

        @Override
        protected UserSession doLogin(Map<String, String> loginCreds) throws FileManagerException {
            UserSession session = new UserSession(loginCreds, authenticator.login(loginCreds));
            session.setWorkingDirectory(initializeUserDir(loginCreds));
            return session;
        }

        @Override
        protected boolean doLogout() {
            return true;
        }

        private File file(String path) throws FileManagerException {
            checkUserSession();
            return new File(getActualPath(path));
        }

        @Override
        public boolean chdir(String path) throws FileManagerException {
            File dir = file(path);
            if (!dir.isDirectory()) {
                return false;
            }
            String relative = new File(getRootDirectory()).getAbsoluteFile().toPath()
                    .relativize(dir.getAbsoluteFile().toPath().normalize()).toString();
            getUserSession().setWorkingDirectory("/" + relative.replace(File.separatorChar, '/'));
            return true;
        }

        @Override
        public boolean mkdir(String path) throws FileManagerException {
            File dir = file(path);
            return dir.mkdirs() || dir.isDirectory();
        }

        @Override
        public boolean delete(String path) throws FileManagerException {
            File f = file(path);
            return f.isDirectory() ? FileUtils.deleteDirectory(f) : f.delete();
        }

        @Override
        public ListResponse list(String path, String pattern) throws FileManagerException {
            File dir = file(path);
            File[] files = dir.listFiles();
            if (files == null) {
                throw new FileManagerException(FileManagerException.FILE_NOT_FOUND, path);
            }
            ListResponse lr = new ListResponse();
            lr.setName(path);
            for (File f : files) {
                if (pattern == null || FilenameUtils.wildcardMatch(f.getName(), pattern)) {
                    ListEntry le = new ListEntry();
                    le.setName(f.getName());
                    le.setDirectory(f.isDirectory());
                    le.setLength(f.isDirectory() ? 0 : f.length());
                    lr.getListEntry().add(le);
                }
            }
            return lr;
        }

        /**
         * Reads a repository object's stored content when the path names one (as the download
         * items do), else a staged file.
         */
        @Override
        public InputStream read(String path, long offset) throws FileManagerException {
            checkUserSession();
            String user = (String) getUserSession().getSessionData();
            Repository.Item item = standIn.getRepository().find(PathUtils.fixUpPath(path, user));
            return super.read(item != null ? stored(item).getPath() : getActualPath(path), offset);
        }

        @Override
        public String getChecksum(String path, long offset) throws FileManagerException {
            try (InputStream in = read(path, offset)) {
                return MessageDigestUtils.getMessageDigestAsString(in,
                        MessageDigestUtils.MessageDigestAlgorithm.MD5);
            } catch (IOException e) {
                throw new FileManagerException(e);
            }
        }

        @Override
        public void copy(String sourcePath, String destinationPath) throws FileManagerException {
            copy(sourcePath, destinationPath, false);
        }

        @Override
        public void copy(String sourcePath, String destinationPath, boolean overwrite)
                throws FileManagerException {
            try {
                if (overwrite) {
                    Files.copy(file(sourcePath).toPath(), file(destinationPath).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } else {
                    Files.copy(file(sourcePath).toPath(), file(destinationPath).toPath());
                }
            } catch (IOException e) {
                throw new FileManagerException(e);
            }
        }

        @Override
        public void move(String sourcePath, String destinationPath) throws FileManagerException {
            if (!file(sourcePath).renameTo(file(destinationPath))) {
                throw new FileManagerException(FileManagerException.MOVE_FAILED, sourcePath);
            }
        }

        @Override
        public boolean isPathValid(String path) throws FileManagerException {
            return file(path).exists();
        }

        @Override
        public PermissionsResponse getPermissions(String path) throws FileManagerException {
            File f = file(path);
            PermissionsResponse pr = new PermissionsResponse();
            pr.setPermissions((f.canRead() ? READ_PERMISSION : 0) | (f.canWrite() ? WRITE_PERMISSION : 0)
                    | (f.canExecute() ? EXECUTE_PERMISSION : 0));
            return pr;
        }

        /**
         * The stand-in runs no programs for its clients.
         */
        @Override
        public int run(String path, Map<String, String> environmentVariables)
                throws FileManagerException {
            throw new FileManagerException(FileManagerException.INVALID_ACTION, path);
        }

        @Override
        public String getName() {
            return "fts";
        }
    }
}
