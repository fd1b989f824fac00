/*
 * Fetches the pending attendance records for a user and role from a SOAP web service and turns
 * them into RowItem objects. getOutput builds and sends the request, then hands a non-null
 * response to parsingPendingAttendance, which replaces the shared static rowItems with a new list
 * filled from that response. Callers read rowItems after getOutput returns. A later call swaps in
 * a new list, so a list that was already read keeps its contents.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class OutputClass {

    /**
     * Holds the rows from the latest parse. It is null until the first parse, and it keeps its
     * previous value when reading the response fails before parsing.
     */
    public static List<RowItem> rowItems;


    public static boolean parsingPendingAttendance(SoapObject soap) {
        rowItems = new ArrayList<>();


        // Checks every child of the response and keeps only the complex ones named
        // PendingAttendance, so a response with none of them yields an empty list.
        for (int propCount = 0; propCount < soap.getPropertyCount(); propCount++) {
            PropertyInfo propertyInfo = new PropertyInfo();
            soap.getPropertyInfo(propCount, propertyInfo);
            Object pj = soap.getProperty(propCount);

            if (propertyInfo.name.equals("PendingAttendance") && pj instanceof SoapObject) {
                SoapObject supportedSp = (SoapObject) pj;
                String sDate = supportedSp.getPrimitivePropertyAsString("Date");
                String sTime = supportedSp.getPrimitivePropertyAsString("Time");
                String sImage02 = supportedSp.getPrimitivePropertyAsString("ProfileImage");
                String sfullName = supportedSp.getPrimitivePropertyAsString("FullName");
                String sLocation = supportedSp.getPrimitivePropertyAsString("Outlet");
                String sImage01 = supportedSp.getPrimitivePropertyAsString("AttendanceImage");
                String sCandidateAttendanceId = supportedSp.getPrimitivePropertyAsString("CandidateAttendenceid");

                RowItem entity = new RowItem();
                entity.setDate(sDate);
                entity.setTime(sTime);
                // AttendanceImage becomes image 1 and ProfileImage becomes image 2; the list
                // adapters show image 1.
                entity.setImage2(sImage02);
                entity.setImage1(sImage01);
                entity.setFullnamee(sfullName);
                entity.setLocation(sLocation);
                entity.setCandidateAttendanceId(sCandidateAttendanceId);

                rowItems.add(entity);

            }
        }

        return true;

    }

    public static boolean getOutput(String UserId, String roleId) {
        boolean result = false;

        String METHOD_NAME = "PendingAttendanceApproval";

        // The namespace here and the SOAP action in the call below are both built from
        // "BusinessObject" and METHOD_NAME.
        SoapObject request = new SoapObject("BusinessObject", METHOD_NAME);
        // calling the wsdl through framework and passing the wsdl parameters into the method
        request.addProperty("UserID", UserId);
        request.addProperty("ID", roleId);                                                     //pass the value
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag switches ksoap2 to the serialization style that .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // the transport variable create an object to execute the requests
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);

        try {
            // A network or XML error here is only printed. The method still goes on to read the
            // response, and any exception raised there is caught below, leaving the result false.
            androidHttpTransport.call("BusinessObject/" + METHOD_NAME, envelope);

        } catch (IOException | XmlPullParserException e) {
            System.out.println(e);
            e.printStackTrace();
        }

        try {
            // The cast expects a complex response body; any exception from reading or casting it
            // is caught below and leaves result false.
            SoapObject soapObjResponse = (SoapObject) envelope.getResponse();
            if (soapObjResponse != null && parsingPendingAttendance(soapObjResponse)) {
                result = true;
            }
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        } catch (Exception e) {
            System.out.println("cvd" + e);
        }
        return result;
    }

}
