package com.calverel.ingress.core.ws.messages;

import java.util.List;

import com.calverel.ingress.commons.ws.ErrorInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to an import of files: the errors of the files that failed and the warnings.
 * Either list may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImportFilesResponse {

    private List<ErrorInfo> errors;
    private List<String> warnings;

    public List<ErrorInfo> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorInfo> errors) {
        this.errors = errors;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<String> warnings) {
        this.warnings = warnings;
    }
}
