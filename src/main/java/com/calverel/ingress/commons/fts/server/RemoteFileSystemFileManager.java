package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;

/**
 * The file manager of a machine that serves its own file system (Servo): every path is an
 * absolute path on this machine, and no login is needed (the server checks its token itself).
 */
public class RemoteFileSystemFileManager extends AbstractFileManager {

    public RemoteFileSystemFileManager() {
        setAuthenticationRequired(false);
    }

    public boolean chdir(String path) throws FileManagerException {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        UserSession session = getUserSession();
        if (session != null) {
            session.setWorkingDirectory(dir.getAbsolutePath());
        }
        return true;
    }

    public void copy(String sourcePath, String destinationPath) throws FileManagerException {
        copy(sourcePath, destinationPath, false);
    }

    public void copy(String sourcePath, String destinationPath, boolean overwrite) throws FileManagerException {
        File source = getExistingFile(sourcePath);
        File target = new File(destinationPath);
        if (target.exists() && !overwrite) {
            throw new FileManagerException(FileManagerException.FILE_ALREADY_EXISTS, destinationPath);
        }
        try {
            if (source.isDirectory()) {
                copyDirectory(source, target);
            } else {
                copyFile(source, target);
            }
        } catch (IOException e) {
            throw new FileManagerException(e);
        }
    }

    public boolean delete(String absolutePath) throws FileManagerException {
        File file = getExistingFile(absolutePath);
        return file.isDirectory() ? FileUtils.deleteDirectory(file) : file.delete();
    }

    public String getChecksum(String path, long offset) throws FileManagerException {
        InputStream in = read(path, offset);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            IOUtils.copyLarge(new DigestInputStream(in, md), NullOutputStream.NULL_OUTPUT_STREAM);
            return getStringRepresentationOfChecksum(md);
        } catch (Exception e) {
            throw new FileManagerException(e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public PermissionsResponse getPermissions(String path) throws FileManagerException {
        File file = getExistingFile(path);
        PermissionsResponse response = new PermissionsResponse();
        response.setPermissions((file.canRead() ? READ_PERMISSION : 0) | (file.canWrite() ? WRITE_PERMISSION : 0)
                | (file.canExecute() ? EXECUTE_PERMISSION : 0));
        return response;
    }

    public boolean isPathValid(String path) throws FileManagerException {
        return path != null && !FileUtils.pathContainsIllegalCharacters(path);
    }

    /**
     * Lists the entries of a folder whose names match the wildcard pattern ("//" lists the
     * folders only), or the file itself.
     */
    public ListResponse list(String path, String pattern) throws FileManagerException {
        File file = getExistingFile(path);
        boolean foldersOnly = Constants.SHOW_ONLY_FOLDERS_PATTERN.equals(pattern);
        ListResponse response = new ListResponse();
        response.setName(path);
        File[] files = file.isDirectory() ? file.listFiles() : new File[] {file};
        for (File child : files) {
            if (foldersOnly ? !child.isDirectory()
                    : pattern != null && !FilenameUtils.wildcardMatch(child.getName(), pattern)) {
                continue;
            }
            ListEntry entry = new ListEntry();
            entry.setName(child.getName());
            entry.setDirectory(child.isDirectory());
            entry.setLength(child.length());
            response.getListEntry().add(entry);
        }
        return response;
    }

    /**
     * Creates the folder and its missing parents, open to all users. Returns false if it exists.
     */
    public boolean mkdir(String path) throws FileManagerException {
        File dir = new File(path);
        if (dir.isDirectory()) {
            return false;
        }
        if (!FileUtils.mkdirsOpenPermissions(dir)) {
            throw new FileManagerException(FileManagerException.MKDIR_FAILED, path);
        }
        return true;
    }

    public void move(String sourcePath, String destinationPath) throws FileManagerException {
        File source = getExistingFile(sourcePath);
        File target = new File(destinationPath);
        if (target.exists()) {
            throw new FileManagerException(FileManagerException.FILE_ALREADY_EXISTS, destinationPath);
        }
        try {
            Files.move(source.toPath(), target.toPath());
        } catch (IOException e) {
            throw new FileManagerException(FileManagerException.MOVE_FAILED, e, sourcePath, destinationPath);
        }
    }

    /**
     * Runs the program with the environment variables added to this one's and returns its exit
     * code.
     */
    public int run(String path, Map<String, String> environmentVariables) throws FileManagerException {
        ProcessBuilder builder = new ProcessBuilder(path).inheritIO();
        if (environmentVariables != null) {
            builder.environment().putAll(environmentVariables);
        }
        try {
            return builder.start().waitFor();
        } catch (Exception e) {
            throw new FileManagerException(FileManagerException.ERROR_RUNNING_PROGRAM, e, path);
        }
    }

    protected UserSession doLogin(Map<String, String> loginCreds) throws FileManagerException {
        return new UserSession(loginCreds, null);
    }

    protected boolean doLogout() throws FileManagerException {
        return true;
    }

    private static File getExistingFile(String path) throws FileManagerException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileManagerException(FileManagerException.FILE_NOT_FOUND, path);
        }
        return file;
    }
}
