package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.schema.ChecksumResponse;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.FtsRequest;
import com.calverel.ingress.commons.fts.schema.FtsRequestParameter;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.schema.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;

/**
 * The base of the file transfer servers (TCP and servlet): it hands each request to the file
 * manager by its action code (see {@link Constants}) and turns the result, or the failure, into
 * the response the client reads.
 */
public class Server implements Constants
{
	protected FileManager fileManager;
	protected Log log = LogFactory.getLogger(getClass());
	protected ObjectFactory of = new ObjectFactory();

	/**
	 * Creates a server for the specified file manager.
	 */
	public Server(FileManager fileManager)
	{
		this.fileManager = fileManager;
	}

	/**
	 * Processes one request with the file manager. A download writes to the bundle's output
	 * stream, an upload reads the bundle's input stream. Failures are returned in the response.
	 */
	public ServerResponseBundle handleRequest(ServerRequestBundle bundle)
	{
		FtsRequest request = bundle.getRequest();
		Map<String, String> parameters = getMapFromParameters(request.getRequestParameters());
		String path = parameters.get(PATH);
		FtsResponse response;

		try
		{
			switch (request.getAction())
			{
			case CHDIR:
				response = generateResponse(fileManager.chdir(path));
				response.setUserDir(getUserDirectory());
				break;
			case DELETE:
				response = generateResponse(fileManager.delete(path));
				break;
			case DOWNLOAD:
				fileManager.read(path, getLong(parameters.get(OFFSET)), bundle.getOutputStream());
				response = generateResponse(true);
				break;
			case LIST:
				response = fileManager.list(path, parameters.get(PATTERN));
				break;
			case LOGIN:
				UserSession session = fileManager.login(parameters);
				response = generateResponse(true);
				response.setUserDir(session != null ? session.getWorkingDirectory() : null);
				break;
			case LOGOUT:
				fileManager.logout();
				response = generateResponse(true);
				break;
			case MKDIR:
				response = generateResponse(fileManager.mkdir(path));
				break;
			case PING:
				response = generateResponse(true);
				break;
			case UPLOAD:
				fileManager.write(path, getLong(parameters.get(OFFSET)), bundle.getInputStream(), null,
						Boolean.parseBoolean(parameters.get(OVERWRITE)), Boolean.parseBoolean(parameters.get(APPEND)));
				response = generateResponse(true);
				break;
			case MOVE:
				fileManager.move(parameters.get(SOURCE_PATH), parameters.get(DESTINATION_PATH));
				response = generateResponse(true);
				break;
			case COPY:
				fileManager.copy(parameters.get(SOURCE_PATH), parameters.get(DESTINATION_PATH),
						Boolean.parseBoolean(parameters.get(OVERWRITE)));
				response = generateResponse(true);
				break;
			case VALIDATE_PATH:
				response = generateResponse(fileManager.isPathValid(path));
				break;
			case GET_CHECKSUM:
				ChecksumResponse checksumResponse = of.createChecksumResponse();
				checksumResponse.setChecksum(fileManager.getChecksum(path, getLong(parameters.get(OFFSET))));
				response = checksumResponse;
				break;
			case GET_HOME:
				response = generateResponse(true);
				response.setUserDir(fileManager.getHome());
				break;
			case RUN:
				response = generateResponse(true);
				response.setStatus(fileManager.run(path, getEnvironmentVariables(parameters.get(ENVIRONMENT_VARIABLES))));
				break;
			case GET_PERMISSIONS:
				response = fileManager.getPermissions(path);
				break;
			default:
				throw new FileManagerException(FileManagerException.INVALID_ACTION);
			}
		}
		catch (FileManagerException e)
		{
			log.warn("Exception processing request", e);
			response = generateResponse(e);
		}
		catch (Exception e)
		{
			log.warn("Exception processing request", e);
			response = generateResponse(new FileManagerException(e));
		}

		ServerResponseBundle responseBundle = new ServerResponseBundle();
		responseBundle.setResponse(response);
		return responseBundle;
	}

	/**
	 * Returns the request parameters by key; of a key given twice the last value counts.
	 */
	protected Map<String, String> getMapFromParameters(List<FtsRequestParameter> parameters)
	{
		Map<String, String> map = new HashMap<String, String>();
		for (FtsRequestParameter parameter : parameters)
		{
			map.put(parameter.getParameterKey(), parameter.getParameterValue());
		}
		return map;
	}

	/**
	 * Creates the response for a failed request: the exception and status 500.
	 */
	protected FtsResponse generateResponse(FileManagerException fme)
	{
		FtsResponse response = of.createFtsResponse();
		response.setException(createFtsException(fme));
		response.setStatus(500);
		return response;
	}

	/**
	 * Creates the response for a request that returned the specified result: status 0 on success,
	 * 500 otherwise.
	 */
	protected FtsResponse generateResponse(boolean success)
	{
		FtsResponse response = of.createFtsResponse();
		response.setStatus(success ? 0 : 500);
		return response;
	}

	/**
	 * Creates an <code>FtsException</code> based on the specified throwable and its causes.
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

	private String getUserDirectory()
	{
		UserSession session = fileManager.getUserSession();
		return session != null ? session.getWorkingDirectory() : null;
	}

	private static long getLong(String value)
	{
		return value != null && value.length() > 0 ? Long.parseLong(value) : 0;
	}

	/**
	 * The environment variables of a run come as a Base64 encoded, Java serialized map of strings.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, String> getEnvironmentVariables(String value) throws Exception
	{
		if (value == null || value.length() == 0)
		{
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decodeBase64(value)))
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				Class<?> type = super.resolveClass(desc);
				if (type != String.class && !desc.getName().equals("java.util.CollSer")
						&& !(Map.class.isAssignableFrom(type) && desc.getName().startsWith("java.util.")))
				{
					throw new InvalidClassException(desc.getName(), "Unexpected class");
				}
				return type;
			}
		})
		{
			return (Map<String, String>) in.readObject();
		}
	}
}
