/*
 * Stand-in for the EKM server's file manager servlets /ekm/FileManager and /ekm/XferFileManager
 * (the legacy form-post protocol). The protocol is the project's own AbstractFileManagerServlet and
 * ServletServer; this subclass gives them a file manager over the jobs folder of the JobController,
 * so that paths such as a job space's working directory ("/jobspace-1/input.dat") name files under
 * that folder. No user authentication: the stand-in listens on this machine only. It runs no
 * programs for its clients. Part of the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.ListResponse;
import com.calverel.ingress.commons.fts.server.RemoteFileSystemFileManager;
import com.calverel.ingress.commons.fts.server.http.AbstractFileManagerServlet;
import com.calverel.ingress.commons.fts.server.http.ServletServer;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.servlet.ServletConfig;

/**
 * The file manager servlet of the job stand-in.
 */
public class JobFileServlet extends AbstractFileManagerServlet {
    private static final long serialVersionUID = 1L;

    private final File root;

    /**
     * @param jobs the job controller whose jobs folder the servlet's paths are relative to
     */
    public JobFileServlet(JobController jobs) {
        this.root = jobs.getJobsFolder();
    }

    @Override
    protected FileManagerConfiguration processConfiguration(ServletConfig config) {
        FileManagerConfiguration fmc = new FileManagerConfiguration();
        fmc.setRootDirectory(root.getPath());
        return fmc;
    }

    @Override
    protected void initializeFileManager(FileManagerConfiguration fmc) throws FileManagerException {
        fm = new RootedFileManager();
        fm.setConfiguration(fmc);
    }

    @Override
    protected ServletServer initializeServer(FileManager fm) {
        return new ServletServer(fm);
    }

    @Override
    protected String getAuthenticatorClassName() {
        return null;
    }

    /**
     * The local file manager with its paths taken relative to the root folder, and the session's
     * working directory kept in that form ("/" is the root folder).
     */
    private class RootedFileManager extends RemoteFileSystemFileManager {
        /**
         * A path that names no folder leaves the working directory as it is; the reply tells the
         * client where it is.
         */
        @Override
        public boolean chdir(String path) throws FileManagerException {
            File dir = new File(getActualPath(path));
            if (dir.isDirectory() && getUserSession() != null) {
                String relative = root.getAbsoluteFile().toPath().relativize(dir.getAbsoluteFile().toPath()).toString();
                getUserSession().setWorkingDirectory("/" + relative.replace('\\', '/'));
            }
            return true;
        }

        /** Creates the folder and its parents; a folder that is there already is fine. */
        @Override
        public boolean mkdir(String path) throws FileManagerException {
            File dir = new File(getActualPath(path));
            if (!dir.mkdirs() && !dir.isDirectory()) {
                throw new FileManagerException(FileManagerException.MKDIR_FAILED, path);
            }
            return true;
        }

        @Override
        public boolean delete(String path) throws FileManagerException {
            return super.delete(getActualPath(path));
        }

        @Override
        public ListResponse list(String path, String pattern) throws FileManagerException {
            return super.list(getActualPath(path), pattern);
        }

        @Override
        public InputStream read(String path, long offset) throws FileManagerException {
            return super.read(getActualPath(path), offset);
        }

        /**
         * The stand-in runs no programs for its clients.
         */
        @Override
        public int run(String path, Map<String, String> environmentVariables)
                throws FileManagerException {
            throw new FileManagerException(FileManagerException.INVALID_ACTION, path);
        }
    }
}
