package com.calverel.ingress.commons.fts.server.http;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.FtsRequest;
import com.calverel.ingress.commons.fts.schema.FtsRequestParameter;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.schema.UploadResponse;
import com.calverel.ingress.commons.fts.server.AbstractFileManager;
import com.calverel.ingress.commons.fts.server.Server;
import com.calverel.ingress.commons.fts.server.ServerRequestBundle;
import com.calverel.ingress.commons.fts.server.ServerResponseBundle;
import com.calverel.ingress.commons.fts.utils.Checksum;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;
import org.apache.commons.io.IOUtils;

public class ServletServer extends Server
{
	static final String USER_SESSION = "userSession";
	static final String WORKING_DIRECTORY = "workingDirectory";
	
	/**
	 * Creates a server for the specified file manager.
	 */
	public ServletServer( FileManager fm)
	{
		super( fm);
	}
	
	public ServerResponseBundle handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws FileManagerException
	{
		HttpSession session = request.getSession();
		
		// create the request bundle
		ServerRequestBundle rb = createRequestBundle(request, response);
		
		// invoke the file manager
		ServerResponseBundle respBundle = null;
		FtsResponse fileTransferResp = null;
		if (rb.getRequest().getAction() == UPLOAD)// special case - upload
		{ // process the upload directly
			respBundle = new ServerResponseBundle();
			try
			{
				fileTransferResp = doUpload(request);
			}
			catch (FileManagerException ex)
			{
				log.warn("Exception processing request", ex);
				// generate a response bundle to return to the client and copy the exception to it
				fileTransferResp = generateResponse(ex);
			}

			respBundle.setResponse(fileTransferResp);
		}
		else if (rb.getRequest().getAction() == DOWNLOAD)
		{ // process the download directly
			respBundle = new ServerResponseBundle();
			fileTransferResp = doDownload(request, response);

			// set the process response flag to false, so the response is not marshaled to the client - the stream has already been written
			respBundle.setProcessResponse(false);
			// copy the response object to the response bundle
			respBundle.setResponse(fileTransferResp);
		}
		else
		{ // all other commands handled by server
			respBundle = handleRequest(rb);
		}

		// store the user session and working directory in the HTTP session
		UserSession us = fileManager.getUserSession();
		if (us != null)
		{
			String wd = us.getWorkingDirectory();
			session.setAttribute(ServletServer.USER_SESSION, us);
			session.setAttribute("userdir", wd);
			session.setAttribute(ServletServer.WORKING_DIRECTORY, wd);
		}
		
		// return the response bundle
		return respBundle;
	}
	
	/**
	 * Factory method creating a <code>FtsRequest</code> object for the specified
	 * <code>HttpServletRequest</code> object.
	 * 
	 * @param httpRequest The <code>HttpServletRequest</code> object to wrap
	 * @return The <code>FtsRequest</code> object for the REST-based request
	 * @throws FileManagerException if an error occurs creating the request
	 */
	protected FtsRequest createFtsRequest(HttpServletRequest httpRequest)
		throws FileManagerException
	{
		// create a file transfer request object
		FtsRequest request = new FtsRequest();

		// set the action for the request
		String action = httpRequest.getParameter("action");
		if (action == null)
		{ // no action was set - see if an upload is specified
			if (ServletFileUpload.isMultipartContent(httpRequest))
			{ // uploading a file
				request.setAction(UPLOAD);
			}
			else
			{ // invalid request so log the warning and throw an exception
				FileManagerException ex = new FileManagerException("fm.invalid.action");

				log.warn("Invalid file manager action", ex);
				throw ex;
			}
		}
		else // action set - parse as integer
			request.setAction(Integer.parseInt(action));

		// get a list of the other request parameters
		// and add them to the request
		Enumeration<?> e = httpRequest.getParameterNames();
		while (e.hasMoreElements())
		{
			// get next parameter name
			String name = e.nextElement().toString();
			// skip the action
			if (name.equals("action"))
				continue;
			// create a request parameter
			FtsRequestParameter rp = new FtsRequestParameter();
			rp.setParameterKey(name);
			rp.setParameterValue(httpRequest.getParameter(name));

			// add the parameter to the request
			request.getRequestParameters().add(rp);
		}

		return request;
	}
	
	/**
	 * Reads the specified <code>HttpServletRequest</code> object and creates a
	 * <code>ServerRequestBundle</code> object.
	 * 
	 * @param httpRequest
	 *            The <code>HttpServletRequest</code> object to read.
	 * @param httpResponse
	 *            The <code>HttpServletResponse</code> to write the response XML
	 *            or binary download to.
	 * @return The <code>ServerRequestBundle</code> object with the request
	 *         data.
	 * @throws FileManagerException
	 *             if an error occurs creating the request bundle.
	 */
	protected ServerRequestBundle createRequestBundle(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse) throws FileManagerException
	{
		// create a new FTS request bundle
		ServerRequestBundle rb = new ServerRequestBundle();

		// create the FileManager request from the HTTP request
		rb.setRequest(createFtsRequest(httpRequest));

		try
		{
			// set the output stream based on the method and action
			if (rb.getRequest().getAction() == DOWNLOAD)
				rb.setOutputStream(httpResponse.getOutputStream());
		}
		catch (IOException e)
		{
			log.warn("Error setting streams", e);
			throw new FileManagerException(e);
		}

		return rb;
	}

