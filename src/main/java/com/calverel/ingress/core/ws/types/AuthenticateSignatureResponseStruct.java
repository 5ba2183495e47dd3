package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AuthenticateSignatureResponseStruct complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthenticateSignatureResponseStruct")
public class AuthenticateSignatureResponseStruct
    extends AuthenticateResponseStruct
{


}
