// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes the request SoapObject as a SOAP 1.1 envelope and reads the reply body. HttpTransportSE
 * calls createRequest and parseResponse.
 */
public class SoapSerializationEnvelope {
    /** True: the parameters are qualified in the method's namespace, as a .NET service wants. */
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;
    private SoapFault fault;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /**
     * The first child of the reply's response element (the .NET MethodResult), null if there was
     * none; throws the SoapFault when the service answered with one.
     */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        return response;
    }

    /** The request document: one child element of the method element per property. */
    public String createRequest() {
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><")
                .append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo info : bodyOut.properties) {
            if (info.value == null) {
                xml.append('<').append(info.name).append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('<').append(info.name).append('>').append(escape(info.value.toString()))
                        .append("</").append(info.name).append('>');
            }
        }
        return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads a reply envelope: a soap:Fault, or the response element of the method. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        Element body = child(root, "Body");
        Element first = body == null ? null : element(body.getFirstChild());
        if (first == null) {
            throw new XmlPullParserException("no SOAP Body content in the reply");
        }
        if ("Fault".equals(first.getLocalName()) && SoapEnvelope.ENV.equals(first.getNamespaceURI())) {
            Element code = child(first, "faultcode");
            Element string = child(first, "faultstring");
            fault = new SoapFault(code == null ? null : code.getTextContent(),
                    string == null ? null : string.getTextContent());
        } else if (element(first.getFirstChild()) != null) {
            response = read(element(first.getFirstChild()));
        }
    }

    /** An element with child elements is a SoapObject; a leaf with text a SoapPrimitive. */
    private static Object read(Element element) {
        Element child = element(element.getFirstChild());
        if (child == null && !element.getTextContent().isEmpty()) {
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (; child != null; child = element(child.getNextSibling())) {
            object.addProperty(child.getLocalName(), read(child));
        }
        return object;
    }

    /** The first child element of parent with this local name, or null. */
    private static Element child(Element parent, String name) {
        Element child = element(parent.getFirstChild());
        while (child != null && !name.equals(child.getLocalName())) {
            child = element(child.getNextSibling());
        }
        return child;
    }

    /** The first element among node and its following siblings, or null. */
    private static Element element(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
