package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.TransferEvent;
import com.calverel.ingress.commons.fts.client.TransferEventListener;
import com.calverel.ingress.commons.fts.client.commands.ITransferCommand;
import com.calverel.ingress.commons.fts.schema.FtsException;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ws.rs.core.NewCookie;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;

/**
 * The {@code RestTransferCommand} is the base class for all Rest upload/download file transfer commands
 * These classes provides the ability to register progress listeners to provide progress feedback to the user.
 */
public abstract class RestTransferCommand<T> extends AbstractRestCommand<T> implements ITransferCommand<Object, T> {

  public static final String EKM_INCLUDE_COOKIE_PATH = "EKM_INCLUDE_COOKIE_PATH";
  /**
   * Read once when the class loads. Only whether the variable exists matters, so an empty value
   * also turns it on.
   */
  private static final boolean includePath = System.getenv(EKM_INCLUDE_COOKIE_PATH) != null;

  /** Holds cancellation flag. */
  private Boolean canceled = new Boolean(false);
  private final Object cancelLock = new Object();
  
  /** Holds the type of transfer: UPLOAD or DOWNLOAD. */
  protected int transferType;

  /** The total length of the transfer in bytes. */
  protected long totalLength;
  
  /** Holds the progress of the transfer in bytes. */
  protected long progress;
  
  /** Local file being uploaded from or downloaded to */
  protected File localFile;

  /** The local output stream being written to or read from. */
  protected OutputStream localOutputStream;

  /** The list of registered {@code TransferEventListener}. */
  protected List<TransferEventListener> listeners = new Vector<>();
  
  /** Holds the remote path of the remote file being upload to or downloaded from */
  protected String remotePath;

  protected CloseableHttpResponse response;
  protected HttpEntity resEntity;

  /** Starting offset of the transfer in bytes. */
  protected long offset;

  /**
   * Instantiates a new transfer command.
   *
   * @param client the RESTEasy {@link ResteasyClient} object to execute this command with
   * @param server the address of the remote file manager server
   * @param path the path of the service to execute
   * @param serviceType the type of file manager service to use
   */
  public RestTransferCommand(ResteasyClient client, String server, String path, ServiceType serviceType) {
    super(client, server, path, serviceType);
  }

  public RestTransferCommand(){
    this(null, null, null, ServiceType.UNDEFINED);
  }

  public void addProgressListener(TransferEventListener tpl) {
    listeners.add(tpl);
  }

  public abstract void cancelTransfer() throws FileManagerException;

  public abstract long getOffset() ;

  public long getProgress() {
    return progress;
  }

  public String getRemotePath() {
    return remotePath;
  }

  /**
   * Handles bytes transferred by creating a new transfer event and notifying listeners
   */
  public synchronized void handleBytesTransferred(long bytesTransferred) {
    // Progress accumulates while each event carries only its own chunk. For example, chunks of
    // 4096 and 1000 give progress 5096, but the second event reports 1000.
    progress += bytesTransferred;
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(2);
    tpe.setBytesTransferred(bytesTransferred);
    sendTransferEvent(tpe);
  }


  /**
   * Handles success completion by creating a new transfer event and notifying listeners
   */
  public void handleTransferComplete() {
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(6);
    sendTransferEvent(tpe);
  }

  public boolean isCanceled() {
    synchronized (cancelLock) { 
      return canceled.booleanValue(); 
    }
  }
  
  public void ping() throws FileManagerException {
    // Reuses this command's client, server and service type, so it checks the same server the
    // transfer talks to.
    Ping ping = new Ping(getClient(), getServer(), getServiceType());
    ping.execute();
  }

  public void removeProgressListener(TransferEventListener listener) {
    listeners.remove(listener);
  }

  public void setProgress(long progress) {
    this.progress = progress;
  }

  public synchronized void setSession(UserSession session) {
    this.session = session;
  }

  public synchronized void setTotalLength(long totalLength) {
    this.totalLength = totalLength;
  }

