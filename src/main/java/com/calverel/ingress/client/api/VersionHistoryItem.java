package com.calverel.ingress.client.api;

import java.util.Date;

/**
 * One entry of the version history of a model object: who checked in which version, when,
 * and with what comment.
 */
public class VersionHistoryItem {

    private String comment;
    private Date date;
    private String username;
    private String version;

    /**
     * Gets the check-in comment of this version.
     *
     * @return String The comment.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Gets the date/time this version was created.
     *
     * @return Date The creation date.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Gets the name of the user who created this version.
     *
     * @return String The user name.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Gets the version label.
     *
     * @return String The version.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
