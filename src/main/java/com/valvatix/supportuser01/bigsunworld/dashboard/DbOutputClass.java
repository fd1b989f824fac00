/*
 * Calls a SOAP web service method, chosen per instance, and turns its answer into a list of title
 * and value pairs for the charts. getSepreatValue builds a request with six positional parameters,
 * sends it to WebServiceParameter.URL, and copies the name and qty of each Dashboard element into
 * SetGetDashboard objects. The result is also kept in the static setGetDashboards field.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.SetGetDashboard;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DbOutputClass {
    /**
     * SOAP method name, used both as the request element and in the action "BusinessObject/" plus
     * this name.
     */
    String mMothodName;


    public DbOutputClass(String mMothodName) {
        this.mMothodName = mMothodName;
    }

    /**
     * Static, so all instances share it, and each call replaces it with a fresh list (null when
     * the call fails).
     */
    public static List<SetGetDashboard> setGetDashboards;

    /**
     * Expects at least six parameters in the order user type, user id, role, dashboard id, from
     * date, to date. Fewer throws ArrayIndexOutOfBoundsException, because these lines are outside
     * the try.
     */
    public List<SetGetDashboard> getSepreatValue(String... params) {
        setGetDashboards = new ArrayList<>();
        SoapObject request = new SoapObject("BusinessObject", mMothodName);

        request.addProperty("UserTypeID", params[0]);
        request.addProperty("UserID", params[1]);
        request.addProperty("RoleID", params[2]);
        request.addProperty("dashboardID", params[3]);
        request.addProperty("Fdate", params[4]);
        request.addProperty("Todate", params[5]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Serializes the envelope in the style that .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
        try {
            androidHttpTransport.call("BusinessObject/" + mMothodName, envelope);
            // A response that is not a SoapObject, or a null one, throws inside the try and so
            // ends as null.
            SoapObject response = (SoapObject) envelope.getResponse();
            System.out.println("PISPISPSIPSIPISP" + response);
            if (response.getPropertyCount() > 0) {
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    // Only children named "Dashboard" holding a nested object become entries;
                    // others are skipped, so an answer without any gives an empty list, not null.
                    if (pi.name.equals("Dashboard")) {
                        if (property instanceof SoapObject) {
                            SoapObject transDetail = (SoapObject) property;

                            String sTitle = transDetail.getPrimitivePropertyAsString("name");
                            String sQTY = transDetail.getPrimitivePropertyAsString("qty");
                            SetGetDashboard setDashboard = new SetGetDashboard();
                            setDashboard.setTitle(sTitle);
                            setDashboard.setValue(sQTY);
                            setGetDashboards.add(setDashboard);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed call gives no list, so the caller can tell it from an empty answer.
            setGetDashboards = null;
        }
        return setGetDashboards;

    }
}
