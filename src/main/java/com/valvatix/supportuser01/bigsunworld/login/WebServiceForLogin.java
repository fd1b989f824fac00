package com.valvatix.supportuser01.bigsunworld.login;

import android.content.Context;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls the "Login" operation and keeps the returned profile in Setting for the rest of the app.
 */
public class WebServiceForLogin {

    /**
     * Sends UserName and Password. The reply holds one "UserDetail" child for a good login and
     * none for a refused one. On success the profile and the login are stored and true is
     * returned; a refused login or a failed call gives false and stores nothing.
     */
    public static boolean invokeLoginWS(String user, String password, Context context) {
        String METHOD_NAME = WebServiceParameter.Login_SR_NAME;
        SoapObject request = new SoapObject(WebServiceParameter.NAMESPACE, METHOD_NAME);
        request.addProperty("UserName", user);
        request.addProperty("Password", password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
        try {
            androidHttpTransport.call(WebServiceParameter.NAMESPACE + "/" + METHOD_NAME, envelope);
            // A text reply fails this cast and counts as a refused login.
            SoapObject response = (SoapObject) envelope.getResponse();
            for (int i = 0; response != null && i < response.getPropertyCount(); i++) {
                PropertyInfo pi = new PropertyInfo();
                response.getPropertyInfo(i, pi);
                Object property = response.getProperty(i);
                if (pi.name.equals("UserDetail") && property instanceof SoapObject) {
                    SoapObject detail = (SoapObject) property;
                    Setting setting = new Setting(context);
                    setting.setUserId(detail.getPrimitivePropertyAsString("UserID"));
                    setting.setUserfullName(detail.getPrimitivePropertyAsString("FullName"));
                    setting.setUser_ROLE(detail.getPrimitivePropertyAsString("RoleID"));
                    setting.setUser_Type(detail.getPrimitivePropertyAsString("UserType"));
                    setting.setOutletID(detail.getPrimitivePropertyAsString("OutletID"));
                    setting.setOutletName(detail.getPrimitivePropertyAsString("OutletName"));
                    setting.setClientID(detail.getPrimitivePropertyAsString("ClientID"));
                    setting.setClientName(detail.getPrimitivePropertyAsString("ClientName"));
                    setting.setBrandID(detail.getPrimitivePropertyAsString("BrandID"));
                    setting.setBrandName(detail.getPrimitivePropertyAsString("BrandName"));
                    setting.setProfileId(detail.getPrimitivePropertyAsString("ProfileID"));
                    setting.setUSER_Image(detail.getPrimitivePropertyAsString("Photo"));
                    setting.setUsername(user);
                    setting.setPassWord(password);
                    setting.setLogin_STATUS(true);
                    return true;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return false;
    }
}
