package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.fts.client.FtsHeartBeatThread;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.StagedTransferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A stage which creates folders in the repository.
 */
public class CreateRepositoryFolderStage extends Stage {
    private DataManager dm;
    /**
     * Keyed by content path, so a later entry with the same content replaces the earlier one here,
     * while the index still lists both.
     */
    private HashMap<String, ContentManifestEntry> folders;

    // Keeps the order in which folders were added, including entries with duplicate "content"
    private ArrayList<String> index;

    /**
     * Constructs a new instance.
     *
     * @param transfer The transfer this stage is a part of.
     */
    public CreateRepositoryFolderStage(StagedTransfer transfer) {
        super(transfer);
    }

    /**
     * Constructs a new instance.
     *
     * @param transfer The transfer this stage is a part of.
     * @param heartbeat Whether a heartbeat thread should be executed during this stage.
     * @param retryCount The number of times the stage should retry on failure.
     * @param retryInterval The interval between retry attempts.
     */
    public CreateRepositoryFolderStage(StagedTransfer transfer, boolean heartbeat, int retryCount, long retryInterval) {
        super(transfer, heartbeat, retryCount, retryInterval);
    }

    /**
     * Adds a folder represented by the specified entry to the folder collection.
     *
     * @param folder A file or folder represented as a {@link ContentManifestEntry} instance.
     */
    public void addFolder(ContentManifestEntry folder) {
        // Create the collections if necessary
        if (folders == null) {
            // Both collections are created together, so the index is non-null whenever the map
            // holds an entry. If getFolders() created an empty map first, isValidInstance() stops
            // execution before the index is read.
            index = new ArrayList<>();
            folders = new HashMap<>();
        }
        // A duplicate content path appears twice in the index but only once in the map. That path
        // is therefore processed twice, both times with the last entry added.
        index.add(folder.getContent());
        folders.put(folder.getContent(), folder);
    }

    /**
     * Returns the map of folders.
     *
     * @return The map of folders.
     */
    public Map<String, ContentManifestEntry> getFolders() {
        // Create an empty object if necessary
        if (folders == null) {
            index = new ArrayList<>();
            folders = new HashMap<>();
        }
        return folders;
    }

    @Override
    protected void executeStage() throws Exception {
        // Validate parameters
        if (!isValidInstance())
            return;

        // Folders are walked in the order they were added, not in map order. Each parent must
        // exist before its child is processed, or the lookup below throws ObjectNotFoundException.
        Iterator<String> keys = index.iterator();
        // Loop over the list of folders
        while(keys.hasNext()) {
            // Get the next item in the list
            String path = keys.next();
            ContentManifestEntry folder = folders.get(path);

            // Split the path into tokens
            String[] tokens = FileUtils.split(path);
            // Get the parent object path and name
            String parentPath = folder.getParentPath();
            // FileUtils.split must return at least two tokens, or this throws
            // ArrayIndexOutOfBoundsException.
            String name = tokens[1];
            ModelObject parent = dm.findByPath(parentPath);
            if (parent == null)
                throw new ObjectNotFoundException(parentPath);

            // Get the parent's children
            Set<String> children = parent.getChildNames();
                // Create the object
            if (folder.getTypename() == null) {
                // The default type is written back into the entry, so it stays on the entry after
                // this stage runs.
                folder.setTypename("Folder");
            }
            // If the parent already has a child with this name, that object is reused rather than
            // created, and it is still counted below.
            ModelObject mo = createFolderObject(children, name, folder.getTypename(), parentPath,
                    folder.getPropertiesMap(), folder.getAlerts());
            // Keep track of number of folders created
            folderCreated();

            // If we are adding the folder to version control...
            if (folder.isAddToVersionControl()) {
                // Checkout is only attempted on folders added to version control. Lock is only
                // applied when version control is not requested.
                dm.addToVersionControl(mo, true);
                // See if we need to check out the folder
                if (folder.isCheckout()) {
                    dm.checkout(mo, true);
                }
            } else {
                // We assume that lock and version control are mutually exclusive
                if (folder.isLock()) {
                    dm.lock(mo.getPath(), true);
                }
            }
        }
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return true;
    }

    @Override
    protected void startHeartBeatThread() {
        // This stage sends its heartbeat through the file manager client, not through the REST
        // connection.
        hbt = new FtsHeartBeatThread(transfer.getFileManagerClient());
        hbt.start();
    }

    /**
     * Sets the data manager used by this instance.
     *
     * @param dm A data manager instance.
     */
    void setDataManager(DataManager dm) {
        this.dm = dm;
    }

    /**
     * Creates a folder object with the specified parameters.
     *
     * @param childNames A collection of names of children for the parent object.
     * @param name The name of the object.
     * @param typeName The name of the object's type.
     * @param parentPath The path of the parent object.
     * @param propertyMap Properties to be set on the object.
     * @param alerts The alert settings used to update the object's subscriptions.
     * @return A model object representing the new folder.
     * @throws IngressException if there was an error creating the folder.
     */
    private ModelObject createFolderObject(Set<String> childNames, String name, String typeName, String parentPath,
                                         Map<String, Variant> propertyMap, int alerts) throws IngressException {
        // Create and return the object
        ModelObject mo;

        // If the parent contains another object with this name...
        if (childNames != null && childNames.contains(name)) {
            // Then the object gets overwritten as a new version. Find the object
            mo = dm.findByPath(parentPath + "/" + name);
        } else {
            // A null child set is treated as "no children", so the object is always created.
            mo = dm.createModelObject(parentPath, name, typeName);
        }

        // Go set the properties
        if (propertyMap.size() > 0) {
            // Set each property
            Set<Map.Entry<String, Variant>> entrySet = propertyMap.entrySet();
            for (Map.Entry<String, Variant> entry : entrySet) {
                mo.setProperty(entry.getKey(), entry.getValue());
            }
            dm.updateModelObject(mo);
        }
        // Subscriptions are set on every folder, including reused ones, even when no properties
        // changed.
        dm.updateSubscriptions(mo.getPath(), alerts);

        // The object has been created
        return mo;
    }

    /**
     * Verifies that this instance can be executed. In the case that the instance can be processed, returns true. If not,
     * returns false if this instance should be discarded or throws an exception if processing should terminate.
     *
     * @return true if the instance is valid and should be processed.
     * @throws StagedTransferException if the instance is in an invalid state.
     */
    private boolean isValidInstance() throws StagedTransferException {
        // Validate parameters
        if (folders == null || folders.size() == 0) {
            // Having nothing to create is not an error; the stage logs a warning and completes.
            log.warn("No folders to create.");
            return false;
        }
        return true;
    }
}
