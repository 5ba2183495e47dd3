package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

/**
 * Staged import stages will all likely send the entire manifest and the files
 * being transferred to a target back end wrapped within a multi-part form data
 * object so this prepares the basics
 */
public abstract class AbstractFileImportStage extends Stage {
  
  /**
   * Entries are keyed by their content, the local path. Server messages are matched back to
   * entries by this key, so adding a second entry with the same content replaces the first.
   */
  protected Map<String, ContentManifestEntryData> manifestEntries = 
      new HashMap<String, ContentManifestEntryData>();
  /**
   * Projects are keyed by name, so a later project with the same name replaces the earlier one.
   */
  private Map<String, ProjectData> projects = new HashMap<String, ProjectData>();
  protected ResteasyClient client;
  protected String serverUrl;
  
  /**
   * Allocate the base import stage
   *
   * @param transfer the staged import controlling this stage
   */
  public AbstractFileImportStage(StagedTransfer transfer) {
    super(transfer);
  }
  
  /**
   * Adds a file/folder to be imported
   *
   * @param entry  the manifest entry
   */
  public void addEntry(ContentManifestEntryData entry) {
    if (entry == null) {
      throw new NullPointerException("entry is null");
    }
    manifestEntries.put(entry.getContent(), entry);
  }

  /**
   * Adds a project to be imported
   *
   * @param project the project to add
   */
  public void addProject(ProjectData project) {
    if (project == null) {
      throw new NullPointerException("project is null");
    }
    projects.put(project.getName(), project);
  }

  /**
   * Creates the rest uri for the target using the server url and the contextual
   * outgoing rest operation
   * 
   * @param op the rest operation
   * @return the appropriate import rest service uri
   */
  private String getRestTargetUri(String op) {
    StringBuffer uri = new StringBuffer(serverUrl);
    if (serverUrl.endsWith("/")) {
      uri.append(op, 1, op.length());
    } else {
      uri.append(op);
    }
    return uri.toString();
  }
  
  /** @{inheritDoc} */
  @Override
  protected void executeStage() throws Exception {
    // do some local validation here before even bringing up the rest call
    //  if there are no manifest entries or projects, there's nothing to import
    if (manifestEntries.size() == 0 && projects.size() == 0 && !hasOtherChanges()) {
      // Nothing to import means no temp files are written and no request is sent.
      return;
    }
    
    // step one, we have to update the manifest to have the appropriate
    //  /remote/ paths instead of the original local paths, so copy those over
    Map<String, ContentManifestEntryData> manifest = 
        new HashMap<String, ContentManifestEntryData>();
    // Clones are used so the stored entries keep their local content and only the copy that is
    // sent carries the remote paths.
    updateManifest(manifest);

    // step two, write these to file so they can be sent over as attachments to
    //  a multi-part form-data entity
    File manifestFile = File.createTempFile("manifest", null);
    File projectsFile = File.createTempFile("projects", null);
    ObjectMapper mapper = new ObjectMapper();
    // The manifest written is the cloned map, still keyed by the original local content.
    mapper.writeValue(manifestFile, manifest);
    mapper.writeValue(projectsFile, projects);

    // step three, we need to pause and get some streams and stuff together
    //  to actually do the rest call, first the streams
    FileInputStream manifestIn = new FileInputStream(manifestFile);
    FileInputStream projectsIn = new FileInputStream(projectsFile);

    // step four, assemble the form data entity
    ResteasyWebTarget target = client.target(getRestTargetUri(getRestOperation()));
    MultipartFormDataOutput payload = new MultipartFormDataOutput();
    payload.addFormData("additionalArgs", getAdditionalArgs(),
        MediaType.APPLICATION_JSON_TYPE);
    payload.addFormData("files", manifestIn, MediaType.APPLICATION_OCTET_STREAM_TYPE);
    payload.addFormData("projects", projectsIn, MediaType.APPLICATION_OCTET_STREAM_TYPE);

    // The anonymous subclass keeps the generic type MultipartFormDataOutput at runtime so the
    // client can pick a writer for it. Being an anonymous class is why the serial warning is
    // suppressed.
    @SuppressWarnings("serial")
    GenericEntity<MultipartFormDataOutput> entity = 
        new GenericEntity<MultipartFormDataOutput>(payload) {};
    
    // step five, send it and let the subclass process the response or the
    //  failure of the call
    Response response = null;
    // Only a ProcessingException goes to handleException. An IngressException thrown by
    // processRestResponse propagates out of the stage unchanged.
    try {
      response = target.request().post(Entity.entity(entity, 
          MediaType.MULTIPART_FORM_DATA_TYPE));
      processRestResponse(response);
    } catch (ProcessingException e) {
      handleException(e);
    } finally {
      // A failure while closing is swallowed so it cannot replace the outcome of processing the
      // response.
      try {
        if (response != null) {
          response.close();
        }
      } catch (ProcessingException e) {
      }
      IOUtils.closeQuietly(manifestIn);
      IOUtils.closeQuietly(projectsIn);
      manifestFile.delete();
      projectsFile.delete();
    }
  }

  /**
   * Gather any additional arguments the derived class wishes to pass in to the
   * underlying import service
   * 
   * @return the additional arguments
   */
  protected Map<String, Object> getAdditionalArgs() {
    // The default adds no arguments, so the "additionalArgs" part carries an empty JSON object.
    return new HashMap<String, Object>();
  }

