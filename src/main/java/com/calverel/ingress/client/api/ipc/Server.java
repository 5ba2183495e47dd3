/*
 * Runs an XML-RPC server bound to the loopback address, or asks an already running one to stop.
 * main parses the options, configures logging through the constructor and keeps the instance in a
 * static field that getSingleton returns, so ServerHandler can reach it. It then calls either
 * start(port) or shutdown(). start registers the handler classes, refuses serialized Java objects
 * in requests, starts the web server, writes the port in use to a file in the data directory and
 * schedules a KillTask on a timer. shutdown reads that same file and calls ServerHandler.shutdown
 * remotely, and stop shuts the web server down and exits the JVM.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.LogFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Properties;
import java.util.Timer;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.ws.commons.util.NamespaceContextImpl;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransportFactory;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcStreamConfig;
import org.apache.xmlrpc.metadata.XmlRpcSystemImpl;
import org.apache.xmlrpc.parser.TypeParser;
import org.apache.xmlrpc.serializer.SerializableSerializer;
import org.apache.xmlrpc.serializer.XmlRpcWriter;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * <p>
 * IPC server for the EKM client API.
 * </p>
 *
 */
public class Server {
   // Constants
   public static final String LOCALHOST = "http://127.0.0.1";
   /**
    * Name of an environment variable whose value, in minutes, replaces the 60-minute default delay
    * in scheduleKillTask.
    */
   public static final String EKM_BRIDGE_TIMEOUT = "EKM_BRIDGE_TIMEOUT";
   
   // Members:
   Log log;
   /**
    * Assigned in start; while it is null, stop does nothing.
    */
   private WebServer webServer;
   /**
    * Daemon timer that holds the pending KillTask; scheduleKillTask replaces it and cancelKillTask
    * sets it back to null.
    */
   private Timer killer;

	/**
	 * Only sets up logging, which start and shutdown both need because they write to log.
	 */
	public Server(String logFile, int verboseness)
	{
      configureLogging(logFile, verboseness);
	}

   /**
    * Get the singleton instance of the EKM client API server.
    *
    * @return  The singleton server instance.
    */
   public static Server getSingleton()
   {
      // Stays null until main builds the instance; ServerHandler.shutdown checks for that null
      // before stopping.
      return server;
   }

	public static void main(String[] args)
   {
      Options options;
      options = defineOptions();
      try {
         String logFileName = null;
         int verboseness = 0;
         int port = 0;
         boolean shouldStartServer = true;
         CommandLine cmd = parseCommandLine(options, args);

         // Help returns before logging is configured or a server is created.
         if (cmd.hasOption('h')) {
            printHeader();
            printHelp(options, args);
            return;
         }
         if (cmd.hasOption('l')) {
            logFileName = cmd.getOptionValue('l');
         }
         if (cmd.hasOption('v')) {
            verboseness = Integer.parseInt(cmd.getOptionValue('v'));
         }
         // Created before the -s/-x check, so the error path below can already log to the
         // configured destination.
         server = new Server(logFileName, verboseness);
         if (cmd.hasOption('s')) {
            port = Integer.parseInt(cmd.getOptionValue('s'));
            // -t is read only together with -s, and it sets the static flag that start consults.
            usingTcpmon = cmd.hasOption('t');
         }
         else if (cmd.hasOption('x')) {
            shouldStartServer = false;
         }
         else {
            // Having neither option lands in the catch below, which prints the header and usage.
            throw new ParseException("Must specify either -s <port> or -x");
         }

         if (shouldStartServer) {
            server.start(port);
         }
         else {
            server.shutdown();
         }
      }
      catch(ParseException | XmlRpcException | IOException ex) {
         printHeader();
         printHelp(options, args);
         // server or its log is still null when parsing failed before the constructor ran.
         if (server != null && server.log != null) {
            server.log.fatal("Error executing IPC server", ex);
         }
         System.err.println("Error executing IPC server: " + ex.getMessage());
         ex.printStackTrace();
      }
   }

