/*
 * Runs one SOAP lookup per getSuggestions call and turns the reply into SuggestGetSet entries. The
 * switch on Define first stores the method name, the action, the response element name and the
 * child property names in instance fields. The request then gets an ID, name and UserID, each
 * added only for certain kinds, and is sent through getXMLResult and getServiceResult. Each child
 * element whose name matches nameSku becomes one entry, and a failed call produces an empty list.
 * The fields stay set between calls on the same instance, so a kind that leaves one unassigned
 * reuses the value from the previous call.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.competition.AddCompetitorSlab;
import com.valvatix.supportuser01.bigsunworld.competition.BaseCompetition;
import com.valvatix.supportuser01.bigsunworld.competition.VMCompetition;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.sales.BaseSalesStockFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP lookups behind the autocomplete adapter. Per-call settings live in instance fields, so the
 * switch in getSuggestions must run before the request is built.
 */
public class autoTV_WebService {

    /**
     * Used only to build Setting objects for the user ID and the user role.
     */
    private Context context;
    /**
     * nameSku is the response element name to keep, and id, code and name are the child properties
     * read from each such element. MAINID is the value sent as ID. A kind that does not assign one
     * of these keeps the value from the previous call on this instance, or null on a new one.
     */
    private String sSOAP_ACTION, sMETHOD_NAME, id, code, name, nameSku, MAINID;

    autoTV_WebService(Context context) {
        this.context = context;
    }

    /**
     * Per instance, so lookups running at the same time keep apart. They are overwritten for each
     * matching element before being copied into a new SuggestGetSet.
     */
    private String sSaleID;
    private String sSaleName;
    private String sSaleCode;

    /**
     * Sends the request and casts the body's response to SoapObject. A primitive response throws
     * ClassCastException, which getXMLResult does not catch.
     */
    private static SoapObject getServiceResult(String strURL,
                                               String strSoapAction, SoapObject Request)
            throws XmlPullParserException, IOException {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        // debug makes the transport keep dumps of the request and the response.
        androidHttpTransport.debug = true;
        // This sets a property for the whole process, so it turns off connection reuse for every
        // HttpURLConnection the app makes, not just for this call.
        System.setProperty("http.keepAlive", "false");

        // Invoking web service

        try {
            androidHttpTransport.call(strSoapAction, envelope);
            return (SoapObject) envelope.getResponse();

        } catch (XmlPullParserException | IOException e) {
            throw e;
        }
    }

