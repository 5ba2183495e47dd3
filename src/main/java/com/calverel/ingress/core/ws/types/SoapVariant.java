package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapVariant complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapVariant">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="itemType" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="itemList" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="item" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapVariant", propOrder = {
        "itemType",
        "itemList",
        "item"
})
public class SoapVariant {

    // itemType is a primitive int, so it reads as 0 when the element is missing. Its codes are not
    // defined in this class.
    protected int itemType;
    // itemList is separate from the item count. A value marked as a list may hold one item or
    // none, and a non-list value is still stored in the item list.
    protected boolean itemList;
    // All values travel as strings, whatever itemType says, and this class does no conversion.
    protected List<String> item;

    /**
     * Gets the value of the itemType property.
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * Sets the value of the itemType property.
     */
    public void setItemType(int value) {
        this.itemType = value;
    }

    /**
     * Gets the value of the itemList property.
     */
    public boolean isItemList() {
        return itemList;
    }

    /**
     * Sets the value of the itemList property.
     */
    public void setItemList(boolean value) {
        this.itemList = value;
    }

    /**
     * Gets the value of the item property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     * @return the item
     */
    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }
}
