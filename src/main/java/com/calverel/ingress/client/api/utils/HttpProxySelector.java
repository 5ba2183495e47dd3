package com.calverel.ingress.client.api.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is to be used as JVM wide Proxy manager.
 *
 */
public class HttpProxySelector extends ProxySelector {
  
  private ProxySelector defaultSelector;
  /**
   * Keyed by socket address, so adding the same host and port again replaces the entry and resets
   * its failure count.
   */
  private Map<SocketAddress, InnerProxy> proxies = new ConcurrentHashMap<SocketAddress, InnerProxy>();
  private ProxySelector jvmSelector;
  
  /**
   * Initializes this selector using the system default proxy selector
   */
  public HttpProxySelector() {
    this(null);
  }

  /**
   * Initializes this selector using the specified one
   * 
   * @param selector
   */
  public HttpProxySelector(ProxySelector selector) {
    // jvmSelector is whatever default existed at construction; installing this instance as default
    // later does not change it. defaultSelector falls back to that same selector when none is
    // given.
    jvmSelector = ProxySelector.getDefault();
    defaultSelector = selector != null ? selector : ProxySelector.getDefault();
  }

  @Override
  public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    if (uri == null || sa == null || ioe == null) {
        throw new IllegalArgumentException("Arguments can't be null.");
    }
    
    InnerProxy p = proxies.get(sa);
    if (p != null) {
      // The third reported failure drops the proxy from the pool. Addresses not in the pool are
      // passed on to the wrapped selector.
      if (p.failed() >= 3) {
        proxies.remove(sa);
      }
    } else {
      if (defaultSelector != null) {
        defaultSelector.connectFailed(uri, sa, ioe);
      } else {
        jvmSelector.connectFailed(uri, sa, ioe);
      }
    }
  }

  @Override
  public List<Proxy> select(URI uri) {
    if (uri == null) {
        throw new IllegalArgumentException("URI can't be null.");
    }
    String protocol = uri.getScheme();
    List<Proxy> selectedProxies = new ArrayList<Proxy>();

    if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
      // If we have some use it.
      for (InnerProxy p: proxies.values()) {
        selectedProxies.add(p.toProxy());
      }
      
      // If not call back to the potential defaultSelector.
      if (selectedProxies.size() == 0 && defaultSelector != null) {
        selectedProxies = defaultSelector.select(uri);
      }
    } else {
      // Use the default selector, or the one set by the jvm for sockets
      // or when there is no default selector.
      if (defaultSelector!=null && !"socket".equalsIgnoreCase(protocol)) {
        selectedProxies = defaultSelector.select(uri);
      } else {
        selectedProxies = jvmSelector.select(uri);
      }
    }
    return selectedProxies;
  }
  
  /**
   * Adds an HTTP proxy to the pool of proxies.
   * 
   * @param urlStr the URL of the proxy
   * @throws MalformedURLException
   */
  public void addProxy(String urlStr) throws MalformedURLException {
    addProxy(new URL(urlStr));
  }
  
  /**
   * Adds an HTTP proxy to the pool of proxies.
   * 
   * @param url the URL of the proxy
   */
  public void addProxy(URL url) {
    // A URL without an explicit port gives -1, which InetSocketAddress rejects with
    // IllegalArgumentException. The URL scheme is ignored; the proxy is always of type HTTP.
    String host = url.getHost();
    int port = url.getPort();
    InnerProxy p = new InnerProxy(new InetSocketAddress(host, port));
    proxies.put(p.address(), p);
  }
  
  class InnerProxy {
      Proxy proxy;
      SocketAddress addr;
      int failedCount = 0;

      InnerProxy(InetSocketAddress a) {
          addr = a;
          proxy = new Proxy(Proxy.Type.HTTP, a);
      }

      /**
       * @return	socket address
       */
      SocketAddress address() {
          return addr;
      }

      /**
       * @return	proxy
       */
      Proxy toProxy() {
          return proxy;
      }

      /**
       * A proxy has failed.
       * 
       * @return the number of times this proxy has failed.
       */
      synchronized int failed() {
          // Pre-increment, so the first failure returns 1.
          return ++failedCount;
      }
  }
}
