// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named element in a namespace with ordered, named properties: the request built by the app,
 * or a reply element that has child elements (each a SoapObject or a SoapPrimitive).
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Appends a property; the value is sent as its toString() text, or as nil when null. */
    public void addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The first property with this name; throws RuntimeException when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.name.equals(name)) {
                return info.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo own = properties.get(index);
        info.name = own.name;
        info.value = own.value;
    }

    /**
     * The text of the named property; "" when it is a SoapObject (an element with no text).
     * Throws RuntimeException when there is no such property.
     */
    public String getPrimitivePropertyAsString(String name) {
        Object value = getProperty(name);
        return value instanceof SoapObject ? "" : String.valueOf(value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.value).append("; ");
        }
        return text.append('}').toString();
    }
}
