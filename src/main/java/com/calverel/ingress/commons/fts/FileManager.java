package com.calverel.ingress.commons.fts;

import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;
import com.calverel.ingress.commons.fts.utils.Checksum;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * This is the Interface that is implemented for supporting File Transfers.
 */
public interface FileManager
{
	// Permission options
    int READ_PERMISSION = 0x0004;
    /**
     * Each permission is a distinct single bit, so permissions combine with | and are tested with
     * &. For example, READ|WRITE is 0x0006 and all three together are 0x0007.
     */
    int WRITE_PERMISSION = 0x0002;
    int EXECUTE_PERMISSION = 0x0001;

    /**
     * Changes current working directory to path.
     */
    boolean chdir(String path) throws FileManagerException;

    /**
     * Copy file from sourcePath to the destinationPath.  Fails if
     * destinationPath already exists.
     */
    void copy(String sourcePath, String destinationPath)
            throws FileManagerException;

    /**
     * Copy file from sourcePath to the destinationPath, overwriting an
     * existing destinationPath if overwrite is set.
     */
    void copy(String sourcePath, String destinationPath, boolean overwrite)
            throws FileManagerException;

    /**
     * Removes the directory or file denoted by path.
     */
    boolean delete(String absolutePath) throws FileManagerException;

    /**
     * Gets the checksum for the contents of the file referenced by the path.
     * Only computes checksum on the bytes after offset.
     */
    String getChecksum(String path, long offset) throws FileManagerException;

    /**
     * Returns the configuration object that contains
     * local configuration info.
     */
    FileManagerConfiguration getConfiguration();

    /**
     * Gets the home directory for the authenticated user.
     * @return <TT>String</TT> absolute path to user's home directory.
     */
    String getHome() throws FileManagerException;

    /**
     * FileManager's name
     */
    String getName();

    /**
     * Returns the UserSession object that contains connection info like
     * username, token, etc.
     */
    UserSession getUserSession();

    /**
     * Returns the working directory.
     */
    String getWorkingDirectory() throws FileManagerException;

    /**
     * Validate path string.
     */
    boolean isPathValid(String path) throws FileManagerException;

    /**
     * Retrieves all file names and directory names under the specified path,
     * filtered by pattern. If param <tt>path</tt> references to a
     * non-directory file, only that file information will be listed.
     * @param path Directory path
     * @param pattern Name pattern
     * @return ListResponse with the directory and file information.
     * @throws FileManagerException Thrown also if pattern, path, or directory
     * are invalid, or the filemanager has not been configured.
     */
    ListResponse list(String path, String pattern)
            throws FileManagerException;

    /**
     * Logs in the user, given the login credentials (stored in Map loginInfo).
     * Sets the UserSession
     */
    UserSession login(Map<String, String> loginInfo)
            throws FileManagerException;

    /**
     * Logs out the user.
     */
    void logout() throws FileManagerException;

    /**
     * Creates directory described by path.  Cannot create directories with
     * the same path.
     */
    boolean mkdir(String path) throws FileManagerException;

    /**
     * Move file from sourcePath to the destinationPath.  Fails if
     * destinationPath already exists.
     */
    void move(String sourcePath, String destinationPath)
            throws FileManagerException;

    /**
     * Gets an inputstream for reading the contents of an existing file.
     */
    InputStream read(String absolutePath, long offsetBeyond)
            throws FileManagerException;

    /**
     * Reads the contents of an existing file.
     * @return CRC (checksum) of the file contents.
     * @param outputStream OutputStream where the file content will be
     * written (copied) on read, as data becomes available. The outputStream is
     * not closed by this method.
     */
    int read(String path, long offset, OutputStream outputStream)
            throws FileManagerException;

    /**
     * Runs the program at path using the environment variables.
     */
    int run(String path, Map<String, String> environmentVariables)
            throws FileManagerException;

    /**
     * list() is documented to fail when the file manager has not been configured, so this must be
     * called before file operations.
     */
    void setConfiguration(FileManagerConfiguration configuration)
            throws FileManagerException;

    /**
     * Creates file with the file data from input stream at path.  If path
     * points to a directory, the file's name from the stream's
     * Content-Disposition header is used to create the uploaded file under
     * the directory.
     * If path is not specified (and path points to a directory), then the
     * Content-Disposition's header file name is used to store the file under
     * the current working directory.
     *
     * The checksum provided represents the CRC32 value of the file contents.
     *
     * Closes the input stream inputstream when calls (or an exception) stop
     * it.
     * @param path Full path to write data into.
     * @param offset Position in the file to start writing at.
     * @param inputStream InputStream where data will be read.
     * @param checksum Checksum for the contents of the input stream.
     * <TT>null</TT> if no checksum test is needed.
     */
    void write(String path, long offset, InputStream inputStream,
            Checksum checksum) throws FileManagerException;

    /**
     * Writes contents directly from an input stream to a file.
     * If the path does not exist, it is created.
     * @param overwrite true removes an existing file before writing
     */
    void write(String path, long offset, InputStream inputStream,
            Checksum checksum, boolean overwrite) throws FileManagerException;

    /**
     * Writes contents directly from an input stream to a file.
     * If the path does not exist, it is created.
     * @param path Full path to write data into.
     * @param offset Position in the file to start writing at.
     * @param inputStream InputStream where data will be read.
     * @param overwrite true removes an existing file before writing
     * @param append true writes into the existing file at offset, keeping the rest of its contents
     */
    void write(String path, long offset, InputStream inputStream,
            Checksum checksum, boolean overwrite, boolean append)
            throws FileManagerException;

    /**
     * Get permission for the file.
     * @param path Full path to file.
     */
    PermissionsResponse getPermissions(String path)
            throws FileManagerException;
}
