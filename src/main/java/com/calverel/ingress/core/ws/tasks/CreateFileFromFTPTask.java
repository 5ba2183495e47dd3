/*
 * Stores an uploaded temporary file in the repository under a parent path, then applies version
 * control in a second transaction. perform installs the captured persistence thread data and
 * detects the type from the repository filename and the start of the stream. It then creates a new
 * file object, replaces a child of a different type, or rewrites the content of a same-type child.
 * Properties and content times are applied only when the resulting object's type equals the
 * requested type name. The temporary file and thread-local temp files are removed on every exit
 * path, including failures and the early return.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.dao.DAOFactory;
import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.utils.TempFileManager;
import com.calverel.ingress.core.fs.FileObject;
import com.calverel.ingress.core.fs.FileTypeCache;
import com.calverel.ingress.core.model.ModelObject;
import com.calverel.ingress.core.model.persistence.ModelObjectDAO;
import com.calverel.ingress.core.model.persistence.PersistenceManager;
import com.calverel.ingress.core.model.persistence.PmThreadLocalData;
import com.calverel.ingress.core.ws.SoapUtils;
import com.calverel.ingress.core.ws.types.CreateFileFromFTPStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.PushbackInputStream;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.io.IOUtils;

public final class CreateFileFromFTPTask extends Task {
   private String parentPath;
   private String typeName;
   private File file;
   private CreateFileFromFTPStruct ftpData;
   /**
    * Persistence thread-local data, installed on the running thread in perform before the
    * persistence manager is fetched, so this task's persistence calls run in that context.
    */
   private PmThreadLocalData tld;

   public CreateFileFromFTPTask(Job job, File file, CreateFileFromFTPStruct ftpData, PmThreadLocalData tld, String parentPath, String typeName) {
      super(job);
      this.file = file;
      this.ftpData = ftpData;
      this.tld = tld;
      this.parentPath = parentPath;
      this.typeName = typeName;
   }

   /**
    * The copy shares the same file, request data and thread data, but has no job.
    */
   protected Task getTaskForClone() {
      return new CreateFileFromFTPTask(null, this.file, this.ftpData, this.tld, this.parentPath, this.typeName);
   }

   protected void perform() throws Exception {
      this.setLength(this.file.length());
      FileInputStream fileStream = null;
      // Order matters: the thread data must be set before getPersistenceManager so that the
      // manager obtained belongs to that context.
      PersistenceManager.setThreadLocalData(this.tld);
      PersistenceManager pm = PersistenceManager.getPersistenceManager();

      try {
         fileStream = new FileInputStream(this.file);
         pm.beginTransaction();
         String name = this.ftpData.getRepoFilename();
         // The 16000-byte pushback buffer lets bytes read during type detection be pushed back, so
         // the same stream can still be written from its start.
         PushbackInputStream in = new PushbackInputStream(fileStream, 16000);
         String type = FileTypeCache.getTypeFromName(name, in, this.typeName);
         ModelObject parentObject = SoapUtils.findModelObject(this.parentPath);
         ModelObject object;
         // An existing child with the same name is left untouched unless overwrite is set; the
         // transaction, which has changed nothing, is still ended.
         if(parentObject.hasChild(name)) {
            if(!this.ftpData.isOverwrite()) {
               pm.commitTransaction();
               return;
            }

            object = parentObject.getChild(name);
            // When the existing child's type differs from the detected one, the child is removed
            // and a fresh object is created from the stream. When the types match, the content is
            // rewritten in place and progress is reported here for the full file length.
            if(!object.getTypeName().equals(type)) {
               parentObject.removeChild(name);
               object = SoapUtils.createNewFileObject(name, parentObject, type, in, this.file.length());
            } else {
               FileObject fileObject = (FileObject)object;
               fileObject.setLength(this.file.length());
               fileObject.write(in);
               this.fireTaskProgressEvent(this.file.length());
            }
         } else {
            object = SoapUtils.createNewFileObject(name, parentObject, type, in, this.file.length());
         }

         // Compares the requested type with the final object's type. When detection produced
         // another type, properties and content times are skipped, but lifecycle and version
         // control still apply.
         if(this.typeName.equals(object.getTypeName())) {
            SoapUtils.updateObjectProperties(object, this.ftpData.getProperties());
            XMLGregorianCalendar parsedCal1 = this.ftpData.getContentModTime();
            // The request's times are optional; each is converted only when present and applied
            // only when non-null.
            GregorianCalendar cal = parsedCal1 != null?parsedCal1.toGregorianCalendar():null;
            if(cal != null) {
               SoapUtils.updateFileContentModTime(object, cal);
            }

            parsedCal1 = this.ftpData.getContentCreationTime();
            cal = parsedCal1 != null?parsedCal1.toGregorianCalendar():null;
            if(cal != null) {
               SoapUtils.updateFileContentCreationTime(object, cal);
            }
         }

         if(this.ftpData.isEnableLifecycle()) {
            object.enableLifecycle();
         }

         // The content transaction is committed before usage is recorded, so version control runs
         // in its own later transaction.
         pm.commitTransaction();
         PersistenceManager.getIngressSession().getUsageStatistics().addUpload(this.file.length());
         ModelObjectDAO dao = (ModelObjectDAO)DAOFactory.getDataAccessObject(ModelObjectDAO.class);
         // The parent is looked up again through the DAO after the commit. Version control
         // settings are applied to the new object only when that parent is not itself under
         // version control.
         ModelObject parent = dao.findModelObjectByPath(this.parentPath);
         if(!parent.isUnderVersionControl()) {
            pm.beginTransaction();
            SoapUtils.applyVersionControl(object, this.ftpData.isAddToVersionControl(), this.ftpData.isCheckin(), this.ftpData.getCheckinComment(), this.ftpData.isCheckout(), pm);
            pm.commitTransaction();
         }
      } catch (Exception e) {
         log.warn("Exception creating file from FTP", e);
         // The exception is logged and rethrown, so the caller of perform still receives the
         // failure.
         throw e;
      } finally {
         // closeQuietly tolerates a null stream when the file could not be opened. The file is
         // deleted even after a failure or the no-overwrite return.
         IOUtils.closeQuietly(fileStream);
         this.file.delete();
         TempFileManager.removeThreadLocalTempFiles();
      }

   }
}
