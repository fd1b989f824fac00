// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.transport;

import java.io.IOException;

/**
 * An HTTP status that is neither 200 nor a 500 carrying a SOAP fault.
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