  /**
   * Whether there is something to import beside the manifest entries and projects.
   *
   * @return true if the import is sent even without manifest entries or projects
   */
  protected boolean hasOtherChanges() {
    return false;
  }

  /**
   * Return the rest operation name from the server for this import service
   *  
   * @return the rest operation relative uri
   */
  protected abstract String getRestOperation();

  /**
   * Processes the response of the post call to the import service
   *  
   * @param response the post response
   * @throws IngressException to attempt to describe what went wrong
   */
  protected abstract void processRestResponse(Response response)
      throws IngressException;

  /**
   * Handles any exceptions thrown by the post call, usually turns them into
   * some form of ingress exception and rethrows
   *  
   * @param e the processing exception
   * @throws IngressException to describe what went wrong
   */
  protected abstract void handleException(Exception e) 
      throws IngressException;
  
  /**
   * Creates a client exception describing the exceptional case as discovered 
   * on the server.
   * 
   * @param msg the exception message
   * @return the client generated exception
   */
  protected abstract IngressException createImportException(String msg);
  
  /**
   * Parses through the error and warning lists and (if they exist) adds them 
   * to the stage
   * 
   * @param errors the error messages (can be null);
   * @param warnings the warning messages (can be null)
   */
  protected void handleErrorsAndWarnings(List<String> errors, 
      List<String> warnings) {
    // Each message must contain "::". The text before it is looked up as an entry's local content,
    // and the text after it becomes the message. For example, "/a/b.txt::denied" gives the key
    // "/a/b.txt" and the message "denied". An unknown key yields a null item, and any text after a
    // second "::" is dropped.
    if (errors != null && errors.size() > 0) {
      for (String e : errors) {
        log.warn(e);
        String[] tokens = e.split("::");
        ContentManifestEntryData item = manifestEntries.get(tokens[0]);
        IngressException ie = createImportException(tokens[1]);
        addError(item, ie);
      }
    }
    if (warnings != null && warnings.size() > 0) {
      for (String w : warnings) {
        log.warn(w);
        String[] tokens = w.split("::");
        ContentManifestEntryData item = manifestEntries.get(tokens[0]);
        addWarning(item, tokens[1]);
      }
    }
  }
  
  /** @{inheritDoc} */
  @Override
  protected boolean requiresHeartBeatThread() {
    // Returning true makes perform start the heartbeat thread before the post is sent.
    return true;
  }

  /**
   * Tells the stage to use this client and the server url within which to
   * work
   * 
   * @param client the client with other managers already configured
   * @param serverUrl the server url
   */
  protected void setClient(ResteasyClient client, String serverUrl) {
    this.client = client;
    this.serverUrl = serverUrl;
  }
  
  /**
   * Clones the incoming entry and returns a new instance with identical content
   *
   * @param manifestEntry the entry to clone
   * @return the clone
   */
  private ContentManifestEntryData cloneManifestEntry(
      ContentManifestEntryData manifestEntry) {
    // Only the fields listed here reach the manifest that is sent. A field added to
    // ContentManifestEntryData must also be copied here, or it is dropped.
    ContentManifestEntryData clone = new ContentManifestEntryData();
    clone.setAddToVersionControl(manifestEntry.isAddToVersionControl());
    clone.setAlerts(manifestEntry.getAlerts());
    clone.setAltPath(manifestEntry.getAltPath());
    clone.setArchiveId(manifestEntry.getArchiveId());
    clone.setCheckin(manifestEntry.isCheckin());
    clone.setCheckinComments(manifestEntry.getCheckinComments());
    clone.setCheckout(manifestEntry.isCheckout());
    clone.setContent(manifestEntry.getContent());
    clone.setContentCreated(manifestEntry.getContentCreated());
    clone.setContentModified(manifestEntry.getContentModified());
    clone.setContentType(manifestEntry.getContentType());
    clone.setEnableLifecycle(manifestEntry.isEnableLifecycle());
    clone.setFolder(manifestEntry.isFolder());
    clone.setLength(manifestEntry.getLength());
    clone.setLock(manifestEntry.isLock());
    clone.setOverwrite(manifestEntry.isOverwrite());
    clone.setParentPath(manifestEntry.getParentPath());
    clone.setProjectEntry(manifestEntry.isProjectEntry());
    clone.setProperties(manifestEntry.getProperties());
    clone.setTypename(manifestEntry.getTypename());
    return clone;
  }

  /**
   * Fills the given map with clones of the manifest entries whose content is
   * changed to the remote path the upload stage put them at, keyed like the
   * original entries
   * 
   * @param map the map to fill
   */
  private void updateManifest(Map<String, ContentManifestEntryData> map) {
    for (Map.Entry<String, ContentManifestEntryData> entry : manifestEntries.entrySet()) {
      // The job must be a StagedUpload whose upload stage is an UploadStage, otherwise this cast
      // throws ClassCastException.
      UploadStage uploadStage = (UploadStage) ((StagedUpload) getJob()).getUploadStage();
      ContentManifestEntryData manifestEntry = entry.getValue();
      String remotePath = uploadStage.getRemotePath(manifestEntry);
      ContentManifestEntryData cloned = cloneManifestEntry(manifestEntry);
      // change the content so that the server knows where the files are
      //  located on the server
      cloned.setContent(remotePath); 
      // The original key is kept so the keys of the sent map match those of manifestEntries.
      map.put(entry.getKey(), cloned);
    }
  }
}
