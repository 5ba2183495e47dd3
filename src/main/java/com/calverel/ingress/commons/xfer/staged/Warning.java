package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.serializable.ContentManifestEntryData;

/**
 * Holder for a warning message.
 *
 */
public class Warning {

    private ContentManifestEntryData item;
    private String message;

    /**
     * Creates a wrapper for the specified data.
     *
     * @param item the offending ManifestItem
     * @param message the warning message.
     */
    public Warning(ContentManifestEntryData item, String message) {
        this.item = item;
        this.message = message;
    }

    /**
     * Gets the item that created the warning.
     *
     * @return the item, or null if not available.
     */
    public ContentManifestEntryData getWarnedItem() {
        return this.item;
    }

    /**
     * Gets the warning message.
     *
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Format is "<content> - <message>". A null item gives " - <message>", and a null message
        // is printed as empty.
        StringBuffer sb = new StringBuffer();
        if (this.item != null) {
            sb.append(this.item.getContent());
        }
        sb.append(" - ");
        sb.append(this.message == null ? "" : this.message);

        return sb.toString();
    }
}
