package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.fts.schema.FtsRequest;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * One request to a file transfer server: the request itself, and the streams of its data when it
 * carries a file (the upload's input stream, the download's output stream).
 */
public class ServerRequestBundle
{
	private FtsRequest request;
	private InputStream inputStream;
	private OutputStream outputStream;

	public FtsRequest getRequest()
	{
		return request;
	}

	public void setRequest(FtsRequest request)
	{
		this.request = request;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public OutputStream getOutputStream()
	{
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}
}
