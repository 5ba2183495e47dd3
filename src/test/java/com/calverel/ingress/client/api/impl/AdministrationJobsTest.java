/*
 * Runs JUnit tests against the AdministrationManager of the connection that StandInTestBase
 * provides. One test creates users and groups, checks membership, deletes a group, restores it
 * from the recycle bin, and then deletes a user permanently by clearing the bin. The other test
 * checks the server clock and the unit-system preference.
 */
package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.ModelObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AdministrationJobsTest extends StandInTestBase {

    @Test
    public void usersAndGroups() throws Exception {
        AdministrationManager am = connection.getAdministrationManager();
        // The user name is wrapped in a single-element list because the membership calls take
        // lists of names.
        List<String> joe = Collections.singletonList(am.createUser("joe").getName());
        // The group object is kept because its ID is needed later to restore it from the recycle
        // bin; the subgroup's object is not needed.
        ModelObject group = am.createGroup("foobar");
        am.createGroup("sub");

        am.addUsersToGroup(joe, "foobar");
        am.addSubgroups(Collections.singletonList("sub"), "foobar");
        assertTrue(am.belongsTo("joe", "foobar"));
        // Membership covers subgroups as well as users, so belongsTo is asserted for each kind.
        assertTrue(am.belongsTo("sub", "foobar"));
        am.removeUsersFromGroup(joe, "foobar");
        assertFalse(am.belongsTo("joe", "foobar"));

        assertTrue(am.deleteMember("foobar"));
        assertNull(am.findGroup("foobar"));
        // Restoring uses the ID saved at creation, because after the deletion findGroup returns
        // null and gives nothing to take an ID from.
        am.restoreRecycleBin(Collections.singletonList(group.getID()));
        assertNotNull(am.findGroup("foobar"));
        assertTrue(am.deleteMember("joe"));
        // Clearing the recycle bin after deleting joe makes that deletion final, which is why
        // findUser then returns null with no restore possible.
        am.clearRecycleBin();
        assertNull(am.findUser("joe"));
    }

    @Test
    public void serverTimeAndPreferences() throws Exception {
        AdministrationManager am = connection.getAdministrationManager();
        // The server clock must be within 60000 ms, one minute, of the local clock.
        assertTrue(Math.abs(am.getServerTime().getTime() - System.currentTimeMillis()) < 60000);

        // SI is expected as the default before the preference is changed; setPreference then
        // changes the stored value, and getPreference reads it back.
        assertEquals("SI", am.getCurrentUsersUnitSystem());
        am.setPreference("unitSystem", "US Customary");
        assertEquals("US Customary", am.getPreference("unitSystem"));
    }
}
