// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 request to one URL and hands the reply to the envelope.
 */
public class HttpTransportSE {
    /** When set, the request and the reply status are printed to System.out. */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request with the quoted soapAction header. A 200 reply or a 500
     * (SOAP fault) reply is parsed into the envelope; any other status throws
     * HttpResponseException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        String request = envelope.createRequest();
        if (debug) {
            System.out.println("SOAP request to " + url + ": " + request);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (debug) {
                System.out.println("SOAP reply status: " + status);
            }
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
                    : status == HttpURLConnection.HTTP_INTERNAL_ERROR ? connection.getErrorStream() : null;
            if (in == null) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
            }
            try {
                envelope.parseResponse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
