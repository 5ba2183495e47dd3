package com.calverel.ingress.client.api.impl.transfers;

import java.io.File;

/**
 * Represents a File to upload, add or create to the server.
 */
public class ChangesFile extends File {

    /**
     * File is Serializable. Changing this ID breaks deserialization of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = -8131202402398809893L;

    /**
     * The path to the file from the top-level path this group of changes targets.
     */
    private String relativePath;
    
    /**
     * Construct an instance. The relative path should be evaluated from the base path.
     *
     * @param file The java File
     * @param relativePath String relative path, relative to the 'project' root.
     */
    public ChangesFile(File file, String relativePath) {
        // The absolute path is fixed at construction, so a relative file is resolved against the
        // working directory at that moment.
        super(file.getAbsolutePath());
        this.relativePath = relativePath;
    }
    
    /**
     * Gets the file's relative path. 
     * 
     * @return the relative path.
     */
    public String getRelativePath() {
        return relativePath;
    }
    
}
