/*
 * Multipart form bound by RESTEasy: each field is filled from the form part named in its FormParam
 * and decoded according to its PartType.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.FormParam;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.annotations.providers.multipart.PartType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImportFilesRequest {

    /**
     * The additionalArgs part is parsed as JSON into a map of names to values.
     */
    @FormParam("additionalArgs")
    @PartType(MediaType.APPLICATION_JSON)
    private Map<String, Object> additionalArgs;

    /**
     * Binary parts stay raw streams; the getters hand back the same stream object, so bytes one
     * reader consumes are gone for the next.
     */
    @FormParam("files")
    @PartType(MediaType.APPLICATION_OCTET_STREAM)
    private InputStream filesInput;

    @FormParam("projects")
    @PartType(MediaType.APPLICATION_OCTET_STREAM)
    private InputStream projectsInput;

    public Map<String, Object> getAdditionalArgs() {
        return additionalArgs;
    }

    public InputStream getFilesInput() {
        return filesInput;
    }

    public InputStream getProjectsInput() {
        return projectsInput;
    }

    public void setAdditionalArgs(Map<String, Object> additionalArgs) {
        this.additionalArgs = additionalArgs;
    }

    public void setFilesInput(InputStream filesInput) {
        this.filesInput = filesInput;
    }

    public void setProjectsInput(InputStream projectsInput) {
        this.projectsInput = projectsInput;
    }

}
