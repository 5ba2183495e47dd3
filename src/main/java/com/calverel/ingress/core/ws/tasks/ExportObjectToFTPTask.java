/*
 * Resolves a repository path to a model object, following a link to its target. It can lock the
 * object through the version manager, then exports it to FTP for the session and records download
 * usage. A file is locked non-recursively and exported with its known length; any other object is
 * locked recursively and gets indeterminate progress. Any error or warning collected during
 * locking aborts the export with one exception listing every message.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.core.ProgressIndicator;
import com.calverel.ingress.core.fs.FileObject;
import com.calverel.ingress.core.model.LinkObject;
import com.calverel.ingress.core.model.ModelObject;
import com.calverel.ingress.core.model.ViewModelMapping;
import com.calverel.ingress.core.model.persistence.PersistenceManager;
import com.calverel.ingress.core.model.persistence.PmThreadLocalData;
import com.calverel.ingress.core.model.versioning.VersionManagerFactory;
import com.calverel.ingress.core.ws.DummyProgressIndicator;
import com.calverel.ingress.core.ws.SoapUtils;

import java.util.List;

public final class ExportObjectToFTPTask extends Task {
   private PmThreadLocalData tld;
   private String path;
   private String sessionId;
   private boolean lock;

   public ExportObjectToFTPTask(Job job, PmThreadLocalData tld, String path, String sessionId, boolean lock) {
      super(job);
      this.tld = tld;
      this.path = path;
      this.sessionId = sessionId;
      this.lock = lock;
   }

   protected Task getTaskForClone() {
      return new ExportObjectToFTPTask(null, this.tld, this.path, this.sessionId, this.lock);
   }

   protected void perform() throws Exception {
      PersistenceManager.setThreadLocalData(this.tld);
      PersistenceManager pm = PersistenceManager.getPersistenceManager();
      String[] splitPath = this.path.split("/");
      // The last path segment is the export name: "a/b/c.txt" gives "c.txt". Because split drops
      // trailing empty strings, "a/b/" gives "b".
      String name = splitPath[splitPath.length - 1];
      ModelObject object = SoapUtils.findModelObject(splitPath);
      if(object instanceof LinkObject) {
         ModelObject linkedObject = ((LinkObject)object).getLinkedObject();
         // A link whose target is missing is reported as not found using the link's view path, not
         // its model path.
         if(linkedObject == null) {
            ViewModelMapping viewModelMapping = PersistenceManager.getIngressSession().getViewModelMapping();
            throw new ObjectNotFoundException(viewModelMapping.findViewPath(object.getPath()));
         }

         object = linkedObject;
      }

      long length = 0L;
      // Only file objects lock non-recursively; every other object keeps recursive locking and a
      // length of 0.
      boolean recursive = true;
      if(object instanceof FileObject) {
         recursive = false;
         length = ((FileObject)object).getLength();
      }

      // A zero-length file also falls into the indeterminate branch.
      if(length > 0L) {
         this.setLength(length);
      } else {
         this.setIndeterminate(true);
      }

      if(this.lock) {
         // The lock runs in its own transaction and is committed before any messages are
         // inspected. If warnings or errors then abort the export, whatever the lock changed has
         // already been committed.
         pm.beginTransaction();
         DummyProgressIndicator indicator = new DummyProgressIndicator(PersistenceManager.getPersistenceManager().getThreadLocalData());
         VersionManagerFactory.getVersionManager().lockObject(object, recursive, indicator);
         pm.commitTransaction();
         List errors = indicator.getMessages(ProgressIndicator.MessageType.TYPE_ERROR);
         List warnings = indicator.getMessages(ProgressIndicator.MessageType.TYPE_WARNING);
         String[] errorStrings = new String[errors.size()];

         for(int i = 0; i < errorStrings.length; ++i) {
            errorStrings[i] = ((ProgressIndicator.Message)errors.get(i)).getMessage();
         }

         String[] warningStrings = new String[warnings.size()];

         for(int i = 0; i < warningStrings.length; ++i) {
            warningStrings[i] = ((ProgressIndicator.Message)warnings.get(i)).getMessage();
         }

         // Errors come first, then warnings, each followed by a newline. One error "E" and one
         // warning "W" give "E\nW\n". A warning alone is enough to throw.
         StringBuffer sb = new StringBuffer();
         if(errorStrings != null && errorStrings.length > 0) {
            for(String s : errorStrings) {
               sb.append(s);
               sb.append('\n');
            }
         }

         if(warningStrings != null && warningStrings.length > 0) {
            for(String s : warningStrings) {
               sb.append(s);
               sb.append('\n');
            }
         }

         if(sb.length() > 0) {
            throw new Exception(sb.toString());
         }
      }

      // Progress is fired with the value the FTP export returns. Download usage is recorded as the
      // file length, which is 0 for non-file objects.
      this.fireTaskProgressEvent(SoapUtils.exportObjectToFTP(this.sessionId, object, name));
      PersistenceManager.getIngressSession().getUsageStatistics().addDownload(length);
   }
}
