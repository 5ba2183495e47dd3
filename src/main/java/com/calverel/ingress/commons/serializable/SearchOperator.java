package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SearchOperator complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SearchOperator"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="row" type="SearchRow" maxOccurs="unbounded"/&gt;
 *         &lt;element name="operator" type="SearchOperator" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="operation" use="required" type="SearchOperation" /&gt;
 *       &lt;attribute name="allowChildBasedSearch" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="allowSubExpressionBasedSearch" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchOperator", propOrder = {
    "row",
    "operator"
})
public class SearchOperator {

    // The schema expects at least one row, because row has the default minOccurs of 1. That is not
    // enforced here, and an empty list marshals to no row elements.
    @XmlElement(required = true)
    protected List<SearchRow> row;
    // Nested operators make a recursive tree with no depth limit. The list is optional through
    // minOccurs 0 and stays null until read or unmarshalled.
    protected List<SearchOperator> operator;
    // The attribute is required by the schema, but setOperation accepts null. A null operation is
    // then left out when marshalling.
    @XmlAttribute(name = "operation", required = true)
    protected SearchOperation operation;
    // Boxed Boolean, so an absent attribute stays null in the field and is left out on marshal.
    // The getter folds that null into false.
    @XmlAttribute(name = "allowChildBasedSearch")
    protected Boolean allowChildBasedSearch;
    @XmlAttribute(name = "allowSubExpressionBasedSearch")
    protected Boolean allowSubExpressionBasedSearch;

    /**
     * Gets the value of the row property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the row property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRow().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SearchRow }
     * 
     * 
     * @return
     *     The value of the row property.
     */
    public List<SearchRow> getRow() {
        // Created on first read so callers never get null. Rows are added through this live list.
        if (row == null) {
            row = new ArrayList<SearchRow>();
        }
        return this.row;
    }

    /**
     * Gets the value of the operator property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operator property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOperator().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SearchOperator }
     * 
     * 
     * @return
     *     The value of the operator property.
     */
    public List<SearchOperator> getOperator() {
        // Created on first read so callers never get null. An empty list marshals to no operator
        // elements.
        if (operator == null) {
            operator = new ArrayList<SearchOperator>();
        }
        return this.operator;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link SearchOperation }
     *     
     */
    public SearchOperation getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchOperation }
     *     
     */
    public void setOperation(SearchOperation value) {
        this.operation = value;
    }

    /**
     * Gets the value of the allowChildBasedSearch property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllowChildBasedSearch() {
        // Returns a primitive boolean, so an absent attribute reads as false.
        // setAllowChildBasedSearch(null) restores that reading and drops the attribute on marshal.
        if (allowChildBasedSearch == null) {
            return false;
        } else {
            return allowChildBasedSearch;
        }
    }

    /**
     * Sets the value of the allowChildBasedSearch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowChildBasedSearch(Boolean value) {
        this.allowChildBasedSearch = value;
    }

    /**
     * Gets the value of the allowSubExpressionBasedSearch property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllowSubExpressionBasedSearch() {
        // Works the same way: null reads as false, and setting null drops the attribute.
        if (allowSubExpressionBasedSearch == null) {
            return false;
        } else {
            return allowSubExpressionBasedSearch;
        }
    }

    /**
     * Sets the value of the allowSubExpressionBasedSearch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowSubExpressionBasedSearch(Boolean value) {
        this.allowSubExpressionBasedSearch = value;
    }

}
