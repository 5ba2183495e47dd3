package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.RandomAccessInputStream;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.utils.Checksum;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

/**
 * This class is the base implementation of {@code FileManager}. It provides the
 * logins, logouts, file streaming and file writing operations for the file
 * transfer service.
 */
public abstract class AbstractFileManager implements FileManager {

    private static ThreadLocal<UserSession> userSession = new ThreadLocal<>();
    private boolean authenticationRequired;
    private Authenticator<?> authenticator;
    private FileManagerConfiguration config;
    private String rootDir;
    protected static Map<String, FileManager> fileManagers = new HashMap<>();
    protected Log log = LogFactory.getLogger(getClass());

    public static void copyDirectory(File sourceLocation, File targetLocation) throws
            IOException {
        if (!targetLocation.exists()) {
            targetLocation.mkdir();
        }

        for (File source : sourceLocation.listFiles()) {
            String fileName = source.getName();
            File target = new File(targetLocation, fileName);
            if (source.isDirectory()) {
                copyDirectory(source, target);
            } else {
                copyFile(source, target);
            }
        }
    }

    /**
     * Note, source and target are both File type and not directories.
     */
    public static void copyFile(File source, File target) throws IOException {
        if (!target.exists()) {
            target.createNewFile();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);

            byte[] buf = new byte[65535];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * This convenience method will prepend the root directory to {@code path} to construct
     * and return an absolute path.
     *
     * @param path the relative or absolute path
     * @return an absolute path comprised of the root directory and {@code path}
     * @throws IllegalArgumentException if the resulting path lies outside the root directory
     */
    public String getActualPath(String path) {
        path = path.replaceAll("\\\\", "/");

        String rootDirectory = getRootDirectory();
        String tmp;
        if (path.startsWith("/")) {
            tmp = path.substring(1);
        } else {
            UserSession us = userSession.get();
            String userDirectory = us != null? us.getWorkingDirectory() : rootDirectory;
            userDirectory = userDirectory.replaceAll("\\\\", "/");
            if (userDirectory.startsWith("/")) {
                userDirectory = userDirectory.substring(1);
            }
            tmp = FileUtils.join(userDirectory, path);
        }

        String actualPath = FileUtils.join(rootDirectory, tmp);
        Path base = Paths.get(rootDirectory).toAbsolutePath().normalize();
        Path resolved = Paths.get(actualPath).toAbsolutePath().normalize();
        if (!resolved.startsWith(base)) {
            throw new IllegalArgumentException("Path is outside of the root directory: " + path);
        }

        return actualPath;
    }

    /**
     * {@inheritDoc}
     *
     * @return the configuration associated with this file manager
     */
    public FileManagerConfiguration getConfiguration() {
        return config;
    }

    /**
     * {@inheritDoc}
     *
     * @return the users home directory
     */
    public String getHome() {
        return System.getProperty("user.home");
    }

    /**
     * Returns the registered instance of {@code FileManager} whose name matches
     * the specified id.
     *
     * @param id a unique id to locate a specific file manager
     * @return the file manager for the id, or null
     */
    public static final FileManager getFileManager(String id) {
        return fileManagers.get(id);
    }

    /**
     * {@inheritDoc}
     *
     * @return the current user session
     */
    public UserSession getUserSession() {
        return userSession.get();
    }

    /**
     * {@inheritDoc}
     *
     * @return the current working directory
     * @throws FileManagerException
     */
    public String getWorkingDirectory() throws FileManagerException {
        checkUserSession();
        return userSession.get().getWorkingDirectory();
    }

    public UserSession login(Map<String, String> parms) throws FileManagerException {

        Object principal = null;
        UserSession session;
        if (authenticationRequired) {
            session = doLogin(parms);
        } else {
            session = new UserSession(parms, new Object());
            session.setWorkingDirectory("/");
        }

        // Set the user session
        userSession.set(session);

        return session;
    }

    public void logout() throws FileManagerException {
        if (authenticationRequired) {
            if (doLogout()) {
                finishLogout();
            }
        } else {
            userSession.set(null);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return the number of bytes read and copied to the output stream
     * @throws FileManagerException
     */
    public int read(String fileUri, long offset, OutputStream outputStream) throws FileManagerException {
        InputStream in = null;
        boolean closeQuietly = true;
        try {
            in = read(fileUri, offset);

            // Copy the file stream to the output stream.
            int bytesReadCount = (int) IOUtils.copyLarge(in, outputStream);

            // All bytes were successfully written.
            return bytesReadCount;

        } catch (IOException e) {
            throw new FileManagerException(e);
        } catch (FileManagerException e) {
            e.setOutputStream(outputStream);
            closeQuietly = false;
            throw e;
        } finally {
            if (closeQuietly) {
                // The output stream stays open when it was handed over to the exception.
                IOUtils.closeQuietly(outputStream);
            }
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return an input stream used to download the specified file
     * @throws FileManagerException
     */
    public InputStream read(String fileUri, long offset) throws FileManagerException {

        try {
            File file = new File(fileUri);
            if (!file.exists() || !file.isFile()) {
                throw new FileManagerException("fm.file.not.found", fileUri);
            }

            RandomAccessFile raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            return new RandomAccessInputStream(raf);
        } catch (IOException e) {
            throw new FileManagerException(e);
        }
    }

    /**
     * Registers the specified file manager under the name returned by
     * {@code fileManager.getName}. If a file manager is currently associated
     * with the name then the registration will overwrite the old value.
     *
     * @param fileManager the file manager to be registered.
     * @return the old file manager that was associated with the name (or null)
     */
    public static final FileManager registerFileManager(FileManager fileManager) {
        String scheme = fileManager.getName();
        FileManager ftsHandler = fileManagers.get(scheme);
        fileManagers.put(scheme, fileManager);
        return ftsHandler;
    }

    /**
     * {@inheritDoc}
     *
     * Sets the file manager configuration.
     *
     * @param config the configuration
     */
    public void setConfiguration(FileManagerConfiguration config) throws FileManagerException {
        this.config = config;
    }

    /**
     * Sets the user session bound to the current thread.
     *
     * @param session the user session
     */
    public static final void setUserSession(UserSession session) {
        userSession.set(session);
    }

    /**
     * {@inheritDoc}
     */
    public void write(String fileUri, long offset, InputStream inputStream, Checksum checksum) throws FileManagerException {
        write(fileUri, offset, inputStream, checksum, false, false);
    }

    /**
     * {@inheritDoc}
     */
    public void write(String fileUri, long offset, InputStream inputStream, Checksum checksum, boolean overwrite) throws FileManagerException {
        write(fileUri, offset, inputStream, checksum, overwrite, false);
    }

    /**
     * {@inheritDoc}
     */
    public void write(String fileUri, long offset, InputStream inputStream, Checksum checksum,
                      boolean overwrite, boolean append) throws FileManagerException {

        try {
            File file = new File(fileUri);

            if (append) {
                try {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    if (offset > 0) {
                        randomAccessFile.seek(offset);
                    }

                    try {
                        byte[] buffer = new byte[32 * 1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            randomAccessFile.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        randomAccessFile.close();
                    }
                } catch (Exception e) {
                    throw new FileManagerException(e);
                }
            } else {
                if (overwrite && file.exists()) {
                    file.delete();
                }

                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[32 * 1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            log.warn("Exception writing file", e);
            if (!(e instanceof FileManagerException)) {
                throw new FileManagerException(e);
            } else {
                throw (FileManagerException) e;
            }
        }
    }

    /**
     * Throws a {@code FileManagerException} if a valid user session
     * does not exist.
     *
     * @throws FileManagerException
     */
    protected void checkUserSession() throws FileManagerException {
        if (getUserSession() == null) {
            throw new FileManagerException("fm.not.authorized");
        }
    }

    /**
     * Login specific to the file manager implementation.
     *
     * @param loginCreds user login credentials
     * @throws FileManagerException
     */
    protected abstract UserSession doLogin(Map<String, String> loginCreds) throws FileManagerException;

    /**
     * Logout specific to the file manager implementation.
     *
     * @throws FileManagerException
     */
    protected abstract boolean doLogout() throws FileManagerException;

    /**
     * Logout cleanup
     */
    protected void finishLogout() {
    }

    /**
     * Returns the user authentication handler whose class name is given by
     * {@code config.getUserAuthentication}.
     *
     * @return the user authentication handler
     * @throws FileManagerException
     */
    protected Authenticator<?> getAuthenticator() throws FileManagerException {
        if (authenticator == null) {
            String className = config.getUserAuthentication();
            if (className == null) {
                throw new FileManagerException("fm.not.configured");
            } else {
                try {
                    authenticator = (Authenticator<?>) Class.forName(className).newInstance();
                } catch (Exception e) {
                    throw new FileManagerException("fm.not.configured", e);
                }
            }
        }

        return authenticator;
    }

    /**
     * Returns the relative path to this file.
     *
     * @param absPath the absolute path
     * @return the relative path of the file
     */
    protected String getRelativePath(String absPath) {
        Stack<String> stack = new Stack<String>();

        File file = new File(absPath);
        if (file.getName().equals("..")) {
            file = file.getParentFile().getParentFile();
        }

        String rootDir = FileUtils.normalize(config.getRootDirectory());
        while (!file.getAbsolutePath().equals(rootDir)) {
            stack.push(file.getName());
            file = file.getParentFile();
        }

        StringBuffer path = new StringBuffer(File.separator);
        while (stack.size() > 0) {
            String item = stack.pop();
            path.append(item);
            path.append(File.separator);
        }

        return path.toString();
    }

    /**
     * This convenience method will return the root directory to the file manager configuration
     *
     * @return the root directory
     */
    protected String getRootDirectory() {
        if (rootDir == null) {
            String rootDir = config.getRootDirectory();
            if (rootDir != null) {
                File file = new File(rootDir);
                file.mkdirs();
                this.rootDir = file.getPath();
            } else {
                this.rootDir = "/";
            }
        }

        return this.rootDir;
    }

    /**
     * Gets or creates and gets the users working directory.
     *
     * @param loginCreds the user login credentials (username, password)
     * @return the relative path to the user's home directory
     * @throws FileManagerException
     */
    protected String initializeUserDir(Map<String, String> loginCreds) throws FileManagerException {
        Object principal = null;
        String dir;
        if (loginCreds.keySet().contains("workingDirectory")) {
            dir = getRelativePath(getActualPath(loginCreds.get("workingDirectory")));
        } else {
            String username = loginCreds.get("username");
            if (username == null) {
                String token = loginCreds.get("token");
                username = getAuthenticator().getUserFromToken(token);
            }
            File file = new File(getRootDirectory(), username);
            file.mkdirs();
            dir = getRelativePath(file.getPath());
        }

        return dir;
    }

    /**
     * Convenience method to return {@code authenticationRequired}.
     *
     * @return {@code true} if user authentication
     */
    protected boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    /**
     * Convenience method to set {@code authenticationRequired}.
     *
     * @param authenticationRequired {@code true} if user authentication is required
     */
    protected void setAuthenticationRequired(boolean authenticationRequired) {
        this.authenticationRequired = authenticationRequired;
    }

    /**
     * Returns checksum string representation.
     * @param md the digest to complete
     * @return the digest as a hexadecimal string without leading zeros
     */
    public static String getStringRepresentationOfChecksum(MessageDigest md) {
        return new BigInteger(1, md.digest()).toString(16);
    }

}