   public static CommandLine parseCommandLine(Options options, String[] args)
         throws ParseException
   {
      CommandLineParser cmdParser = new PosixParser();
      return(cmdParser.parse(options, args));
   }

   public static void printHeader()
   {
      System.out.println(PROGRAM_NAME);
      System.out.println(PROGRAM_VERSION);
      System.out.println(PROGRAM_COPYRIGHT);
      System.out.println(); // for spacing
   }
   
   public static void printHelp(Options options, String[] args)
   {
      // Prints server usage and results of parsing the command line:
      HelpFormatter formatter = new HelpFormatter();
      // Usage lists the fully qualified class name as the command and includes the option syntax.
      formatter.printHelp(Server.class.getName(), options, true);
      // Display results of parsing the command line
      System.err.print("Command line arguments: ");
      for (String arg : args) {
         System.out.print(arg);
         System.out.print(" ");
      }
      System.out.println();
   }

   public void start(int port)
			throws XmlRpcException, IOException
   {
      PropertyHandlerMapping phm;
      int ekmPort = port;

      if (usingTcpmon) {
         // With tcpmon the server listens 10 above the requested port, while the port file keeps
         // the requested one, e.g. "-s 8000 -t" binds 8010 and records 8000.
         ekmPort += 10;
      }
		log.debug("Starting EKM client IPC server on port: " + ekmPort);
      webServer = new WebServer(ekmPort, InetAddress.getByName(new URL(LOCALHOST).getHost()));
      phm = new PropertyHandlerMapping();

      addHandlers(phm);
      // Adds the system.* introspection methods, built from the same mapping.
      XmlRpcSystemImpl.addSystemHandler(phm);
      XmlRpcServer server = webServer.getXmlRpcServer();
      server.setHandlerMapping(phm);
      // The extensions stay on for exceptions and nil, but a caller's serialized Java object is
      // never read: the serializable type is unknown to the request parser.
      server.setTypeFactory(new TypeFactoryImpl(server) {
         // Returning null leaves that element without a parser; every other element goes to the
         // default parsers.
         public TypeParser getParser(XmlRpcStreamConfig pConfig, NamespaceContextImpl pContext, String pURI, String pLocalName) {
            if (XmlRpcWriter.EXTENSIONS_URI.equals(pURI) && SerializableSerializer.SERIALIZABLE_TAG.equals(pLocalName)) {
               return null;
            }
            return super.getParser(pConfig, pContext, pURI, pLocalName);
         }
      });

      // The cast depends on the config type that WebServer's XmlRpcServer holds.
      XmlRpcServerConfigImpl config = (XmlRpcServerConfigImpl)server.getConfig();
      // Required For Exceptions to pass to client
      config.setEnabledForExtensions(true);
      config.setEnabledForExceptions(true);
	  // optional == false enforces the <content-length> requirement which is required when read by http tools
      config.setContentLengthOptional(false);

		webServer.start();
		// With port 0 the OS picks a free port, and getPort reports the one actually bound, which
		// is what the file records.
		int realPort = webServer.getPort();
      try {
         // The file is written only after the server is up, so it names a live port; if writing
         // fails, stop schedules the exit and the exception still reaches main.
         writePortFile(usingTcpmon ? port : realPort);
      }
      catch(IOException ex) {
         stop();
         throw ex;
      }
		log.info("EKM client IPC server started on port: " + (usingTcpmon ? port : realPort));
      // Scheduled last, so the timeout counts from a fully started server.
      scheduleKillTask();
   }

   public void stop()
   {
      if (webServer != null) {
         // A separate thread lets stop return at once, so a shutdown call can send its reply
         // before the server goes down.
         Thread t = new Thread(new Runnable() {
				// Give it some time to spin down...
            int exitStatus = 0;
				public void run() {
					try {
						Thread.sleep(1000);
						webServer.shutdown();
					} catch (Exception ex) {
						exitStatus = 1;
						log.warn("Error occured while stopping server", ex);
					} finally {
						log.info("EKM client IPC server process exiting with status: " + exitStatus);
						// Runs in finally, so the process exits with 0 after a clean shutdown or 1
						// after an error.
						System.exit(exitStatus);
					}
				}
			});
			t.start();
      }
   }

