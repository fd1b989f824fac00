// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2;

import java.io.IOException;

/**
 * A soap:Fault returned by the service, thrown by SoapSerializationEnvelope.getResponse().
 */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
