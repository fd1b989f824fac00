// Stand-in for the ksoap2 client, written for this project from its callers.
package org.ksoap2.serialization;

/**
 * Name and value of one SoapObject property, filled by SoapObject.getPropertyInfo.
 */
public class PropertyInfo {
    public String name;
    public Object value;
}
