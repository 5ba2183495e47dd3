/*
 * Runs repository searches against the server's REST API, sending the query text as the "query"
 * parameter of a GET request. Both searches share one error path: a status the DataManager treats
 * as an error becomes an ADVANCED_QUERY_FAILED DataException filled from the ErrorInfo body. A
 * transport ProcessingException is wrapped the same way. The response is closed in every case.
 * Results are turned into live objects by the DataManager and gathered into a set.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.search.RepositorySearch;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.core.ws.messages.QueryResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

/**
 * The {@link RestRepositorySearch} is used to search the database for a specific
 * object(s)
 */
class RestRepositorySearch extends RepositorySearch {

	private RestConnectionImpl conn;
	private ResteasyClient client;
	private RestDataManager dm;

	RestRepositorySearch(RestConnectionImpl conn, RestDataManager dm) {
		this.conn = conn;
		this.client = conn.getClient();
		this.dm = dm;
	}

	@Override
	protected Set<ModelObject> findByQuery(String query) throws DataException {
		// Endpoint for plain queries, built from the connection's host.
		String target = this.conn.getHost() + "/ekm/api/data/findByQuery";
		ResteasyWebTarget webTarget = client.target(target);
		MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
		params.add("query", query);
		Response r = null;
		Set<ModelObject> results = new HashSet<>();
		try {
			r = webTarget.queryParams(params).request().get();
			if (dm.isError(r.getStatus())) {
				DataException e = new DataException(DataException.Reason.ADVANCED_QUERY_FAILED, null, query);
				// The error body is read as ErrorInfo and used to fill in the exception's details
				// before it is thrown.
				ErrorInfo value = (ErrorInfo)r.readEntity(ErrorInfo.class);
				dm.updateException(e, value);
				throw e;
			}
			// The body is a list of object data, each converted through the DataManager.
			List<ModelObjectData> values = r.readEntity(new GenericType<List<ModelObjectData>>(){});
			for (ModelObjectData data: values) {
				results.add(dm.createModelObject(data));
			}
		} catch (ProcessingException ex) {
			throw new DataException(DataException.Reason.ADVANCED_QUERY_FAILED, ex, query);
		} finally {
			// Runs on success, error status and transport failure alike; r is still null if the
			// request itself failed.
			conn.closeQuietly(r);
		}
		return results;
	}

	@Override
	protected Set<ModelObject> findByQueryExpression(String query) throws DataException {
		String target = this.conn.getHost() + "/ekm/api/data/findByQueryExpression";
		ResteasyWebTarget webTarget = client.target(target);
		MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
		params.add("query", query);
		Response r = null;
		Set<ModelObject> results = new HashSet<>();
		try {
			r = webTarget.queryParams(params).request().get();
			if (dm.isError(r.getStatus())) {
				DataException e = new DataException(DataException.Reason.ADVANCED_QUERY_FAILED, null, query);
				ErrorInfo value = (ErrorInfo)r.readEntity(ErrorInfo.class);
				dm.updateException(e, value);
				throw e;
			}
			// This endpoint returns wrappers, so each object is taken from its QueryResponse.
			List<QueryResponse> values = r.readEntity(new GenericType<List<QueryResponse>>(){});
			for (QueryResponse value: values) {
				results.add(dm.createModelObject(value.getObject()));
			}
		} catch (ProcessingException ex) {
			throw new DataException(DataException.Reason.ADVANCED_QUERY_FAILED, ex, query);
		} finally {
			conn.closeQuietly(r);
		}
		return results;
	}
}
