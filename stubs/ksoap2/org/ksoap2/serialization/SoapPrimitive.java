// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.serialization;

/**
 * A reply element that holds text only; toString() gives that text.
 */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
