/*
 * Stand-in for the EKM server's generic controller call GET /ekm/api/data/genericCall: the
 * controller named by targetControllerName runs targetMethodName with the URL-encoded serialized
 * Variant SerializedVariantArgs; the reply is the URL-encoded serialized Variant of its result, an
 * error an ErrorInfo. The one controller it knows is the job controller (JobController). Part of
 * the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.core.ws.JobControllerConstants;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;

/**
 * The generic controller call of the stand-in.
 */
@Path("/ekm/api/data")
public class GenericCallResource {
    private final Log log = LogFactory.getLogger(getClass());
    private final JobController jobController;

    public GenericCallResource(JobController jobController) {
        this.jobController = jobController;
    }

    @GET
    @Path("genericCall")
    @Produces(MediaType.TEXT_PLAIN)
    public Response genericCall(@QueryParam("targetControllerName") String controller,
            @QueryParam("targetMethodName") String method, @QueryParam("SerializedVariantArgs") String args) {
        try {
            if (!JobControllerConstants.CLASS_NAME.equals(controller)) {
                throw new ClassNotFoundException(controller);
            }
            Variant arguments = args == null ? null : Variant.deserialize(URLDecoder.decode(args, "UTF-8"));
            Variant result = jobController.invoke(method, arguments);
            return Response.ok(URLEncoder.encode(result.serialize(), "UTF-8")).build();
        } catch (Exception e) {
            log.debug("genericCall " + controller + "." + method + " failed", e);
            Status status = e instanceof ObjectNotFoundException ? Status.NOT_FOUND
                    : e instanceof ReflectiveOperationException ? Status.BAD_REQUEST : Status.INTERNAL_SERVER_ERROR;
            ErrorInfo error = new ErrorInfo(e);
            error.setHttpStatus(status.getStatusCode());
            return Response.status(status).entity(error).type(MediaType.APPLICATION_JSON).build();
        }
    }
}
