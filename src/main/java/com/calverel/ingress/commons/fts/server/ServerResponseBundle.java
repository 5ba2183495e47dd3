package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.io.InputStream;

/**
 * The answer to one request: the response, the stream of a download's data, and whether the
 * response still has to be written to the client (false once the stream itself was written).
 */
public class ServerResponseBundle
{
	private FtsResponse response;
	private InputStream inputStream;
	private boolean processResponse = true;

	public FtsResponse getResponse()
	{
		return response;
	}

	public void setResponse(FtsResponse response)
	{
		this.response = response;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public boolean processResponse()
	{
		return processResponse;
	}

	public void setProcessResponse(boolean processResponse)
	{
		this.processResponse = processResponse;
	}
}
