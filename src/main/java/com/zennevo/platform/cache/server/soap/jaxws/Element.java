package com.zennevo.platform.cache.server.soap.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * element complex type的 Java 类。
 * 
 * <p>
 * 下面的模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="element">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="eternal" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="expirationDate" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}anyType" minOccurs="0"/>
 *         &lt;element name="mimeType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="resourceUri" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="timeToIdleSeconds" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="timeToLiveSeconds" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "element", propOrder = { "eternal", "expirationDate", "key", "mimeType", "resourceUri", "timeToIdleSeconds", "timeToLiveSeconds", "value" })
public class Element {

    // Fields are bound directly because of XmlAccessType.FIELD, so renaming one changes the XML
    // element name unless the propOrder list and schema are kept in step.
    protected Boolean eternal;
    // A Long, not a long, so an absent minOccurs=0 element stays null instead of becoming zero.
    protected Long expirationDate;
    // Declared as anyType in the schema, so JAXB may hand back a DOM node or other untyped object
    // here rather than the original key class.
    protected Object key;
    protected String mimeType;
    protected String resourceUri;
    // Null means the element was not sent, which differs from an explicit zero.
    protected Integer timeToIdleSeconds;
    protected Integer timeToLiveSeconds;
    // Carried as base64Binary on the wire; the array is held by reference, so later changes by the
    // caller show up in this element.
    protected byte[] value;

    /**
     * 获取eternal属性的值。
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isEternal() {
        // Returns Boolean, so callers must check for null before unboxing.
        return eternal;
    }

    /**
     * 设置eternal属性的值。
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setEternal(Boolean value) {
        this.eternal = value;
    }

    /**
     * 获取expirationDate属性的值。
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getExpirationDate() {
        return expirationDate;
    }

    /**
     * 设置expirationDate属性的值。
     * 
     * @param value allowed object is {@link Long }
     * 
     */
    public void setExpirationDate(Long value) {
        this.expirationDate = value;
    }

    /**
     * 获取key属性的值。
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getKey() {
        return key;
    }

    /**
     * 设置key属性的值。
     * 
     * @param value allowed object is {@link Object }
     * 
     */
    public void setKey(Object value) {
        this.key = value;
    }

    /**
     * 获取mimeType属性的值。
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 设置mimeType属性的值。
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMimeType(String value) {
        this.mimeType = value;
    }

    /**
     * 获取resourceUri属性的值。
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getResourceUri() {
        return resourceUri;
    }

    /**
     * 设置resourceUri属性的值。
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setResourceUri(String value) {
        this.resourceUri = value;
    }

    /**
     * 获取timeToIdleSeconds属性的值。
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getTimeToIdleSeconds() {
        return timeToIdleSeconds;
    }

    /**
     * 设置timeToIdleSeconds属性的值。
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setTimeToIdleSeconds(Integer value) {
        this.timeToIdleSeconds = value;
    }

    /**
     * 获取timeToLiveSeconds属性的值。
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getTimeToLiveSeconds() {
        return timeToLiveSeconds;
    }

    /**
     * 设置timeToLiveSeconds属性的值。
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setTimeToLiveSeconds(Integer value) {
        this.timeToLiveSeconds = value;
    }

    /**
     * 获取value属性的值。
     * 
     * @return possible object is byte[]
     */
    public byte[] getValue() {
        return value;
    }

    /**
     * 设置value属性的值。
     * 
     * @param value allowed object is byte[]
     */
    public void setValue(byte[] value) {
        // The caller's array is stored as is, without a copy.
        this.value = value;
    }

}
