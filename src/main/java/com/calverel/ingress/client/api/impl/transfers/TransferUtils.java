package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static class containing useful utilities.
 */
public class TransferUtils {

    /**
     * Creates a content manifest entry for the specified values.
     *
     * @param f the file to upload
     * @param path the parent path of the destination
     * @param name the destination file name
     * @param overwrite if an existing file is available for overwriting
     * @param lock if the content should be locked at EKM
     * @param checksum alert type of a file
     * @param addToVersionControl if this file should be registered for version control
     * @param checkin if this file should be checked in
     * @param checkinComments comments to go with the check-in
     * @param checkout if this file should be checked out
     * @param description optional description property of the file, may be null
     * @return the new content manifest entry
     */
    public static ContentManifestEntry createManifestEntry(File f,
            String path,
            String name,
            boolean overwrite,
            boolean lock,
            int checksum,
            boolean addToVersionControl,
            boolean checkin,
            String checkinComments,
            boolean checkout,
            String description) {

        // The javadoc's "checksum" value is passed to setAlerts.
        ContentManifestEntry entry = new ContentManifestEntry();

        entry.setContent(f.getAbsolutePath());
        // One Calendar serves both dates. It is passed to setContentCreated while set to now, then
        // moved to the file's modification time and passed to setContentModified.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        entry.setContentCreated(cal);

        // For a missing file, lastModified and length are both 0, giving the epoch and a zero
        // length.
        cal.setTime(new Date(f.lastModified()));
        entry.setAddToVersionControl(addToVersionControl);
        entry.setAlerts(checksum);
        entry.setCheckin(checkin);
        entry.setCheckinComments(checkinComments);
        entry.setCheckout(checkout);
        entry.setContentModified(cal);
        entry.setFileContent(f);
        entry.setFolder(f.isDirectory());
        entry.setLength(f.length());
        entry.setLock(lock);
        entry.setOverwrite(overwrite);
        String dstPath = PathUtils.fixUpPath(path, name);
        entry.setParentPath(dstPath);

        // Properties are only set when a description is given.
        if (description != null) {
            Map<String, Variant> props = new HashMap<String, Variant>();
            props.put("description",
                    VariantFactory.getVariantFactory().createVariant(description));
            entry.setProperties(props);
        }
        return entry;

    }
}
