package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.UploadStage;

/**
 * Upload stage used by xfer based uploads
 */
public class XferUploadStage extends UploadStage {

	/**
	 * Creates an upload stage for the given transfer.
	 * 
	 * @param transfer the transfer for the stage
	 */
	public XferUploadStage(StagedTransfer transfer) {
		super(transfer);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calverel.ingress.commons.xfer.staged.UploadStage#getRelativePath(java.lang.String)
	 */
	@Override
	protected String getRelativePath(String fileName) {
		//This is already the expected relative path
		return fileName;
	}

}
