/*
 * Stand-in for the job scheduler (RSM) behind the EKM server's
 * com.calverel.ingress.core.ws.JobController, which runs jobs on other machines and is not rebuilt.
 * This plain controller keeps job spaces, jobs, their logs and the calls made for them in memory
 * and answers each call of JobControllerConstants from its arguments. A job space is a folder
 * object in the repository under /Repository/Jobs, its path is the job space id, and its property
 * executionId names the job last created in it. It gets a working folder under the jobs folder; its
 * working directory is given relative to that folder, which JobFileServlet serves. A submitted job
 * moves on one state (Queued, Running, Finished) each time its status is read. Queues and cluster
 * configurations come from the setting jobs.properties. An unknown job space, job or call id gets
 * an ObjectNotFoundException. Part of the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.BootStrapperConstants;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.core.ws.JobControllerConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;

/**
 * The job controller stand-in.
 */
public class JobController implements JobControllerConstants {
    /** The states a submitted job goes through while its status is read. */
    private static final List<String> RUN_STATES = Arrays.asList("Queued", "Running", "Finished");

    private static final String JOBS_PATH = BootStrapperConstants.REPOSITORY_PATH + "/Jobs";

    private final Log log = LogFactory.getLogger(getClass());
    private final Repository repository;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Properties settings = new Properties();
    private final File jobsFolder;
    private final AtomicInteger counter = new AtomicInteger();
    private final Map<String, JobSpace> jobSpaces = new LinkedHashMap<>();
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    /** uniqueCallId -> id of the job the call was made for */
    private final Map<String, String> calls = new HashMap<>();

    private static class JobSpace {
        String id;
        String jobName;
        String workingDirectory;
    }

    private static class Job {
        String id;
        String jobSpaceId;
        String name;
        String state = "Created";
        String submitData;
        String jobType;
        String queueName;
        long cores;
        List<String> transcriptPatterns;
        transient List<Map<String, Object>> log = new ArrayList<>();
    }