	/**
	 * Downloads a file from the specified source path on the server to the
	 * client.
	 * 
	 * @param httpRequest
	 *            The <code>HttpServletRequest</code> object.
	 * @param httpResponse
	 *            The <code>HttpServletResponse</code> object.
	 * @return JAXB <code>FtsResponse</code> containing the response details.
	 * @throws FileManagerException
	 *             if the download cannot be performed.
	 */
	protected FtsResponse doDownload(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse) throws FileManagerException
	{
		// get the output stream
		BufferedOutputStream boos = null;
		InputStream in = null;
		try
		{
			// get the source path parameter
			String sourcePath = httpRequest.getParameter("path");
			sourcePath = URLDecoder.decode(sourcePath, "UTF-8");
			if (containsParentReference(sourcePath))
			{
				throw new IOException("Invalid path: " + sourcePath);
			}

			// get the offset
			long offset = Long.parseLong(httpRequest.getParameter("offset"));
			
			// set the default content type
			httpResponse.setContentType("application/octet-stream");
			
			boos = new BufferedOutputStream(httpResponse.getOutputStream());
			int length = fileManager.read(sourcePath, offset, boos);
			httpResponse.setContentLength(length);

			// return successful completion
			return generateResponse(true);
		}
		catch (UnsupportedEncodingException e)
		{				
			throw new FileManagerException(e);
		}
		catch (IOException e)
		{
			throw new FileManagerException(e);
		}
		catch (FileManagerException e)
		{
			// leave the output stream open for the exception handler
			boos = null;
			
			// rethrow the FileManager exception
			throw e;
		}
		finally
		{
			// close the input stream
			IOUtils.closeQuietly(in);
			// make sure the output stream is closed
			IOUtils.closeQuietly(boos);
		}
	}
	
	/**
	 * Determines whether the specified path contains a parent directory reference.
	 * 
	 * @param name The path to examine.
	 * @return <code>true</code> if any segment of the path is "..".
	 */
	private static boolean containsParentReference(String name)
	{
		for (String segment : name.split("[/\\\\]"))
		{
			if (segment.trim().equals(".."))
				return true;
		}
		return false;
	}

	/**
	 * Performs an upload of a file to the server from the client.
	 * 
	 * @param httpRequest A <code>HttpServletRequest</code> object containing the file stream and related parameters.
	 * @return JAXB <code>UploadResponse</code> object with the remote path, checksum and any error of the upload.
	 * @throws FileManagerException if an error occurs during the upload.
	 */
	protected UploadResponse doUpload(HttpServletRequest httpRequest)
			throws FileManagerException
	{
		// create a file upload object
		ServletFileUpload upload = new ServletFileUpload();

		// get the user session for the working directory
		UserSession us = fileManager.getUserSession();
		
		// message digest needed to calculate checksum of uploaded file
		MessageDigest md = null;
		FileItemIterator iter = null;
		InputStream stream = null;
		DigestInputStream dis = null;
				
		// make sure the error is set if an exception occurs
		Exception error = null;
		long offset = 0;

		// initialize the path to use for the upload - may be modified if uploading directory
		StringBuffer path = new StringBuffer();

		try
		{
			// create iterator for uploaded files
			iter = upload.getItemIterator(httpRequest);
			// iterate over the files uploading them to the defined working
			// directory
			while (iter.hasNext())
			{
				// get next item
				FileItemStream item = iter.next();

				stream = item.openStream();
				// handle form parameters
				if (item.isFormField())
				{
					// get the parameter value
					String value = Streams.asString(stream);
					
					// set the offset if provided
					if (item.getFieldName().equals("offset"))
					{
						offset = Long.parseLong(value);
					}
				}
				else
				{
					// initialize the message digest
					md = MessageDigest.getInstance("MD5");
					dis = new DigestInputStream( stream, md);
					// start the path afresh for this file
					path.setLength(0);
					// get the remote path
					StringBuffer spath = new StringBuffer();

					// set the format of the user's working directory - relative to the session root directory
					if (us.getWorkingDirectory() != null)
					{
						path.append(us.getWorkingDirectory());
						
						// get the actual path
						String wd = ((AbstractFileManager)fileManager).getActualPath(path.toString());
						
						// get rid of any windows seperators and terminating "/"
						wd = wd.replace("\\", "/");
						if( wd.endsWith("/"))
							wd = wd.substring(0, wd.length() - 1);
						
						spath.append(wd);
						spath.append("/");
					}
					
					// get the name of the file to save
					String fileName = URLDecoder.decode(item.getName(), "UTF-8");
					if (containsParentReference(fileName))
					{
						throw new IOException("Invalid file name: " + fileName);
					}

					// get the last character in the buffer
					char lastChar = path.length() > 0 ? path.charAt(path.length() - 1) : '/';

					// see if one needs to be added
					if (lastChar != '/' && lastChar != '\\')
					{
						path.append('/');
					}

					// append the remainder of the path
					path.append(fileName);
					
					// append the remote path information
					spath.append(fileName);
					
					// save the file
					fileManager.write( spath.toString(), offset, dis, new Checksum());
				}
			}
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
			error = ioe;
		}

		UploadResponse ur = of.createUploadResponse();

		// create the upload response object - handles expansion of directories
		ur.setRemotePath(path.toString().replaceAll("\\\\", "/"));

		// set the error on the response so it can be marshaled to the client
		if (error != null)
			ur.setException(createFtsException(error));
		if( md != null)
		{
			String checksum = "";

			// get the hash digital hash of the file
			byte[] digest = md.digest();

			// format the checksum using hex radix
			for (int i = 0; i < digest.length; i++)
			{
				checksum += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
			}

			// set the checksum on the JAXB response
			ur.setChecksum(checksum);
		}

		return ur;
	}
}
