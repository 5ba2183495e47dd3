package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.LogFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * The temp file manager class is a utility class that supports the creation and
 * use of temporary file content by the application.
 */
public class TempFileManager {

    /**
     * Each thread's files are deleted only when that thread calls removeThreadLocalTempFiles. A
     * reused pool thread keeps its list until then.
     */
    private static ThreadLocal<LinkedList<TempFile>> tempFileCache =
        new ThreadLocal<LinkedList<TempFile>>();
    /**
     * Cleared by terminateReaper. The reaper checks it after each sleep and sweep.
     */
    private static boolean running = true;
    /**
     * Synchronized because any thread may add files while the reaper iterates.
     */
    private static final Set<File> UNDELETED_TEMP_FILES =
        Collections.synchronizedSet(new HashSet<File>());
    /**
     * 1000 * 60 * 5 = 300000 ms between sweeps.
     */
    private static final long CLEANUP_TIME = 1000 * 60 * 5; // 5 minutes
    private static Log log = LogFactory.getLogger(TempFileManager.class);

    private static final Reaper REAPER_THREAD;
    static {
        // A single reaper thread, started when the class is loaded
        REAPER_THREAD = new Reaper();
        // Runs as a daemon, so it does not keep the JVM alive.
        REAPER_THREAD.start();
    }

    /**
     * Gets a thread-local temp file that is removed by
     * {@link #removeThreadLocalTempFiles()}.
     * 
     * @return TempFile a temporary file.
     * @throws IOException
     */
    public static TempFile getThreadLocalTempFile() throws IOException {
        return getThreadLocalTempFile(null);
    }

    /**
     * Gets a thread-local temp file with a given suffix that is removed by
     * {@link #removeThreadLocalTempFiles()}.
     * 
     * @param suffix the suffix of the file name.
     * @return TempFile a temporary file.
     * @throws IOException
     */
    public static TempFile getThreadLocalTempFile(String suffix) throws IOException {
        TempFile tempFile = new TempFile(suffix);
        LinkedList<TempFile> threadCache = tempFileCache.get();
        if (threadCache == null) {
            threadCache = new LinkedList<TempFile>();
            tempFileCache.set(threadCache);
        }
        threadCache.add(tempFile);
        return tempFile;
    }

    /**
     * Removes all thread-local temp files pertaining to the current thread.
     */
    public static void removeThreadLocalTempFiles() {
        LinkedList<TempFile> threadCache = tempFileCache.get();
        if (threadCache != null) {
            for (TempFile tempFile : threadCache) {
                tempFile.destroy();
            }
        }
        // The list is dropped even if some deletions failed; those files are already in the
        // reaper's set.
        tempFileCache.remove();
    }

    /**
     * @param f the file to candidate for clean-up.
     */
    public static void scheduleForRemoval(File f) {
        UNDELETED_TEMP_FILES.add(f);
    }

    /**
     * Terminates the reaper thread.
     */
    public static synchronized void terminateReaper() {
        // The interrupt ends the reaper's sleep, and the final sweep runs on the calling thread,
        // so files deletable now are gone when this returns.
        running = false;
        REAPER_THREAD.interrupt();
        REAPER_THREAD.cleanUpUndeletedFiles();
    }

    /**
     * An abstraction of the system {@link File} implementation which provides
     * buffered {@link InputStream} and {@link OutputStream} access.
     */
    public static class TempFile {

        private File temp;

        /**
         * Constructs a temp file using default suffix.
         * 
         * @throws IOException
         */
        protected TempFile() throws IOException {
            this(null);
        }

        /**
         * Constructs a temp file using the specified suffix.
         * 
         * @param suffix the suffix.
         * @throws IOException
         */
        protected TempFile(String suffix) throws IOException {
            // A null suffix gives ".tmp". deleteOnExit only applies at a normal JVM exit.
            temp = File.createTempFile("ingress", suffix);
            temp.deleteOnExit();
        }

        public String getName() {
            return temp.getName();
        }

        public String getPath() {
            return temp.getAbsolutePath();
        }

        @Override
        public String toString() {
            return temp.toString();
        }

        public URI toURI() {
            return temp.toURI();
        }

        /**
         * Returns an outputstream.
         * 
         * @return the output stream.
         * @throws FileNotFoundException
         */
        public OutputStream getOutputStream() throws FileNotFoundException {
            // Each call opens a new stream that truncates the file; the caller must close it.
            return new BufferedOutputStream(new FileOutputStream(temp));
        }

        /**
         * Returns an inputstream.
         * 
         * @return the input stream.
         * @throws FileNotFoundException
         */
        public InputStream getInputStream() throws FileNotFoundException {
            return new BufferedInputStream(new FileInputStream(temp));
        }

        /**
         * Destroys this instance file, scheduling it for later removal if it
         * cannot be deleted now.
         * 
         * @return true if the file was deleted.
         */
        protected boolean destroy() {
            boolean removed = false;
            try {
                // When delete returns false or throws, the file is left for the reaper.
                removed = temp.delete();
            } catch (Throwable th) {
            }
            if (!removed) {
                log.warn(
                    "Temp file: " + getName() + " couldn't be removed. Scheduling it for garbage collection");
                UNDELETED_TEMP_FILES.add(temp);
            }
            return removed;
        }

    }

    private static final class Reaper extends Thread {

        private Reaper() {
            super("TempFileReaper");
            setDaemon(true);
        }

        @Override
        public synchronized void run() {
            log.info(getName() + " started");
            while (running) {
                try {
                    // An interrupt only cuts the sleep short; the sweep still runs before the loop
                    // checks running.
                    sleep(CLEANUP_TIME);
                } catch (InterruptedException ie) {
                }
                cleanUpUndeletedFiles();
            }
            log.info(getName() + " terminated");
        }

        private void cleanUpUndeletedFiles() {
            // Iterating a copy lets files be removed from, or added to, the shared set during the
            // sweep.
            for (File f : new HashSet<File>(UNDELETED_TEMP_FILES)) {
                if (deleteFile(f)) {
                    UNDELETED_TEMP_FILES.remove(f);
                }
            }
        }

        private boolean deleteFile(File file) {
            try {
                // A file that no longer exists counts as deleted, so it leaves the set.
                if (!file.exists()) { // already deleted
                    return true;
                } else {
                    if (file.isDirectory()) {
                        return FileUtils.deleteDirectory(file);
                    } else {
                        return file.delete();
                    }
                }
            } catch (Throwable t) {
                return false;
            }
        }

    }

}