    /**
     * @param repository the repository that holds the job space objects
     */
    public JobController(Repository repository) {
        this.repository = repository;
        try (InputStream in = getClass().getResourceAsStream("jobs.properties")) {
            settings.load(in);
            String dir = System.getProperty("ekm.jobs.dir");
            jobsFolder = dir != null ? new File(dir) : Files.createTempDirectory("ekm-jobs").toFile();
            if (dir == null) {
                Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteQuietly(jobsFolder)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        jobsFolder.mkdirs();
    }

    /** @return the folder that holds the working folders of the job spaces */
    public File getJobsFolder() {
        return jobsFolder;
    }

    /**
     * Runs one controller method.
     *
     * @param method a method name of {@link JobControllerConstants}
     * @param args   the arguments: a map variant of named values (a plain variant for getRsmVersion)
     * @return the reply
     */
    public synchronized Variant invoke(String method, Variant args) throws Exception {
        Map<String, Variant> a = args != null && args.getType() == Variant.MAP ? args.getMap() : null;
        a = a != null ? a : new HashMap<>();
        String callId = text(a, "uniqueCallId");
        Job job;
        switch (method) {
        case METHOD_CREATE_JOB_SPACE:
            return createJobSpace(text(a, "jobName"));
        case METHOD_CHECK_CLIENT_DIR_VISIBILITY:
            return bool(isVisible(a));
        case METHOD_GET_WORKING_DIR_FROM_JOB_SPACE_ID:
            return string(jobSpace(text(a, "jobSpaceId")).workingDirectory);
        case METHOD_GET_RSM_VERSION:
            return string(setting("rsmVersion"));
        case METHOD_GET_CLUSTER_CONFIGURATIONS:
            return json(clusterConfigurations());
        case METHOD_GET_CLUSTER_CONFIGURATIONS_WITH_INFORMATION:
            Map<String, Object> infos = new LinkedHashMap<>();
            for (String config : clusterConfigurations()) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("queues", queues(config));
                info.put("description", setting(config + ".description"));
                infos.put(config, info);
            }
            return json(infos);
        case METHOD_GET_QUEUES:
            String config = text(a, "clusterConfiguration");
            if (!clusterConfigurations().contains(config)) {
                throw new ObjectNotFoundException(config);
            }
            return json(queues(config));
        case METHOD_GET_CONFIGURED_QUEUES:
            Map<String, Object> configured = new LinkedHashMap<>();
            for (String name : clusterConfigurations()) {
                configured.put(name, queues(name));
            }
            return json(configured);
        case METHOD_CREATE_JOB:
            JobSpace space = jobSpace(text(a, "jobSpaceId"));
            job = new Job();
            job.id = "job-" + counter.incrementAndGet();
            job.jobSpaceId = space.id;
            job.name = space.jobName;
            job.submitData = text(a, "rsmSubmitData");
            jobs.put(job.id, job);
            synchronized (repository) {
                repository.get(space.id).properties.put("executionId", string(job.id));
            }
            log(job, 1, "Job " + job.id + " created in job space " + space.id);
            return string(job.id);
        case METHOD_SUBMIT_JOB:
            job = job(a, callId);
            job.submitData = text(a, "rsmSubmitData");
            job.jobType = text(a, "jobType");
            job.queueName = text(a, "queueName");
            job.cores = a.containsKey("cores") ? Long.parseLong(a.get("cores").toString()) : 1;
            job.transcriptPatterns = a.containsKey("SolverTranscriptFileSearchPatterns")
                    ? a.get("SolverTranscriptFileSearchPatterns").getStringList() : new ArrayList<>();
            return changeState(job, RUN_STATES.get(0));
        case METHOD_GET_JOB_STATUS:
            return string(advance(job(a, callId)));
        case METHOD_GET_JOB_STATUSES:
            boolean shallow = Boolean.parseBoolean(text(a, "shallowQuery"));
            Map<String, String> statuses = new LinkedHashMap<>();
            for (String id : ids(text(a, "jobIdList"))) {
                job = jobs.get(id);
                if (job == null) {
                    throw new ObjectNotFoundException(id);
                }
                statuses.put(id, shallow ? job.state : advance(job));
            }
            return json(statuses);
        case METHOD_GET_JOB_LOG:
            job = job(a, callId);
            String mask = text(a, "getJobLogData");
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Map<String, Object> entry : job.log) {
                if (!mask.matches("\\d+") || (((Integer) entry.get("type")) & Integer.parseInt(mask)) != 0) {
                    entries.add(entry);
                }
            }
            return json(entries);
        case METHOD_ADD_LOG_MESSAGES:
            job = job(a, null);
            int type = Integer.parseInt(text(a, "msgType"));
            for (String message : gson.fromJson(text(a, "messageList"), String[].class)) {
                log(job, type, message);
            }
            return string(Integer.toString(job.log.size()));
        case METHOD_GET_JOBS:
            String filter = text(a, "data");
            List<Job> found = new ArrayList<>();
            for (Job j : jobs.values()) {
                if (filter.isEmpty() || filter.equals(j.jobSpaceId) || filter.equals(j.state)) {
                    found.add(j);
                }
            }
            return json(found);
        case METHOD_ABORT_JOB:
            return changeState(job(a, callId), "Aborted");
        case METHOD_INTERRUPT_JOB:
            return changeState(job(a, callId), "Interrupted");
        case METHOD_FINALIZE_JOB:
            return changeState(job(a, callId), "Finalized");
        case METHOD_RELEASE_JOB:
            return changeState(job(a, callId), "Released");
        case METHOD_CANCEL_CALL:
            return changeState(call(callId), "Cancelled");
        case METHOD_COMPLETE_CALL:
            return changeState(call(callId), "Completed");
        case METHOD_INQUIRE_JOB_BY_NAME:
        case METHOD_INQUIRE_JOB_BY_TAG:
            // by name: the jobs of the job space with that name; by tag: those with that job type
            String wanted = text(a, "inquireData");
            String spaceId = jobSpace(text(a, "jobSpaceId")).id;
            List<Job> matches = new ArrayList<>();
            for (Job j : jobs.values()) {
                String key = METHOD_INQUIRE_JOB_BY_NAME.equals(method) ? j.name : j.jobType;
                if (j.jobSpaceId.equals(spaceId) && wanted.equals(key)) {
                    matches.add(j);
                }
            }
            return json(matches);
        case METHOD_GET_JOB_INFORMATION:
            return json(job(a, null));
        case METHOD_GET_ALL_JOB_INFORMATION:
            return json(jobs.values());
        case METHOD_GET_JOB_CONCLUSION_INFORMATION:
            job = job(a, null);
            Map<String, Object> conclusion = new LinkedHashMap<>();
            conclusion.put("id", job.id);
            conclusion.put("state", job.state);
            conclusion.put("concluded", !RUN_STATES.subList(0, 2).contains(job.state) && !"Created".equals(job.state));
            String[] files = workingFolder(jobSpaces.get(job.jobSpaceId)).list();
            conclusion.put("files", files != null ? Arrays.asList(files) : new ArrayList<String>());
            return json(conclusion);
        case METHOD_PERFORM_DIAGNOSTIC_OPERATION:
            Map<String, Object> diagnosis = new LinkedHashMap<>();
            diagnosis.put("operation", text(a, "diagnosticOperationType"));
            diagnosis.put("data", text(a, "diagnosticOperationData"));
            diagnosis.put("jobSpaces", jobSpaces.size());
            diagnosis.put("jobs", jobs.size());
            return json(diagnosis);
        default:
            throw new NoSuchMethodException(CLASS_NAME + "." + method);
        }
    }

