/*
 * Command-line program whose constructor runs the whole servo lifecycle. It reads the locale and
 * about bundle, picks the host address, parses options and requires ekmurl and user, or else
 * prints help and stops. It then prunes old servo logs, configures log4j, prepares the workspace
 * root and starts a TcpServer on a daemon thread. It registers host, port and token with the EKM
 * server over HTTP, waits for the server thread to end, then deregisters. Fields set in the
 * constructor are read later by doHttpRequest, and any Throwable ends the process with status 1.
 */
package com.calverel.ingress.servo;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.server.RemoteFileSystemFileManager;
import com.calverel.ingress.commons.fts.server.tcp.TcpServer;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.log4j.PropertyConfigurator;

public class Servo {

	// 1 hour is 3.6E6 milliseconds (3600000)
	private final static int MAX_INACTIVITY_TIMEOUT = 60000 * 60;

	/**
	 * When this variable is set, its value replaces the local host address as the host sent in
	 * register and deregister requests.
	 */
	private final static String EKM_SERVO_IP_ADDRESS_OVERRIDE_ENV_VAR = "EKM_SERVO_IP_ADDRESS";

	/**
	 * When this variable is set to any value, even an empty one, verbose logging is on whatever
	 * the command line says.
	 */
	private final static String EKM_SERVO_VERBOSE_LOGGING_ENV_VAR = "EKM_SERVO_VERBOSE_LOGGING";

	private CommandLine commandLine;
	private Options options;
	/**
	 * Static and assigned in the constructor before defineOptions, which reads option descriptions
	 * from it; getLocalizer returns this same instance.
	 */
	protected static ServoLocalizer localizer;

	private HelpFormatter clHelp;
	private String name;
	/**
	 * Supplies "version" and "build.date" to printVersion.
	 */
	private ResourceBundle aboutProps;
	private CommandLineParser clParser = null;

	private boolean verbose = false;

	private String ekmServerUser = null;
	private String ekmServerUrl = null;
	private String servoHost = ""; // whether hostname or IP address
	private int servoPort = 0;
	private String servoToken = ""; // UUID
	/**
	 * Stays null unless -workspaceroot is given; the value "noServoWorkspaceRoot" is treated the
	 * same as absent.
	 */
	private String servoWorkspaceRoot = null;

	/**
	 * Null until logging setup succeeds, which is why most log calls are guarded.
	 */
	protected Log log;

	public static void main(String[] args) {
		new Servo(args);
	}

