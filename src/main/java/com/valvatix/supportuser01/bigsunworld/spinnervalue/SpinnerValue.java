/*
 * Requests a spinner option list from the SOAP web service and hands the reply to
 * OutputCampetition for parsing. The two instance fields pick the operation and its single
 * parameter name: the no-argument constructor calls Activity with Type, and the String constructor
 * calls TypeUOM with name. SpinnerrValue builds the request, sends it, and returns the parser's
 * result. It returns false when the reply is empty or any step fails.
 */
package com.valvatix.supportuser01.bigsunworld.spinnervalue;

import com.valvatix.supportuser01.bigsunworld.competition.OutputCampetition;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SpinnerValue {
    /**
     * The String constructor switches the operation and parameter name of its own instance only.
     */
    String method = "Activity";
    String parameterName = "Type";

    public SpinnerValue() {
    }

    public SpinnerValue(String s) {
        method = "TypeUOM";
        parameterName = "name";
    }

    /**
     * Define must not be null, because it is compared before any try block. The value "5" means no
     * parameter is sent and the parser is built with "5"; any other value is sent as the
     * parameter.
     */
    public boolean SpinnerrValue(String Define) {
        SoapObject request = new SoapObject("BusinessObject", method);

        if (!Define.equals("5")) {
            request.addProperty(parameterName, Define);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
        String soapAction = "BusinessObject/"+method;
        try {
            // A transport failure is only printed, and control still falls through to getResponse.
            // Any exception there, including a failed cast or a null response, is caught below and
            // the method returns false.
            androidHttpTransport.call(soapAction, envelope);

        } catch (IOException | XmlPullParserException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            System.out.println(response);
            // An empty reply skips parsing and falls through to return false.
            if (response.getPropertyCount() > 0) {
                System.out.println(response.getPropertyCount());
                if (Define.equals("5")) {
                    OutputCampetition outputCampetition = new OutputCampetition("5");
                    return outputCampetition.parsingSpinnerList(response);
                } else {
                    OutputCampetition outputCampetition = new OutputCampetition();
                    return outputCampetition.parsingSpinnerList(response);
                }
            }
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        } catch (Exception e) {
            System.out.println(e);
        }
        return false;
    }
}