   protected void addHandlers(PropertyHandlerMapping phm)
         throws XmlRpcException
   {
      // Each key becomes the method prefix clients use, e.g. "ServerHandler.shutdown".
      phm.addHandler(ServerHandler.KEY, ServerHandler.class);
      phm.addHandler("ConnectionFactory", ConnectionFactoryHandler.class);
      phm.addHandler("Connection", ConnectionHandler.class);
      phm.addHandler("DataManager", DataManagerHandler.class);
      phm.addHandler("EventManager", EventHandler.class);
      phm.addHandler("AdministrationManager", AdminManagerHandler.class);
      phm.addHandler("JobManager", JobManagerHandler.class);      
   }

   protected void cancelKillTask()
   {
      // If there is a kill task scheduled, cancel it...
      if (killer != null) {
         killer.cancel();
         // purge removes cancelled tasks from the queue before the reference is dropped.
         killer.purge();
         killer = null;
      }
   }
   
	protected void configureLogging(String logFileName, int verboseness)
	{
      Properties props = new Properties();
      // Maps 0–4 to FATAL, ERROR, WARN, INFO and DEBUG, from least to most output.
      switch (verboseness) {
         case 0:
            props.setProperty("level", "FATAL");
            break;
         case 1:
            props.setProperty("level", "ERROR");
            break;
         case 2:
            props.setProperty("level", "WARN");
            break;
         case 3:
            props.setProperty("level", "INFO");
            break;
         case 4:
            props.setProperty("level", "DEBUG");
            break;
         // Out-of-range values such as 7 or -1 fall back to INFO.
         default:
            props.setProperty("level", "INFO");
            break;
      }
      props.setProperty("filePattern", "%d{ABSOLUTE} [%t] %5p %c{1}:%L - %m%n");
      // The output, file and rolling properties are set only when a log file was given.
      if (logFileName != null) {
         props.setProperty("output", "file");
         props.setProperty("file", logFileName);
         props.setProperty("fileAppend", "true");
         props.setProperty("fileType", "rolling");
      }
      LogFactory.configure(props);
      // The logger is fetched after configure so it picks up these settings.
      log = LogFactory.getLogger(getClass());
	}

   protected static Options defineOptions()
   {
      Option h = new Option("h", "help", false, "print this message");
      Option l = new Option("l", "log", true, "use given file for log (standard out if omitted)");
      l.setArgName("file");
      Option s = new Option("s", "start", true, "start server on given port (0 == random port)");
      s.setArgName("port");
      Option v = new Option("v", "verboseness", true, "level of verboseness (0 == least, 4 == most)");
      v.setArgName("level");
      Option t = new Option("t", "tcpmon", false, "if using tcpmon");
      // Takes no argument; main then contacts the running server through the port file.
      Option x = new Option("x", "exit", false, "stop a running server");

      Options options = new Options();
      options.addOption(h);
      options.addOption(l);
      options.addOption(s);
      options.addOption(v);
      options.addOption(t);
      options.addOption(x);

      return(options);
   }

   protected File getPortFile()
   {
      // The directory is created on demand; the result of mkdirs is not checked.
      File edir = new File(PathUtils.getEkmDataDirectory());
      if (!edir.exists()) {
         edir.mkdirs();
      }
      File answer = new File(edir, PORT_FILE_NAME);
      // Deletion at exit is registered only when this call finds no file, so a process that
      // creates the file removes it at JVM exit and leaves an existing one in place.
      if (!answer.exists()) {
         answer.deleteOnExit();
      }
      // Printed on every call, so both start and shutdown echo the path.
      System.out.println("Port file: " + answer);
      return(answer);
   }

   protected int readPortFile()
         throws IOException
   {
      File portFile = getPortFile();
      BufferedReader reader;
      int answer = -1;

      reader = null;
      try {
         reader = new BufferedReader(new FileReader(portFile));
         // Parses only the first line; a missing file throws an IOException, and an empty file
         // makes parseInt fail on null.
         answer = Integer.parseInt(reader.readLine());
      }
      finally {
         if (reader != null) {
            IOUtils.closeQuietly(reader);
         }
      }
      return(answer);
   }