    /**
     * sName is the typed text. ID is used as the parent ID by CATEGORY, SUBCATEGORY, MODEL,
     * Candidate and ModelBrandWise. The network call runs on the calling thread; the adapter calls
     * this from its filter's worker thread.
     */
    List<SuggestGetSet> getSuggestions(String sName, String Define, @Nullable String ID) {

        switch (Define) {
            case "Outlet":

                sSOAP_ACTION = "BusinessObject/TypeOutlet";
                sMETHOD_NAME = "TypeOutlet";
                id = "OutletID";
                code = "OutletCode";
                name = "OutletName";
                nameSku = "OutletAuto";
                break;

            case "Name":

                sSOAP_ACTION = "BusinessObject/TypeCandidateName";
                sMETHOD_NAME = "TypeCandidateName";
                id = "CandidateProID";
                code = "OutletID";
                name = "CandidateFName";
                nameSku = "CandidateNameAuto";
                // Static fields of other classes, here and in the cases below, are read when the
                // call is made, so their current values at that moment are sent.
                MAINID = BaseSalesStockFragment.USER_ROLE_ID;
                break;

            case "SKU":

                sSOAP_ACTION = "BusinessObject/SKU";
                sMETHOD_NAME = "SKU";
                id = "SkuID";
                code = "SCode";
                name = "SName";
                nameSku = "SKUAuto";
                MAINID = BaseSalesStockFragment.USER_ROLE_ID;
                break;

            case "CATEGORY":
                sSOAP_ACTION = "BusinessObject/Category";
                sMETHOD_NAME = "Category";
                id = "CatID";
                code = "CatCode";
                name = "CatName";
                nameSku = "CategoryAuto";
                MAINID = ID;
                break;

            case "SUBCATEGORY":
                sSOAP_ACTION = "BusinessObject/SubCategory";
                sMETHOD_NAME = "SubCategory";
                id = "SubCatID";
                code = "CatCode";
                name = "CatName";
                nameSku = "SubCategoryAuto";
                MAINID = ID;
                break;

            case "MODEL":
                sSOAP_ACTION = "BusinessObject/Model";
                sMETHOD_NAME = "Model";
                id = "Modelid";
                code = "MCode";
                name = "MName";
                nameSku = "ModelAuto";
                MAINID = ID;
                break;

            // This kind and every kind after it set no code property name, so code keeps its
            // earlier value or stays null.
            case "ClintName":
                sSOAP_ACTION = "BusinessObject/Client";
                sMETHOD_NAME = "Client";
                id = "clientid";
                name = "clientname";
                nameSku = "CompetitionAuto";
                break;

            case "OutletName":
                sSOAP_ACTION = "BusinessObject/Outlet";
                sMETHOD_NAME = "Outlet";
                id = "outletid";
                name = "outletname";
                nameSku = "CompetitionAuto";
                MAINID = BaseCompetition.ClientID;
                break;

            case "VisibilityVM":
                sSOAP_ACTION = "BusinessObject/Visibility";
                sMETHOD_NAME = "Visibility";
                id = "visiid";
                name = "visiname";
                nameSku = "CompetitionAuto";
                break;

            case "SubVisibilityVM":
                sSOAP_ACTION = "BusinessObject/SubVisibility";
                sMETHOD_NAME = "SubVisibility";
                id = "visisubid";
                name = "visisubname";
                nameSku = "CompetitionAuto";
                MAINID = VMCompetition.Visibility_ID;
                break;

            case "ClientCompetitor":
                sSOAP_ACTION = "BusinessObject/ClientCompetitor";
                sMETHOD_NAME = "ClientCompetitor";
                id = "clientid";
                name = "clientname";
                nameSku = "CompetitionAuto";
                MAINID = AddCompetitorSlab.copmId;
                break;

            case "Slab":
                sSOAP_ACTION = "BusinessObject/Slab";
                sMETHOD_NAME = "Slab";
                id = "slabid";
                name = "slabname";
                nameSku = "CompetitionAuto";
                break;

            case "Candidate":
                sSOAP_ACTION = "BusinessObject/Candidate";
                sMETHOD_NAME = "Candidate";
                id = "candidateid";
                name = "candidatename";
                nameSku = "CompetitionAuto";
                MAINID = ID;
                break;

            case "ModelBrandWise":
                sSOAP_ACTION = "BusinessObject/ModelBrandWise";
                sMETHOD_NAME = "ModelBrandWise";
                id = "Modelid";
                name = "MName";
                nameSku = "ModelAuto";
                MAINID = ID;
                break;
        }
        List<SuggestGetSet> ListData = new ArrayList<>();
        SoapObject request = new SoapObject("BusinessObject", sMETHOD_NAME);
        // Every kind except SKU, Type and Outlet sends ID. For example, "CATEGORY" sends the ID
        // argument, and "ClintName" sends whatever MAINID already holds. No case above handles
        // "Type".
        if (!Define.equals("SKU") && !Define.equals("Type") && !Define.equals("Outlet")) {
            request.addProperty("ID", MAINID);
            // addProperty adds the property even when MAINID is null. This check only guards
            // Log.d, which rejects a null message.
            if (MAINID != null) {
                Log.d("ID", MAINID);
            }
        }

        request.addProperty("name", sName);
        if (sName != null) {
            Log.d("sName", sName);
        }
        // Only Name, Outlet and SKU send UserID, and each new Setting(context) reads it again.
        if (Define.equals("Name") || Define.equals("Outlet") || Define.equals("SKU")) {
            request.addProperty("UserID", new Setting(context).getUserId());
            Log.d("UserID", new Setting(context).getUserId());

        }

        // ksoap2 writes properties in the order they were added, so Outlet's ID follows name and
        // UserID, and its value is the user role rather than MAINID.
        if (Define.equals("Outlet")) {
            request.addProperty("ID", new Setting(context)
                    .getUser_ROLE());
            Log.d("ID", new Setting(context).getUser_ROLE());
        }

        // The result is null after a SOAP fault, an HTTP error, an XML parse error or an I/O
        // error.
        SoapObject response = getXMLResult(request, WebServiceParameter.URL, sSOAP_ACTION);
        Log.i("SKUOutput", String.valueOf(response));

        // A failed call yields no response; return an empty list then
        if (response != null && response.getPropertyCount() > 0) {
            for (int i = 0; i < response.getPropertyCount(); i++) {
                PropertyInfo pi = new PropertyInfo();

                response.getPropertyInfo(i, pi);
                Object property = response.getProperty(i);
                // Elements with any other name are skipped. For example, "SKU" keeps only SKUAuto
                // elements and reads SkuID, SCode and SName from each.
                if (pi.name
                        .equals(nameSku)) {
                    if (property instanceof SoapObject) {
                        SoapObject transDetail = (SoapObject) property;

                        // The reads of id and name are not wrapped in a try, so an exception from
                        // either leaves getSuggestions and loses the whole list.
                        sSaleID = transDetail.getPrimitivePropertyAsString(id);
                        // The code field may be absent for some kinds. A failure here is only
                        // logged, and the entry is still added, without a code.
                        try {
                            sSaleCode = transDetail.getPrimitivePropertyAsString(code);
                        } catch (Exception e) {
                            sSaleCode = null;
                            System.out.println("Exception" + e.getMessage());
                        }
                        sSaleName = transDetail.getPrimitivePropertyAsString(name);
                        SuggestGetSet entity = new SuggestGetSet();
                        entity.setName(sSaleName);
                        entity.setId(sSaleID);
                        entity.setCode(sSaleCode);
                        ListData.add(entity);

                    }
                }
            }

        }
        return ListData;
    }

    /**
     * Turns the four caught exception types into a null result after printing their stack traces.
     * Any other exception passes through to the caller.
     */
    private SoapObject getXMLResult(SoapObject Request, String strURL,
                                    String strSoapAction) {
        SoapObject response = null;
        try {
            response = getServiceResult(strURL, strSoapAction, Request);
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

}
