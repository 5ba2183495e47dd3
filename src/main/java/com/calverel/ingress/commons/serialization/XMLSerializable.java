/*
 * Contract for types that write themselves to XML text and read an O back.
 */
package com.calverel.ingress.commons.serialization;

public
interface XMLSerializable < O >
{
    public String
    serialize () throws SerializationException;

    public O
    deserialize (String xml) throws SerializationException;
}
