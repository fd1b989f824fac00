/*
 * Reads one primitive property as a string, falling back to "0" when the lookup throws, including
 * on a null result.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import org.ksoap2.serialization.SoapObject;

public class CustomTryCatch
{
public static String mTryCatch(SoapObject result,String key)
{
    String sReturnValue="0";
    try
    {
        sReturnValue=result.getPrimitivePropertyAsString(key);
    }
    catch (Exception e)
    {
            sReturnValue="0";
    }
    return sReturnValue;
}
}
