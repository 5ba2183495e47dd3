/*
 * Runs a socket server on an OS-chosen port and handles each accepted client connection on its own
 * thread. The first part of the incoming TcpMessage is unmarshalled into an FtsRequest, its
 * "token" parameter is compared with the server's token, and the request is dispatched. Uploads
 * and downloads open a second server socket whose port is sent back in an FtsResponse; file bytes
 * then flow over that data connection, while the control connection carries the responses and, for
 * uploads, the hex MD5 digest. A watcher thread reads lastActivityTime and activeThreadCounter,
 * which the handler threads update, and exits the process once the server has been idle too long.
 */
package com.calverel.ingress.commons.fts.server.tcp;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.FtsRequest;
import com.calverel.ingress.commons.fts.schema.FtsRequestParameter;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.server.Server;
import com.calverel.ingress.commons.fts.server.ServerRequestBundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;
import org.apache.commons.logging.Log;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TcpServer extends Server implements Constants, Runnable
{
	/**
	 * Milliseconds (30 seconds) that a data socket waits for the client to connect before accept
	 * throws SocketTimeoutException.
	 */
	private static final int MAX_READ_WRITE_WAIT_TIMEOUT = 30000;
	private static final String JAXB_SCHEMA = "com.calverel.ingress.commons.fts.schema";
	/**
	 * Built once in the static block and shared by every instance and thread; a failure there
	 * makes the class unusable.
	 */
	private static final JAXBContext jaxbContext;

	static
	{
		try
		{
			jaxbContext = JAXBContext.newInstance(JAXB_SCHEMA);
		}
		catch (JAXBException e)
		{
			throw new IllegalStateException("Unable to initialize TcpServer.");
		}
	}

	/**
	 * The Unmarshaller instance is made thread-safe by storing a separate object per thread. Lookups are synchronized.
	 */
	private final ThreadLocal<Unmarshaller> jaxbUnmarshaller = new ThreadLocal<Unmarshaller>()
	{
		// Unmarshaller instances are not thread safe, so each handler thread creates its own from
		// the shared context on first use.
		@Override
		protected synchronized Unmarshaller initialValue()
		{
			try
			{
				return jaxbContext.createUnmarshaller();
			}
			catch (JAXBException e)
			{
				throw new IllegalStateException("Unable to initialize TcpServer.");
			}
		}
	};

	private Unmarshaller getJaxbUnmarshaller()
	{
		return jaxbUnmarshaller.get();
	}

	private ServerSocket serverSocket = null;
	/**
	 * The shared secret that a request's "token" parameter must match exactly; the constructor
	 * replaces the empty default.
	 */
	private String token = "";
	/**
	 * Written by handler threads when a connection starts and ends, and read by the watcher thread
	 * to measure idle time.
	 */
	private long lastActivityTime;
	/**
	 * Holds the error that ended the accept loop so callers can inspect it after run returns.
	 */
	private Throwable throwable = null;
	protected Log log;
	private AtomicInteger activeThreadCounter = new AtomicInteger(0);
	/**
	 * Idle limit in milliseconds; zero or a negative value disables the inactivity exit.
	 */
	private int inactivityTimeout;

	/**
	 * Reports the OS-chosen port, since createServerSocket binds to port 0.
	 */
	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	public String getToken()
	{
		return this.token;
	}

	public Throwable getThrowable()
	{
		return this.throwable;
	}

	/**
	 * A timeout of zero means the server never exits for inactivity.
	 */
	public TcpServer(FileManager fileManager, String token) throws IOException
	{
		this(fileManager, token, 0);
	}

	public TcpServer(FileManager fileManager, String token, int inactivityTimeout) throws IOException
	{
		super(fileManager);
		this.token = token;
		this.log = LogFactory.getLogger(this.getClass());
		this.inactivityTimeout = inactivityTimeout;

		// Binding happens here, so getPort works as soon as the constructor returns, before run is
		// called.
		this.serverSocket = this.createServerSocket();

		this.lastActivityTime = System.currentTimeMillis();
		// Zero makes accept block without a time limit; idle shutdown is left to the watcher
		// thread in run.
		this.serverSocket.setSoTimeout(0);
	}

	@Override
	public void run()
	{

		new Thread()
		{
			@Override
			public void run()
			{
				//TODO never stops
				while (true)
				{
					try
					{
						// The check runs once a minute, so the exit can come up to about sixty
						// seconds after the limit is passed.
						Thread.sleep(60 * 1000);
					}
					catch (InterruptedException e)
					{
						// ignore
					}
					// Example: with inactivityTimeout 120000 and no handler running, the process
					// exits at the first check made more than two minutes after lastActivityTime.
					if (inactivityTimeout > 0 && activeThreadCounter.get() < 1 && System.currentTimeMillis() - inactivityTimeout > lastActivityTime)
					{
						System.exit(0);
					}
				}
			}
		}.start();

		try
		{
			while (true)
			{
				log.info("TCP Server: Waiting for client connection");
				final Socket clientSocket = this.serverSocket.accept();
				new Thread()
				{
					@Override
					public void run()
					{
						// Marks the connection active before any work is done, so the watcher does
						// not count it as idle while it is handled.
						activeThreadCounter.incrementAndGet();
						lastActivityTime = System.currentTimeMillis();

						try
						{
							log.info("TCP Server: Handling client request");
							long startTime = new Date().getTime();
							handleClientRequest(clientSocket);
							long endTime = new Date().getTime();
							log.info("TCP Server: Processed client request. time: " + (endTime - startTime) + "ms");
						}
						catch (Exception e)
						{
							log.error("TCP Server: Unhandled exception while handling client request", e);
						}
						finally
						{
							// Closing the client socket here ends the control connection whatever
							// the outcome; the counter is decremented last.
							IOUtils.closeQuietly(clientSocket);
							lastActivityTime = System.currentTimeMillis();
							activeThreadCounter.decrementAndGet();
						}
					}
				}.start();
			}
		}
		catch (SocketTimeoutException e)
		{
			log.info("TCP Server: Timedout because of inactivity");
		}
		catch (Throwable t)
		{
			log.error("TCP Server: Unhandled exception. Stopping loop", t);
			// The loop stops here, and the finally block closes the listening socket, so no
			// further connections are accepted.
			this.throwable = t;
		}
		finally
		{
			IOUtils.closeQuietly(this.serverSocket);
		}
	}

	private ServerSocket createServerSocket() throws IOException
	{
		return new ServerSocket(0);
	}

	/**
	 * Reads one request from the control stream and writes one or more TcpMessages back; malformed
	 * framing is answered with a "protocol error occurred" response instead of being thrown.
	 */
	private void handleClientRequest(Socket clientSocket) throws Exception
	{
		InputStream controlStream = clientSocket.getInputStream();
		OutputStream controlOutstream = clientSocket.getOutputStream();

		TcpMessage requestTcpMessage = new TcpMessage();
		InputStream requestStream = null;
		try
		{
			// Only the first listed part is read as the request; any further parts in the header
			// are ignored.
			requestTcpMessage.initializeFromStream(controlStream);
			requestStream = requestTcpMessage.next();
			// If the stream ends before the "=" no lengths are recorded, so next returns null and
			// the protocol error reply is sent.
			if (requestStream == null) throw new IOException("incomplete request");
		}
		catch (IOException e)
		{
			// Improper protocol detected
			FtsResponse response = new FtsResponse();
			FtsException ftsException = new FtsException();
			ftsException.setMessage("protocol error occurred");
			response.setException(ftsException);

			TcpMessage responseTcpMessage = new TcpMessage();
			responseTcpMessage.addResponsePart(response);

			responseTcpMessage.writeToStream(controlOutstream);
			controlOutstream.flush();
			// The early return skips the flush at the end of the method, so the flush above is
			// required.
			return;
		}
		
		// Parse through a reader that does not resolve external entities
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Namespace awareness lets JAXB match elements by their schema namespace.
		parserFactory.setNamespaceAware(true);
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
		// CloseShieldInputStream stops the unmarshaller from closing the part stream and the
		// socket input beneath it; the bounded stream limits reading to the length given in the
		// header.
		FtsRequest request = (FtsRequest) ((JAXBElement<?>) this.getJaxbUnmarshaller()
				.unmarshal(new SAXSource(xmlReader, new InputSource(new CloseShieldInputStream(requestStream))))).getValue();

		String clientToken = "";
		// If several "token" parameters are present the last one wins; with none, the empty string
		// matches only an empty server token.
		for (FtsRequestParameter requestParameter : request.getRequestParameters())
		{
			if (requestParameter.getParameterKey().equals("token")) clientToken = requestParameter.getParameterValue();
		}

		if (!clientToken.equals(this.token))
		{
			FtsResponse response = new FtsResponse();
			FtsException ftsException = new FtsException();
			ftsException.setMessage("authentication failed");
			response.setException(ftsException);

			TcpMessage responseTcpMessage = new TcpMessage();
			responseTcpMessage.addResponsePart(response);

			responseTcpMessage.writeToStream(controlOutstream);
		}
		else
		{
			// upload: data is received on a separate socket and its MD5 digest is returned
			if (request.getAction() == UPLOAD)
			{
				ServerSocket dataServerSocket = null;
				Socket dataClientSocket = null;
				try
				{
					// Each transfer gets its own port, which the client learns from the dataPort
					// field of the first response.
					dataServerSocket = this.createServerSocket();
	
					FtsResponse response = new FtsResponse();
					response.setDataPort(dataServerSocket.getLocalPort());

					TcpMessage responseTcpMessage = new TcpMessage();
					responseTcpMessage.addResponsePart(response);
					responseTcpMessage.writeToStream(controlOutstream);
					
					dataServerSocket.setSoTimeout(MAX_READ_WRITE_WAIT_TIMEOUT);
					// Runs only after the port has been written to the client; a timeout here
					// propagates to run's handler and is logged.
					dataClientSocket = dataServerSocket.accept();
					
					MessageDigest digest = MessageDigest.getInstance("MD5");
					DigestInputStream dis = new DigestInputStream(dataClientSocket.getInputStream(), digest);
					
					ServerRequestBundle bundle = new ServerRequestBundle();
					bundle.setRequest(request);
					bundle.setInputStream(dis);
					// handleRequest reads the upload through the digest stream, so every byte it
					// consumes is counted, and the digest is taken only after it returns.
					handleRequest(bundle);

					byte[] digestBytes = digest.digest();
					// Signum 1 keeps the value non-negative; toString(16) drops leading zeros, so
					// a digest whose first byte is 0x0a gives 31 hex characters instead of 32.
					BigInteger bigInt = new BigInteger(1, digestBytes);
					String digestString = bigInt.toString(16);

					TcpMessage digestTcpMessage = new TcpMessage();
					digestTcpMessage.addStringPart(digestString);
					// An upload thus yields two TcpMessages on the control stream: the port
					// response, then the digest.
					digestTcpMessage.writeToStream(controlOutstream);
				}
				finally
				{
					IOUtils.closeQuietly(dataClientSocket);
					IOUtils.closeQuietly(dataServerSocket);
				}
			}
			// download: file contents are sent on a separate socket
			else if (request.getAction() == DOWNLOAD)
			{
				ServerSocket dataServerSocket = null;
				Socket dataClientSocket = null;

				// A missing "path" parameter gives null, and normalize also returns null for a
				// path whose ".." steps go above its root; both reach the not-found reply.
				String pathname = FilenameUtils.normalize(getMapFromParameters(request.getRequestParameters()).get(
						"path"));
				File file = null;
				if (pathname != null)
				{
					file = new File(pathname);
				}
				// Only existing regular files are sent; directories and missing paths get the
				// fm.file.not.found error.
				if (file != null && file.exists() && file.isFile())
				{
					try
					{
						dataServerSocket = this.createServerSocket();

						FtsResponse response = new FtsResponse();
						response.setDataPort(dataServerSocket.getLocalPort());
			
						TcpMessage responseTcpMessage = new TcpMessage();
						responseTcpMessage.addResponsePart(response);
						
						responseTcpMessage.writeToStream(controlOutstream);
						
						dataServerSocket.setSoTimeout(MAX_READ_WRITE_WAIT_TIMEOUT);
						dataClientSocket = dataServerSocket.accept();
						
						OutputStream dataOutStream = dataClientSocket.getOutputStream();
						
						ServerRequestBundle bundle = new ServerRequestBundle();
						bundle.setRequest(request);
						bundle.setOutputStream(dataOutStream);
						// handleRequest writes the file content to the data socket, and closing
						// that socket in the finally block ends the data for the client.
						handleRequest(bundle);
					}
					finally
					{
						IOUtils.closeQuietly(dataClientSocket);
						IOUtils.closeQuietly(dataServerSocket);
					}	
				}
				else
				{
					FileManagerException fme = new FileManagerException("fm.file.not.found", pathname);
					log.error("Exception processing request", fme);
					// generateResponse turns the exception into the FtsResponse written back on
					// the control stream.
					FtsResponse response = generateResponse(fme);

					TcpMessage responseTcpMessage = new TcpMessage();
					responseTcpMessage.addResponsePart(response);
					responseTcpMessage.writeToStream(controlOutstream);
				}
			}
			else
			{
				ServerRequestBundle bundle = new ServerRequestBundle();
				bundle.setRequest(request);
				// Other actions have no data connection; the response from handleRequest is
				// returned on the control stream.
				FtsResponse response = handleRequest(bundle).getResponse();

				TcpMessage responseTcpMessage = new TcpMessage();
				responseTcpMessage.addResponsePart(response);
				responseTcpMessage.writeToStream(controlOutstream);
				
			}
		}

		// This one flush covers every branch except the protocol error reply, which flushes
		// itself.
		controlOutstream.flush();
	}
}
