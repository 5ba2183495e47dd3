/*
 * Stand-in for the EKM server's schema files (/ekm/schema/*): serves units.xsd, the schema the
 * client validates the sign-in reply's units document against. Part of the EKM stand-in.
 */
package com.calverel.ingress.stubs;

import java.io.InputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The schema endpoint.
 */
@Path("/ekm/schema")
public class SchemaResource {

    @GET
    @Path("units.xsd")
    @Produces(MediaType.APPLICATION_XML)
    public InputStream units() {
        return getClass().getResourceAsStream("units.xsd");
    }
}
