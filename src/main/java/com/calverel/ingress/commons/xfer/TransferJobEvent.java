package com.calverel.ingress.commons.xfer;

import com.calverel.ingress.commons.job.JobEvent;

/**
 * Job event of a {@link TransferJob}: besides the job state it tells which local and remote
 * path the transfer works on, whether it went through the cache server and whether it is a
 * download.
 */
public class TransferJobEvent extends JobEvent {

	private String localPath;

	private String remotePath;

	private boolean usingCache;

	private boolean download;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	/**
	 * @return true if the transfer went through the cache server.
	 */
	public boolean isUsingCache() {
		return usingCache;
	}

	public void setUsingCache(boolean usingCache) {
		this.usingCache = usingCache;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
