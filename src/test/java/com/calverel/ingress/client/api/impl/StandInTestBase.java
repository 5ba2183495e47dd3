package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.stubs.EkmStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs the EKM stand-in in-process on a free port and opens a connection as ekmadmin through
 * ConnectionFactory for each test.
 */
public abstract class StandInTestBase {

    static final String ADMIN = "ekmadmin";

    static final String ADMIN_PASSWORD = "<password>";

    static EkmStandIn standIn;

    Connection connection;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = EkmStandIn.start(0);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void open() throws Exception {
        connection = ConnectionFactory.open(standIn.getUrl(), ADMIN, ADMIN_PASSWORD);
    }

    @After
    public void close() {
        connection.close(true);
    }
}
