/*
 * Asks the server, through the Ingress client, to export the object at a path to FTP, either
 * plainly or while locking it. Connection and request timeouts on the client are raised for the
 * call and restored in finally, even when the call fails. Clones share the same client object.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.ws.WsClientUtils;
import com.calverel.ingress.core.ws.Ingress;

public class ExportObjectFromRepositoryTask extends Task {
   private String inName;
   private String path;
   private Ingress ingr;
   private boolean lock;

   public ExportObjectFromRepositoryTask(Job job, String path, String inName, long length, Ingress ingr, boolean lock) {
      super(job);
      this.path = path;
      this.ingr = ingr;
      this.inName = inName;
      this.lock = lock;
      this.setName("Exporting " + inName + " from repository...");

      this.setLength(length);
      // The length is recorded, but progress is shown as indeterminate because no progress events
      // are fired during the remote call.
      this.setIndeterminate(true);
   }

   protected Task getTaskForClone() {
      return new ExportObjectFromRepositoryTask(null, this.path, this.inName, this.getLength(), this.ingr, this.lock);
   }

   protected void perform() throws Exception {
      WsClientUtils utils = WsClientUtils.getInstance();
      int defaultConnectionTimeout = utils.getWsConnectionTimeout(this.ingr);
      int defaultRequestTimeout = utils.getWsRequestTimeout(this.ingr);
      // 10800000 ms is three hours, applied to both connection and request timeouts.
      utils.setWsConnectionTimeout(this.ingr, 10800000);
      utils.setWsRequestTimeout(this.ingr, 10800000);

      try {
         if(!this.lock) {
            this.ingr.exportObjectToFTP(this.path);
         } else {
            this.ingr.exportObjectToFTPAndLock(this.path);
         }
      } finally {
         utils.setWsConnectionTimeout(this.ingr, defaultConnectionTimeout);
         utils.setWsRequestTimeout(this.ingr, defaultRequestTimeout);
      }

   }
}
