// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2;

/**
 * SOAP envelope constants. Only SOAP 1.1 is spoken.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    /** Namespace of the SOAP 1.1 Envelope, Body and Fault elements. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