    private Variant createJobSpace(String jobName) {
        JobSpace space = new JobSpace();
        String name = "jobspace-" + counter.incrementAndGet();
        if (repository.find(JOBS_PATH) == null) {
            repository.create(BootStrapperConstants.REPOSITORY_PATH, "Jobs", "Folder", null);
        }
        space.id = repository.create(JOBS_PATH, name, "Folder", null).getPath();
        space.jobName = jobName;
        space.workingDirectory = "/" + name;
        workingFolder(space).mkdirs();
        jobSpaces.put(space.id, space);
        log.debug("Created job space " + space.id + " for " + jobName);
        Map<String, Variant> reply = new LinkedHashMap<>();
        reply.put("jobSpaceId", string(space.id));
        reply.put("workingDirectory", string(space.workingDirectory));
        return new Variant(reply, Variant.MAP);
    }

    /** The client directory is visible if its marker file can be seen from here under one of its paths. */
    private boolean isVisible(Map<String, Variant> a) {
        List<String> paths = new ArrayList<>();
        paths.add(text(a, "clientDirectory"));
        if (a.containsKey("associatedUncPathsForClientDirectory")) {
            paths.addAll(a.get("associatedUncPathsForClientDirectory").getStringList());
        }
        for (String path : paths) {
            if (!path.isEmpty() && new File(path, text(a, "markerFileName")).isFile()) {
                return true;
            }
        }
        return false;
    }

    private File workingFolder(JobSpace space) {
        return new File(jobsFolder, space.workingDirectory);
    }

    private JobSpace jobSpace(String id) throws ObjectNotFoundException {
        JobSpace space = jobSpaces.get(id);
        if (space == null) {
            throw new ObjectNotFoundException(id);
        }
        return space;
    }

    /** The job named by the argument jobId; the call id, if any, is recorded for that job. */
    private Job job(Map<String, Variant> a, String callId) throws ObjectNotFoundException {
        String id = text(a, "jobId");
        Job job = jobs.get(id);
        if (job == null) {
            throw new ObjectNotFoundException(id);
        }
        if (callId != null && !callId.isEmpty()) {
            calls.put(callId, id);
        }
        return job;
    }

    private Job call(String callId) throws ObjectNotFoundException {
        String id = calls.remove(callId);
        if (id == null) {
            throw new ObjectNotFoundException(callId);
        }
        return jobs.get(id);
    }

    private Variant changeState(Job job, String state) {
        log(job, 1, "Job " + job.id + ": " + job.state + " -> " + state);
        job.state = state;
        return string(state);
    }

    /** Moves a submitted job on to its next run state and returns its state. */
    private String advance(Job job) {
        int index = RUN_STATES.indexOf(job.state);
        if (index >= 0 && index < RUN_STATES.size() - 1) {
            changeState(job, RUN_STATES.get(index + 1));
        }
        return job.state;
    }

    private void log(Job job, int type, String message) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("time", System.currentTimeMillis());
        entry.put("message", message);
        job.log.add(entry);
    }

    private List<String> clusterConfigurations() {
        return split(setting("clusterConfigurations"));
    }

    private List<String> queues(String clusterConfiguration) {
        return split(setting(clusterConfiguration + ".queues"));
    }

    private String setting(String key) {
        return System.getProperty("ekm.jobs." + key, settings.getProperty(key, ""));
    }

    /** A JSON array or a comma-separated list. */
    private List<String> ids(String list) {
        return list.trim().startsWith("[") ? Arrays.asList(gson.fromJson(list, String[].class)) : split(list);
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String text(Map<String, Variant> a, String key) {
        Variant v = a.get(key);
        return v == null ? "" : v.toString();
    }

    private Variant json(Object value) {
        return string(gson.toJson(value));
    }

    private static Variant string(String value) {
        return new Variant(value, Variant.STRING);
    }

    private static Variant bool(boolean value) {
        return new Variant(value, Variant.BOOLEAN);
    }
}
