package com.calverel.ingress.commons.fts.server.http;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerConfiguration;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.schema.ObjectFactory;
import com.calverel.ingress.commons.fts.server.AbstractFileManager;
import com.calverel.ingress.commons.fts.server.ServerResponseBundle;
import com.calverel.ingress.commons.fts.utils.ConfigurationUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.jdom.JDOMException;

public abstract class AbstractFileManagerServlet extends HttpServlet
{
	static final String USER_SESSION = "userSession";
	String WORKING_DIRECTORY = "workingDirectory";

	private static final long serialVersionUID = 1L;

	// logger
	protected Log log = LogFactory.getLogger(getClass());

	// JAXB object factory
	protected ObjectFactory of;

	// file manager instance
	protected FileManager fm;

	// file transfer server instance
	protected ServletServer server;
	
	// cache file transfer server
	protected ServletServer cacheServer;

	// Servlet config
	protected ServletConfig servletConfig;	
	
	// JAXB Context
	private JAXBContext jc;

	/**
	 * Reads the file manager servlet initialization parameters and
	 * instantiates the FileManager and server classes to process client
	 * requests.
	 * 
	 * @param servletConfig
	 *            The servlet configuration
	 * @throws ServletException
	 *             if an error occurs while initializing the servlet
	 */
	public void init(ServletConfig servletConfig) throws ServletException
	{		
		// capture servlet configuration
		this.servletConfig = servletConfig;
		// process any initialization parameters
		FileManagerConfiguration fmc = processConfiguration(servletConfig);

		// initialize the file manager and server
		try
		{
			initializeFileManager( fmc);
			this.server = initializeServer(this.fm);
		}
		catch (Exception ex)
		{
			throw new ServletException(ex);
		}
		
		// initialize the JAXB object factory
		this.of = new ObjectFactory();
		// initialize JAXB context
		try
		{
			jc = JAXBContext
					.newInstance("com.calverel.ingress.commons.fts.schema");
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	protected UserSession checkUserSession() throws ServletException
	{
		UserSession us = fm.getUserSession();

		// if the session has expired, throw a ServletException to cause the exception to be thrown
		if (us == null)
		{
			throw new ServletException(new FileManagerException("fm.session.expired"));
		}
		
		return us;
	}

	/**
	 * Creates an <code>FtsException</code> based on the specified throwable.
	 * 
	 * @param throwable
	 *            The <code>Throwable</code> to convert
	 * @return The JAXB <code>FtsException</code> for an exception.
	 */
	protected FtsException createFtsException(Throwable throwable)
	{
		FtsException ex = of.createFtsException();
		ex.setClazz(throwable.getClass().getCanonicalName());
		ex.setMessage(throwable.getMessage());

		if (throwable.getCause() != null)
		{
			ex.setRootCause(createFtsException(throwable.getCause()));
		}

		return ex;
	}

	/**
	 * Processes the REST-based client POST HTTP requests and responses. For
	 * download commands the raw file stream is returned without an XML
	 * response object. For all other commands a JAXB-based XML response
	 * object is returned.
	 * 
	 * @param httpRequest
	 *            The <code>HttpServletRequest</code> object containing the
	 *            request details.
	 * @param httpResponse
	 *            The <code>HttpServletResponse</code> object for streaming
	 *            downloads or returning JAXB objects for error responses.
	 * @throws ServletException
	 *             if a servlet error occurs while processing the request.
	 * @throws IOException
	 *             if an I/O error occurs while reading or writing the stream
	 *             of data to the client.
	 * 
	 * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
			throws ServletException, IOException
	{
		// get the user session object
		UserSession us = (UserSession) httpRequest.getSession().getAttribute(USER_SESSION);
		// make the user session available to the current thread
		AbstractFileManager.setUserSession(us);

		// validate the request
		ServletServer server = validateRequest(httpRequest);
		try
		{
			// handle the request with the file transfer server
			ServerResponseBundle rb = server.handleRequest(httpRequest, httpResponse);
			// write the JAXB response to the response
			FtsResponse response = rb.getResponse();

			if (rb.processResponse())
			{ // the response needs to be processed
				processPostResponse(response, httpResponse);
			}
			else
			{ // the response has already been rendered, but need to process any exceptions
				FtsException e = response.getException();
				if (e != null)
				{
					throw new ServletException(e.getMessage());
				}
			}
		}
		catch (ServletException e)
		{
			// rethrow any servlet exceptions
			throw e;
		}
		catch (FileManagerException ex)
		{
			// if there was an IO exception just log the warning
			Throwable t = ex.getCause();
			if (t != null && t instanceof IOException)
			{
				log.warn("IO exception processing client request", t);
				return;
			}
			// if there was a problem opening the OutputStream render as XML stream
			OutputStream out = ex.getOutputStream();
			if (out == null)
			{ // return the exception as an XML stream to the client
				processPostResponse(ex, httpResponse, us != null ? us.getWorkingDirectory() : "");
			}
			else
			{ // server error occurred with stream - return a 500 status code
				processPostResponse(ex, httpResponse, out);
			}
		}
		catch (Exception ex)
		{
			log.warn("Exception processing POST response", ex);
			processPostResponse(ex, httpResponse, us != null ? us.getWorkingDirectory() : "");
		}
		finally
		{
			// remove the user session from the thread
			AbstractFileManager.setUserSession(null);
		}
	}

	/**
	 * Abstract method for initializing the FileManager instance. Each servlet
	 * container implementation will provide the logic to create the
	 * FileManager.
	 * 
	 * @param fmc
	 *            The <code>FileManagerConfiguration</code> object for the
	 *            servlet configuration
	 * @throws NamingException
	 *             If a JNDI lookup error occurrs looking up the FileManager EJB or
	 *             IAuthentication dependencies in a Java EE container
	 */
	protected abstract void initializeFileManager(FileManagerConfiguration fmc) throws NamingException, FileManagerException;

	/**
	 * Abstract method for initializing the Server instance. Each servlet
	 * container implementation will provide the logic to create the
	 * Server.
	 * 
	 * @param fm
	 *            The <code>FileManager</code> object.
	 */
	protected abstract ServletServer initializeServer(FileManager fm);
	
	/**
	 * Abstract method for returning the name of the authenticator class.
	 * 
	 * @return The authenticator class name.
	 */
	protected abstract String getAuthenticatorClassName();
	
	/**
	 * Marshals the specified <code>JAXBElement</code> object to the specified
	 * <code>PrintWriter</code>.
	 * 
	 * @param response
	 *            The <code>JAXBElement</code> object to marshal.
	 * @param out
	 *            The stream to write the XML response to.
	 * @throws ServletException
	 *             if an XML processing error occurs.
	 */
	protected void marshalResponse(JAXBElement<? extends FtsResponse> response, PrintWriter out)
			throws ServletException
	{
		try
		{
			// marshal the JAXB response to the output stream
			jc.createMarshaller().marshal(response, out);
		}
		catch (JAXBException e)
		{
			throw new ServletException(e);
		}
		finally
		{
			// always flush the stream
			out.flush();
		}
	}

	/**
	 * Reads the servlet configuration.
	 * 
	 * @param config
	 *            The servlet configuration
	 * @return The <code>FileManagerConfiguration</code> object for the
	 *         Application.
	 */
	protected FileManagerConfiguration processConfiguration(ServletConfig config)
	{
		// initialize the context parameters from the Servlet configuration
		Enumeration<?> enumeration = config.getInitParameterNames();

		FileManagerConfiguration fmc = new FileManagerConfiguration();
		while (enumeration.hasMoreElements())
		{
			String aname = enumeration.nextElement().toString();
			// get the init parameter - replace any values from environment variables
			String aval = ConfigurationUtils.replaceFromEnv(config.getInitParameter(aname));
			if (aname.equals("compressionEnabled"))
			{ // compression setting
				fmc.setCompressionEnabled(Boolean.parseBoolean(aval));
			}
			else if (aname.equals("expirationDays"))
			{ // expiration days
				fmc.setExpirationDays(Integer.parseInt(aval));
			}
			else if (aname.equals("fileManagerClass"))
			{ // file manager class
				fmc.setFileManagerClass(aval);
			}
			else if (aname.equals("fileStorageType"))
			{ // file storage type
				fmc.setFileStorageType(aval);
			}
			else if (aname.equals("logLevel"))
			{ // log level
				fmc.setLogLevel(Integer.parseInt(aval));
			}
			else if (aname.equals("logLocation"))
			{ // log file location
				fmc.setLogLocation(aval);
			}
			else if (aname.equals("rootDir"))
			{ // root file storage directory
				fmc.setRootDirectory(aval);
			}
			else if (aname.equals("userAuthentication"))
			{ // user authentication
				fmc.setUserAuthentication(aval);
			}
			else if (aname.equals("transferBufferSize"))
			{ // transfer buffer size
				fmc.setXferBufferSize(Integer.parseInt(aval));
			} 
			else
			{ // add the configuration variable
				fmc.addConfigurationSetting(aname, aval);
			}
		}

		// if no root directory is set, read it from the application
		// configuration, defaulting to the temp directory
		if (fmc.getRootDirectory() == null)
		{
			String rd = null;
			try
			{
				rd = ApplicationConfiguration.getConfigurationSetting("/ekm:EKM/fileTransferService/rootDir",
						System.getProperty("java.io.tmpdir"));
			}
			catch (JDOMException e)
			{
				rd = System.getProperty("java.io.tmpdir");
			}
			fmc.setRootDirectory(rd);
		}
		
		// set an authentication class if not set
		if( fmc.getUserAuthentication() == null)
			fmc.setUserAuthentication(this.getAuthenticatorClassName());
		
		return fmc;
	}

	/**
	 * Method for rendering a response of <code>null</code> to the client.
	 * However, if an exception is present it is returned to the client.
	 * 
	 * @param ex
	 *            The <code>Exception</code> to return to the client
	 * @param httpResponse
	 *            The client's response stream
	 * @param userDir
	 *            The user's current working directory to return
	 * @throws ServletException
	 *             if an error occurs marshalling the XML response.
	 * @throws IOException
	 *             if an I/O error occurs while processing the response.
	 */
	protected void processPostResponse(Exception ex, HttpServletResponse httpResponse,
			String userDir) throws ServletException, IOException
	{
		FtsResponse response = of.createFtsResponse();
		if (ex != null)
			response.setException(createFtsException(ex));

		response.setStatus((ex == null ? 200 : 500));

		// set the content type of the response
		httpResponse.setContentType("text/xml");

		// set the user's current directory
		response.setUserDir(userDir);
		
		// marshal the response JAXB object to the client
		JAXBElement<FtsResponse> jaxbResp = of.createFtsResponse(response);

		// obtain a reference to the HTTP response writer
		PrintWriter out = httpResponse.getWriter();

		// marshal the response
		marshalResponse(jaxbResp, out);

		out.close();
	}

	/**
	 * Processes the response to a POST method when an output stream to the
	 * client has already been opened.
	 * 
	 * @param ex
	 *            The <code>Exception</code> to process.
	 * @param httpResponse
	 *            The <code>HttpServletResponse</code> stream to return to the
	 *            client.
	 * @param out
	 *            The <code>OutputStream</code> to the client.
	 */
	protected void processPostResponse(FileManagerException ex, HttpServletResponse httpResponse,
			OutputStream out)
	{
		httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		httpResponse.setContentLength(0);
		// close the response output stream
		IOUtils.closeQuietly(out);

		if (log.isDebugEnabled())
		{
			log.debug("Error processing post: " + ex.getMessage());
		}
	}

	/**
	 * Processes an <code>FtsResponse</code> object returned by the
	 * server from a <code>doPost</code> call.
	 * 
	 * @param response
	 *            The <code>FtsResponse</code> object to process.
	 * @param httpResponse
	 *            The client's response stream
	 * @throws ServletException
	 *             if an error occurs marshalling the XML response.
	 * @throws IOException
	 *             if an I/O error occurs while processing the response.
	 */
	protected void processPostResponse(FtsResponse response, HttpServletResponse httpResponse)
			throws ServletException, IOException
	{
		// set the response code based on exception state
		response.setStatus((response.getException() == null ? 200 : 500));

		// set the content type of the response
		httpResponse.setContentType("text/xml");

		// create the JAXB response object
		JAXBElement<FtsResponse> jaxbResp = of.createFtsResponse(response);

		PrintWriter out = httpResponse.getWriter();

		// marshal the response
		marshalResponse(jaxbResp, out);

		out.close();
	}

	/**
	 * Validates the file manager <code>HttpServletRequest</code> object.
	 * 
	 * @param httpRequest
	 *            The <code>HttpServletRequest</code> object.
	 * @throws ServletException
	 *             if request is invalid - missing parameters required for all
	 *             file manager commands.
	 */
	protected ServletServer validateRequest(HttpServletRequest httpRequest) throws ServletException
	{
		if (httpRequest.getParameter("action") == null
				&& !ServletFileUpload.isMultipartContent(httpRequest))
		{
			// create an exception for the invalid request
			throw new ServletException(new FileManagerException("fm.invalid.action"));
		}
		
		// if a transfer request check to see if there is a target parameter - then cache server
		if( httpRequest.getParameter("target") != null)
		{
			return this.cacheServer;
		}
		else
		{
			return this.server;
		}
	}
}
