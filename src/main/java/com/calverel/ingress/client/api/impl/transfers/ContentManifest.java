package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.serializable.ContentManifestData;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;

import java.util.Iterator;

/**
 * A manifest of content entries to upload.
 *
 */
public class ContentManifest extends ContentManifestData implements
        Iterable<ContentManifestEntryData> {

    /**
     * Constructs a dummy manifest implementation
     */
    public ContentManifest(){
        // A manifest made without a name is named Dummy.
        this("Dummy");
    }

    /**
     * Constructs a new instance.
     *
     * @param name The manifest name.
     */
    public ContentManifest(String name) {
        this.name = name;
    }

    /**
     * Wrap a ContentManifestData in a ContentManifest for convenience.
     *
     * @param data The data.
     */
    public ContentManifest(ContentManifestData data){
        this.entries = data.getEntries();
        this.name = data.getName();
        // totalSize is copied from the data, not recomputed from the entries.
        this.totalSize = data.getTotalSize();
    }

    /**
     * Adds the specified manifest entry to the internal manifest
     * entry list.
     *
     * @param entry The manifest entry.
     */
    public void add(ContentManifestEntry entry) {
        // File.length() returns 0 for a missing file. Adding the same entry twice counts its size
        // twice.
        this.totalSize += entry.getFileContent().length();

        // Only regular files have their content replaced by the absolute path. Directories and
        // missing paths keep their content as set.
        if(entry.getFileContent().isFile()) {
            entry.setContent(entry.getFileContent().getAbsolutePath());
        }

        this.getEntries().add(entry);
    }

    /**
     * Returns the manifest name.
     *
     * @return the manifest name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns an iterator over the items in this collection.
     *
     * @return iterator
     */
    public Iterator<ContentManifestEntryData> iterator() {
        return getEntries().iterator();
    }

    /**
     * Returns the sum of individual manifest entry size values.
     *
     * @return total size
     */
    public long totalSize() {
        return totalSize;
    }

    /**
     * Returns the number of manifest entries.
     *
     * @return number of manifest entries
     */
    public int getNumberOfEntries() {
        return getEntries().size();
    }

    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer();

        for (ContentManifestEntryData data: getEntries()){
            // Entries may be ContentManifestEntry instances or plain unmarshalled data objects.
            result.append(
                data.getContent());
            result.append("\n");
        }

        return result.toString();
    }

    /**
     * Serialize the contents of this object as XML.
     *
     * @return The artifact contents in XML format.
     * @throws SerializationException if serialization fails
     */
    public String serialize() throws SerializationException {
        ObjectFactory objectFactory = (ObjectFactory)Serializer
                .getObjectFactory(ContentManifestData.class);

        // The manifest is wrapped through the ObjectFactory before marshalling.
        return Serializer.marshal(objectFactory.createContentManifestData(this),ContentManifestData.class);
    }

    /**
     * Deserializes a {@code ContentManifest} object from the specified XML document.
     *
     * @param xml The XML document.
     * @return {@code ContentManifest} instance.
     * @throws SerializationException if deserialization fails
     */
    public static ContentManifest deserialize(String xml)
            throws SerializationException {
        ContentManifestData data =
                (ContentManifestData) Serializer.unmarshal(xml, ContentManifestData.class);
        // The parsed data is wrapped, so totalSize comes from the XML rather than from summing the
        // entries.
        return new ContentManifest(data);
    }
}
