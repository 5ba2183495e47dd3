/*
 * Turns transfer callbacks into ConnectorEvents for one client. Each callback builds an event with
 * a reason and, where known, the source, progress, cache id, error or file details, then posts it
 * to that client's queue in EventManager. The callbacks for cached, completed, failed and canceled
 * transfers also call set on the inherited semaphore when one exists. Progress callbacks keep the
 * last event seen so that repeated values are not posted again.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.schema.ConnectorEvent;
import com.calverel.ingress.client.api.schema.ConnectorEventReason;
import com.calverel.ingress.client.api.transfers.TransferEvent;
import com.calverel.ingress.client.api.transfers.TransferEventListener;
import com.calverel.ingress.client.api.transfers.TransferMonitor;
import com.calverel.ingress.commons.LogFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.logging.Log;

class IpcTransferMonitor extends TransferMonitor implements TransferEventListener {

	/**
	 * Id of the EventManager queue that receives every event; if that client is not registered,
	 * the events are logged and dropped.
	 */
	private String clientId;
	/**
	 * Holds the last progress callback received, which is compared with the next one to skip
	 * duplicates.
	 */
	private TransferEvent lastProgress;

	Log log;

	public IpcTransferMonitor(String clientId) {
		super();
		this.clientId = clientId;
		log = LogFactory.getLogger(this.getClass());
	}

	@Override
	public void transferStarted(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		// A start always reports 0 percent, while the terminal events report 100.
		cevent.setProgress(0);
		cevent.setSource(event.getSource().toString());
		cevent.setReason(ConnectorEventReason.STARTED);
		EventManager.postEvent(clientId, cevent);
	}

	@Override
	public void transferCached(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setProgress(100);
		cevent.setSource(event.getSource().toString());
		cevent.setReason(ConnectorEventReason.CACHED);
		cevent.setCacheid(event.getCacheId());
		EventManager.postEvent(clientId, cevent);
		if (semaphore != null) {
			semaphore.set();
		}
	}

	@Override
	public void transferCompleted(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setCacheid(event.getCacheId());
		cevent.setProgress(100);
		cevent.setSource(event.getSource().toString());
		cevent.setReason(ConnectorEventReason.COMPLETED);
		EventManager.postEvent(clientId, cevent);
		if (semaphore != null) {
			semaphore.set();
		}
	}

	@Override
	public void transferFailed(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setProgress(100);
		cevent.setSource(event.getSource().toString());
		// createError turns the transfer's error into the event's error field.
		cevent.setError(createError(event.getError()));
		cevent.setReason(ConnectorEventReason.ERROR);
		EventManager.postEvent(clientId, cevent);
		if (semaphore != null) {
			semaphore.set();
		}
	}

	@Override
	public void transferProgress(TransferEvent p) {
		ConnectorEvent event = new ConnectorEvent();
		event.setProgress(p.getProgress());
		event.setSource(p.getSource().toString());
		event.setReason(ConnectorEventReason.PROGRESS);
		// Posting is skipped only when the source string equals the previous event's source and
		// the progress number has not changed; for example, two 40 percent reports from one source
		// post once, while 40 then 45 post twice.
		if (lastProgress != null
				&& event.getSource().equals(lastProgress.getSource())) {
			if (lastProgress.getProgress() != event.getProgress().intValue()) {
				EventManager.postEvent(clientId, event);
			}

		} else {
			EventManager.postEvent(clientId, event);
		}
		// Updated even when the event was suppressed, so each comparison uses the latest callback.
		lastProgress = p;
	}

	@Override
	public void transferCanceled(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		// Cancellation reuses the TERMINATED reason that shutdown also uses, and it carries no
		// source or progress.
		cevent.setReason(ConnectorEventReason.TERMINATED);
		EventManager.postEvent(clientId, cevent);
		if (semaphore != null) {
			semaphore.set();
		}
	}

	@Override
	public void dataExtractionStarted(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setReason(ConnectorEventReason.METADATA_EXTRACTION_STARTED);
		EventManager.postEvent(clientId, cevent);
	}

	@Override
	public void dataExtractionCompleted(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setReason(ConnectorEventReason.METADATA_EXTRACTION_ENDED);
		EventManager.postEvent(clientId, cevent);
	}

	@Override
	public void fileDownloaded(TransferEvent event) {
		ConnectorEvent cevent = new ConnectorEvent();
		cevent.setReason(ConnectorEventReason.FILE_DOWNLOADED);
		cevent.setRemotePath(event.getDownloadedFile());
		cevent.setLocalPath(event.getDownloadedFilePath());
		try {
			String lastModified = event.getLastModified();
			if (lastModified != null && lastModified.length() > 0) {
				// A non-empty value must be in XML Schema lexical date-time form to be parsed.
				cevent.setLastModified(DatatypeFactory.newInstance().newXMLGregorianCalendar(lastModified));				
			} else {
				// A missing or empty timestamp falls back to the current time.
				cevent.setLastModified(DatatypeFactory
						.newInstance()
						.newXMLGregorianCalendar(
								(GregorianCalendar) Calendar.getInstance()));
			}
		} catch (DatatypeConfigurationException e) {
			// If no DatatypeFactory is available, the event is still posted, just without a
			// last-modified time.
			log.warn("Exception setting last modified", e);
		}
		EventManager.postEvent(clientId, cevent);
	}

}
