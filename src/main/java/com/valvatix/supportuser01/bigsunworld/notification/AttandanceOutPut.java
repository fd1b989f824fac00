/*
 * Turns an AttendanceNotify SOAP response into ApproveReject entries, kept in a static list that
 * the alarm receiver reads once the call finishes.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AttandanceOutPut {
    /**
     * getOutPut replaces this with a new list on every call, so readers only see entries from the
     * most recent response.
     */
    public static List<ApproveReject> approveRejects;
    public static boolean getOutPut(SoapObject response){
        approveRejects=new ArrayList<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi=new PropertyInfo();
            response.getPropertyInfo(i,pi);
            Object property=response.getProperty(i);
            // Only child objects named PendingAttendance are read; every other property, and any
            // primitive value, is skipped.
            if (pi.name.equals("PendingAttendance")&&property instanceof SoapObject) {
                SoapObject transDetail=(SoapObject)property;
                String sDate = transDetail.getPrimitivePropertyAsString("Date");
                String Interval = transDetail.getPrimitivePropertyAsString("Interval");
                String Status = transDetail.getPrimitivePropertyAsString("Status");

                // put extracted data into the ApproveReject model
                ApproveReject entity=new ApproveReject();
                entity.setDate(sDate);
                entity.setInterval(Interval);
                entity.setStatus(Status);
                // add current entry to the list
                approveRejects.add(entity);
        }
        }
        // Returns true whenever the loop finishes, so an empty response still gives true with an
        // empty list.
        return true;
    }
}
