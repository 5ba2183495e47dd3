/*
 * Sends one form-encoded POST command to a server URL built from the server address and servlet
 * path, reads the XML reply, unmarshals it with JAXB and turns it into a result of type T.
 * `execute` drives the flow: `createPost`, the subclass's `createParameters`, the client call with
 * a per-thread HTTP context, `processResponse`, `checkForServerError`, and finally the subclass's
 * `processResponseObject`. The client, server and servlet path must be set before `execute` is
 * called. Because the class extends `Thread`, `run` can execute the command on its own thread and
 * keep any failure for `getException`.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.ThreadLocalHttpContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;

public abstract class AbstractHttpCommand<T, R> extends Thread {

  public static final String HTTP = "http://";
  public static final String HTTPS = "https://";

  /**
   * True when the `EKM_DEBUG` environment variable exists at all or the configuration flag is set;
   * when true, every response body is logged pretty-printed.
   */
  protected static boolean DEBUG = (System.getenv("EKM_DEBUG") != null) || ApplicationConfiguration.EKM_DEBUG;

  protected String server;

  protected JAXBContext jc;

  /**
   * Holds the failure caught by `run`, because `Thread.run` cannot throw; read it through
   * `getException` once the thread has finished.
   */
  protected Exception exception;

  protected HttpClient client;

  /**
   * Entity of the latest response, kept in a field so the `finally` block in `execute` can release
   * it after each attempt.
   */
  private HttpEntity responseEntity;

  protected Log log;

  private String servletPath;

  /**
   * Optional value that subclasses may send as a request parameter; `HttpDownload` sends it as
   * "target".
   */
  protected String target;

  /**
   *
   */
  public AbstractHttpCommand() {
    // Leaves the server and servlet path null, so both must be set through their setters before
    // `buildUri` runs, or it throws `NullPointerException`.
    this(null, null);
  }

  /**
   * @param server
   * @param servletPath
   */
  public AbstractHttpCommand(String server, String servletPath) {
    this.server = server;
    this.servletPath = servletPath;
    log = LogFactory.getLogger(getClass());
    // Builds the JAXB context once per instance; a failure here makes the constructor throw
    // `IllegalStateException`.
    initJaxb();
  }

  /**
   * @return the client
   */
  public HttpClient getClient() {
    return client;
  }

  /**
   * @return the exception
   */
  public Exception getException() {
    return exception;
  }

  /**
   * @return the server
   */
  public String getServer() {
    return server;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Thread#run()
   */
  @Override
  public void run() {
    try {
      // The result of `execute` is dropped here; a thread caller only learns the outcome through
      // `getException`.
      execute();
    } catch (Exception e) {
      exception = e;
    }
  }

  /**
   * @param client
   *          the client to set
   */
  public synchronized void setClient(HttpClient client) {
    this.client = client;
  }

  /**
   * @param server
   *          the server to set
   */
  public synchronized void setServer(String server) {
    this.server = server;
  }

  /**
   * @param servletPath
   *          the servletPath to set
   */
  public synchronized void setServletPath(String servletPath) {
    this.servletPath = servletPath;
  }

  /**
   * @return the target
   */
  public String getTarget() {
    return target;
  }

  /**
   * @param target
   *          the target to set
   */
  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * @return the response
   */
  public HttpEntity getResponseEntity() {
    return responseEntity;
  }

  /**
   * @param responseEntity
   *          the responseEntity to set
   */
  public synchronized void setResponseEntity(HttpEntity responseEntity) {
    this.responseEntity = responseEntity;
  }

  protected String buildUri() throws URISyntaxException {
    StringBuffer buffer = new StringBuffer();

    if (server == null || servletPath == null) {
      throw new NullPointerException("server or servlet path not specified");
    }

    if (!server.startsWith(HTTP) && !server.startsWith(HTTPS)) {
      buffer.append(HTTP);
    }

    buffer.append(server);
    buffer.append(servletPath);

    URI uri = new URI(buffer.toString());
    return uri.toString();
  }

  /**
   * Checks a server-reported exception element before the status field, so a response carrying
   * both raises the exception element's message rather than "HTTP error".
   */
  protected void checkForServerError(FtsResponse response, String xml) throws Exception {
    FtsException exception = response.getException();

    if (exception != null) {
      log.warn("Exception in response");

      if (DEBUG) {
        log.debug(prettyPrint(xml));
      }

      throw new FileManagerException(exception.getMessage());
    }

    if (response.getStatus() >= 400) {
      log.warn("HTTP error in response");

      if (DEBUG) {
        log.debug(prettyPrint(xml));
      }

      throw new FileManagerException("HTTP error");
    }
  }

  /**
   * Loads the named class without initializing it and calls its single-String constructor; an
   * unknown class, a non-Exception class or a missing constructor all fall back to a plain
   * `Exception` with the same message.
   */
  protected Exception createException(FtsException fmException) {
    Exception exception = null;
    String clazz = fmException.getClazz();

    try {
      Constructor<?> constructor = Class.forName(clazz, false, AbstractHttpCommand.class.getClassLoader())
          .asSubclass(Exception.class).getConstructor(String.class);
      exception = (Exception) constructor.newInstance(fmException.getMessage());
    } catch (Exception e) {
      exception = new Exception(fmException.getMessage());
    }
    return exception;

  }

  protected abstract List<NameValuePair> createParameters();

  protected HttpPost createPost() throws URISyntaxException {
    String uriEncoded = buildUri();
    HttpPost post = new HttpPost(uriEncoded);
    return post;
  }

  protected HttpContext getHttpContext() {
    // The cast requires `StagedTransfer` to hand back a `ThreadLocalHttpContext`; that object
    // itself is returned as the context, so each thread sees its own `BasicHttpContext`.
    ThreadLocalHttpContext threadLocalHttpContext = (ThreadLocalHttpContext) StagedTransfer.getThreadLocalHttpContext();

    // Must have an context per thread (concurrency)
    if (threadLocalHttpContext.get() == null) {
      threadLocalHttpContext.set(new BasicHttpContext());
    }

    return threadLocalHttpContext;
  }

  /**
   * Retries only on `IOException`, up to three attempts in all. For example, two I/O failures
   * followed by a success return the result, but a third I/O failure is wrapped and thrown. Any
   * other failure aborts the post and is thrown on the first attempt.
   */
  protected T execute() throws FileManagerException {

    T rv = null;
    boolean retry = true;
    int tries = 0;
    HttpPost post = null;
    while (retry) {
      try {

        // Create transport entities
        post = createPost();
        List<NameValuePair> nvps = createParameters();
        post.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));

        // Execute
        HttpResponse response = client.execute(post, getHttpContext());
        int responseCode = response.getStatusLine().getStatusCode();
        // Stored in the field rather than a local so `consumeResponseEntity` can release it from
        // the `finally` block.
        responseEntity = response.getEntity();

        // Read and process response
        rv = processResponse(responseCode, responseEntity.getContent());
        // Only a fully processed response ends the loop; every other exit from the body is by
        // exception.
        retry = false;
      } catch (IOException e) {
        if (e instanceof ConnectionPoolTimeoutException) {
          // The connection lease request timed out from the pool.
          log.error("Unexpected timeout executing command", e);
        }

        if (post != null) {
          // Aborting drops the underlying connection before the next attempt or the rethrow.
          post.abort();
        }

        tries++;
        // `tries` counts only I/O failures, because every other exception leaves the loop at once.
        if (tries == 3) {
          throw FileManagerException.createUnhandledException(e);
        }
      } catch (FileManagerException e) {
        if (post != null) {
          post.abort();
        }
        // Rethrown unchanged so server-reported errors from `checkForServerError` keep their own
        // message instead of being wrapped.
        throw e;
      } catch (Exception e) {
        if (post != null) {
          post.abort();
        }

        throw FileManagerException.createUnhandledException(e);
      } finally {
        // Runs after every attempt, including a successful one, after `processResponse` has
        // already read the content.
        consumeResponseEntity();
      }
    }
    return rv;
  }

  protected synchronized void consumeResponseEntity() {
    // `consumeQuietly` returns without error for a null entity, so calling this twice is harmless.
    EntityUtils.consumeQuietly(responseEntity);
    responseEntity = null;
  }

  protected void initJaxb() {
    try {
      // The context covers the whole package of `FtsResponse`, so every schema type in that
      // package, such as `ListResponse` or `PermissionsResponse`, unmarshals with it.
      jc = JAXBContext.newInstance(FtsResponse.class.getPackage().getName());
    } catch (JAXBException e) {
      throw new IllegalStateException("JAXB Error!", e);
    }
  }

  /**
   * Parses with DOCTYPE declarations disallowed and re-serializes with two-space indentation; any
   * parse or transform failure returns the input unchanged. The bytes are converted with the
   * platform default charset in both directions.
   */
  protected String prettyPrint(String xml) {
    String rv = xml;

    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document document = factory.newDocumentBuilder()
          .parse(new ByteArrayInputStream(xml.getBytes()));
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

      DOMSource source = new DOMSource(document);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(bos);
      transformer.transform(source, result);
      rv = new String(bos.toByteArray());
    } catch (Exception e) {
      // Do nothing; just return the source xml
    }

    return rv;
  }

  @SuppressWarnings("unchecked")
  protected T processResponse(int responseCode, InputStream content) throws Exception {
    T rv = null;

    // Read response entity
    StringWriter writer = new StringWriter();
    // Reads the whole body into memory with the platform default charset before deciding what to
    // do with it.
    IOUtils.copyLarge(new InputStreamReader(content), writer);
    String xml = writer.toString();

    if (DEBUG) {
      log.debug(prettyPrint(xml));
    }

    // Response completely received - process it
    if (responseCode == HttpURLConnection.HTTP_OK) {
      // Trimming removes leading whitespace, which would otherwise come before the XML declaration
      // and break the parse.
      StringReader reader = new StringReader(xml.trim());

      try {
        // If the unmarshalled root is not a `JAXBElement`, or its value is not an `FtsResponse`,
        // the resulting `ClassCastException` passes through and `execute` wraps it as unhandled.
        JAXBElement<R> fmResponse = (JAXBElement<R>) jc.createUnmarshaller().unmarshal(reader);
        FtsResponse baseResponse = (FtsResponse) fmResponse.getValue();
        checkForServerError(baseResponse, xml);
        rv = processResponseObject(fmResponse.getValue());
      } catch (ClassCastException e) {
        throw e;
      } catch (UnmarshalException e) {
        log.warn("Error unmarshalling response", e);

        if (DEBUG) {
          log.debug(prettyPrint(xml));
        }
        throw e;
      }
    } else {
      log.warn("HTTP error in response");
      throw FileManagerException.createUnhandledException(responseCode, prettyPrint(xml));
    }

    return rv;
  }

  /**
   * Receives the value already checked by `checkForServerError`; what it returns is the command's
   * result.
   */
  protected abstract T processResponseObject(R fmResponse) throws Exception;

}
