/*
 * Builds a SOAP 1.1 request from parallel key and value arrays under the BusinessObject namespace,
 * posts it to WebServiceParameter.URL and returns the raw response. getValue stores its arguments
 * in fields that setRequest and getResponse then read, so calls on one instance must not overlap.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CallWebservice
{
private static final String NAMESPACE="BusinessObject";
protected String [] key,value;
private String MethodName;

    public Object getValue(String[] key, String[] value,String MethodName)
    {
        this.key=key;
        this.value=value;
        this.MethodName=MethodName;
        SoapObject request=setRequest();
        return getResponse(request);
    }
    private SoapObject setRequest()
    {
        SoapObject soapObject=new SoapObject(NAMESPACE,MethodName);
        // Pairs key[i] with value[i], so value must hold at least key.length entries; empty arrays
        // give a request with no properties.
        for(int i=0;i<key.length;i++)
        {
            soapObject.addProperty(key[i],value[i]);
        }
        return soapObject;
    }
    private Object getResponse( SoapObject request)
    {
        SoapSerializationEnvelope serializationEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Turns on ksoap2's .NET-style encoding of the request.
        serializationEnvelope.dotNet=true;
        serializationEnvelope.setOutputSoapObject(request);
        HttpTransportSE httpTransportSE= new HttpTransportSE(WebServiceParameter.URL);
        try
        {
            // The SOAP action is the namespace plus the method, for example
            // BusinessObject/TLVisitAdd.
            httpTransportSE.call(NAMESPACE+"/"+MethodName,serializationEnvelope);
        }
        catch (IOException | XmlPullParserException e)
        {
            System.out.println(e);
            e.printStackTrace();
            // Null signals failure to AsynchThread, which then skips parsing.
            return null;
        }
        try
        {
            return serializationEnvelope.getResponse();
        }
        catch (SoapFault soapFault)
        {
            soapFault.printStackTrace();
            return null;
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return null;
        }
    }
}
