package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.commons.LogFactory;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;

import org.apache.commons.logging.Log;

public class ServerHandler
{
   public static final String KEY = "ServerHandler";
   public static final String SHUTDOWN = "shutdown";
   public static final boolean EKM_KEEP_CONNECTION_OPEN = System.getenv("EKM_KEEP_CONNECTION_OPEN") != null;
   
   private static final Set<String> CLIENTS = new ConcurrentSkipListSet<>();

	private Log log;

   public ServerHandler()
   {
      log = LogFactory.getLogger(getClass());
   }
   
   /**
    * Returns true.
    *
    * @return True is always returned to indicate server running state
    */
   public boolean ping()
   {
      return true;
   }

   /**
    * Registers a new client and returns its unique id.
    *
    * @return  Unique client id.
    */
   public String register()
   {
      String id = UUID.randomUUID().toString();
      CLIENTS.add(id);
      return id;
   }

   /**
    * Requests the server to stop.
    *
    * @param  ekmClientId  Registered client request for server shutdown. Can use "__force_all__" to
    *                      force shutdown.
    * @return True if server shutdown is succeeded, false otherwise
    */
   public boolean shutdown(String ekmClientId)
   {
      Server server;
      boolean wasStopped;

      log.debug("Shutting down XMl-RPC server");
      wasStopped = false;
      if (EKM_KEEP_CONNECTION_OPEN) {
         log.debug("XML-RPC shut down rejected due to EKM_KEEP_CONNECTION_OPEN");
         return wasStopped;
      }
      unregister(ekmClientId);
      log.debug("Unregistered client: " + ekmClientId);
      server = Server.getSingleton();
      if ((server != null) && canShutdown(ekmClientId)) {
         log.debug("XML-RPC shutting down");
         EventManager.postShutdownEvent();
         server.stop();
         wasStopped = true;
         log.debug("XML-RPC shut down");
      }
      else {
         log.debug("XML-RPC shut down rejected");
         log.debug("Shutdown request from: " + ekmClientId);
         log.debug("Server: " + server);
      }
      return wasStopped;
   }

   /**
    * Unregisters a specified client.
    *
    * @param  ekmClientId  ID of the client to unregister
    * @return true if unregistering is successful, false otherwise.
    */
   public boolean unregister(String ekmClientId)
   {
      boolean isUnregistered = false;

      if (CLIENTS.contains(ekmClientId)) {
         CLIENTS.remove(ekmClientId);
         isUnregistered = true;
      }
      else if (ekmClientId.equals("__force_all__")) {
         CLIENTS.clear();
         isUnregistered = true;
      }
      return isUnregistered;
   }

   private boolean canShutdown(String ekmClientId) {
      return ((CLIENTS.size() == 0) ||
                 ekmClientId.equals("__force_all__") ||
                 ((CLIENTS.size() == 1) &&
                  CLIENTS.contains(ekmClientId)));
   }
}
