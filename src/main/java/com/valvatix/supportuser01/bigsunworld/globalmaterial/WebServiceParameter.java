/*
 * Holds the namespace, operation names and endpoint address used for the app's web service calls,
 * as constants alongside WebServiceForLogin.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import com.valvatix.supportuser01.bigsunworld.login.WebServiceForLogin;

public final class WebServiceParameter extends WebServiceForLogin{
    // Name Space
    public static final String NAMESPACE = "BusinessObject";
    public static final String Login_SR_NAME="Login";
    public static final String AttendanceAdd_SR_NAME="AttendanceAdd";
    public static final String AttendanceCheck_SR_NAME="AttendanceCheck";
    public static final String Competition_Sales_SR_NAME="CompetitionAdd";
    public static final String Competition_VM_SR_NAME="CompetitionAddVM";
    public static final String SR_NAME_StockAdd="StockAdd";

    /**
     * This field is static but not final, so code can reassign it at runtime, and every reader
     * then sees the new address.
     */
    public static String URL="https://www.service-host.example/app/test/Services/Autocomplete.asmx";
}
