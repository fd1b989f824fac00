/*
 * Sends a SOAP SearchClient request to a .NET service with a prefix, a count and a context key,
 * then reads the SearchClientResult element of the response. Every value is kept in static fields,
 * so all callers share one request setup and one result list.
 */
package com.valvatix.supportuser01.bigsunworld;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

	/**
	 * A single static list is shared by every call and every caller.
	 */
	private static List<String> data = new ArrayList<String>();
	private static List<String> data1 = new ArrayList<String>();

	private static String NAMESPACE = "BusinessObject";
	private static String URL = "http://203.0.113.10/HRMSQA/Services/Autocomplete.asmx";
	private static String SOAP_ACTION = "BusinessObject/SearchClient";
	private static String METHOD_NAME = "SearchClient";
	/**
	 * Overwritten on each call, so concurrent calls share this value.
	 */
	private static int countValue;
	private static String TAG = "Activity";
	public static List<String> getResult(String prefixText, String count,
			String contextKey) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("prefixText", prefixText);
		// Runs outside the try block, so a non-numeric count throws NumberFormatException to the
		// caller instead of returning null.
		countValue = Integer.parseInt(count);
		request.addProperty("count", countValue);
		request.addProperty("contextKey", contextKey);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Makes ksoap2 format the envelope the way .NET SOAP services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// The request goes to the address in WebServiceParameter.URL.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
		// Keeps the raw request and response text on the transport object.
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Both casts assume the response body and its result element are complex objects;
			// anything else throws and ends in the catch block.
			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject s_deals = (SoapObject) response
					.getProperty("SearchClientResult");

			if (response != null) {

				for (int j = 0; j <= s_deals.getPropertyCount(); j++) {

				}

			}
		} catch (Exception e) {
			// Network and parse errors are printed, and the caller gets no list.
			e.printStackTrace();
			return null;
		}

		// On success the caller receives the shared static list instance, not a copy.
		return data;

	}

}
