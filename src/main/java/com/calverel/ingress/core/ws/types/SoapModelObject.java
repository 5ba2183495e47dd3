package com.calverel.ingress.core.ws.types;

import com.calverel.ingress.commons.model.Variant;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapModelObject complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapModelObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="archiveId" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="parent" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="typeName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="childNames" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="children" type="SoapVariantMap" nillable="true"/>
 *         &lt;element name="properties" type="SoapVariantMap" nillable="true"/>
 *         &lt;element name="dynProperties" type="SoapVariantMap" nillable="true"/>
 *         &lt;element name="folder" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="file" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="link" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="allowedActions" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="comparisonFormats" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="reportFormats" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapModelObject", propOrder = {
        "name",
        "archiveId",
        "parent",
        "path",
        "typeName",
        "childNames",
        "children",
        "properties",
        "dynProperties",
        "folder",
        "file",
        "link",
        "allowedActions",
        "comparisonFormats",
        "reportFormats"
})
public class SoapModelObject {

    // Fields bind directly through FIELD access. getVoi and isUnderVersionControl have no backing
    // field, so JAXB ignores them. They are recomputed on each call from the current properties
    // and path.
    @XmlElement(required = true)
    protected String name;
    // archiveId is null both when sent as nil and when absent.
    @XmlElement(required = true, nillable = true)
    protected String archiveId;
    // parent and path are plain strings. isUnderVersionControl reads path, so path must be set
    // before that call whenever a VOI exists.
    @XmlElement(required = true)
    protected String parent;
    // Required but not nillable, so a null path is omitted on marshal.
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String typeName;
    // Child names travel as repeated childNames elements, separate from the children map below.
    // Nothing here keeps the two in step.
    protected List<String> childNames;
    // Nillable: a null map is sent as nil and an empty one as an element with no items, so the
    // receiver can tell them apart.
    @XmlElement(required = true, nillable = true)
    protected SoapVariantMap children;
    // properties is where getVoi looks for the "__vm-voi__" entry. It can be nil, so code reading
    // it directly must allow null.
    @XmlElement(required = true, nillable = true)
    protected SoapVariantMap properties;
    @XmlElement(required = true, nillable = true)
    protected SoapVariantMap dynProperties;
    // folder, file and link are primitives, so a missing element reads as false. Nothing here
    // stops more than one of them from being true.
    protected boolean folder;
    protected boolean file;
    protected boolean link;
    // The action and format lists are repeated elements. An empty list and a null list both
    // marshal to nothing.
    protected List<String> allowedActions;
    protected List<String> comparisonFormats;
    protected List<String> reportFormats;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the archiveId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getArchiveId() {
        return archiveId;
    }

    /**
     * Sets the value of the archiveId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setArchiveId(String value) {
        this.archiveId = value;
    }

    /**
     * Gets the value of the parent property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setParent(String value) {
        this.parent = value;
    }

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the typeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the childNames property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the childNames property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChildNames().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     * @return the childNames
     */
    public List<String> getChildNames() {
        // Never returns null; the list is built on first call and returned as is, not copied.
        if (childNames == null) {
            childNames = new ArrayList<>();
        }
        return this.childNames;
    }

    /**
     * Gets the value of the children property.
     *
     * @return possible object is
     * {@link SoapVariantMap }
     */
    public SoapVariantMap getChildren() {
        return children;
    }

    /**
     * Sets the value of the children property.
     *
     * @param value allowed object is
     *              {@link SoapVariantMap }
     */
    public void setChildren(SoapVariantMap value) {
        this.children = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return possible object is
     * {@link SoapVariantMap }
     */
    public SoapVariantMap getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value allowed object is
     *              {@link SoapVariantMap }
     */
    public void setProperties(SoapVariantMap value) {
        this.properties = value;
    }

    /**
     * Gets the value of the dynProperties property.
     *
     * @return possible object is
     * {@link SoapVariantMap }
     */
    public SoapVariantMap getDynProperties() {
        return dynProperties;
    }

    /**
     * Sets the value of the dynProperties property.
     *
     * @param value allowed object is
     *              {@link SoapVariantMap }
     */
    public void setDynProperties(SoapVariantMap value) {
        this.dynProperties = value;
    }

    /**
     * Gets the value of the folder property.
     */
    public boolean isFolder() {
        return folder;
    }

    /**
     * Sets the value of the folder property.
     */
    public void setFolder(boolean value) {
        // Setting folder does not clear file or link, since the flags are independent.
        this.folder = value;
    }

    /**
     * Gets the value of the file property.
     */
    public boolean isFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     */
    public void setFile(boolean value) {
        this.file = value;
    }

    /**
     * Gets the value of the link property.
     */
    public boolean isLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     */
    public void setLink(boolean value) {
        this.link = value;
    }

    /**
     * Gets the value of the allowedActions property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the allowedActions property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAllowedActions().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     * @return the allowedActions
     */
    public List<String> getAllowedActions() {
        if (allowedActions == null) {
            allowedActions = new ArrayList<>();
        }
        return this.allowedActions;
    }

    /**
     * Gets the value of the comparisonFormats property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the comparisonFormats property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComparisonFormats().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     * @return the comparisonFormats
     */
    public List<String> getComparisonFormats() {
        if (comparisonFormats == null) {
            // Comparison formats are only a list of names here. Nothing checks them against
            // reportFormats.
            comparisonFormats = new ArrayList<>();
        }
        return this.comparisonFormats;
    }

    /**
     * Gets the value of the reportFormats property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reportFormats property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReportFormats().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     * @return the reportFormats
     */
    public List<String> getReportFormats() {
        if (reportFormats == null) {
            reportFormats = new ArrayList<>();
        }
        return this.reportFormats;
    }

    /**
     * @return true if the object has a VOI and is not stored under /System/Versions/, false otherwise
     */
    public boolean isUnderVersionControl() {

        // Because && short-circuits, the path is read only when a VOI exists, and then getPath()
        // must not be null or startsWith throws. For example, a VOI with path "/System/Versions/a"
        // gives false, and the same VOI under "/a/b" gives true.
        return (null != getVoi() && !getPath().startsWith("/System/Versions/"));
    }

    /**
     * Extract VOI value of data object
     *
     * @return the VOI value, or null if it is missing or empty
     */
    public String getVoi() {
        // The entry is looked up by key on every call, with nothing cached, so changing properties
        // changes the result.
        Variant extractProperty = Deserializer.getProperty("__vm-voi__", getProperties());
        String extractedVolumeName = null;
        // A missing entry leaves the result null without calling toString.
        if (extractProperty != null) {
            // The text form of the Variant is used as the VOI.
            extractedVolumeName = extractProperty.toString();
            // An empty result is turned into null, so callers only test for null, and an empty
            // entry counts as having no VOI.
            if (extractedVolumeName != null && extractedVolumeName.equals("")) {
                extractedVolumeName = null;
            }
        }
        return extractedVolumeName;
    }

}