   protected void scheduleKillTask()
   {
      long timeoutInMin = 60;
      long msInMin = 60L * 1000L;
      long timeoutInMs;

      // Clears any earlier timer so at most one kill task is pending.
      cancelKillTask();
      String timeoutString = System.getenv(EKM_BRIDGE_TIMEOUT);
      if (timeoutString != null) {
         try {
            // An unparsable value keeps 60; "5" gives 5 × 60000 = 300000 ms.
            timeoutInMin = Long.parseLong(timeoutString);
         }
         catch (Exception ex) {
            // leave timeout as is
         }
      }
      timeoutInMs = timeoutInMin * msInMin;
      // A daemon timer, so it does not keep the JVM alive by itself.
      killer = new Timer(true);
      killer.schedule(new KillTask(this), timeoutInMs);
   }
   
   protected void shutdown()
         throws IOException,
                XmlRpcException
   {
      XmlRpcClientConfigImpl config;
      XmlRpcClient client;
      StringBuffer methodName;
      URL url;
      StringBuffer urlBuilder;
      int ekmPort;

      config = new XmlRpcClientConfigImpl();
      // Must find a file written by a running server's writePortFile.
      ekmPort = readPortFile();
      log.debug("Stopping EKM client IPC server on port: " + ekmPort);
      urlBuilder = new StringBuffer(LOCALHOST);
      urlBuilder.append(":");
      urlBuilder.append(ekmPort);
      url = new URL(urlBuilder.toString());
      config.setServerURL(url);
      config.setEnabledForExtensions( true );
      // Connecting and waiting for the reply may each take up to 60 seconds.
      config.setConnectionTimeout( 60 * 1000 );
      config.setReplyTimeout( 60 * 1000 );
      client = new XmlRpcClient();
      // use the JDK's HTTP connection as transport
      client.setTransportFactory(  new XmlRpcSunHttpTransportFactory( client ) );
      // set configuration
      client.setConfig(config);
      methodName = new StringBuffer(ServerHandler.KEY);
      methodName.append(".");
      methodName.append(ServerHandler.SHUTDOWN);
      // "__force_all__" clears all registered clients and passes canShutdown no matter who is
      // registered, unless EKM_KEEP_CONNECTION_OPEN is set on the server side.
      client.execute(methodName.toString(), new Object[] {"__force_all__"});
      log.debug("Sent request to stop EKM client IPC server on port: " + ekmPort);
   }

   private void writePortFile(int port)
         throws IOException
   {
      File portFile;
      FileOutputStream outStream;
		String portStr;

      portFile = getPortFile();
      // Opening the stream creates the file if getPortFile found none.
      outStream = new FileOutputStream(portFile);
      try {
         if (portFile.exists()) {
            outStream.getChannel().truncate(0); // Clear out the text.
         }
         portStr = Integer.toString(port);
         // Writes bare decimal digits with no newline, which readLine in readPortFile still
         // returns as a single line.
         outStream.write(portStr.getBytes());
         outStream.flush();
         log.debug("Port file written: " + portFile + " : " + portStr);
      }
      finally {
         if (outStream != null) {
            IOUtils.closeQuietly(outStream);
         }
      }
	}

   private static final String PROGRAM_NAME = "EKM Client API IPC Server";
   private static final String PROGRAM_VERSION = "Version 18.2";
   private static final String PROGRAM_COPYRIGHT = "Copyright (c) 2017 CALVEREL, Inc.";
   /**
    * Placed in the directory from PathUtils.getEkmDataDirectory, shared by the server and the -x
    * caller.
    */
   private static final String PORT_FILE_NAME = ".ekmIpcPort";
   /**
    * Set once in main and returned by getSingleton.
    */
   private static Server server;
   /**
    * Static because main sets it before start reads it on the instance.
    */
   private static boolean usingTcpmon = false;
}
