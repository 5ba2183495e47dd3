/*
 * Tests the DataManager against the connection that StandInTestBase provides. The tests cover
 * lookups by path, by id, by keyword and by saved query; setting and persisting a property on a
 * child reached through its parent; and a full cycle of version control and locking. The last test
 * ends with deleting the object and checking that lock and unlock on the deleted path return
 * false.
 */
package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.VersionHistoryItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DataJobsTest extends StandInTestBase {

    /**
     * Reduces model objects to their paths, so results can be compared as sets of strings without
     * depending on object identity.
     */
    private static Set<String> paths(Set<ModelObject> objects) {
        Set<String> paths = new HashSet<>();
        for (ModelObject o : objects) {
            paths.add(o.getPath());
        }
        return paths;
    }

    @Test
    public void findsByPathIdKeywordAndSavedQuery() throws Exception {
        DataManager dm = connection.getDataManager();
        ModelObject folder = dm.createFolder("/My Data", "test results");
        // A second folder whose name does not contain "test" lets the keyword search show that it
        // returns only the matching folder.
        dm.createFolder("/My Data", "other");

        assertEquals(folder.getID(), dm.findByPath("/My Data/test results").getID());
        assertEquals(folder.getPath(), dm.findById(folder.getID()).getPath());
        assertEquals(Collections.singleton(folder.getPath()), paths(dm.findByKeyword("test")));

        // The saved query is created in the admin user's My Saved Queries folder under the user
        // account tree, where executeSavedQuery finds it by name.
        ModelObject query = dm.createModelObject(
                "/System/User Accounts/Users/" + ADMIN + "/My Saved Queries", "my-query", "SavedQuery");
        // The query searches the user account tree for an item named 'test results', and the test
        // expects the folder made under /My Data to be its one match.
        query.setProperty("query", connection.getVariantFactory().createVariant(
                "/jcr:root/System/User_x0020_Accounts//*[@name='test results']"));
        // The query property is only persisted when updateModelObject is called; without that
        // call, the saved query would have no query text.
        dm.updateModelObject(query);
        assertEquals(Collections.singleton(folder.getPath()), paths(dm.executeSavedQuery("my-query")));
    }

    @Test
    public void setsAPropertyOnAChildFoundThroughItsParent() throws Exception {
        DataManager dm = connection.getDataManager();
        dm.createFolder("/My Data", "results");
        dm.createFolder("/My Data/results", "run 1");

        // The child is reached by name from its parent object, and not by its full path.
        ModelObject run = dm.findByPath("/My Data/results").getChild("run 1");
        run.setProperty("solver", connection.getVariantFactory().createVariant("fluent"));
        dm.updateModelObject(run);
        // Reading the object again by its full path shows that the property change was stored, not
        // just kept on the local object.
        assertEquals("fluent", dm.findByPath("/My Data/results/run 1").getProperty("solver").getString());
    }

    @Test
    public void versionControlAndLocking() throws Exception {
        DataManager dm = connection.getDataManager();
        ModelObject folder = dm.createFolder("/My Data", "My Projects");

        // Every versioning call returns the updated object, and the test reassigns folder each
        // time and checks state on the returned object.
        folder = dm.addToVersionControl(folder, true);
        assertTrue(folder.isCheckedIn());
        folder = dm.checkout(folder, true);
        assertTrue(folder.isCheckedOut());
        assertTrue(dm.isCheckinApplicable(folder));
        folder.setDescription("foo bar");
        dm.updateModelObject(folder);
        folder = dm.checkin(folder, "Set the description", true);
        assertFalse(folder.isCheckedOut());
        Map<String, VersionHistoryItem> history = dm.getVersionHistory(folder);
        // Two history entries: one from adding the folder to version control and one from the
        // check-in; entries are keyed by version name, and the check-in is "2".
        assertEquals(2, history.size());
        assertEquals("Set the description", history.get("2").getComment());
        assertEquals(ADMIN, history.get("2").getUsername());

        folder = dm.checkout(folder, true);
        folder.setDescription("dropped");
        dm.updateModelObject(folder);
        // Undoing the checkout discards the "dropped" description, so the description from version
        // 2 is back.
        folder = dm.undoCheckout(folder, true);
        assertEquals("foo bar", folder.getDescription());

        folder = dm.removeFromVersionControl(folder, true);
        assertFalse(folder.isUnderVersionControl());
        // Locking with the recursive flag set is done on a folder that has been taken out of
        // version control, and the lock state is checked on a fresh lookup.
        assertTrue(dm.lock(folder.getPath(), true));
        assertTrue(dm.findByPath(folder.getPath()).isLocked());
        assertTrue(dm.unlock(folder.getPath(), true));
        assertFalse(dm.findByPath(folder.getPath()).isLocked());

        assertTrue(dm.deleteModelObject(folder.getPath()));
        assertNull(dm.findByPath(folder.getPath()));
        // Once the folder is deleted, lock and unlock on its path return false instead of
        // throwing.
        assertFalse(dm.lock(folder.getPath(), true));
        assertFalse(dm.unlock(folder.getPath(), true));
    }
}