  /**
   * Creates a new local exception from the exception sent by the server
   * @param ftse the exception sent by the server
   * @return Exception the local exception
   */  
  protected Exception createException(FtsException ftse) {
    Exception exception = null;
    String errorClass = ftse.getClazz();
    try {
      // The class comes from the name the server sends and needs a public constructor taking one
      // String. If the name is unknown or null, the constructor is missing, or the class is not an
      // Exception, the catch falls back to a plain Exception with the same message.
      Constructor<?> cons = Class.forName(errorClass, false, RestTransferCommand.class.getClassLoader())
          .asSubclass(Exception.class).getConstructor(new Class<?>[] {String.class});
      exception = (Exception)cons.newInstance(new Object[] {ftse.getMessage()});
    } catch(Exception e) {
      exception = new Exception(ftse.getMessage());
    }
    return exception;
  }

  /**
   * Sends a transfer event describing the excpetion
   * @param exception the exception to be described
   */
  protected void handleException( Exception exception) {
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(0);
    tpe.setException(exception);
    sendTransferEvent(tpe);
  }

  /**
   * Processes the return from the servo
   *
   * @param transferID the transfer id
   * @return the object
   * @throws Exception the exception if there was an error
   */
  protected abstract T processResponse(int transferID) throws Exception;

  /**
   * Sends a transfer event to registered listeners
   * @param tpe the TransferEvent to send
   */
  protected void sendTransferEvent(TransferEvent tpe) {
    // Dispatch walks a clone, so a listener can add or remove listeners while being notified
    // without a ConcurrentModificationException. The cast requires listeners to stay a Vector.
    Iterator<TransferEventListener> it =
        ((Vector<TransferEventListener>) ((Vector<TransferEventListener>) listeners).clone()).iterator();

    while(it.hasNext()) {
      ((TransferEventListener)it.next()).handleTransferEvent(tpe);
    }
  }

  protected void setCanceled (boolean canceled){
    synchronized (cancelLock) { 
      this.canceled = canceled;
    }
  }

  protected void transferCanceled() {
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(4);
    sendTransferEvent(tpe);
  }

  protected void transferCompleted() {
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(3);
    sendTransferEvent(tpe);
  }

  protected void transferStarted() {
    TransferEvent tpe = new TransferEvent(this);
    tpe.setType(transferType);
    tpe.setReason(1);
    sendTransferEvent(tpe);
  }

  protected synchronized BasicCookieStore getCookieStore() throws URISyntaxException, FileManagerException{
    // Expects the session property "cookies" to be a Map of NewCookie by name. A missing
    // JSESSIONID entry is reported as fm.not.authorized.
    NewCookie newCookie = ((Map<String, NewCookie>) session.getProperties().get("cookies")).get("JSESSIONID");
    if( newCookie == null ){
      throw new FileManagerException("fm.not.authorized");
    }
    log.debug("Cookie: " + newCookie.toString());

    BasicClientCookie cookie = new BasicClientCookie(newCookie.getName(), newCookie.getValue());
    String cookieDomain = "true";
    cookie.setAttribute(ClientCookie.DOMAIN_ATTR, cookieDomain);
    cookie.setDomain(getDomain(newCookie));
    // Path and version are copied only when EKM_INCLUDE_COOKIE_PATH is set. Otherwise the cookie
    // carries just its name, value and domain.
    if (includePath) {
      cookie.setPath(newCookie.getPath());
      cookie.setVersion(newCookie.getVersion());
    }

    // The store holds exactly this one cookie.
    BasicCookieStore cookieStore = new BasicCookieStore();
    cookieStore.addCookie(cookie);
    return cookieStore;
  }

  protected String getDomain(NewCookie newCookie) throws URISyntaxException {
    String domain = newCookie.getDomain();
    // With no domain on the cookie, the host part of the server URI is used, without scheme or
    // port. A server string with no host gives null.
    if (domain == null){
      URI uri = new URI(this.getServer());
      domain = uri.getHost();
    }

    return domain;
  }
}
