package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.AbstractFileImportStage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.core.ws.messages.ImportFilesResponse;
import com.calverel.ingress.core.ws.tasks.RepositoryImportTaskException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;

/**
 * The stage used to import files into EKM.
 */
public class FileImportStage extends AbstractFileImportStage {
    protected Connection conn;

    /**
     * Constructs a new instance.
     *
     * @param transfer The staged transfer this stage is a part of.
     */
    public FileImportStage(StagedTransfer transfer) {
        super(transfer);
    }

    @Override
    protected String getRestOperation() {
        return "/ekm/api/data/importFiles";
    }

    @Override
    protected void handleException(Exception ex) throws IngressException {
        // Every exception reported here is rethrown as UPLOAD_FAILED, with the original as its
        // cause.
        throw new DataException(DataException.Reason.UPLOAD_FAILED, ex);
    }

    @Override
    protected void startHeartBeatThread() {
        // conn must be set through setConnection() before the heartbeat starts, or the thread
        // receives null.
        hbt = new RestHeartbeatThread(conn);
        hbt.start();
    }

    /**
     * Sets the connection and the REST client for processing the transfer.
     *
     * @param conn A connection to Ingress.
     * @param client An HTTP RESTful web service client.
     */
    protected void setConnection(Connection conn, ResteasyClient client) {
        // The REST base URL is always the connection location.
        setClient(client, conn.getDetails().getLocation().toString());
        this.conn = conn;
    }

    @Override
    protected void processRestResponse(Response response) throws IngressException {
        // Get the object from the response
        if (response.getStatus() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            ErrorInfo error = response.readEntity(ErrorInfo.class);
            // Create the exception
            DataException exception = new DataException(DataException.Reason.IMPORT_FAILED);
            // Set the error parameters
            updateException(exception, error);
            // Throw the exception
            throw exception;
        } else {
            ImportFilesResponse importResponse = response.readEntity(ImportFilesResponse.class);
            List<String> errors = null;
            List<String> warnings = null;
            // We could get a null back
            if (importResponse != null) {
                if (importResponse.getErrors() != null) {
                    // Each error's message has the "<local path>::<message>" form the handler splits
                    errors = new ArrayList<String>();
                    for (ErrorInfo ei : importResponse.getErrors()) {
                        errors.add(ei.getMessage());
                    }
                }
                warnings = importResponse.getWarnings();
            }
            handleErrorsAndWarnings( errors, warnings );
        }
    }

    /**
     * Creates the import exception.
     *
     * @param sessionId The identifier passed to the exception factory.
     * @return The import exception.
     */
    protected IngressException createImportException(String sessionId) {
        return RepositoryImportTaskException.createImportException(sessionId);
    }

    /**
     * Updates the exception with the specified properties. The standard implementation will set only the properties
     * defined by {@link DataException}.
     *
     * @param exception An exception to be updated with the specified information.
     * @param error The error thrown by the server.
     */
    void updateException(DataException exception, ErrorInfo error) {
        // Copies every server-side error field so the client exception carries the server's cause
        // and stack trace.
        exception.setServerException(error.getExceptionClass());
        exception.setStatusCode(error.getHttpStatus());
        exception.setServerErrorMessage(error.getMessage());
        exception.setServerRootCause(error.getRootCauseClass());
        exception.setServerRootCauseMessage(error.getRootCause());
        exception.setServerStackTrace(error.getStackTrace());
    }
}
