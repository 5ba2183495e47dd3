/*
 * Exposes job-manager operations to the IPC layer as maps. Each public operation looks up a
 * connection by key through Connections and fails with a NOT_FOUND ConnectionException when none
 * is registered. Otherwise it forwards its arguments to that connection's JobManager and stores
 * the outcome under RESULT. The caught ConnectionException, EkmException and, where a Variant must
 * be serialized, SerializationException are turned into a replacement map by ExceptionSerializer.
 * UploadFile and DownloadFile also resolve the job's execution id from the data manager. They
 * write file-handling and error entries to the job log through the addLogMessages helpers, using
 * the bit-flag codes of the nested LogMessageType enum.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.JobException;
import com.calverel.ingress.client.api.JobManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.utils.Utils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Specific handler for messages targeting a job manager.
 */
public class JobManagerHandler {

	public static final String KEY = "JobManager";
    /**
     * Key under which a successful call stores its outcome; on a caught failure the whole map is
     * replaced by the serializer's map, so anything already put under this key is discarded.
     */
    public static final String RESULT = "result";

	/**
	 * Forwards the two reference paths, base name and job infos, then serializes the returned
	 * Variant, which is why this handler also catches SerializationException.
	 */
	public Map<String, Object> CreateJobSpace(String connectionKey, String referencePath1, String referencePath2, String uniqueBaseName, List<String> jobInfos) {
		Map<String, Object> result = new HashMap<>();
		Connection conn = Connections.getConnection(connectionKey);

		try {
            // Throwing here rather than returning early sends a missing connection through the
            // same catch clause as any other connection failure, so the caller always gets a
            // serialized error map instead of a NullPointerException at getJobManager().
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionKey);
            }
			Variant res = conn.getJobManager().CreateJobSpace(referencePath1, referencePath2, uniqueBaseName, jobInfos);
			// serialize() can throw SerializationException; if it does, the put never happens and
			// the catch below returns only the serialized error.
			result.put(RESULT, res.serialize());
		}
		catch (ConnectionException e) {
			// The error map replaces the result map rather than being merged into it, so callers
			// can distinguish success from failure by which keys are present.
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		catch (SerializationException e) {
			result = ExceptionSerializer.serializeException(e);
		}
		
		return result;
    
	}

	/**
	 * Same lookup, forward and serialize sequence as CreateJobSpace, with the directory path,
	 * user, host and path list passed through unchanged.
	 */
	public Map<String, Object> CheckClientDirectoryVisibility(String connectionKey, String path, String username, String hostname, List<String> paths) {
		Map<String, Object> result = new HashMap<>();
		Connection conn = Connections.getConnection(connectionKey);

		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionKey);
            }
			Variant res = conn.getJobManager().CheckClientDirectoryVisibility(path, username, hostname, paths);
			result.put(RESULT, res.serialize());
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		catch (SerializationException e) {
			result = ExceptionSerializer.serializeException(e);
		}
		
		return result;
    
	}
    
    /**
     * The int type is forwarded without being checked against LogMessageType, and the message goes
     * through as given, unlike the private helper, which wraps its messages in a JSON array first.
     * A String result means no SerializationException can arise.
     */
    public Map<String, Object> AddLogMessages(String connectionKey, String jobTemplateName, String jobId, int type, String message) {
		Connection conn = Connections.getConnection(connectionKey);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionKey);
            }
			String res = conn.getJobManager().AddLogMessages(jobTemplateName, jobId, type, message);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
    }

    /**
     * Log categories as bit flags. Information is Normal|Important = 0x0001|0x0002 = 0x0003. All =
     * 0xffff covers bits 0 to 15, including Debug at 0x8000, but not DevDebug's bits 16 to 19
     * (0xf0000), which All_DevDebug = 0xfffff adds.
     */
    public enum LogMessageType { 
        None(0x0000), // No logging
        Normal(0x0001), // Normal logging
        Important(0x0002), // Important information
        Warning(0x0004), // Warn messages
        Error(0x0008), // Error messages
        Exception(0x0010), // Exception messages
        FileHandling(0x0020), // File transfer logging
        Debug(0x8000), // General debugging messages
        DevDebug(0xf0000), // Developer debug messages
        /**
         * Referencing Normal here compiles only because Normal is declared earlier; moving
         * Information above Normal or Important would be an illegal forward reference.
         */
        Information(Normal.getValue() | Important.getValue()), // Information
        All_DevDebug(0xfffff), // Show all
        All(0xffff);  // Show all except developer debugging messages

        private int value;

        /**
         * Maps each constant's exact value back to the constant; all twelve values are distinct,
         * so no constant overwrites another in the map.
         */
        private static final Map<Integer, LogMessageType> lookup 
        = new HashMap<Integer, LogMessageType>();

        static {
            // Enum constants are created before the other static initialisers run, so by this
            // point every constant exists and the map is already allocated.
            for (LogMessageType s : EnumSet.allOf(LogMessageType.class))
                 lookup.put(s.getValue(), s);
        }

        private LogMessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up only exact declared values: get(3) returns Information, but a combination that
         * no constant declares, such as 0x0009 (Normal|Error), returns null.
         */
        public static LogMessageType get(int v) { 
            return lookup.get(v); 
        }

    }
    
    /**
     * Records a failure in the job's log. The first string from Utils.serializeException is
     * written as an Error entry and the second, when present, as a Debug entry. Without a job
     * manager or job id there is nowhere to log, so it returns silently; UploadFile and
     * DownloadFile reach that case when the failure happens before both are resolved.
     */
    public void addLogMessages(JobManager jobManager, String jobTemplateName, String jobId, Throwable e) {
        if(jobManager == null || jobId == null) {
            return;
        }
        
        String[] msgs = Utils.serializeException(e);
        String msg;

        msg = msgs[0];
        // Blank entries are skipped so the job log never receives an empty line.
        if(StringUtils.isNotBlank(msg)) {
            this.addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.Error, msg);
        }
        if(msgs.length > 1) {
            msg = msgs[1];
            if(StringUtils.isNotBlank(msg)) {
                this.addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.Debug, msg);
            }
        }
    }
    
    /**
     * Joins the messages into a JSON array string, for example "Uploading a.dat" becomes
     * ["Uploading a.dat"]. An EkmException from the job manager is swallowed, so a logging failure
     * never replaces the result of the operation being logged.
     */
    private void addLogMessages(JobManager jobManager, String jobTemplateName, String jobId, LogMessageType type, String... msgs) {
        List<String> serializeMsgs = Arrays.asList(msgs);
        String msg = (new Gson()).toJson(serializeMsgs);
        try {
            jobManager.AddLogMessages(jobTemplateName, jobId, type.getValue(), msg);
        } catch (EkmException ex) {
            // ignore
        }
    }
        
	/**
	 * Resolves the job template and its execution id, logs the start, uploads, and logs
	 * completion. jobManager and jobId start as null so the catch clauses can tell how far the
	 * sequence got.
	 */
	public Map<String, Object> UploadFile(String connectionName, String jobTemplateName, String src, String dst) {
		Map<String, Object> result = new HashMap<>();
		Connection conn = Connections.getConnection(connectionName);
		JobManager jobManager = null;
		String jobId = null;
		ModelObject obj;
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}

			// The job template name doubles as a data-manager path; its executionId property
			// supplies the job id that the upload and the log entries are filed under.
			obj = conn.getDataManager().findByPath(jobTemplateName);
			if (obj == null) {
				throw new JobException(JobException.Reason.JOB_NOT_FOUND, jobTemplateName);
			}			
			jobId = obj.getProperty("executionId").getString();
            jobManager = conn.getJobManager();
            // Logged before the transfer so the job log shows the attempt even if UploadFile then
            // fails.
            addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.FileHandling, "Uploading " + src);
			Variant res = jobManager.UploadFile(jobTemplateName, jobId, src, dst);
			// A null Variant leaves the map empty, without RESULT or error fields, and the
			// completion entry is still logged.
			if (res != null) {
				result.put(RESULT, res.serialize());
			}
         addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.FileHandling, "Uploaded " + src);
		}
		catch (ConnectionException e) {
         // If the connection was missing, jobManager is still null and nothing is logged. If
         // UploadFile itself failed, both jobManager and jobId are set, so the error lands in the
         // job's log before the map is replaced.
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeEkmException(e);
		}
      catch (SerializationException e) {
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeException(e);
		}
		
		return result;

	}

	/**
	 * Mirrors UploadFile step for step, with Downloading/Downloaded log entries around
	 * jobManager.DownloadFile.
	 */
	public Map<String, Object> DownloadFile(String connectionName, String jobTemplateName, String src, String dst) {
		Map<String, Object> result = new HashMap<>();

		Connection conn = Connections.getConnection(connectionName);
		JobManager jobManager = null;
		String jobId = null;
		ModelObject obj;
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}

			// The job template lookup and execution-id resolution must succeed before any download
			// log entry can be written, because both helpers need the job id.
			obj = conn.getDataManager().findByPath(jobTemplateName);
			if (obj == null) {
				throw new JobException(JobException.Reason.JOB_NOT_FOUND, jobTemplateName);
			}			
			jobId = obj.getProperty("executionId").getString();
         jobManager = conn.getJobManager();
         addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.FileHandling, "Downloading " + src);
			Variant res = jobManager.DownloadFile(jobTemplateName, jobId, src, dst);
			// A null Variant yields an empty success map, as in UploadFile.
			if (res != null) {
				result.put(RESULT, res.serialize());
			}
         addLogMessages(jobManager, jobTemplateName, jobId, LogMessageType.FileHandling, "Downloaded " + src);
		}
		catch (ConnectionException e) {
         // Logging is skipped when the failure came before jobManager and jobId were resolved;
         // otherwise the error is written to the job log.
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeEkmException(e);
		}
      catch (SerializationException e) {
         addLogMessages(jobManager, jobTemplateName, jobId, e);
			result = ExceptionSerializer.serializeException(e);
		}

		return result;
	}

	/**
	 * The partition is forwarded unchanged; no null or empty check is made here.
	 */
	public Map<String, Object> GetQueues(String connectionName, String partition) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			// The String is stored as it is, without serialize(), so no
			// SerializationException can arise here.
			String res = conn.getJobManager().GetQueues(partition);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}

		return result;
	}
	
	/**
	 * Takes no arguments beyond the connection name, so the only failures are a missing connection
	 * or an EkmException from the job manager.
	 */
	public Map<String, Object> GetRsmVersion(String connectionName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String version = conn.getJobManager().GetRsmVersion();
			result.put(RESULT, version);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}

		return result;
	}

	/**
	 * Partition and node specification are passed through as strings; any parsing or validation is
	 * left to the job manager.
	 */
	public Map<String, Object> CreateJob(String connectionName, String partition, String nodes) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().CreateJob(partition, nodes);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * All eight job arguments are forwarded in the same order; nNodes is not range-checked here,
	 * so zero or negative counts reach the job manager as given.
	 */
	public Map<String, Object> SubmitJob(String connectionName, String jobId, String jobName, String commandline, String queue, String partition, List<String> jobSettings, int nNodes, String workingDir) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().SubmitJob(jobId, jobName, commandline, queue, partition, jobSettings, nNodes, workingDir);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * The filter is passed through as given, including null.
	 */
	public Map<String, Object> GetJobs(String connectionName, String filter) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetJobs(filter);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}

		return result;
	}

	/**
	 * The values argument is forwarded as a string; this handler does not inspect it.
	 */
	public Map<String, Object> GetJobStatus(String connectionName, String jobTemplateName, String jobId, String values) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetJobStatus(jobTemplateName, jobId, values);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * The log-type mask arrives as a string and is not converted to LogMessageType values here.
	 */
	public Map<String, Object> GetJobLog(String connectionName, String jobTemplateName, String jobId, String logTypesFilterMask, String fileName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetJobLog(jobTemplateName, jobId, logTypesFilterMask, fileName);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * The hint is forwarded unchanged alongside the template name and job id.
	 */
	public Map<String, Object> AbortJob(String connectionName, String jobTemplateName, String jobId, String hint) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().AbortJob(jobTemplateName, jobId, hint);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Same forwarding as AbortJob, with jobManager.InterruptJob as the target call.
	 */
	public Map<String, Object> InterruptJob(String connectionName, String jobTemplateName, String jobId, String hint) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().InterruptJob(jobTemplateName, jobId, hint);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * The operation name is passed through as a string; this handler does not check which
	 * operations exist.
	 */
	public Map<String, Object> PerformDiagnosticOperation(String connectionName, String jobTemplateName, String jobId, String op) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().PerformDiagnosticOperation(jobTemplateName, jobId, op);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * filter and queue are forwarded without null checks, together with the onlyActive flag.
	 */
	public Map<String, Object> GetJobStatuses(String connectionName, String filter, String queue, boolean onlyActive) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetJobStatuses(filter, queue, onlyActive);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Names and partition are passed through as strings alongside the template name and job id.
	 */
	public Map<String, Object> InquireJobByName(String connectionName, String jobTemplateName, String jobId, String names, String partition) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().InquireJobByName(jobTemplateName, jobId, names, partition);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Same forwarding as InquireJobByName, but with tags in place of names.
	 */
	public Map<String, Object> InquireJobByTag(String connectionName, String jobTemplateName, String jobId, String tags, String partition) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().InquireJobByTag(jobTemplateName, jobId, tags, partition);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Takes the same arguments as InquireJobByTag and forwards them to FinalizeJob.
	 */
	public Map<String, Object> FinalizeJob(String connectionName, String jobTemplateName, String jobId, String tags, String partition) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().FinalizeJob(jobTemplateName, jobId, tags, partition);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * ReleaseJob is the only handler here that rewrites an argument before forwarding it; the
	 * others pass theirs through unchanged.
	 */
	public Map<String, Object> ReleaseJob(String connectionName, String jobTemplateName, String jobId, String tags, String partition) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
			
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
            JobManager jobMgr = conn.getJobManager();
			// an empty job template name is passed on as null
			jobTemplateName = jobTemplateName == null || (jobTemplateName != null && jobTemplateName.length() == 0) ? null : jobTemplateName;
			String res = jobMgr.ReleaseJob(jobTemplateName, jobId, tags, partition);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * The path is forwarded unchanged, and the job manager's String reply becomes the result.
	 */
	public Map<String, Object> CancelCall(String connectionName, String path) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			// The String outcome is stored directly under RESULT.
			String res = conn.getJobManager().CancelCall(path);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Counterpart of CancelCall with the same single path argument and String result.
	 */
	public Map<String, Object> CompleteCall(String connectionName, String path) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().CompleteCall(path);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Takes no job arguments; the job manager's String reply is stored without conversion.
	 */
	public Map<String, Object> GetAllJobInformation(String connectionName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetAllJobInformation();
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Same shape as GetAllJobInformation, delegating to GetClusterConfigurations.
	 */
	public Map<String, Object> GetClusterConfigurations(String connectionName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetClusterConfigurations();
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Identical handling to GetClusterConfigurations, but the job manager returns the
	 * configurations together with their information.
	 */
	public Map<String, Object> GetClusterConfigurationsWithInformation(String connectionName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetClusterConfigurationsWithInformation();
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Only the template name is forwarded; no job id is needed for this query.
	 */
	public Map<String, Object> GetJobInformation(String connectionName, String jobTemplateName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetJobInformation(jobTemplateName);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Unlike GetQueues, takes no partition.
	 */
	public Map<String, Object> GetConfiguredQueues(String connectionName) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			String res = conn.getJobManager().GetConfiguredQueues();
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}

	/**
	 * Needs both the template name and the job id, which are forwarded unchanged.
	 */
	public Map<String, Object> GetJobConclusionInformation(String connectionName, String jobTemplateName, String jobId) {
		Connection conn = Connections.getConnection(connectionName);
		Map<String, Object> result = new HashMap<>();
		
		try {
            if (conn == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
            }
			// The String is stored without conversion.
			String res = conn.getJobManager().GetJobConclusionInformation(jobTemplateName, jobId);
			result.put(RESULT, res);
		}
		catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		catch (EkmException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		
		return result;
	}
}
