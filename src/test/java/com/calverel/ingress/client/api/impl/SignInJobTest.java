/*
 * Checks signing in and out through ConnectionFactory against EkmStandIn. It also loads an open
 * connection by its token and expects refusals for a wrong password and an unknown workspace. One
 * test works on a private Preferences node instead, showing that a saved connection without a
 * username does not take another connection's username.
 */
package com.calverel.ingress.client.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.InvalidCredentialsException;
import com.calverel.ingress.client.api.InvalidWorkspaceException;
import com.calverel.ingress.client.api.utils.prefs.ConnectionPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.prefs.Preferences;

import org.junit.Test;

public class SignInJobTest extends StandInTestBase {

    @Test
    public void signsInAndOut() {
        // The base class's connection is open and logged in as the admin user, in the Default
        // workspace.
        assertTrue(connection.isOpen());
        assertEquals(ADMIN, connection.getUsername());
        assertEquals("Default", connection.getWorkspace());
        assertTrue(connection.isAdminUser());
        assertTrue(connection.isLoggedIn());
        assertTrue(connection.isSessionValid());
        // the units document passed the schema fetched from the server
        assertEquals(new HashSet<>(Arrays.asList("SI", "US Customary")),
                new HashSet<>(connection.getDetails().getUnits().getUnitSystemNames()));

        // After close(true), both isOpen and isLoggedIn turn false.
        connection.close(true);
        assertFalse(connection.isOpen());
        assertFalse(connection.isLoggedIn());
    }

    @Test
    public void tokenLoadOfAnOpenConnectionThatWasNeverSaved() throws Exception {
        // load must return the very instance already open, found by name, although that connection
        // was never saved.
        assertSame(connection, ConnectionFactory.load(connection.getName(),
                ConnectionFactory.TokenUserType.NORMAL_USER, connection.getDetails().getUserToken()));
    }

    @Test
    public void savedConnectionWithoutAUsernameGetsNoneFromAnother() throws Exception {
        // A separate node keeps the test away from real saved connections; the finally block
        // removes it even when an assertion fails.
        Preferences node = Preferences.userRoot().node("ekm-sign-in-test");
        try {
            node.node(ConnectionPreferences.CONNECTIONS).node("B");
            ConnectionPreferences preferences = new ConnectionPreferences(node);
            preferences.setEkmUsername("A", "analyst");
            // Setting A's username must leave B without one.
            assertNull(preferences.getEkmUsername("B"));
        } finally {
            node.removeNode();
        }
    }

    @Test(expected = InvalidCredentialsException.class)
    public void wrongPasswordIsRefused() throws Exception {
        // Opens a second connection with a bad password; the exception is the expected end of the
        // test.
        ConnectionFactory.open(standIn.getUrl(), ADMIN, "wrong");
    }

    @Test(expected = InvalidWorkspaceException.class)
    public void unknownWorkspaceIsRefused() throws Exception {
        // A workspace name the server does not know.
        ConnectionFactory.open(standIn.getUrl(), "analyst", "analyst-pw", "Nowhere");
    }
}
