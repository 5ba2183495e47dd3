/*
 * Tracks one file transfer at a time for the sample programs. The transfer callbacks record the
 * outcome in volatile fields, waitForTransferToEnd polls until an end event has arrived, and
 * isFailure and getError then report what was recorded, so the transfer must be started with this
 * listener before the wait.
 */
package samples.java;

import com.calverel.ingress.client.api.transfers.TransferEvent;
import com.calverel.ingress.client.api.transfers.TransferEventAdapter;

public class FileTransferListener extends TransferEventAdapter {

    private volatile boolean active;
    /**
     * Volatile so that writes made on whichever thread delivers the events are seen by the thread
     * polling in waitForTransferToEnd.
     */
    private volatile boolean ended;
    private volatile TransferEvent.Error error;

    @Override
    public void dataExtractionStarted(TransferEvent event) {
        System.out.println(">>>>> Metadata extraction has started");
    }

    @Override
    public void dataExtractionCompleted(TransferEvent event) {
        System.out.println(">>>>> Metadata extraction has ended");
    }

    @Override
    public void transferStarted(TransferEvent event) {
        active = true;
    }

    @Override
    public void transferCompleted(TransferEvent event) {
        active = false;
        // A completed event also stores its error, so failures it carries still make isFailure
        // true.
        error = event.getError();
        ended = true;
    }

    @Override
    public void transferCanceled(TransferEvent event) {
        active = false;
        ended = true;
    }

    @Override
    public void transferFailed(TransferEvent event) {
        active = false;
        error = event.getError();
        ended = true;
    }

    public boolean isFailure() {
        return error != null && (error.getException() != null || error.getFailures().size() > 0);
    }

    public void waitForTransferToEnd() {
        // The loop always sleeps at least one second before checking, and goes on until a
        // completed, canceled or failed event has arrived. Interrupts are ignored and the wait goes
        // on.
        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        } while (!ended);
        // Resetting the flag lets the same listener wait for a later transfer; otherwise a second
        // wait would return after a single sleep.
        ended = false;
    }

    public TransferEvent.Error getError() {
        return error;
    }
}
