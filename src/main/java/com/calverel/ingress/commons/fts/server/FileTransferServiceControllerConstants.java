/*
 * Shared string keys for file transfer requests, plus the HTTP Content-Disposition header name and
 * its attachment value.
 */
package com.calverel.ingress.commons.fts.server;

public interface FileTransferServiceControllerConstants {
    String PATH = "path";
    String OFFSET = "offset";
    String FILENAME = "filename";
    String CONTENT_DISPOSITION = "Content-Disposition";
    String OVERWRITE = "overwrite";
    String ATTACHMENT = "attachment";
}
