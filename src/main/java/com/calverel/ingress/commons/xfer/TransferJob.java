package com.calverel.ingress.commons.xfer;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.job.Task;

import org.apache.commons.logging.Log;

/**
 * This class represents a job to transfer one file using the client to/from the server.
 */
public class TransferJob extends Job {
	/**
	 * Indicates the type of transfer
	 */
	public enum TransferType {		
		/** Indicates a download of a file from the server to the client machine */
		DOWNLOAD,
		
		/** Indicates an upload of a file, or range of files. */
		UPLOAD,
		
		/** Indicates the deletion of a file or set of files on the remote side */
		DELETE
	}
	
	private TransferType type;
	private long size;
	private String localPath;
	private String remotePath;
	private boolean usingCache;

	/** 
	 * The logger log to use
	 */
	protected Log log = LogFactory.getLogger (this.getClass());

	/**
	 * Constructs a new TransferJob.
	 */
	public TransferJob() {
		this(null, null, TransferType.UPLOAD, 0);
	}

	/**
	 * Constructs a new TransferJob
	 * @param localPath the absolute file path on the local drive
	 * @param remotePath the absolute file path on the remote drive
	 * @param type the type of transfer (upload, download or delete)
	 * @param size the size of file
	 */
	public TransferJob(String localPath, String remotePath, TransferType type, long size) {
		super (generateName (localPath, remotePath, type));
		this.localPath = localPath;
		this.remotePath = remotePath;
		this.type = type;
		this.size = size;
		
		if (type == TransferType.DOWNLOAD) {
			setDescription(getName() + " to " + localPath);
		}
		else if (type == TransferType.UPLOAD) {
			setDescription (getName() + " to " + remotePath);
		}
		else if (type == TransferType.DELETE) {
			setDescription (getName());
		}
		
	}

	private static String generateName (String localPath, String remotePath, TransferType type) {
		String name = "";
		if (type == TransferType.DOWNLOAD) {
				name = "Download " + remotePath;
		}
		else if (type == TransferType.UPLOAD) {
    			name = "Upload " + localPath;
		}
		else if (type == TransferType.DELETE) {
				name = "Delete " + remotePath;
		}
		return name;
	}
	
	/**
	 * Retrieves the local absolute path of the file
	 * @return the local absolute path as a string
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * Retrieves the remote absolute path of the file
	 * @return the remote absolute path as a string
	 */
	public String getRemotePath() {
		return remotePath;
	}

	/**
	 * Retrieves the size of the file(s) to be transferred.
	 * @return the size of the file(s)
	 */
	public long getSize() {
		return size;
	}

	/**
	 * If it is a download it will tell you if the cache is currently being used to 
	 * transfer this file
	 * @return true if the cache is being used.
	 */
	public boolean isUsingCache() {
		return usingCache;
	}
	
	/**
	 * Gets the type of transfer, either DOWNLOAD, UPLOAD or DELETE.
	 *
	 * @return the type of transfer.
	 */
	public TransferType getType() {
		return type;
	}

	/**
	 * Sets the path on the local machine.
	 *
	 * @param localPath the path on the local machine.
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * Sets the path on the gateway machine.
	 *
	 * @param remotePath the path on the gateway machine.
	 */
	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	/**
	 * Sets the size of the file or path if you have access to it.
	 *
	 * @param size the size of the file or path. 0 for unknown.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Sets whether the cache is being used.
	 * @param usingCache true if cache is being used.
	 */
	public void setUsingCache(boolean usingCache) {
		this.usingCache = usingCache;
	}
	
	/**
	 * Sets the transfer type.
	 *
	 * @param type the transfer type.
	 */
	public void setType(TransferType type) {
		this.type = type;
	}

	/** {@inheritDoc} */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return new TransferJob(localPath, remotePath, type, size);
	}

	@Override
	protected JobEvent createAbendEvent(Task task, Throwable t) {
		t.printStackTrace();
		TransferJobEvent event = new TransferJobEvent();
		event.setJobName(getName());
		event.setJobId(this.getJobId());
		event.setTaskName(task.getName());
		event.setTaskProperties(task.getProps());
		event.setException(t);
		event.setReason(1);
		event.setStartTime(getStartTime());
		event.setEndTime(getEndTime());
		event.setLocalPath(localPath);
		event.setRemotePath(remotePath);
		return event;
	}

	/**
	 * Creates a job cancelled event to indicate a transfer job was cancelled.
	 *
	 * @return the job cancelled event.
	 */
	@Override
	protected JobEvent createJobCanceledEvent() {
		TransferJobEvent event = new TransferJobEvent();
		event.setJobName(getName());
		event.setJobId(this.getJobId());
		event.setReason(64);
		event.setStartTime(getStartTime());
		event.setEndTime(getEndTime());
		event.setLocalPath(localPath);
		event.setRemotePath(remotePath);
		return event;
	}

	@Override
	protected JobEvent createJobCompletedEvent() {
		TransferJobEvent event = new TransferJobEvent();
		event.setJobName(getName());
		event.setJobId(this.getJobId());
		event.setReason(4);
		event.setStartTime(getStartTime());
		event.setEndTime(getEndTime());
		event.setLocalPath(localPath);
		event.setRemotePath(remotePath);
		event.setUsingCache(usingCache);
		event.setDownload(type == TransferType.DOWNLOAD);
		return event;
	}

	@Override
	protected JobEvent createJobStartedEvent(int totalTasks) {
		TransferJobEvent event = new TransferJobEvent();
		event.setJobName(getName());
		event.setJobId(this.getJobId());
		event.setReason(2);
		event.setTotalTasks(totalTasks);
		event.setStartTime(getStartTime());
		event.setLocalPath(localPath);
		event.setRemotePath(remotePath);
		return event;
	}
}
