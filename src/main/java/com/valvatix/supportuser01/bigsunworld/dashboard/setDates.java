/*
 * Listener DFragment calls with the field texts once both dates pass its checks.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

public interface setDates {
    void setDate(String FromDate, String ToDate);
}
