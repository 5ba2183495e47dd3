/*
 * Base for connection factory providers. It loads saved connections when constructed, keeps a
 * read-once slot for the latest connection error, and derives unique connection names by probing
 * hasConnection.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.commons.LogFactory;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.logging.Log;

public abstract class AbstractConnectionFactoryProvider
  implements ConnectionFactoryProvider
{
  protected static Map<String, Connection> CONNECTIONS;

  private Throwable lastConnectionError = null;

  protected Log log = LogFactory.getLogger(getClass());

  /**
   * The subclass hook runs inside this constructor, before any subclass field initializers. An
   * IOException is only logged, so construction still succeeds.
   */
  protected AbstractConnectionFactoryProvider()
  {
    try
    {
      initializeSavedConnections();
    } catch (IOException e)
    {
      log.warn("Error initializing previously saved connections", e);
    }
  }

  /**
   * Read-and-clear, so each stored error is reported once and a second call returns null.
   */
  public synchronized Throwable getLastConnectionError()
  {
    Throwable e = lastConnectionError;
    lastConnectionError = null;
    return e;
  }

  protected String createUniqueName(String name, URL host)
  {
    StringBuffer s = new StringBuffer();
    s.append(name);
    s.append("@");
    s.append(host.getHost());
    name = s.toString();
    int i = 1;
    // Takes the first free counter starting at 1. For example, name admin on host srv gives
    // admin@srv1, or admin@srv2 if admin@srv1 already exists.
    while (hasConnection(name + i))
    {
      i++;
    }
    return name + i;
  }

  protected abstract void initializeSavedConnections()
    throws IOException;

  protected synchronized void setLastConnectionError(Throwable t)
  {
    lastConnectionError = t;
  }

}
