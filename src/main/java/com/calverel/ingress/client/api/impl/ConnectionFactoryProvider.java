/*
 * Declares the operations a connection factory relies on. They cover creating connections from
 * credentials (open, connect), reloading saved connections by name or by URL, user and workspace
 * (load), and querying and deleting saved connections by name. The open and load overloads add
 * optional arguments step by step: locale, domain name, a validate or force flag, and token-based
 * variants keyed by workspace. Every method that returns a Connection declares
 * ConnectionException.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.ConnectionFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Defines the operations that the ConnectionFactory uses from the Provider.
 */
public interface ConnectionFactoryProvider
{
  /**
   * Takes a displayName as well as the location and credentials, unlike the open overloads.
   */
  public Connection connect(String location,
                            String user,
                            String password,
                            String displayName)
    throws ConnectionException;

  public void deleteConnection(String name);

  public Connection getConnection(String name);

  public Map<String, ConnectionDetails> getConnections();

  /**
   * AbstractConnectionFactoryProvider implements this as read-and-clear, returning the stored
   * error once and then null.
   */
  public Throwable getLastConnectionError();

  public ConnectionDetails findConnection(String url,
                                          String user);

  /**
   * Same lookup as the two-argument form, narrowed by a workspace name.
   */
  public ConnectionDetails findConnection(String url,
                                          String user,
                                          String workspace);

  public List<String> getConnectionNames();

  public ConnectionDetails getConnectionDetails(String name);

  /**
   * AbstractConnectionFactoryProvider.createUniqueName calls this with numbered candidate names
   * until it returns false.
   */
  public boolean hasConnection(String name);

  public Connection load(String name)
    throws ConnectionException;

  /**
   * Adds a force flag to load(name); its effect is left to the implementation.
   */
  public Connection load(String name,
                         boolean force)
    throws ConnectionException;

  public Connection load(String url,
                         String username,
                         String workspaceName)
    throws ConnectionException;

  public Connection load(String url,
                         String username,
                         String workspaceName,
                         boolean force)
    throws ConnectionException;

  /**
   * Takes a ConnectionFactory.TokenUserType and a separate username in place of a URL and
   * password.
   */
  public Connection load(String workspaceName,
                         ConnectionFactory.TokenUserType keyCloakToken,
                         String ekmUsername)
    throws ConnectionException;

  public Connection open(String location,
                         String userId,
                         String password)
    throws ConnectionException;

  public Connection open(String location,
                         String userId,
                         String password,
                         Locale locale)
    throws ConnectionException;

  public Connection open(String location,
                         String userId,
                         String password,
                         String domainName)
    throws ConnectionException;

  public Connection open(String location,
                         String userId,
                         String password,
                         String domainName,
                         Locale locale)
    throws ConnectionException;

  /**
   * The other credential-based open overloads take subsets of these parameters, ending with the
   * validate flag here.
   */
  public Connection open(String location,
                         String userId,
                         String password,
                         String domainName,
                         Locale locale,
                         boolean validate)
    throws ConnectionException;

  /**
   * Token-based counterpart of the open overloads, with a domain name added; it has no location or
   * password parameter.
   */
  public Connection open(String workspaceName,
                         ConnectionFactory.TokenUserType keyCloakToken,
                         String ekmUsername,
                         String domainName)
    throws ConnectionException;
}