	public Servo(String[] args) {

		// A new random token for each run; the same value goes to the TcpServer and into both EKM
		// requests.
		servoToken = UUID.randomUUID().toString();

		try {

			// Only the language is used, so a default of French in Canada is looked up as plain
			// "fr".
			String language = Locale.getDefault().getLanguage();
			localizer = ServoLocalizer.getInstance(language);
			// A missing about bundle throws MissingResourceException, which the outer catch turns
			// into exit status 1.
			aboutProps = getAboutInfo("com.calverel.ingress.servo.about");

			// Environment var overrides the local host address
			if (System.getenv(EKM_SERVO_IP_ADDRESS_OVERRIDE_ENV_VAR) != null) {
				servoHost = System
						.getenv(EKM_SERVO_IP_ADDRESS_OVERRIDE_ENV_VAR);
			} else {
				servoHost = InetAddress.getLocalHost().getHostAddress();
			}

			clParser = new PosixParser();
			clHelp = new HelpFormatter();
			name = localizer.getString("application.name");
			options = new Options();
			// Must run after the localizer is set and before parsing, since parse needs the
			// populated Options.
			defineOptions();
			try {
				parseCommandLine(args);
			} catch (ParseException ex) {
				throw new ApplicationException(ex);
			}
			// first check for environment variable before checking arguments
			if (System.getenv(EKM_SERVO_VERBOSE_LOGGING_ENV_VAR) != null) {
				verbose = true;
			} else {
				verbose = commandLine.hasOption("verbose");
			}

			if (commandLine.getOptionValue("ekmurl") != null) {
				ekmServerUrl = commandLine.getOptionValue("ekmurl").trim();
			}

			// do not allow use of back slash
			if (commandLine.getOptionValue("user") != null) {
				// The user also ends up in the log file name, so "DOM\jo" becomes "DOM_jo".
				ekmServerUser = commandLine.getOptionValue("user").trim()
						.replace('\\', '_');
			}

			if (commandLine.getOptionValue("workspaceroot") != null) {
				servoWorkspaceRoot = commandLine.getOptionValue(
						"workspaceroot").trim();
			}

			// If ekmServerUrl or ekmServerUser are still null,
			// then print out help and return
			if (ekmServerUrl == null || ekmServerUser == null) {
				// The constructor returns here, so main ends without starting a server or
				// registering.
				printHelp();
				return;
			}

			// Housecleaning: delete SERVO logs older than 7 days (604800000
			// millsecs)
			try {
				// The match ignores case, so "Servo-x.LOG" is also selected.
				FilenameFilter filter = new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {
						return (name.toLowerCase().startsWith("servo-") && name
								.toLowerCase().endsWith(".log"));
					}
				};
				File tmpDir = new File(System.getProperty("java.io.tmpdir"));
				// listFiles returns null if tmpdir cannot be listed; the loop then throws, and the
				// outer catch only prints the trace, so startup goes on.
				File[] logFilesToDelete = tmpDir.listFiles(filter);
				for (File file : logFilesToDelete) {
					try {
						// 7*24*60*60*1000 = 604800000 is still within int range, so the product
						// does not overflow.
						if (new Date().getTime() - file.lastModified() > 7 * 24 * 60 * 60 * 1000) {
							file.delete();
						}
					} catch (Exception e) {
						// A file that fails to delete is skipped and the rest are still checked.
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Setup logging
			try {
				// Each run writes a new log named from the user and the start time to the second,
				// so runs in different seconds do not share a file.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd_HH-mm-ss");
				Calendar cal = Calendar.getInstance();
				cal.setTimeZone(TimeZone.getDefault());
				sdf.setTimeZone(TimeZone.getDefault());
				String logTimeStamp = sdf.format(cal.getTime());
				Properties properties = new Properties();
				// Without verbose only ERROR gets through, so the many log.info calls below write
				// nothing.
				properties
						.setProperty("log4j.rootLogger", (verbose ? "ALL"
								: "ERROR") + ", file");
				properties.setProperty("log4j.threshold",
						(verbose ? "ALL" : "ERROR"));
				properties.setProperty("log4j.appender.file",
						"org.apache.log4j.RollingFileAppender");
				properties
						.setProperty("log4j.appender.file.File",
								"${java.io.tmpdir}/servo-" + ekmServerUser
										+ "-" + logTimeStamp + ".log");
				// The file rolls over at 1MB and keeps two backups, so a run holds about 3MB of
				// log at most.
				properties.setProperty("log4j.appender.file.MaxFileSize", "1MB");
				properties.setProperty("log4j.appender.file.MaxBackupIndex", "2");
				properties
						.setProperty("log4j.appender.file.layout",
								"org.apache.log4j.PatternLayout");
				properties
						.setProperty("log4j.appender.file.layout.ConversionPattern",
								"%d{yyyy-MM-dd HH:mm:ss} %-5p %c{1}:%L - %m%n");

				// Must come before LogFactory.getLogger so the logger picks up this configuration.
				PropertyConfigurator.configure(properties);

				log = LogFactory.getLogger(this.getClass());

				log.info("Logging has been configured! verbose is "
						+ (verbose ? "on" : "off"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (log != null) {
				log.info("Starting Servo on: " + servoHost);
			}

			RemoteFileSystemFileManager fm = new RemoteFileSystemFileManager();


			log.info("Servo workspace root: " + servoWorkspaceRoot);
			if (servoWorkspaceRoot != null
					&& !"noServoWorkspaceRoot".equals(servoWorkspaceRoot)) {
				// A true result is only reported; whether the folder exists is checked separately
				// below.
				if (FileUtils.mkdirsOpenPermissions(servoWorkspaceRoot)) {
					log.info("Servo created folder(s): " + servoWorkspaceRoot);
			    }
				File wsRoot = new File(servoWorkspaceRoot);
				// force failure if missing parent folders
				if (!wsRoot.exists()) {
					throw new Exception(
							"Servo workspace root folder could not be created: "
									+ wsRoot.getAbsolutePath());
				}
			} else {
				log.info("THERE IS NO servo workspace root.");
			}

			// The server gets the file manager, this run's token and a one-hour inactivity
			// timeout.
			TcpServer server = new TcpServer(fm, servoToken,
					MAX_INACTIVITY_TIMEOUT);

			// The port is known only after the server is built, and it is the value sent in
			// registration.
			servoPort = server.getPort();

			Thread thread = new Thread(server);
			// As a daemon thread it will not keep the JVM alive by itself; the main thread joins
			// it below.
			thread.setDaemon(true);
			thread.start();

			if (log != null) {
				log.info("Servo started on port: " + servoPort);
			}

			// register to EKM server
			if (log != null) {
				log.info("Registering Servo");
			}
			// sends a ServoRegistration request to the EKM server
			doRegisterWithEkmServer();

			// wait until the server thread ends
			thread.join();

			// deregister from EKM server
			if (log != null) {
				log.info("Deregistering Servo");
			}

			// Reached only after the server thread has ended; if registration throws, the join and
			// this call are skipped and the process exits with status 1.
			doDeregisterWithEkmServer();

			if (log != null) {
				log.info("Cleanly exiting Servo");
			}

		} catch (Throwable t) {
			if (log != null) {
				log.error("Caught unhandled exception", t);
			}
			t.printStackTrace();
			// System.exit does not return, so the finally block below does not log "Bye" on this
			// path.
			System.exit(1);
		} finally {
			// Runs on normal completion and on the help path, where log is still null.
			if (log != null) {
				log.info("Bye");
			}
		}
	}

	/**
	 * Sends action=register with this run's host, port, token and user.
	 */
	private void doRegisterWithEkmServer() throws Exception {
		doHttpRequest("register", servoHost, "" + servoPort, servoToken,
				ekmServerUser);
	}

	/**
	 * Same request as registration but with action=deregister.
	 */
	private void doDeregisterWithEkmServer() throws Exception {
		doHttpRequest("deregister", servoHost, "" + servoPort, servoToken,
				ekmServerUser);
	}

	// do request to EKM server
	private void doHttpRequest(String action, String host, String port,
			String token, String user) throws Exception {
		BufferedReader br = null;
		HttpURLConnection con = null;
		try {
			// A slash is added only if ekmurl lacks one, so ".../ekm" and ".../ekm/" both give
			// ".../ekm/ServoRegistration?action=...". Only the user value is URL-encoded.
			URL url = new URL(this.ekmServerUrl
					+ (this.ekmServerUrl.endsWith("/") ? "" : "/")
					+ "ServoRegistration?" + "action=" + action + "&host="
					+ host + "&port=" + port + "&token=" + token + "&user="
					+ URLEncoder.encode(user, "UTF-8"));
			if (log != null) {
				// keep the token out of the log
				log.info("Sending http request: "
						+ url.toString().replace("&token=" + token, "&token=***"));
			}
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setDoOutput(true);
			// A response slower than 30000 ms throws SocketTimeoutException, which propagates to
			// the caller.
			con.setReadTimeout(30000); // 30 secs
			con.connect();
			// read server response
			if (log != null) {
				log.info("Reading server response");
			}
			// An HTTP error status makes getInputStream throw IOException, so a rejected
			// registration fails the run.
			br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				// Lines are joined with no separator, so a two-line reply is logged as one string.
				sb.append(line);
			}
			if (log != null) {
				log.info("Successfully sent http request. Response: "
						+ sb.toString());
			}
		} finally {
			// Cleanup runs even when the request throws.
			IOUtils.closeQuietly(br);
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private CommandLine parseCommandLine(String... args) throws ParseException {
		// Stores the result in commandLine, which the constructor reads afterwards.
		commandLine = clParser.parse(options, args);
		return commandLine;
	}

	/**
	 * Defines four options that each take one value, plus the verbose flag. No option is marked
	 * required; the constructor enforces ekmurl and user itself.
	 */
	protected void defineOptions() {

		Option ekmurlOption = OptionBuilder.create("ekmurl");
		ekmurlOption.setArgName("ekmurl");
		ekmurlOption.setArgs(1);
		ekmurlOption.setDescription(localizer
				.getString("option.ekmurl.description"));
		// Once the option is given, its value is mandatory, so "-ekmurl" with no value fails
		// parsing.
		ekmurlOption.setOptionalArg(false);
		addOption(ekmurlOption);

		// the EKM Server user
		Option userOption = OptionBuilder.create("user");
		userOption.setArgName("user");
		userOption.setArgs(1);
		userOption
				.setDescription(localizer.getString("option.user.description"));
		userOption.setOptionalArg(false);
		addOption(userOption);

		Option workspaceOption = OptionBuilder.create("workspace");
		workspaceOption.setArgName("workspace");
		workspaceOption.setArgs(1);
		workspaceOption.setDescription(localizer
				.getString("option.workspace.description"));
		workspaceOption.setOptionalArg(false);
		addOption(workspaceOption);

		Option workspaceRootOption = OptionBuilder.create("workspaceroot");
		workspaceRootOption.setArgName("workspaceroot");
		workspaceRootOption.setArgs(1);
		workspaceRootOption
				.setDescription(localizer
						.getString("option.workspaceroot.description"));
		workspaceRootOption.setOptionalArg(false);
		addOption(workspaceRootOption);

		options.addOption("verbose", false,
				localizer.getString("option.logFile.verbose"));
	}

	/**
	 * Protected hook; every option defined above is added through it except verbose.
	 */
	protected void addOption(Option opt) {
		options.addOption(opt);
	}

	public void printHelp() {
		printVersion();
		clHelp.printHelp(name, options, true);
	}

	public void printVersion() {
		System.out.printf("%s %s\n", getName(), aboutProps.getString("version"));
		String year = Integer.toString(Calendar.getInstance().get(
				Calendar.YEAR));
		String msg = localizer.getString("message.copyright.plaintext", year);

		System.out.println(msg);
		msg = localizer.getString("message.build.date",
				aboutProps.getString("build.date"));
		System.out.println(msg);
		System.out.println();
	}

	/**
	 * Protected so a subclass can supply a different about bundle.
	 */
	protected ResourceBundle getAboutInfo(String bundleName) {
		return ResourceBundle.getBundle(bundleName);
	}

	public static ServoLocalizer getLocalizer() {
		return localizer;
	}

	public String getName() {
		return name;
	}
}
