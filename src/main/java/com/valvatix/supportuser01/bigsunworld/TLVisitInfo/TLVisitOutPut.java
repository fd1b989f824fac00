/*
 * Parses the CheckTLVisit SOAP response into a static list of TLVisitItem that TLVisitelist reads
 * after the call finishes. Each call replaces the list first, then adds one item for each child
 * property named GetSales that is itself a SOAP object.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TLVisitOutPut
{   static List<TLVisitItem> tlVisitItems;

    public static boolean parsingVisitList(Object objectList)
    {
        tlVisitItems=new ArrayList<>();
        // The argument must be a SoapObject; any other type throws ClassCastException, which is
        // not caught here.
        SoapObject result =(SoapObject)objectList;
        if (result.getPropertyCount()>0)
        {
            Log.i("Output",String.valueOf(result));
            for(int i=0;i<result.getPropertyCount();i++)
            {
                PropertyInfo pi =new PropertyInfo();
                result.getPropertyInfo(i, pi);
                Object property = result.getProperty(i);
                // Children with other names, and GetSales values that are primitives, are skipped
                // without error.
                if (pi.name.equals("GetSales") && property instanceof SoapObject)
                {
                    SoapObject transDetail = (SoapObject) property;
                    try
                    {
                        String  gsbimage=transDetail.getPrimitivePropertyAsString("gsbimage");
                        String visitdate=transDetail.getPrimitivePropertyAsString("visitdate");
                        String outletname=transDetail.getPrimitivePropertyAsString("outletname");
                        String username=transDetail.getPrimitivePropertyAsString("username");
                        String lat=transDetail.getPrimitivePropertyAsString("lat");
                        String log=transDetail.getPrimitivePropertyAsString("Log");
                        TLVisitItem tlVisitItem=new TLVisitItem();
                        // remark is optional: a missing remark only leaves it null, unlike the
                        // other fields.
                        try
                        {
                            tlVisitItem.setRemark(transDetail.getPrimitivePropertyAsString("remark"));
                        }catch (Exception e)
                        {
                            System.out.print(e.getMessage());
                        }
                        String status=transDetail.getPrimitivePropertyAsString("status");
                        tlVisitItem.setGsbimage(gsbimage);
                        tlVisitItem.setVisitdate(visitdate);
                        tlVisitItem.setOutletname(outletname);
                        tlVisitItem.setUsername(username);
                        tlVisitItem.setLat(lat);
                        tlVisitItem.setLog(log);
                        tlVisitItem.setStatus(status);
                        tlVisitItems.add(tlVisitItem);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                        // Any missing required field stops parsing with false and leaves the items
                        // parsed so far in the list.
                        return false;
                    }
                }
            }
            return true;
        }
       // A response with no properties counts as success with an empty list.
       return true;
    }
}
